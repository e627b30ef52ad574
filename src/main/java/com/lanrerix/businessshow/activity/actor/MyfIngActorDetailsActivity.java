/*
 * Shows the profile of an actor who is currently signing up. initData sends the uid extra to the
 * new-actor endpoint, and GetDataCallBack fills the screen from the reply. The callback reads
 * element 0 of the returned JSON array and sets the name, gender, self-introduction and address.
 * It also loads the avatar and builds a photo Gallery whose taps open PreViewSfzActivity at the
 * tapped index. gallery is found in onCreate after the request goes out, and must exist before the
 * reply is handled.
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
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 演员正在报名中的界面显示
 */
public class MyfIngActorDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_login;
    private TextView tv_media;
    private TextView tv_desc_detial;
    private ImageView iv_usermian_main;
    private String id, uid;
    private TextView tv_user_name;
    private TextView tv_gender;

    private Context context;
    private ArrayList<ActorBean> listActorBean;
    private Gallery gallery;
    private TextView tv_add;
    private ImageView iv_back;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_personal_ing_details);
        context = this;
        initSystemBar();
        //初始化数据
        initView();
        initData();
        // onSuccess writes into this Gallery, so the lookup must have run by the time the response
        // callback fires.
        gallery = (Gallery) findViewById(R.id.mygallery);
    }

    private void initView() {
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
        tv_add = (TextView) findViewById(R.id.tv_add);

        iv_usermian_main = (ImageView) findViewById(R.id.iv_usermian_main);
        tv_user_name.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_desc_detial.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }


    /**
     * The uid extra is sent under the query key id, not uid; the local uid shadows the field,
     * which the callback later sets from the reply.
     */
    private void initData() {
        Intent intent = getIntent();
        String uid = intent.getStringExtra("uid");
        LogUtils.e("uid+++++++++======" + uid);


        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", uid);
        String url = "http://showapp.example/index.php/home/order/newActor";
        httpUtilInstance.send(HttpRequest.HttpMethod.GET, url, params, new GetDataCallBack());

    }

    @Override
    protected void handler(Message msg) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:

                break;
        }
    }


    /**
     * onStart shows the loading dialog and both outcomes dismiss it; a failure only logs the error
     * text and shows it in a long toast.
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
            // Dismissing first means the dialog closes even if parsing the reply below throws.
            dialogLoading.dismiss();
            String result = info.result;
            LogUtils.e("result===" + result);
            // Nothing is updated for an empty body; a non-empty one must parse as a JSON array
            // with the profile object at index 0.
            if (!TextUtils.isEmpty(result)) {
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
                String detalis = JsonSmartUtil.getString(jsonArray, 0);
                LogUtils.e("detalis===" + detalis + "=====");


                id = JsonSmartUtil.getString(detalis, "id");
                uid = JsonSmartUtil.getString(detalis, "uid");
                String username = JsonSmartUtil.getString(detalis, "username");
                // The self-introduction comes from the introduces key and feeds the description
                // view, while the address value later fills tv_add.
                String individual = JsonSmartUtil.getString(detalis, "introduces");
                String address = JsonSmartUtil.getString(detalis, "address");
                JsonSmartUtil.getString(detalis, "video");


                String sex = JsonSmartUtil.getString(detalis, "sex");

                JSONArray photoArray = JsonSmartUtil.getJsonArray(detalis, "photo");


                // Unlike the other detail screen, an empty photo array is skipped too, so the
                // Gallery gets no adapter and setSelection never sees a zero count.
                if (photoArray != null&&photoArray.size()!=0) {
                    final ArrayList<String> lists = new ArrayList<>();
                    for (int i = 0; i < photoArray.size(); i++) {
                        // Photo paths are made absolute with Url.PATH, one entry per array element
                        // in order.
                        lists.add(Url.PATH + photoArray.get(i).toString());
                    }


                    BaseAdapter adapter = new BaseAdapter() {


                        // Each call creates a new 300 by 200 ImageView stretched with FIT_XY, so
                        // photos fill the cell whatever their aspect ratio, and loads its URL
                        // through Glide on the application context.
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            ImageView imageview = new ImageView(context);
                            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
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
                            // getItem hands back the position; the tap handler takes URLs from the
                            // captured lists.
                            return position;
                        }

                        @Override
                        public int getCount() {
                            return lists.size();
                        }
                    };
                    gallery.setAdapter(adapter);
                    // Opens on the middle photo: 3 photos give 3 / 2 = 1, the second, and 1 photo
                    // gives index 0.
                    gallery.setSelection(lists.size() / 2);
                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                            // The preview receives the full URL list under data and the tapped
                            // index under selection.
                            Intent intent = new Intent(context, PreViewSfzActivity.class);
                            intent.putStringArrayListExtra("data", lists);
                            intent.putExtra("selection", arg2);
                            startActivity(intent);
                        }
                    });
                }
                //自己头像
                String path = Url.PATH +JsonSmartUtil.getString(detalis, "icon");

                        // The avatar path is Url.PATH plus the icon value; icon_cammer shows while
                        // loading and ic_zheng if the load fails.
                        Glide
                                .with(context)
                                .load(path)
                                .placeholder(R.drawable.icon_cammer)
                                .error(R.drawable.ic_zheng)
                                .centerCrop()
                                .into(iv_usermian_main);


                tv_user_name.setText(username);

                // Only codes "2" (女神) and "1" (男神) change the gender text; other values keep what
                // the layout set.
                if (!TextUtils.isEmpty(sex)) {
                    if (sex.equals("2")) {
                        tv_gender.setText("女神");
                    }
                    else if (sex.equals("1")) {
                        tv_gender.setText("男神");
                    }
                }


                tv_desc_detial.setText(individual);

                tv_add.setText(address);

            }
        }
    }


}
