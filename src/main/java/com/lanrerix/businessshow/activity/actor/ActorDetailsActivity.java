/*
 * Shows a performer's profile and lets a logged-in user try to invite that performer. initData
 * sends the intent's "uid" extra as the "id" query to Url.ActorInfo. GetDataCallBack fills the
 * text views, avatar and photo gallery, and stores the response's id and uid in fields. Tapping
 * bt_login sends the current user's stored id together with that uid to Url.ActorCheck.
 * GetStatusCallBack then either opens MyBusinessShowReleaseActivity, shows a toast, or offers
 * NewBusinessShowReleaseActivity in a dialog. uid stays null until the profile response has
 * arrived, and both callbacks share the inherited dialogLoading.
 */
package com.lanrerix.businessshow.activity.actor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.lanrerix.businessshow.activity.business.MyBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.business.NewBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 个人详细介绍
 */
public class ActorDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the profile response; sent to Url.ActorCheck and passed as "bid" to the release
     * screen.
     */
    private String uid;
    private Context context;
    private TextView tv_user_name;
    private TextView tv_gender;
    private TextView tv_desc_detial;
    private TextView tv_media;
    private TextView tv_add;
    private Gallery gallery;

    private ArrayList<ActorBean> listActorBean;
    private Button bt_login;
    private ImageView iv_usermian_main;
    private ImageView iv_back;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_personal_details);
        context = this;
        initSystemBar();
        initView();
        initData();
        // gallery is read only in GetDataCallBack.onSuccess, which sets its adapter, selection and
        // click listener.
        gallery = (Gallery) findViewById(R.id.mygallery);
    }

    private void initView() {
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
        tv_media = (TextView) findViewById(R.id.tv_media);
        tv_add = (TextView) findViewById(R.id.tv_add);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        iv_usermian_main = (ImageView) findViewById(R.id.iv_usermian_main);
        // Every one of these views routes to onClick. A logged-out tap on any of them leads to
        // login, while a logged-in tap reacts only for bt_login.
        tv_user_name.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_desc_detial.setOnClickListener(this);
        tv_media.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        String uidActor = getIntent().getStringExtra("uid");
        LogUtils.e("uidActor+++++++++======" + uidActor);
        HttpUtils httpUtils = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        // The extra named "uid" is sent under the query key "id".
        params.addQueryStringParameter("id", uidActor);
        httpUtils.send(HttpRequest.HttpMethod.GET, Url.ActorInfo, params, new GetDataCallBack());
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View view) {
        // The login flag comes from SPUtil. The switch handles only bt_login, so other views do
        // nothing for a logged-in user.
        if (SPUtil.getBoolean(context, "isLogin")) {
            switch (view.getId()) {
                case R.id.bt_login:
                    HttpUtils httpUtils = XUtil.getHttpUtilInstance();
                    RequestParams params = new RequestParams();
                    // "id" is the current user's stored id, and "uid" is the performer's uid taken
                    // from the profile response.
                    params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
                    params.addQueryStringParameter("uid", uid);
                    httpUtils.send(HttpRequest.HttpMethod.GET, Url.ActorCheck, params, new GetStatusCallBack());
                    final Dialog dialog = new Dialog(this, R.style.CustomeDialog);
                    dialog.setContentView(R.layout.dialog_user_info_fabu);
                    TextView tv_fabu = (TextView) dialog.findViewById(R.id.tv_fabu);
                    // This handler marks the button as invited, disables it and closes the dialog.
                    tv_fabu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bt_login.setText("已邀请");
                            bt_login.setEnabled(false);
                            dialog.dismiss();
                        }
                    });
                    break;
            }
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            ToastUtil.shortAtCenter(context, "请先登陆");
            // Finishing removes this screen, so leaving the login screen does not come back here.
            finish();
        }
    }

    /**
     * 网络请求数据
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
            if (TextUtils.isEmpty(result)) return;
            JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);

            // The profile is the first element of the response array, read back as a JSON string.
            String detalis = JsonSmartUtil.getString(jsonArray, 0);
            LogUtils.e("detalis===" + detalis + "=====");
            //----解析json
            id = JsonSmartUtil.getString(detalis, "id");
            uid = JsonSmartUtil.getString(detalis, "uid");
            String username = JsonSmartUtil.getString(detalis, "username");

            String introduces = JsonSmartUtil.getString(detalis, "introduces");
            String address = JsonSmartUtil.getString(detalis, "address");
            String video = JsonSmartUtil.getString(detalis, "video");
            String sex = JsonSmartUtil.getString(detalis, "sex");

            //----商演大图
            JSONArray jsonObjectGroudImg = JsonSmartUtil.getJsonArray(detalis, "photo");
            // The gallery gets an adapter only when the "photo" array exists and is non-empty;
            // otherwise it stays empty.
            if (jsonObjectGroudImg != null && jsonObjectGroudImg.size() != 0) {
                final ArrayList<String> lists = new ArrayList<String>();
                for (int j = 0; j < jsonObjectGroudImg.size(); j++) {
                    // Each entry is a relative path, and Url.PATH is prefixed to make the full
                    // image URL.
                    lists.add(Url.PATH + jsonObjectGroudImg.get(j).toString());
                }
                BaseAdapter base = new BaseAdapter() {

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public Object getItem(int position) {
                        // getItem returns the position itself rather than the URL.
                        return position;
                    }

                    @Override
                    public int getCount() {
                        return lists.size();
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A new ImageView is built on every call instead of reusing convertView.
                        // Each one is 300 by 200 px with 3 px side padding.
                        ImageView imageview = new ImageView(context);
                        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageview.setLayoutParams(new Gallery.LayoutParams(300, 200));
                        imageview.setPadding(3, 0, 3, 0);
                        String url = lists.get(position);
                        // Glide is bound to the application context, so these loads are not tied
                        // to this activity's lifecycle.
                        Glide.with(MyAppliction.context).load(url).into(imageview);
                        return imageview;
                    }
                };
                gallery.setAdapter(base);
                // Starts on the middle image. With 5 photos, 5 / 2 = 2 selects the third; with 4
                // photos, 4 / 2 = 2 also selects the third.
                gallery.setSelection(lists.size() / 2);
                //---设置的监听事件
                gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                            long arg3) {
                        Intent intent = new Intent(context, PreViewSfzActivity.class);
                        // The full URL list and the tapped position let the preview screen open at
                        // the same image.
                        intent.putStringArrayListExtra("data", lists);
                        intent.putExtra("selection", arg2);
                        startActivity(intent);
                    }
                });
            }
            //解析头像
            String photo = JsonSmartUtil.getString(detalis, "icon");
            String path = Url.PATH + photo;
            // The camera placeholder shows while the avatar loads, and ic_zheng is used if loading
            // fails.
            Glide.with(context).load(path).placeholder(R.drawable.icon_cammer).error(R.drawable.ic_zheng).centerCrop().into(iv_usermian_main);
            tv_user_name.setText(username);
            // "2" shows 女神 and "1" shows 男神; any other value leaves tv_gender unchanged.
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("2")) {
                    tv_gender.setText("女神");
                } else if (sex.equals("1")) {
                    tv_gender.setText("男神");
                }
            }
            tv_desc_detial.setText(introduces);
            tv_media.setText(video);
            tv_add.setText(address);
        }
    }

    /**
     * 检查是否发布商演请求数据
     */
    private class GetStatusCallBack extends RequestCallBack<String> {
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
            dialogLoading.dismiss();
            LogUtils.e("result===" + result);
            if (TextUtils.isEmpty(result)) return;
            // Unlike the profile response, this reply is read as an object with a top-level
            // "status" field.
            String status = JsonSmartUtil.getString(result, "status");
            if ("1".equals(status)) {
                //是你发布的商演，可以邀请
                Toast.makeText(context, "允许邀请", Toast.LENGTH_SHORT).show();
                bt_login.setText("已邀请");
                bt_login.setEnabled(false);
                Intent intent = new Intent(context, MyBusinessShowReleaseActivity.class);
                // The performer's uid is passed under the key "bid".
                intent.putExtra("bid", uid);
                startActivity(intent);
            } else if ("2".equals(status)) {
                Toast.makeText(context, "不能邀请自己", Toast.LENGTH_SHORT).show();
            } else {
                //不允许邀请
                Toast.makeText(context, "没有发布商演", Toast.LENGTH_SHORT).show();
                // Any other status, including a missing one, shows a yes/no dialog.
                final Dialog dialog = new Dialog(ActorDetailsActivity.this, R.style.CustomeDialog);
                dialog.setContentView(R.layout.dialog_user_actor_release);
                TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
                TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Yes opens the new-release screen before closing the dialog, and No only
                        // closes it.
                        startActivity(new Intent(context, NewBusinessShowReleaseActivity.class));
                        dialog.dismiss();
                    }
                });
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        }
    }
}
