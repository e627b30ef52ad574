/*
 * Collects an identity check from the user (a name, an ID number and two photos picked through
 * MultiImageSelectorActivity) and posts the text and the photos as two separate requests. Photo
 * picks come back through onActivityResult, where the request code decides which view shows the
 * picture and which imagePath key ("0" or "1") stores its path. Pressing submit first builds the
 * confirm dialog, then submitPersonal validates the inputs and, only if they pass, shows that
 * dialog and sends both requests. Each request uses the shared HttpUtils from XUtil, and its
 * callback shows and dismisses the inherited dialogLoading.
 */
package com.lanrerix.businessshow.activity.actor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lanrerix.businessshow.config.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.PictureUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

public class newActorCenterActivity extends BaseActivity implements View.OnClickListener {

    public static final int requestCodePhoto=100;
    private EditText et_name, et_num;
    private ImageView imageView1, imageView2;
    private Button bt_submit;
    private Context context;
    private Dialog dialog;
    private ImageView iv_back;
    /**
     * Request codes handed to startImageSelector; onActivityResult matches on them, so 4 fills
     * imageView1 and key "0", and 5 fills imageView2 and key "1".
     */
    private static final int REQUEST_IMAGE_Z = 4;
    private static final int REQUEST_IMAGE_F = 5;
    private ArrayList<String> listUri = new ArrayList<>();
    /**
     * Holds at most two entries, because picking again under the same key overwrites the old path;
     * a size of 2 therefore means both photos have been chosen.
     */
    private Map<String, String> imagePath = new HashMap<>();
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题,需要在setContentView之前处理
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before initView, since findViewById only finds views in the
        // current content view.
        setContentView(R.layout.activity_actor_center);
        context = this;
        initSystemBar();
        initView();
        initData();
    }

    private void initData() {


    }


    private void initView() {
        // 姓名
        et_name = (EditText) findViewById(R.id.et_name);
        // These clicks reach onClick, but the switch has no case for these ids, so nothing
        // happens.
        et_name.setOnClickListener(this);
        // 账号
        et_num = (EditText) findViewById(R.id.et_num);
        et_num.setOnClickListener(this);
        // 图1
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        // 图2
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        // 提交
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        // 返回图标
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back icon has its own listener and does not go through the shared switch in onClick.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two image views open the picker with different request codes,
        // and the button starts the submit flow.
        switch (v.getId()) {
            // 图1：点击后跳转到图库
            case R.id.imageView1:
                startImageSelector(REQUEST_IMAGE_Z);
                break;
            // 图2：点击后跳转到图库
            case R.id.imageView2:
                startImageSelector(REQUEST_IMAGE_F);
                break;
            // 提交
            case R.id.bt_submit:
                // 点击提交按钮弹出dialog
                dialog = new Dialog(this, R.style.CustomeDialog);
                // A new Dialog replaces the field on every submit click; submitPersonal calls
                // dialog.show() on it, so it must be assigned before that call.
                dialog.setContentView(R.layout.dialog_user_actor_submit);
                TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
                // dialog中的“确认”按钮监听
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 改变文字：变为“发布成功”
                        tv_yes.setText("发布成功");
                        // Dismissing before startActivity stops the dialog from staying attached
                        // to this activity while the home screen opens.
                        dialog.dismiss();
                        // 跳转到首页
                        startActivity(new Intent(getApplicationContext(), IndexActivity.class));
                    }
                });
                // 上传文字
                submitPersonal();
                break;
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void handler(Message msg) {

    }

    /**
     * 跳转到图库，返回参数:1-requestCode:判断，2-对应图片
     *
     * @param requestCode
     */
    private void startImageSelector(int requestCode) {


        // These extras configure the picker; with a maximum of one, onActivityResult only reads
        // the first path of the result list.
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // The request code passed here comes back unchanged in onActivityResult and tells the two
        // photo slots apart.
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 用Xutils上传文字
     */
    private void submitPersonal() {


        // The checks run in order: name, then ID number, then photos. Only the first failure is
        // shown, and nothing is posted unless all pass. Both photos must be picked.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "省份证姓名不能为空");
        } else if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
            ToastUtil.shortNormal(context, "省份证号码不能为空");
        } else if (imagePath.size() < 2) {
            ToastUtil.shortNormal(context, "照片不能为空");
        }else {
            //封装参数,即post请求后面的键值对
            dialog.show(); //显示
            // The text post and the photo upload are sent one after the other without waiting, so
            // the two requests finish independently, and a failure of one does not stop the other.
            HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
            RequestParams params = new RequestParams();
            //用户id
            params.addBodyParameter("id", SPUtil.getString(context, "id"));
            //真实姓名
            params.addBodyParameter("ide_name", et_name.getText().toString().trim());
            //身份证号

            params.addBodyParameter("ide_id", et_num.getText().toString().trim());

            //用Xutils发起普通的网络请求
            httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.AttestationText, params,
                    new SubmitCallBack());
            // 上传图片
            uploadingPic();
        }

    }

    /**
     * 图库请求返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled; a cancelled pick leaves the earlier photo and path
        // in place.
        if (requestCode == REQUEST_IMAGE_Z && resultCode == RESULT_OK) {// 返回图库图片
            // The picker returns the chosen file paths under "select_result"; the size check skips
            // an empty list.
            List<String> path = data.getStringArrayListExtra("select_result");
            if(path.size()>0){
                // getSmallBitmap loads the picked image scaled down to about 480x800. If it cannot
                // be decoded it returns null, and the view is cleared.
                Bitmap bitmap= PictureUtil.getSmallBitmap(path.get(0));
                imageView1.setImageBitmap(bitmap);
                // The stored path is what uploadingPic later turns into a File; the bitmap is only
                // for display.
                imagePath.put("0", path.get(0));
            }
        }

        if (requestCode == REQUEST_IMAGE_F && resultCode == RESULT_OK) {// 返回图库图片
            List<String> path = data.getStringArrayListExtra("select_result");
            if(path.size()>0){
                Bitmap bitmap=PictureUtil.getSmallBitmap(path.get(0));
                imageView2.setImageBitmap(bitmap);
                imagePath.put("1", path.get(0));
            }
        }
    }

    /**
     * Reads keys "0" and "1"; submitPersonal calls this only after imagePath.size() reached 2, so
     * both keys hold a path by then.
     */
    private void uploadingPic() {
        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        // Logs both paths so the files about to be sent can be checked in the log output.
        LogUtils.e("file1==="+imagePath.get("0"));
        LogUtils.e("file2==="+imagePath.get("1"));
        // 第一张图片
        params.addBodyParameter("ide_photo_was",new File(imagePath.get("0")));
        // 第二张图片
        params.addBodyParameter("ide_photo_counter",new File(imagePath.get("1")));
        //用户id
        params.addBodyParameter("id", SPUtil.getString(context, "id"));
        //用Xutils发起普通的网络请求
        httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.attestationImg, params,
                new UploadingPicCallBack());

    }

    /**
     * Expects a JSON array whose first element is an object holding ide_name and ide_id, and
     * copies those two values into the input fields; an empty response changes nothing.
     */
    private class GetDataCallBack extends RequestCallBack<String> {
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
        public void onSuccess(ResponseInfo<String> info) {
            dialogLoading.dismiss();
            String result = info.result;
            LogUtils.e("result===" + result);
            if (!TextUtils.isEmpty(result)) {
                //用json方式解析数据
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
                // For a response such as [{"ide_name":"A","ide_id":"B"}], element 0 is taken as a
                // string and then queried by key, which gives "A" and "B".
                String actorCenter = JsonSmartUtil.getString(jsonArray, 0);

                LogUtils.e("bank===" + actorCenter+"====="+jsonArray);
                //获取姓名
                String ide_name = JsonSmartUtil.getString(actorCenter, "ide_name");
                //获取号码
                String ide_id = JsonSmartUtil.getString(actorCenter, "ide_id");

                et_name.setText(ide_name);
                et_num.setText(ide_id);
            }

        }
    }

    /**
     * Handles the text post. Status "1" shows success and keeps the screen, status "2" shows
     * failure and closes it, and any other reply shows the raw response text.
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
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {

            dialogLoading.dismiss();
            String result = info.result;
            LogUtils.e("result===" + result);


            // A reply without a status field, or with some other value, falls to the last branch;
            // for example {"msg":"x"} is toasted as written.
            String status = JsonSmartUtil.getString(result, "status");

            //状态为1 提示成功；状态为2 提示失败并跳出当前页面
            if ("1".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传成功");

            } else if ("2".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传失败");
                finish();
            } else {
                // The whole response string is shown, so the user sees whatever the server sent.
                ToastUtil.shortNormal(context, result);
            }

        }
    }
    /**
     * Handles the photo upload. Only status "1" counts as success, and every other status shows
     * the failure toast.
     */
    private class UploadingPicCallBack extends RequestCallBack<String> {
        @Override
        public void onStart() {
            super.onStart();
            dialogLoading.show();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A network failure here is only logged and the loading dialog closed; unlike
            // SubmitCallBack, no toast is shown.
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            dialogLoading.dismiss();
            String result = info.result;
            LogUtils.e("result===" + result);
            // The status is read as a string, so a reply of {"status":"1"} shows success and
            // anything else, a missing field included, shows failure.
            String status = JsonSmartUtil.getString(result, "status");

            //状态为1 提示成功
            if ("1".equals(status)) {
                ToastUtil.shortAtCenter(context, "上传成功");

            } else {
                ToastUtil.shortAtCenter(context, "上传失败");
            }
        }
    }

}
