/*
 * Shows the details of one published site, whose id arrives as the intent extra "id" from the list
 * screen. onCreate binds the text views and starts a GET request. GetDataCallBack takes the first
 * object of the returned JSON array and fills in the contact, phone, address and description. When
 * a photo array is present, it also builds a Gallery of images loaded with Glide. Tapping an image
 * opens PreViewSfzActivity with every photo URL and the tapped index, and tapping the phone row
 * opens the dialer with the shown number. The loading dialog the callback uses is inherited from
 * BaseActivity.
 */
package com.lanrerix.businessshow.activity.ground;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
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
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.GroundBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 我发布的场地详情页面
 */
public class MySiteReleaseDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The field initializer runs when the instance is built, so context is this activity itself.
     */
    Context context = this;

    private TextView tv_detils; //详情
    private TextView tv_person; //联系人
    private TextView tv_phone; //联系电话
    private TextView tv_address; //地址
    private TextView tv_date;
    private ImageView iv_back;
    private RelativeLayout rl_phone;
    private Gallery gallery;
    private ArrayList<GroundBean> listGroundBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_details);
        initSystemBar();
        initView();
        initData();
        gallery = (Gallery) findViewById(R.id.mygallery);
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        //获取网络数据
        String uid = getIntent().getStringExtra("id");

        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        RequestParams params = new RequestParams();
        // getStringExtra gives null when the intent carries no "id" extra, and that value is sent
        // as the query parameter unchanged.
        params.addQueryStringParameter("id", uid);
        httpUtilInstance.send(HttpRequest.HttpMethod.GET, "http://site-api.example/index.php/home/index/fieldInfo", params, new
                GetDataCallBack());
    }


    /**
     * Left empty; this activity sets its layout in onCreate instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    private void initView() {
        tv_detils = (TextView) findViewById(R.id.tv_detils);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        // All four text views are registered, but onClick reacts only to rl_phone, so taps on them
        // do nothing.
        tv_detils.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call; the
            // number is whatever tv_phone shows, so before the details load it is the layout's own
            // text.
            case R.id.rl_phone: //联系电话
                //这里拿到联系号码
                //拨号、跳转
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + tv_phone.getText().toString()));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(phoneIntent);
                break;
        }

    }

    @Override
    protected void handler(Message msg) {

    }


    /**
     * 网络访问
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
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dialogLoading.dismiss();
            String result = responseInfo.result;
            LogUtils.e("result===" + result);
            if (!TextUtils.isEmpty(result)) {
                //解析数据
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
                // Only the first element of the response array is used as the site's details.
                String detalis = JsonSmartUtil.getString(jsonArray, 0);

                LogUtils.e("detalis===" + detalis + "=====");
                String contacts = JsonSmartUtil.getString(detalis, "contacts");
                String acaddress = JsonSmartUtil.getString(detalis, "acaddress");
                String phone = JsonSmartUtil.getString(detalis, "phone");
                String describe = JsonSmartUtil.getString(detalis, "describe");
                JSONArray jsonArray2 = JsonSmartUtil.getJsonArray(detalis, "photo");

                // With a missing or empty photo array the gallery gets no adapter, but the text
                // fields below are still filled.
                if (jsonArray2 != null && jsonArray2.size() != 0) {
                    final ArrayList<String> lists = new ArrayList<>();

                    for (int i = 0; i < jsonArray2.size(); i++) {
                        // Each entry is a path that is appended to Url.PATH to form the image URL.
                        lists.add(Url.PATH + jsonArray2.get(i).toString());
                    }
                    BaseAdapter adapter = new BaseAdapter() {

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            // A new ImageView is built on every call and convertView is not
                            // reused; each one is 300 by 200 pixels and stretched by FIT_XY.
                            ImageView imageview = new ImageView(context);
                            imageview.setScaleType(ImageView.ScaleType.FIT_XY);//设置缩放平铺模式
                            imageview.setLayoutParams(new Gallery.LayoutParams(300, 200));
                            imageview.setPadding(3, 0, 3, 0);//上下左右边距间距
                            String url = lists.get(position);
                            // Glide is given the application context rather than this activity.
                            Glide.with(MyAppliction.context).load(url).into(imageview);
                            return imageview;
                        }

                        @Override
                        public long getItemId(int position) {

                            return position;
                        }

                        @Override
                        public Object getItem(int position) {

                            // getItem returns the position itself, not the URL.
                            return position;
                        }

                        @Override
                        public int getCount() {

                            return lists.size();
                        }
                    };
                    gallery.setAdapter(adapter);

                    // The gallery starts on the middle image: 5 photos give index 5 / 2 = 2, the
                    // third image, and 1 photo gives 0.
                    gallery.setSelection(lists.size() / 2);

                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            Intent intent = new Intent(context, PreViewSfzActivity.class);
                            // The whole URL list and the tapped index (arg2) are passed so the
                            // preview can open on the same image.
                            intent.putStringArrayListExtra("data", lists);
                            intent.putExtra("selection", arg2);
                            startActivity(intent);

                        }
                    });
                }

                // These fields are set whether or not any photos were found.
                tv_person.setText(contacts);
                tv_phone.setText(phone);
                tv_address.setText(acaddress);
                tv_detils.setText(describe);
            }

        }
    }


}
