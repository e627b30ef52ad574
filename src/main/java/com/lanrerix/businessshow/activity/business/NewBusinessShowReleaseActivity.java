/*
 * Collects the fields of a new business show listing and posts them to Url.ReleaseComm. Taps on
 * form views either open a date or time picker dialog that writes its pick straight into a
 * TextView, or start a sub-activity whose result onActivityResult copies back into a view or into
 * the screenings and compere fields. submitShow reads those views and fields, checks the required
 * ones, asks for confirmation, then sends the POST. SubmitCallBack drives the loading dialog and,
 * on status "1", shows the published dialog that finishes the activity. The picker dialogs are
 * built in onCreate, before any tap can reach onClick, because onClick shows them directly.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.activity.map.BasicMapActivity;
import com.lanrerix.businessshow.config.Url;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.TimeUtils;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.weidongjian.meitu.wheelviewdemo.data2.Data2PickerDialog;
import subzero.weidongjian.meitu.wheelviewdemo.data2.DataHourDialog;
import subzero.weidongjian.meitu.wheelviewdemo.data2.DataPickerDialog;

public class NewBusinessShowReleaseActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_sort, tv_form, tv_end_time, tv_bs_time, tv_details;
    Context context;
    private ImageView iv_back, imageView1;
    private EditText et_title, et_address, et_bus;
    private Button bt_login;
    private ImageView iv_host, iv_plan;
    private TextView tv_release_time;
    private LinearLayout ll_details;
    private Dialog dialog;
    Intent intent;
    private ImageView iv_1, iv_2, iv_3, iv_4;
    private final static int REQUEST_IMAGE_Z = 4;
    private DataPickerDialog dataDialog;
    private DataHourDialog dataHourDialog;
    public static final int Requestscreenings2program = 110;
    /**
     * Request code for the details screen; onActivityResult tests it before any other branch.
     */
    public static final int RequestDetails = 0x01;

    private Data2PickerDialog data2PickerDialog;
    private TextView tv_place, tvAddress;
    private RelativeLayout rl_details;
    private TextView tv_add;

    /**
     * Program entries from the form activity. They start as empty strings and are each overwritten
     * by the matching extra when the form result arrives. Only the first one is required by
     * submitShow.
     */
    private String screenings1program = "";
    private String screenings2program = "";
    private String screenings3program = "";
    private String screenings4program = "";
    private String screenings5program = "";

    /**
     * Per-slot times and deadlines from the same form result; they are sent as they are, with no
     * checks.
     */
    private String screenings1time = "";
    private String screenings2time = "";
    private String screenings3time = "";
    private String screenings4time = "";
    private String screenings5time = "";

    private String screenings1deadline = "";
    private String screenings2deadline = "";
    private String screenings3deadline = "";
    private String screenings4deadline = "";
    private String screenings5deadline = "";

    /**
     * Host value from the form result, posted under "compere".
     */
    private String compere = "";

    /**
     * hostSelected tracks the host check icon, and hostLocked blocks any toggling of it in
     * onClick.
     */
    private boolean hostSelected = false;
    private boolean hostLocked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_newshow_release);
        context = this;
        initView();
        initData();
        initSystemBar();
        initDataDialog();
        initDataHourDialog();

        // Picker for the end time. Id 1 is the confirm action, and the dialog is dismissed for any
        // id, so a non-1 id closes it without writing anything.
        data2PickerDialog = new Data2PickerDialog(this).builder();
        data2PickerDialog.setClick(new Data2PickerDialog.OnTrueClick() {
            @Override
            public void TrueClick(int id) {
                switch (id) {
                    case 1:
                        // Day, hour and minute are concatenated as plain text; submitShow later
                        // hands this text to TimeUtils.getTimeymd2 for abort_time.
                        tv_end_time.setText(data2PickerDialog.getIndexDay() + data2PickerDialog.getHour() + data2PickerDialog.getMin());
                        break;
                }

                data2PickerDialog.dismiss();
            }
        });
    }

    private void initDataDialog() {
        // Date picker for the show date, following the same pattern: it writes on id 1 and always
        // dismisses.
        dataDialog = new DataPickerDialog(this).builder();
        dataDialog.setOnClick(new DataPickerDialog.onClickListener() {
            @Override
            public void click(int index) {
                switch (index) {
                    case 1:
                        // Year, month and day are joined into tv_bs_time. This text is later
                        // converted with TimeUtils.getTimeymd_02 and sent as alltime.
                        tv_bs_time.setText(dataDialog.getYEAR() + dataDialog.getMONTH() + dataDialog.getDAY());
                        break;
                }

                dataDialog.dismiss();
            }
        });
    }


    private void initDataHourDialog() {
        // Hour picker, following the same confirm-then-dismiss pattern; it fills tv_release_time.
        dataHourDialog = new DataHourDialog(this).builder();
        dataHourDialog.setClick(new DataHourDialog.OnTrueHourClick() {
            @Override
            public void TrueHourClick(int id) {
                switch (id) {
                    case 1:
                        tv_release_time.setText(dataHourDialog.getHour() + dataHourDialog.getMin());
                        break;
                }

                dataHourDialog.dismiss();
            }
        });

    }

    /**
     * Binds the views and registers this activity as their click listener. A view id handled in
     * onClick only receives taps if it is registered here. tv_details gets no listener; it is
     * filled from the details result instead.
     */
    private void initView() {
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(this);
        tv_form = (TextView) findViewById(R.id.tv_form);
        tv_form.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        findViewById(R.id.linearwwww).setOnClickListener(this);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_end_time.setOnClickListener(this);
        tv_bs_time = (TextView) findViewById(R.id.tv_bs_time);
        tv_bs_time.setOnClickListener(this);
        tv_details = (TextView) findViewById(R.id.tv_details);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_title.setOnClickListener(this);
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        et_bus = (EditText) findViewById(R.id.et_bus);
        findViewById(R.id.rl_details).setOnClickListener(this);
        findViewById(R.id.ll_details).setOnClickListener(this);

    }


    private void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case either shows a picker dialog or starts a sub-activity. The request code chosen
        // here must match the branch in onActivityResult that reads its result.
        switch (v.getId()) {
            // Back icon and hardware back (onKeyDown) both go to IndexActivity and close this
            // screen.
            case R.id.iv_back:
                startActivity(new Intent(context, IndexActivity.class));
                finish();
                break;
            case R.id.linearwwww:
                // Map screen; the result under request code 105 puts "addressName" into
                // et_address.
                intent = new Intent(this, BasicMapActivity.class);
                startActivityForResult(intent, 105);
                break;
            case R.id.bt_login:
                submitShow();
                break;
            case R.id.iv_host:
                // Toggles only while unlocked. For example, when hostSelected is false the icon
                // becomes ic_true and the flag becomes true.
                if (!hostLocked) {
                    iv_host.setImageResource(hostSelected ? R.drawable.ic_false : R.drawable.ic_true);
                    hostSelected = !hostSelected;
                }
                break;
            case R.id.tv_end_time:
                data2PickerDialog.show();
                break;
            case R.id.ll_details:
                intent = new Intent(context, BuinessShowIntroduceDetails.class);
                startActivityForResult(intent, RequestDetails);
                break;
            case R.id.tv_sort:
                // Sort screen; the result under request code 200 puts the "nianhui" extra into
                // tv_sort.
                intent = new Intent(this, BusinessShowSortActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_bs_time:
                dataDialog.show();
                break;
            case R.id.tv_form:

                // Form screen. Its result is picked up by the branch that tests resultCode 356,
                // not by a request-code test.
                Intent formIntent = new Intent(this, NewBuinessShowBiaoDan.class);
                startActivityForResult(formIntent, 356);
                break;
        }


    }


    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void handler(Message message) {

    }

    /**
     * Opens the multi-image picker with the camera shown and at most 4 images. The result comes
     * back under requestCode.
     */
    private void startImageSelector(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", 4);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Validation runs in a fixed order, and the first empty field stops it with a toast. The
     * required fields are title, sort, end time, show date, address and the first program slot.
     * Details, the other slots and compere may be empty. Nothing is sent until the user confirms.
     */
    private void submitShow() {
        if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "标题内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_sort.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "日期不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_bs_time.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "类型不能为空");
            return;
        }

        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "地址不能为空");
            return;
        }

        // The first program slot stands for the whole form: the form result sets it, and tv_form
        // then shows "已提交".
        if (TextUtils.isEmpty(screenings1program)) {
            ToastUtil.shortNormal(context, "节目表单不能为空");
            return;
        }


        // The published dialog is built here but shown only by SubmitCallBack on status "1". Its
        // button disables bt_login and finishes the activity.
        dialog = new Dialog(this, R.style.CustomeDialog);
        dialog.setContentView(R.layout.dialog_user_info_fabu);
        TextView tv_fabu = (TextView) dialog.findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_login.setText("已发布");
                bt_login.setEnabled(false);
                dialog.dismiss();
                finish();
            }
        });

        // Confirmation dialog. Only bt_true builds and sends the request; bt_cancle just dismisses
        // it, so submitShow can run again.
        final Dialog dialogAffirm = new Dialog(this, R.style.CustomeDialog);
        View affirmView = LinearLayout.inflate(context, R.layout.dialog_affirm, null);
        dialogAffirm.setContentView(affirmView);
        affirmView.findViewById(R.id.bt_true).setOnClickListener(new View.OnClickListener() {


                                      @Override
                                      public void onClick(View v) {
                                          dialogAffirm.dismiss();
                                          // The uid comes from the stored "id" preference. The two
                                          // date texts are converted by TimeUtils before sending.
                                          HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
                                          RequestParams params = new RequestParams();
                                          params.addBodyParameter("uid", SPUtil.getString(context, "id"));
                                          params.addBodyParameter("title", et_title.getText().toString().trim());
                                          params.addBodyParameter("abort_time", TimeUtils.getTimeymd2(tv_end_time.getText().toString().trim()));
                                          params.addBodyParameter("alltime", TimeUtils.getTimeymd_02(tv_bs_time.getText().toString().trim()));
                                          LogUtils.e("alltime============" + TimeUtils.getTimeymd_02(tv_bs_time.getText().toString().trim()));
                                          LogUtils.e("alltime============" + TimeUtils.getTimeymd2(tv_bs_time.getText().toString()));
                                          params.addBodyParameter("city", et_address.getText().toString().trim());
                                          params.addBodyParameter("describe",tv_details.getText().toString().trim());
                                          // The sort text is sent under the "photo" key.
                                          params.addBodyParameter("photo",tv_sort.getText().toString().trim());

                                          // All five slots are always posted, including empty
                                          // ones, so the server receives a fixed set of keys.
                                          params.addBodyParameter("screenings1program", screenings1program);
                                          params.addBodyParameter("screenings2program", screenings2program);
                                          params.addBodyParameter("screenings3program", screenings3program);
                                          params.addBodyParameter("screenings4program", screenings4program);
                                          params.addBodyParameter("screenings5program", screenings5program);

                                          params.addBodyParameter("screenings1time", screenings1time);
                                          params.addBodyParameter("screenings2time", screenings2time);
                                          params.addBodyParameter("screenings3time", screenings3time);
                                          params.addBodyParameter("screenings4time", screenings4time);
                                          params.addBodyParameter("screenings5time", screenings5time);

                                          params.addBodyParameter("screenings1deadline", screenings1deadline);
                                          params.addBodyParameter("screenings2deadline", screenings2deadline);
                                          params.addBodyParameter("screenings3deadline", screenings3deadline);
                                          LogUtils.e("screenings3deadline"+screenings3deadline);
                                          params.addBodyParameter("screenings4deadline", screenings4deadline);
                                          params.addBodyParameter("screenings5deadline", screenings5deadline);

                                          params.addBodyParameter("compere", compere);


                                          // The request is asynchronous; its outcome is handled
                                          // only in SubmitCallBack.
                                          httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.ReleaseComm, params, new SubmitCallBack());
                                      }
                                  }
        );

        affirmView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAffirm.dismiss();
            }
        });
        dialogAffirm.show();

    }


    /**
     * Handles the POST result. The loading dialog inherited from BaseActivity is shown on start
     * and dismissed on both failure and success.
     */
    private class SubmitCallBack extends RequestCallBack<String> {
        @Override
        public void onStart() {
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            // Uses the in-thread toast variant to report the error text from XUtil.getErrorInfo.
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dialogLoading.dismiss();
            String result = responseInfo.result;
            LogUtils.e("result===" + result);
            // Reads "status" from the JSON body. "1" shows the published dialog, "2" toasts a
            // failure and finishes, and any other value toasts the raw response body.
            String status = JsonSmartUtil.getString(result, "status");
            if ("1".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传成功");
                dialog.show();
            } else if ("2".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传失败");
                finish();
            } else {
                ToastUtil.shortNormal(context, result);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.e(requestCode + "hkhhjhjh");
        if (requestCode == RequestDetails) {
            if (data != null && data.getExtras() != null) {
                String details = data.getStringExtra("details");
                if (!TextUtils.isEmpty(details)) {
                    // An empty details string keeps the previous text.
                    tv_details.setText(details);
                }
            }
        } else if (resultCode == 356) {

            if (data != null && data.getExtras() != null) {


                // getStringExtra returns null for a missing key, so any slot the form did not send
                // becomes null here, not empty.
                screenings1program = data.getStringExtra("screenings1program");
                if (!TextUtils.isEmpty(screenings1program)) {
                    tv_form.setText("已提交");
                }
                screenings2program = data.getStringExtra("screenings2program");
                screenings3program = data.getStringExtra("screenings3program");
                screenings4program = data.getStringExtra("screenings4program");
                screenings5program = data.getStringExtra("screenings5program");

                screenings1time = data.getStringExtra("screenings1time");
                screenings2time = data.getStringExtra("screenings2time");
                screenings3time = data.getStringExtra("screenings3time");
                screenings4time = data.getStringExtra("screenings4time");
                screenings5time = data.getStringExtra("screenings5time");

                screenings1deadline = data.getStringExtra("screenings1deadline");
                screenings2deadline = data.getStringExtra("screenings2deadline");
                screenings3deadline = data.getStringExtra("screenings3deadline");
                screenings4deadline = data.getStringExtra("screenings4deadline");
                screenings5deadline = data.getStringExtra("screenings5deadline");

                compere = data.getStringExtra("compere");
                LogUtils.e(screenings1program + "11111111111111111111111111" + screenings2program);
            } else {
                LogUtils.e("3333333333333333");
            }
        } else if (requestCode == 105) {
            if (data != null && data.getExtras() != null) {
                String addressName = data.getStringExtra("addressName");
                et_address.setText(addressName);
            }

        } else if (requestCode == 200) {
            if (data != null && data.getExtras() != null) {
                String nianhui = data.getStringExtra("nianhui");
                tv_sort.setText(nianhui);
            }
        }
    }

    /**
     * Back is consumed and goes to IndexActivity rather than the previous screen; other keys get
     * their usual handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so it never returns to the previous screen, and opens IndexActivity
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, IndexActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
