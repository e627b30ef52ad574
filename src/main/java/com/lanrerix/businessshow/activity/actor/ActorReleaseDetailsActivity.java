/*
 * Lets the user compose a post and send it. Tapping rl_introduce opens BuinessShowIntroduceDetails
 * for a result, and the returned "details" text becomes the title in tv_details. Tapping iv_photo
 * opens the multi-image selector for up to four pictures, and onActivityResult stores their paths
 * in imagepath and draws them into the four tiles. Tapping a tile opens a preview of the whole
 * list at that tile's index. The submit button asks for confirmation, and submitRelease then posts
 * the title, address, user id and image files as a multipart request whose reply SubmitCallBack
 * handles.
 */
package com.lanrerix.businessshow.activity.actor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.activity.business.BuinessShowIntroduceDetails;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.details.MediaActivity;
import com.lanrerix.businessshow.config.Url;

import java.io.File;
import java.util.ArrayList;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 达人 发布动态 详情
 */

public class ActorReleaseDetailsActivity extends BaseActivity implements View.OnClickListener {

    public static final int requestCodePhoto = 100;
    public static final int requestCodeName = 101;
    public static final int requestCodeMedia = 102;
    private RelativeLayout rl_introduce;
    private TextView tv_details;
    private static final View.OnClickListener MyOnclickListener = null;
    private ImageView iv_back;
    private ImageView mImgeViewPhoto;
    private Context context;
    //详情
    public static final int RequestDetails = 1;
    private ArrayList<String> listUri = new ArrayList<>();
    private EditText et_media;
    private EditText et_address;
    //图片选择
    private static final int REQUEST_IMAGE_Z = 4;
    /**
     * Paths of the selected images. Each completed selection replaces the whole list. The tiles,
     * the preview and the upload all read from it. It starts empty, so submitRelease refuses to
     * send until a picture is chosen.
     */
    private ArrayList<String> imagepath = new ArrayList<>();
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_photo;
    private Button bt_tijiao;
    private TextView tv_media;
    public Intent intnent;
    private Dialog dialog;
    private File file;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_actor_release);
        context = this;

        initView();
        initData();

        initSystemBar();
    }

    @Override
    protected void handler(Message msg) {

    }

    private void initData() {
    }

    private void initView() {
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);
        et_media = (EditText) findViewById(R.id.et_media);
        tv_details = (TextView) findViewById(R.id.tv_details);
        rl_introduce = (RelativeLayout) findViewById(R.id.rl_introduce);
        rl_introduce.setOnClickListener(this);
        et_address = (EditText) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        et_media.setOnClickListener(this);

        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        iv_4.setOnClickListener(this);
        mImgeViewPhoto = (ImageView) findViewById(R.id.iv_photo);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        mImgeViewPhoto.setOnClickListener(MyOnclickListener);
        // Finds the same view as mImgeViewPhoto. Setting this as its listener replaces the
        // listener set just above, so taps on it reach onClick.
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_photo.setOnClickListener(this);

        bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
        bt_tijiao.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_1:
            case R.id.iv_2:
            case R.id.iv_3:
            case R.id.iv_4:
                // All four tiles open the same preview with the full path list. Only the
                // "selection" extra differs, 0 to 3 by tile, so tapping iv_3 opens the preview at
                // index 2.
                Intent i = new Intent(this, PreViewSfzActivity.class);
                i.putExtra("data", imagepath);
                switch (v.getId()) {
                    case R.id.iv_1:
                        i.putExtra("selection", 0);
                        break;
                    case R.id.iv_2:
                        i.putExtra("selection", 1);
                        break;
                    case R.id.iv_3:
                        i.putExtra("selection", 2);
                        break;
                    case R.id.iv_4:
                        i.putExtra("selection", 3);

                        break;
                    default:
                        i.putExtra("selection", 0);
                        break;
                }
                startActivity(i);

                break;
            case R.id.iv_photo:
                ToastUtil.shortAtCenter(context, "分享照片");
                // The result comes back in onActivityResult under REQUEST_IMAGE_Z.
                startImageSelector(REQUEST_IMAGE_Z);

                break;
            case R.id.rl_introduce:
                Intent intent = new Intent(context, BuinessShowIntroduceDetails.class);
                // The text comes back in onActivityResult under RequestDetails.
                startActivityForResult(intent, RequestDetails);
                break;
            case R.id.bt_tijiao:
                // Asks for confirmation first. Only bt_true goes on to submitRelease, and both
                // buttons close the dialog.
                final Dialog dialogAffirm = new Dialog(context, R.style.CustomeDialog);
                View view = LinearLayout.inflate(this, R.layout.dialog_affirm, null);
                dialogAffirm.setContentView(view);
                View bt_true = view.findViewById(R.id.bt_true);
                bt_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogAffirm.dismiss();
                        submitRelease();
                    }
                });
                View bt_cancle = view.findViewById(R.id.bt_cancle);
                bt_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogAffirm.dismiss();
                    }
                });
                dialogAffirm.show();
                break;
            case R.id.tv_media:
                startActivity(new Intent(context, MediaActivity.class));
                break;
        }
    }

    /**
     * Opens the selector with the camera option shown, at most 4 picks and mode 1 for
     * multi-select. The chosen paths come back under the given request code as "select_result".
     */
    private void startImageSelector(int type) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);

        // whether show camera
        intent.putExtra("show_camera", true);

        // max select image amount
        intent.putExtra("max_select_count", 4);

        // select mode (multi)
        intent.putExtra("select_count_mode", 1);

        startActivityForResult(intent, type);
    }

    /**
     * Checks in this order: an empty title shows a toast and stops, then an empty image list shows
     * another toast. Only when both are present is the request sent. The address is sent even if
     * it is blank. The user id comes from SPUtil under "id".
     */
    private void submitRelease() {
        //标题内容
        if (TextUtils.isEmpty(tv_details.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "标题内容不能为空");
        } else if (imagepath.size() != 0) {
            HttpUtils instance = XUtil.getHttpUtilInstance();
            RequestParams params = new RequestParams();// 创建参数
            params.addBodyParameter("id", SPUtil.getString(context, "id"));
            params.addBodyParameter("address", et_address.getText().toString().trim());//地址
            params.addBodyParameter("introduces", tv_details.getText().toString().trim());//简介
            //添加图片文件
            for (int i = 0; i < imagepath.size(); i++) {
                params.addBodyParameter("file" + i, new File(imagepath.get(i)));
                Log.e("22222", "file" + i + "   " + imagepath.get(i));
            }
            instance.send(HttpRequest.HttpMethod.POST,
                    Url.ReleaseAct, params, new SubmitCallBack());

        } else {
            ToastUtil.shortNormal(context, "请上传图片亲");
        }
    }

    /**
     * Shows the loading dialog while the post is sent and closes it on both success and failure.
     */
    private class SubmitCallBack extends RequestCallBack<String> {
        @Override
        public void onStart() {
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dialogLoading.dismiss();
            String result = responseInfo.result;
            LogUtils.e("result===" + result);
            String status = JsonSmartUtil.getString(result, "status");
            // A "status" of "1" shows success and closes the screen, and "2" shows a failure
            // toast. Any other value, including a missing status, shows the raw response text.
            if ("1".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传成功");
                finish();
            } else if ("2".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传失败");
            } else {
                ToastUtil.shortNormal(context, result);
            }
        }

        @Override
        public void onFailure(HttpException exception, String result) {
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(exception));
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(exception));
            dialogLoading.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details branch does not look at resultCode. A result with no extras or an empty
        // "details" leaves the current title unchanged.
        if (requestCode == RequestDetails) {
            if (data != null && data.getExtras() != null) {
                String details = data.getStringExtra("details");
                if (!TextUtils.isEmpty(details)) {
                    tv_details.setText(details);
                }
            }
        } else if (requestCode == REQUEST_IMAGE_Z) {
            // Anything other than RESULT_OK, such as backing out of the selector, keeps the
            // previous pictures and tiles.
            if (resultCode == RESULT_OK) {
                // Replaces the earlier selection rather than adding to it.
                imagepath = data.getStringArrayListExtra("select_result");
                // Every tile goes back to empty, then tiles fill in order for 1 to 4 picks. Any
                // other count draws nothing.
                for (ImageView tile : new ImageView[] {iv_1, iv_2, iv_3, iv_4}) {
                    Glide.clear(tile);
                    tile.setImageResource(R.drawable.placeholder_photo);
                }
                // Tiles fill from iv_1 in list order. For example, two picks load iv_1 and iv_2,
                // while iv_3 and iv_4 keep the placeholder set just above.
                switch (imagepath.size()) {
                    case 1:
                        Glide.with(this).load(new File(imagepath.get(0))).into(iv_1);
                        break;
                    case 2:
                        Glide.with(this).load(new File(imagepath.get(0))).into(iv_1);
                        Glide.with(this).load(new File(imagepath.get(1))).into(iv_2);
                        break;
                    case 3:
                        Glide.with(this).load(new File(imagepath.get(0))).into(iv_1);
                        Glide.with(this).load(new File(imagepath.get(1))).into(iv_2);
                        Glide.with(this).load(new File(imagepath.get(2))).into(iv_3);
                        break;
                    case 4:
                        Glide.with(this).load(new File(imagepath.get(0))).into(iv_1);
                        Glide.with(this).load(new File(imagepath.get(1))).into(iv_2);
                        Glide.with(this).load(new File(imagepath.get(2))).into(iv_3);
                        Glide.with(this).load(new File(imagepath.get(3))).into(iv_4);
                        break;
                }
                // Reached only in the RESULT_OK image branch. The details branch and a cancelled
                // selection return without calling the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
