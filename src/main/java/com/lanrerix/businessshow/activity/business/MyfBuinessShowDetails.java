/*
 * Shows the details of one booked show and lets the user send a per-slot check request for it.
 * onCreate binds the views and then starts a GET to Url.CommerceInfo. GetDataCallBack parses that
 * reply, fills the labels, disables empty slot buttons and stores id, uid, title and alltime in
 * fields. A tap on one of the six slot buttons records the slot number in programCount and calls
 * getStatus. getStatus sends those stored fields to Url.CommerceInfoCheck, and GetStatusCallBack
 * relabels and disables the tapped slot's button according to the returned status.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.BusinessBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.TimeUtils;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * Acts as its own OnClickListener, so one onClick serves every registered view; dialogLoading and
 * initSystemBar are inherited, not declared here.
 */
public class MyfBuinessShowDetails extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    private int[] imageId = new int[]{
            R.drawable.img_test_item_01,
            R.drawable.b,
            R.drawable.c,
            R.drawable.d
    };
    private TextView tv_desc_detial, tv_time1, tv_time2, tv_time3, tv_time4, tv_time5, tv_end_time,
            tv_start_time, tv_address, tv_01, tv_04, tv_05, tv_06, tv_02, tv_03, techang1, techang2,
            techang3, techang4, techang5;
    private EditText ed_money;
    private Gallery gallery;

    /**
     * Read from the launching intent and passed back unchanged as the "bid" parameter of every
     * check request.
     */
    private String bid;
    private ArrayList<BusinessBean> listBusinessBean;
    ArrayList<Integer> imagepath = new ArrayList<Integer>();
    /**
     * id and uid come from the detail reply; programCount holds "1" to "6" for the last slot
     * button tapped and is read later by GetStatusCallBack.
     */
    private String id, uid, programCount;
    /**
     * title and alltime are also filled by the detail reply and sent with each check request.
     */
    public String title;
    public String alltime;

    /**
     * setContentView must run before initView, because findViewById needs the layout, and initView
     * must run before initData, because the reply callback writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_mybusiness_myrelease);
        initSystemBar();
        context = this;
        initView();
        initData();
    }


    /**
     * Binds every label and registers this activity as their listener, but onClick has cases only
     * for tv_01 to tv_06.
     */
    private void initView() {
        tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);

        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);
        tv_time4 = (TextView) findViewById(R.id.tv_time4);
        tv_time5 = (TextView) findViewById(R.id.tv_time5);
        techang1 = (TextView) findViewById(R.id.techang1);
        techang2 = (TextView) findViewById(R.id.techang2);
        techang3 = (TextView) findViewById(R.id.techang3);
        techang4 = (TextView) findViewById(R.id.techang4);
        techang5 = (TextView) findViewById(R.id.techang5);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_address = (TextView) findViewById(R.id.tv_address);

        // Taps on these time, program, date and address views reach onClick and fall through to
        // its default branch, so they do nothing.
        tv_time1.setOnClickListener(this);
        tv_time2.setOnClickListener(this);
        tv_time3.setOnClickListener(this);
        tv_time4.setOnClickListener(this);
        tv_time5.setOnClickListener(this);
        techang1.setOnClickListener(this);
        techang2.setOnClickListener(this);
        techang3.setOnClickListener(this);
        techang4.setOnClickListener(this);
        techang5.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_address.setOnClickListener(this);

        // tv_01 to tv_06 are the slot buttons; each tap starts a check request.
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_01.setOnClickListener(this);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_04.setOnClickListener(this);
        tv_05 = (TextView) findViewById(R.id.tv_05);
        tv_05.setOnClickListener(this);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        tv_06.setOnClickListener(this);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_02.setOnClickListener(this);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_03.setOnClickListener(this);
        // The back icon closes the activity without any request.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        imagepath.add(R.drawable.img_test_item_01);
        imagepath.add(R.drawable.b);
        imagepath.add(R.drawable.c);
        imagepath.add(R.drawable.d);
        // Kept for getStatus; the detail request below uses the separate "id" extra instead.
        bid = getIntent().getStringExtra("bid");

        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        // The server record is looked up by the intent's "id" extra; the record's own id is stored
        // in the id field only when the reply arrives.
        params.addQueryStringParameter("id", getIntent().getStringExtra("id"));
        LogUtils.e("商演表id===================" + id);
        // Asynchronous: the fields that getStatus needs stay unset until GetDataCallBack.onSuccess
        // runs.
        httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.CommerceInfo, params, new GetDataCallBack());
    }

    /**
     * Sends the check for the slot chosen in onClick; every value except bid comes from the detail
     * reply or from the last tap.
     */
    private void getStatus() {
        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("bid", bid);
        // The detail record's id travels as "sid".
        params.addQueryStringParameter("sid", id);
        LogUtils.e("id======" + id);
        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("program", programCount);
        params.addQueryStringParameter("title", title);
        // showtime is alltime reformatted by TimeUtils.getTimeymd, not the raw string.
        params.addQueryStringParameter("showtime", TimeUtils.getTimeymd(alltime));


        // The reply is matched to a button only through programCount, not through anything in this
        // request.
        httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.CommerceInfoCheck, params, new GetStatusCallBack());
    }

    /**
     * Left empty: the layout is set in onCreate instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    /**
     * No Message is handled by this activity.
     */
    @Override
    protected void handler(Message msg) {

    }

    /**
     * Maps the tapped view to its slot number before sending the check; for example, tapping tv_04
     * sets programCount to "4", and a later status "1" relabels tv_04.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_01:
                programCount = "1";
                getStatus();
                break;
            case R.id.tv_02:
                programCount = "2";
                getStatus();
                break;

            case R.id.tv_03:
                programCount = "3";
                getStatus();
                break;

            case R.id.tv_04:
                programCount = "4";
                getStatus();
                break;

            case R.id.tv_05:
                programCount = "5";
                getStatus();
                break;

            case R.id.tv_06:
                programCount = "6";
                getStatus();
                break;
            default:
                break;
        }
    }


    /**
     * Handles the detail reply; it is the only place that sets id, uid, title and alltime.
     */
    private class GetDataCallBack extends RequestCallBack<String> {

        @Override
        public void onStart() {
            // The loading dialog is shown before the request runs and dismissed in both onFailure
            // and onSuccess.
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // On failure the error is logged and toasted, the dialog closes, and the views and
            // fields keep their previous values.
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;

            // Dismissed before parsing, so the dialog closes even when the body is empty.
            dialogLoading.dismiss();
            LogUtils.e("result===" + result);
            // An empty body leaves every view and field untouched.
            if (!TextUtils.isEmpty(result)) {
                // The reply is a JSON array, and only element 0 is read; it is taken as a string
                // and then queried key by key.
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
                String detalis = JsonSmartUtil.getString(jsonArray, 0);
                LogUtils.e("detalis===" + detalis + "=====");
                // Stored in fields so getStatus can send them later.
                id = JsonSmartUtil.getString(detalis, "id");
                uid = JsonSmartUtil.getString(detalis, "uid");
                String abort_time = JsonSmartUtil.getString(detalis, "abort_time");
                String describe = JsonSmartUtil.getString(detalis, "describe");
                String position = JsonSmartUtil.getString(detalis, "position");
                alltime = JsonSmartUtil.getString(detalis, "alltime");
                String screenings1time = JsonSmartUtil.getString(detalis, "screenings1time");
                String screenings2time = JsonSmartUtil.getString(detalis, "screenings2time");
                String screenings3time = JsonSmartUtil.getString(detalis, "screenings3time");
                String screenings4time = JsonSmartUtil.getString(detalis, "screenings4time");
                String screenings5time = JsonSmartUtil.getString(detalis, "screenings5time");

                String screenings1program = JsonSmartUtil.getString(detalis, "screenings1program");
                String screenings2program = JsonSmartUtil.getString(detalis, "screenings2program");
                String screenings3program = JsonSmartUtil.getString(detalis, "screenings3program");
                String screenings4program = JsonSmartUtil.getString(detalis, "screenings4program");
                String screenings5program = JsonSmartUtil.getString(detalis, "screenings5program");

                // An ImageView found by the id mygallery, not the Gallery field.
                ImageView mygallery = (ImageView) MyfBuinessShowDetails.this.findViewById(R.id.mygallery);
                String compere = JsonSmartUtil.getString(detalis, "compere");
                String screenings1deadline = JsonSmartUtil.getString(detalis, "screenings1deadline");
                String screenings2deadline = JsonSmartUtil.getString(detalis, "screenings2deadline");
                String screenings3deadline = JsonSmartUtil.getString(detalis, "screenings3deadline");
                String screenings4deadline = JsonSmartUtil.getString(detalis, "screenings4deadline");
                String screenings5deadline = JsonSmartUtil.getString(detalis, "screenings5deadline");


                // The "photo" text chooses one of seven drawables; any other value leaves the
                // layout's image unchanged.
                String photo = JsonSmartUtil.getString(detalis, "photo");
                if (photo.equals("聚会")) {
                    mygallery.setImageResource(R.drawable.ic_juhui);
                } else if (photo.equals("年会")) {
                    mygallery.setImageResource(R.drawable.ic_nianhui);
                } else if (photo.equals("生日会")) {
                    mygallery.setImageResource(R.drawable.ic_shengri);
                } else if (photo.equals("纪念会")) {
                    mygallery.setImageResource(R.drawable.ic_jinianri);
                } else if (photo.equals("婚庆典礼")) {
                    mygallery.setImageResource(R.drawable.ic_hunqing);
                } else if (photo.equals("商业典礼")) {
                    mygallery.setImageResource(R.drawable.ic_shangye);
                } else if (photo.equals("其他典礼")) {
                    mygallery.setImageResource(R.drawable.ic_qita);

                }

                String city = JsonSmartUtil.getString(detalis, "city");
                title = JsonSmartUtil.getString(detalis, "title");

                //判断按键是否可以点击
                if (TextUtils.isEmpty(screenings2time)) {
                    tv_02.setEnabled(false);
                    tv_02.setText("暂无");
                }
                if (TextUtils.isEmpty(screenings3time)) {
                    tv_03.setEnabled(false);
                    tv_03.setText("暂无");
                }
                if (TextUtils.isEmpty(screenings4time)) {
                    tv_04.setEnabled(false);
                    tv_04.setText("暂无");
                }
                if (TextUtils.isEmpty(screenings5time)) {
                    tv_05.setEnabled(false);
                    tv_05.setText("暂无");
                }
                if (TextUtils.isEmpty(compere)) {
                    tv_06.setEnabled(false);
                    tv_06.setText("暂无");
                }
                tv_desc_detial.setText(describe);
                tv_address.setText(position);
                // Each time label joins a start and a deadline with "-", so "19:00" and "21:00"
                // give "19:00-21:00", while two empty values give just "-".
                tv_time1.setText(screenings1time + "-" + screenings1deadline);
                tv_time2.setText(screenings2time + "-" + screenings2deadline);
                tv_time3.setText(screenings3time + "-" + screenings3deadline);
                LogUtils.e("screenings4time=====================" + screenings4time);
                tv_time4.setText(screenings4time + "-" + screenings4deadline);
                tv_time5.setText(screenings5time + "-" + screenings5deadline);
                techang1.setText(screenings1program);
                techang2.setText(screenings2program);
                techang3.setText(screenings3program);
                techang4.setText(screenings4program);
                techang5.setText(screenings5program);
                tv_end_time.setText(abort_time);
                tv_start_time.setText(alltime);
                // Replaces the position text set a few lines above, so tv_address finally shows
                // the city.
                tv_address.setText(city);

            }
        }

    }

    /**
     * Handles the check reply by changing only the button whose slot number is currently in
     * programCount.
     */
    private class GetStatusCallBack extends RequestCallBack<String> {
        private TextView tv_yes;
        private TextView tv_no;

        @Override
        public void onStart() {
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;
            dialogLoading.dismiss();
            LogUtils.e("result===" + result);
            if (!TextUtils.isEmpty(result)) {
                // Unlike the detail reply, this body is read as a single object with a top-level
                // "status" key.
                String status = JsonSmartUtil.getString(result, "status");
                // Statuses "1", "2" and "3" each give the button a new label and disable it; any
                // other status changes nothing.
                if ("1".equals(status)) {
                    // programCount is read when the reply arrives, so it refers to the most recent
                    // tap even if several requests are pending.
                    if ("1".equals(programCount)) {
                        tv_01.setText("邀请成功");
                        tv_01.setEnabled(false);
                    } else if ("2".equals(programCount)) {
                        tv_02.setText("邀请成功");
                        tv_02.setEnabled(false);
                    } else if ("3".equals(programCount)) {
                        tv_03.setText("邀请成功");
                        tv_03.setEnabled(false);
                    } else if ("4".equals(programCount)) {
                        tv_04.setText("邀请成功");
                        tv_04.setEnabled(false);
                    } else if ("5".equals(programCount)) {
                        tv_05.setText("邀请成功");
                        tv_05.setEnabled(false);
                    } else if ("6".equals(programCount)) {
                        tv_06.setText("邀请成功");
                        tv_06.setEnabled(false);
                    }
                } else if ("2".equals(status)) {
                    ToastUtil.shortAtCenter(context, "演员已报名");
                    if ("1".equals(programCount)) {
                        tv_01.setText("已报名");
                        tv_01.setEnabled(false);
                    } else if ("2".equals(programCount)) {
                        tv_02.setText("已报名");
                        tv_02.setEnabled(false);
                    } else if ("3".equals(programCount)) {
                        tv_03.setText("已报名");
                        tv_03.setEnabled(false);
                    } else if ("4".equals(programCount)) {
                        tv_04.setText("已报名");
                        tv_04.setEnabled(false);
                    } else if ("5".equals(programCount)) {
                        tv_05.setText("已报名");
                        tv_05.setEnabled(false);
                    } else if ("6".equals(programCount)) {
                        tv_06.setText("已报名");
                        tv_06.setEnabled(false);
                    }
                } else if ("3".equals(status)) {
                    if ("1".equals(programCount)) {
                        tv_01.setText("已邀请");
                        tv_01.setEnabled(false);
                    } else if ("2".equals(programCount)) {
                        tv_02.setText("已邀请");
                        tv_02.setEnabled(false);
                    } else if ("3".equals(programCount)) {
                        tv_03.setText("已邀请");
                        tv_03.setEnabled(false);
                    } else if ("4".equals(programCount)) {
                        tv_04.setText("已邀请");
                        tv_04.setEnabled(false);
                    } else if ("5".equals(programCount)) {
                        tv_05.setText("已邀请");
                        tv_05.setEnabled(false);
                    } else if ("6".equals(programCount)) {
                        tv_06.setText("已邀请");
                        tv_06.setEnabled(false);
                    }
                }

            }
        }

    }
}
