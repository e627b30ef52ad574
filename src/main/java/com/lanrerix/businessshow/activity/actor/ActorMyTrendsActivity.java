/*
 * Loads the trend posts for the id passed in the launching intent and shows them in a list.
 * onCreate sets the layout and calls initData, which sends a GET request with GetDataCallBack, and
 * then initView, which creates the adapter and attaches it to the list. The callback shows the
 * loading dialog when the request starts. On success it turns the JSON array in the response into
 * MyTrendsBean objects and appends them to that adapter in one batch, so the adapter has to exist
 * by the time onSuccess runs. On failure it logs and shows the error.
 */
package com.lanrerix.businessshow.activity.actor;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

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
import java.util.List;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.MyTrendsAdapter;
import subzero.nereo.bean.MyTrendsBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 达人动态
 */

public class ActorMyTrendsActivity extends BaseActivity implements View.OnClickListener   {

    /**
     * Holds the activity itself, set in onCreate, and is what the adapter is built with.
     */
    Context context;
    private ImageView iv_back;

    ListView lv_trends;
    MyTrendsAdapter myTrendsAdapter;
    private Gallery gallery;
    /**
     * Written once per parsed entry, so after a response it holds the id of the last entry. Each
     * bean gets its own copy as the loop runs.
     */
    private String id;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_trends);
        context = this;

        initSystemBar();
        initData();
        initView();
    }

    @Override
    protected void handler(Message msg) {

    }

    /**
     * Handles the reply to the trends request. The loading dialog opens in onStart and is closed
     * either after a delay on success or at once on failure.
     */
    private class GetDataCallBack extends RequestCallBack<String> {
        @Override
        public void onStart() {
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // On success the dialog stays up for about 1.5 seconds. The wait runs on a new thread,
            // so the parsing below starts straight away. If the sleep is interrupted, the dismiss
            // call after it is skipped.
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

            String result = responseInfo.result;
            LogUtils.e("result===" + result);
            // An empty or null response adds nothing, and the list keeps whatever it already
            // shows.
            if (!TextUtils.isEmpty(result)) {
                JSONArray data = JsonSmartUtil.getJsonArray(result);
                ArrayList<MyTrendsBean> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // Each element of the top-level array is read as a string, and the fields are
                    // then looked up by name in that string.
                    String object = JsonSmartUtil.getString(data, i);
                    JsonSmartUtil.getString(object, "info");

                    // A missing "photo" key gives null here, and the post then gets an empty photo
                    // list.
                    JSONArray jsonArray = JsonSmartUtil.getJsonArray(object, "photo");
                    String introduces = JsonSmartUtil.getString(object, "introduces");
                    LogUtils.e("introduces=====================================" + introduces);
                    String video = JsonSmartUtil.getString(object, "video");
                    LogUtils.e("video=====================================" + video);
                    String release_time = JsonSmartUtil.getString(object, "release_time");
                    id = JsonSmartUtil.getString(object, "id");

                    List<String> listPhoto = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.size(); j++) {
                            // Each photo name is prefixed with Url.PATH, so an entry "a.jpg"
                            // becomes Url.PATH + "a.jpg".
                            listPhoto.add(Url.PATH + JsonSmartUtil.getString(jsonArray, j));
                        }
                    }

                    // Constructor order is id, introduces, release_time, video, photos.
                    list.add(new MyTrendsBean(id, introduces, release_time, video, listPhoto));


                }
                // Runs once, after the whole array has been parsed, so the adapter gets every post
                // at once.
                myTrendsAdapter.addList(list);


            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(e));
            ToastUtil.longAtCenterInThread(ActorMyTrendsActivity.this, XUtil.getErrorInfo(e));
            dialogLoading.dismiss();
        }
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_trends = (ListView) findViewById(R.id.lv_trends);
        myTrendsAdapter = new MyTrendsAdapter(context);

        lv_trends.setAdapter(myTrendsAdapter);

    }

    /**
     * Passes the "id" extra from the launching intent as the "id" query parameter and sends it on
     * the shared HttpUtils instance.
     */
    private void initData() {
        final RequestParams params = new RequestParams();
        params.addQueryStringParameter("id", getIntent().getStringExtra("id"));
        HttpUtils instance = XUtil.getHttpUtilInstance();
        instance.send(HttpRequest.HttpMethod.GET, "http://businessshow.example/index.php/home/index/atcCondition", params, new GetDataCallBack());
    }


    /**
     * Only the back arrow is handled, and it closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back :
                finish();
                break;
        }

    }

}
