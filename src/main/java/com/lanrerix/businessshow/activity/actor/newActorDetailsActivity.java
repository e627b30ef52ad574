/*
 * Shows one actor's profile. On creation it requests the actor record by the "uid" intent extra
 * and fills in the name, label, gender, introduction, avatar, photo gallery and video thumbnail
 * from the first element of the returned JSON array. The same response sets the id, uid and video
 * fields that the click handlers read later, so the trends link, video playback and invite check
 * depend on that request having succeeded first. For a logged-in user, the invite button asks the
 * server whether the current user may invite this actor. Depending on the returned status, it
 * opens the release screen, shows a notice, or offers to create a new show.
 */
package com.lanrerix.businessshow.activity.actor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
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
import com.lanrerix.businessshow.activity.movie.MovieActivity;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.VideoBitmapUtil;
import subzero.nereo.util.XUtil;

/**
 * 演员详情界面
 */

public class newActorDetailsActivity extends BaseActivity implements OnClickListener {

    /**
     * Shows the "label" field of the actor record.
     */
    private TextView tv_biao;
    private TextView tv_add;
    private TextView tv_media;
    private TextView tv_user_name;
    private TextView tv_gender;
    private TextView tv_desc_detial;
    /**
     * Shows the video thumbnail once the worker thread has produced it, and starts playback when
     * tapped.
     */
    private ImageView iv_video;
    private ImageView iv_usermian_main;
    private Button bt_login;
    private Context context;
    /**
     * Receives an adapter only when the record has a non-empty "photogather" array; otherwise it
     * stays empty.
     */
    private Gallery gallery;
    private ArrayList<ActorBean> listActorBean;
    private RelativeLayout rl_trends;
    private ImageView iv_back;
    private String id;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is only sent here, and its result is handled in GetDataCallBack. That
        // callback writes into the views found by initView and into gallery, so those lookups must
        // stay in onCreate.
        setContentView(R.layout.activity_user_personal_detail_new);
        context = this;
        initData();
        initSystemBar();
        initView();
        gallery = (Gallery) findViewById(R.id.mygallery);

    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Opens the actor's trends screen with the id taken from the detail response.
        findViewById(R.id.rl_trends).setOnClickListener(this);

        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_video.setOnClickListener(this);

