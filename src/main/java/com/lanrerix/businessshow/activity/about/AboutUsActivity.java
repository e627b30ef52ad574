/*
 * Fetches the app's "about" record by GET and shows its version text in tv_2. GetDataCallBack uses
 * dialogLoading, which this class does not declare and therefore inherits from BaseActivity. It
 * shows the dialog when the request starts and dismisses it on both failure and success. On
 * success it parses a JSON array, takes its first element and reads fields from it.
 */
package com.lanrerix.businessshow.activity.about;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

import net.minidev.json.JSONArray;

import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TextView tv_2;
    private ImageView imageView1;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The activity is kept as context so the callback can show toasts.
        context =this;
        initSystemBar();
        initData();
        initView();
    }

    private void initView() {

        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_2.setOnClickListener(this);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back icon only closes this screen.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_2:
                break;
            case R.id.imageView1:
                break;
        }
    }

    private void initData() {
        HttpUtils httpUtils = XUtil.getHttpUtilInstance();
        // The params object is empty, so the request goes out with no query parameters.
        RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://businessshow.example/index.php/home/order/about", params, new GetDataCallBack());
    }

    /**
     * BaseActivity hook left empty, because onCreate sets the layout itself.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void handler(Message msg) {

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
            // Dismissed after the toast so the spinner closes on every failed request.
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            dialogLoading.dismiss();
            String result = info.result;
            LogUtils.e("result===" + result);
            // An empty body leaves tv_2 with its layout text.
            if (TextUtils.isEmpty(result)) return;
            JSONArray jsonArray = JsonSmartUtil.getJsonArray(result );
            // The response is an array whose first element holds the about fields.
            String detalis = JsonSmartUtil.getString(jsonArray,0);
            LogUtils.e("detalis===" + detalis+"=====");
            String version= JsonSmartUtil.getString(detalis,"version");
            String logo= JsonSmartUtil.getString(detalis,"logo");
            // Of the parsed fields, only version is shown.
            tv_2.setText(version);
        }
    }
}
