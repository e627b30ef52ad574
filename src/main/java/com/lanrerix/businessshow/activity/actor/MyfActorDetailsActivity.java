/*
 * Shows one actor's profile. onCreate binds the views, then initData sends a GET request whose
 * reply is handled by GetDataCallBack. The callback parses element 0 of the returned JSON array
 * and fills the name, gender, description and label texts. It also loads the avatar and builds a
 * photo Gallery whose taps open PreViewSfzActivity at the tapped index. The video URL from the
 * reply is kept in the video field, and tapping the video thumbnail hands it to MovieActivity. The
 * callback also writes id and bid, and it needs gallery to have been found before it runs.
 */
package com.lanrerix.businessshow.activity.actor;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.movie.MovieActivity;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.VideoBitmapUtil;
import subzero.nereo.util.XUtil;

/**
 * 演员信息界面显示
 */
public class MyfActorDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_video;
    private Button bt_login;
    private TextView tv_media;
    private TextView tv_desc_detial;
    private ImageView iv_usermian_main;
    private String id, uid,bid;
    private TextView tv_user_name;
    private TextView tv_gender;
    private TextView tv_biao;

    private RelativeLayout rl_trends;
    private Context context;
    private ArrayList<ActorBean> listActorBean;
    private Gallery gallery;
    /**
     * Holds the video URL from the reply; onClick passes whatever value it has at tap time, so a
     * tap before the reply arrives sends the initial value.
     */
    String video = "";
    private TextView tv_add;
    private ImageView iv_back;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_personal_mydetails);
        context = this;
        initSystemBar();
        //初始化数据
        initView();
        initData();
        // The Gallery is looked up only after the request has been sent; onSuccess dereferences
        // this field, so this lookup has to finish before the response callback runs.
        gallery = (Gallery) findViewById(R.id.mygallery);
    }

    private void initView() {


        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_video.setOnClickListener(this);
        tv_biao = (TextView) findViewById(R.id.tv_biao);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
        tv_media = (TextView) findViewById(R.id.tv_media);

        iv_usermian_main = (ImageView) findViewById(R.id.iv_usermian_main);
        tv_user_name.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_desc_detial.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Reads the target from the "bid" extra into a local that shadows the id field, then picks the
     * endpoint by the "activity" extra. Exactly "0" sends the value as the bid parameter to the
     * order offer-info endpoint. Any other value, including a missing extra, sends it as id to
     * Url.ActorInfo.
     */
    private void initData() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("bid");

        LogUtils.e("id+++++++++======" + id);

        String activity = intent.getStringExtra("activity");


        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        if("0".equals(activity)){
            params.addQueryStringParameter("bid", id);
            httpUtilInstance.send(HttpRequest.HttpMethod.GET, "http://showapp.example/index.php/home/order/offerActorInfo", params, new GetDataCallBack());

        }else{
            params.addQueryStringParameter("id", id);
            httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.ActorInfo, params, new GetDataCallBack());

        }

    }

    @Override
    protected void handler(Message msg) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_video: {
                // The Wi-Fi advice toast appears on every tap, then the current video URL goes to
                // MovieActivity under the "path" key.
                ToastUtil.shortAtCenter(context,"建议您在wifi情况下观看");
                Intent intentMovice = new Intent(context, MovieActivity.class);
                intentMovice.putExtra("path", video);
                startActivity(intentMovice);
            }
            break;

            default:

                break;
        }
    }


    /**
     * Handles the single profile request: onStart shows the loading dialog and each of onFailure
     * and onSuccess dismisses it, so the dialog stays up until one outcome arrives.
     */
    private class GetDataCallBack extends RequestCallBack<String> {
        @Override
        public void onStart() {
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failure logs the error text and shows it in a long toast, leaving every view as
            // the layout set it.
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            // The dialog is dismissed before any parsing, so it closes even if reading the reply
            // below throws.
            dialogLoading.dismiss();
            String result = info.result;
            LogUtils.e("result===" + result);
            // An empty body skips all view updates; otherwise the body must be a JSON array whose
            // element 0 is the profile object, taken as a string and queried by key below.
            if (!TextUtils.isEmpty(result)) {
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
                String detalis = JsonSmartUtil.getString(jsonArray, 0);
                LogUtils.e("detalis===" + detalis + "=====");


                // These overwrite the activity fields, so id becomes the profile's own id from the
                // reply, not the bid extra that was sent.
                id = JsonSmartUtil.getString(detalis, "id");
                bid = JsonSmartUtil.getString(detalis, "bid");
                String username = JsonSmartUtil.getString(detalis, "username");
                String individual = JsonSmartUtil.getString(detalis, "individual");
                String label = JsonSmartUtil.getString(detalis, "label");
                video = JsonSmartUtil.getString(detalis, "video");
                // The thumbnail is built from the video URL inside the callback, before the
                // remaining fields are shown.
                iv_video.setImageBitmap(VideoBitmapUtil.getVideoThumbnail(video));


                String sex = JsonSmartUtil.getString(detalis, "sex");

                JSONArray photoArray = JsonSmartUtil.getJsonArray(detalis, "photogather");


                // A missing photogather array leaves the Gallery untouched, while an empty one
                // still installs an adapter with zero items.
                if (photoArray != null) {
                    final ArrayList<String> lists = new ArrayList<>();
                    for (int i = 0; i < photoArray.size(); i++) {
                        // Each relative photo path gets Url.PATH in front, one list entry per
                        // array element in order.
                        lists.add(Url.PATH + photoArray.get(i).toString());
                    }


                    BaseAdapter adapter = new BaseAdapter() {


                        // Builds a fresh 300 by 200 ImageView for every position without reusing
                        // convertView, and loads the URL through Glide bound to the application
                        // context, not the activity.
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            ImageView imageview = new ImageView(context);
                            imageview.setScaleType(ImageView.ScaleType.CENTER);
                            Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(300, 200);

                            imageview.setLayoutParams(layoutParams);
                            imageview.setPadding(3, 0, 3, 0);
                            String url = lists.get(position);
                            Glide.with(MyAppliction.context).load(url).into(imageview);


                            return imageview;
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @Override
                        public Object getItem(int position) {
                            // Returns the index rather than the URL; the click listener reads URLs
                            // from the captured lists instead.
                            return position;
                        }

                        @Override
                        public int getCount() {
                            return lists.size();
                        }
                    };
                    gallery.setAdapter(adapter);
                    // Opens on the middle photo: with 5 photos 5 / 2 selects index 2, and with 1
                    // photo it selects index 0.
                    gallery.setSelection(lists.size() / 2);
                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            // Passes the whole URL list plus the tapped position so the preview
                            // can open at that photo.
                            Intent intent = new Intent(context, PreViewSfzActivity.class);
                            intent.putStringArrayListExtra("data", lists);
                            intent.putExtra("selection", arg2);
                            startActivity(intent);
                        }
                    });
                }
                //自己头像
                String path = Url.PATH +JsonSmartUtil.getString(detalis, "icon");

                        // The avatar path is Url.PATH plus the icon value. Glide, bound to this
                        // activity, shows icon_cammer while loading and ic_zheng if the load
                        // fails, center-cropped into the avatar view.
                        RequestManager requestManager = Glide.with(context);

                        requestManager
                                .load(path)
                                .placeholder(R.drawable.icon_cammer)
                                .error(R.drawable.ic_zheng)
                                .centerCrop()
                                .into(iv_usermian_main);


                tv_user_name.setText(username);

                // Sex code "2" shows 女神 and "1" shows 男神; an empty or any other code leaves the
                // gender text as it was.
                if (!TextUtils.isEmpty(sex)) {
                    if (sex.equals("2")) {
                        tv_gender.setText("女神");
                    }
                    else if (sex.equals("1")) {
                        tv_gender.setText("男神");
                    }
                }


                tv_desc_detial.setText(individual);

                tv_biao.setText(label);

            }
        }
    }


}