        tv_biao = (TextView) findViewById(R.id.tv_biao);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);

        tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);

        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        iv_usermian_main = (ImageView) findViewById(R.id.iv_usermian_main);

        // These three views are registered with this listener, but onClick has no case for their
        // ids, so their taps reach the default branch and do nothing.
        tv_user_name.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_desc_detial.setOnClickListener(this);

        // The back arrow simply closes this screen.
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 演员详情
     */
    private void initData() {
        // The actor id arrives as the "uid" extra but is sent to the server under the query key
        // "id".
        String uidActor = getIntent().getStringExtra("uid");
        LogUtils.e("uidActor+++++++++======" + uidActor);
        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", uidActor);
        // A GET request to the actor-info endpoint; the response is handled in GetDataCallBack.
        httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.ActorInfo, params, new GetDataCallBack());

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    /**
     * Thumbnail messages are sent to the handler field below, not to this override, which ignores
     * what it receives.
     */
    @Override
    protected void handler(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // The stored "isLogin" flag chooses the path. A logged-in user triggers a server
                // check using their own stored "id" and the actor's uid from the detail response.
                if (SPUtil.getBoolean(context, "isLogin")) {
                    HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
                    RequestParams params = new RequestParams();

                    params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
                    LogUtils.e("id======================" + SPUtil.getString(context, "id"));
                    params.addQueryStringParameter("uid", uid);
                    LogUtils.e("uid======================" + uid);
                    // Whether the invite may go ahead is decided in GetStatusCallBack from the
                    // returned status.
                    httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.ActorCheck, params, new GetStatusCallBack());
                    final Dialog dialog = new Dialog(this, R.style.CustomeDialog);
                    dialog.setContentView(R.layout.dialog_user_info_fabu);

                    TextView tv_fabu = (TextView) dialog.findViewById(R.id.tv_fabu);
                    tv_fabu.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bt_login.setText("已邀请");
                            bt_login.setEnabled(false);
                            dialog.dismiss();
                        }
                    });

                } else {
                    // Without a login, this screen is finished after the login screen starts, so
                    // it is not on the back stack when login completes.
                    startActivity(new Intent(context, LoginActivity.class));
                    ToastUtil.shortAtCenter(context, "请先登陆");
                    this.finish();
                }

                break;
            case R.id.iv_video:
                // The path is the "video" field from the detail response, or the empty string if
                // that response has not arrived yet.
                ToastUtil.shortAtCenter(context, "建议您在wifi情况下观看");
                Intent intentMovice = new Intent(context, MovieActivity.class);
                intentMovice.putExtra("path", video);
                startActivity(intentMovice);
                break;
            case R.id.rl_trends:
                // Passes the id read from the detail response, which is null before that response
                // arrives.
                Intent intent = new Intent(context, ActorMyTrendsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 网络请求回调
     */
    private class GetDataCallBack extends RequestCallBack<String> {

        @Override
        public void onStart() {
            // dialogLoading comes from BaseActivity. It is shown when the request starts and
            // dismissed on failure, or 1.5 seconds after success.
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // The same error text is logged and also shown to the user as a long toast.
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();

        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {


            // The loading dialog stays up for 1500 ms after success while the parsing below
            // carries on at the same time.
            new Thread() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                        dialogLoading.dismiss();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    super.run();
                }
            }.start();
            String result = info.result;
            LogUtils.e("result===" + result);
            // An empty result leaves every view with its layout default and leaves id, uid and
            // video unchanged.
            if (!TextUtils.isEmpty(result)) {
                // The response is a JSON array. Its element 0 is the actor record as a string, and
                // each field below is read from that string by key.
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);

                String detalis = JsonSmartUtil.getString(jsonArray, 0);
                LogUtils.e("detalis===" + detalis + "=====");
                // The release id from the response is kept for the trends screen, the actor's user
                // id for the invite check. Until the response arrives both are null.
                id = JsonSmartUtil.getString(detalis, "id");
                uid = JsonSmartUtil.getString(detalis, "uid");
                LogUtils.e("11111111111111111111111111111111" + id);
                String username = JsonSmartUtil.getString(detalis, "username");
                String label = JsonSmartUtil.getString(detalis, "label");
                String introduces = JsonSmartUtil.getString(detalis, "individual");
                // Stored in the field so that both the video click handler and the thumbnail
                // thread can read it.
                video = JsonSmartUtil.getString(detalis, "video");

                // Thumbnail extraction runs off the main thread, and the bitmap travels in msg.obj
                // to the handler field, which sets it on iv_video. That is why this thread touches
                // no views itself.
                new Thread() {
                    public void run() {
                        Bitmap videoThumbnail = VideoBitmapUtil.getVideoThumbnail(video);
                        Message msg = new Message();
                        msg.obj = videoThumbnail;
                        handler.sendMessage(msg);
                    }
                }.start();


                LogUtils.e("video====================" + video);
                String sex = JsonSmartUtil.getString(detalis, "sex");

                JSONArray photoArray = JsonSmartUtil.getJsonArray(detalis, "photogather");
                // With no photos, the gallery keeps no adapter and shows nothing.
                if (photoArray == null || photoArray.size() == 0) {

                } else {
                    final ArrayList<String> lists = new ArrayList<String>();
                    for (int i = 0; i < photoArray.size(); i++) {
                        // Each entry is a relative path prefixed with Url.PATH; for example,
                        // "a.jpg" becomes Url.PATH + "a.jpg".
                        lists.add(Url.PATH + photoArray.get(i).toString());
                    }

                    // The adapter reads from the final list captured here; getItem and getItemId
                    // both return the position rather than the URL.
                    BaseAdapter adapter = new BaseAdapter() {

                        @Override
                        public int getCount() {
                            return lists.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return position;
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // A new ImageView is built on every call without reusing convertView,
                            // sized to 300 by 200 pixels. Glide loads the image using the
                            // application context.
                            ImageView imageview = new ImageView(context);
                            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageview.setLayoutParams(new Gallery.LayoutParams(300, 200));
                            imageview.setPadding(3, 0, 3, 0);
                            String url = lists.get(position);
                            Glide.with(MyAppliction.context).load(url).into(imageview);

                            return imageview;
                        }

                    };
                    gallery.setAdapter(adapter);
                    // Starts on the middle photo: with 5 photos, 5 / 2 = 2 selects the third; with
                    // 4 photos, 4 / 2 = 2 also selects the third.
                    gallery.setSelection(lists.size() / 2);
                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1,
                                                int arg2, long arg3) {
                            // The preview screen gets the whole URL list plus the tapped position,
                            // so it can open at that photo.
                            Intent intent = new Intent(context, PreViewSfzActivity.class);
                            intent.putStringArrayListExtra("data", lists);
                            intent.putExtra("selection", arg2);
                            startActivity(intent);
                        }
                    });

                }
                // The icon path is also relative to Url.PATH. While loading, a placeholder is
                // shown, and the error drawable replaces it if the load fails.
                String path = Url.PATH + JsonSmartUtil.getString(detalis, "icon");
                RequestManager requestManager = Glide.with(context);
                requestManager.load(path)
                        .placeholder(R.drawable.icon_cammer)
                        .error(R.drawable.ic_zheng)
                        .centerCrop().into(iv_usermian_main);
                tv_user_name.setText(username);
                tv_biao.setText(label);
                // A sex of "2" shows 女神 and "1" shows 男神; an empty value or any other value leaves
                // tv_gender unchanged.
                if (!TextUtils.isEmpty(sex)) {
                    if (sex.equals("2")) {
                        tv_gender.setText("女神");
                    } else if (sex.equals("1")) {
                        tv_gender.setText("男神");
                    }
                }
                tv_desc_detial.setText(introduces);
            }

        }

    }

    /**
     * Starts as the empty string and is replaced by the detail response; the click handler and
     * thumbnail thread read it.
     */
    String video = "";
    /**
     * 在主线程显示视频缩略图
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            iv_video.setImageBitmap((Bitmap) msg.obj);
            super.handleMessage(msg);
        }
    };

    /**
     * 判断是否可以邀约演员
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
            if (!TextUtils.isEmpty(result)) {
                // The result is a JSON object whose "status" decides the outcome: "1" allows the
                // invite, "2" means the user is trying to invite themselves, and any other value,
                // including a missing one, means no show has been released.
                String status = JsonSmartUtil.getString(result, "status");

                if ("1".equals(status)) {
                    Toast.makeText(context, "允许邀请", Toast.LENGTH_SHORT).show();
                    bt_login.setText("已邀请");
                    bt_login.setEnabled(false);
                    // The actor's uid is handed to the release screen under the extra name "bid".
                    Intent intent = new Intent(context, MyBusinessShowReleaseActivity.class);
                    intent.putExtra("bid", uid);
                    startActivity(intent);

                } else if ("2".equals(status)) {
                    Toast.makeText(context, "不能邀请自己", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "没有发布商演", Toast.LENGTH_SHORT).show();
                    // Offers to create a new release. The yes button opens the release form and
                    // closes the dialog; the no button only closes it.
                    final Dialog dialog = new Dialog(newActorDetailsActivity.this, R.style.CustomeDialog);
                    dialog.setContentView(R.layout.dialog_user_actor_release);

                    TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
                    TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
                    tv_yes.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, NewBusinessShowReleaseActivity.class));
                            dialog.dismiss();
                        }
                    });
                    tv_no.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }


            }

        }

    }

}
