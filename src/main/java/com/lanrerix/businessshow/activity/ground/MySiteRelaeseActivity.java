/*
 * Shows the current user's published sites in a pull-to-load list and lets the user open or delete
 * each one. onCreate builds the loading dialog, then the adapter, then starts the list request.
 * That request's callback parses a JSON array into MySiteBean rows and appends them to the
 * adapter. Tapping a row starts MySiteReleaseDetailsActivity with that row's id. A hidden-item tap
 * with location 1 sends a delete request and, when the answer has status "1", drops that bean from
 * the adapter's list. Both callbacks share one loading dialog, showing it on start and dismissing
 * it on success or failure.
 */
package com.lanrerix.businessshow.activity.ground;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.MySiteAdapter;
import subzero.nereo.bean.MySiteBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nero.listview.ListViewFrame;

/**
 * 我发布的场地列表
 */
public class MySiteRelaeseActivity extends Activity {
    private ListViewFrame listViewFrame;
    private MySiteAdapter myAdapter;
    private Dialog dialogLoading;
    private ImageView iv_back;
    private TextView tv_fabu;
    private Context context; //存储当前的上下文
    /**
     * Overwritten for each parsed row in GetDataCallBack, so after a load it holds the id of the
     * last row in the response.
     */
    private String id; //活动id
    /**
     * Set by the hidden-item listener just before deletePosition reads it; it is an index into the
     * adapter's list as it stood at tap time.
     */
    private int positionToDelete; //下标

    /**
     * Built during field initialization on the main thread, so runnables posted to it from the
     * worker thread in onLoadMore run on the UI thread, where listViewFrame may be touched.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_user_release);
        context = this;
        // Must run before initData, because GetDataCallBack.onStart shows dialogLoading, which
        // would still be null otherwise.
        initDialogLoading();

        listViewFrame = (ListViewFrame) findViewById(R.id.lvf);
        myAdapter = new MySiteAdapter(this);
        listViewFrame.setAdapter(myAdapter);

        initData();

        listViewFrame.setPullLoadEnable(true);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //set item click listener
        myAdapter.setOnShowItemClickListener(new MySiteAdapter.OnShowItemClickListener() {
            @Override
            public void onShowItemClickListener(int position) {
                Intent intent = new Intent(context, MySiteReleaseDetailsActivity.class);
                // The position indexes the adapter's own list, so the id passed is that of the row
                // shown at that position.
                intent.putExtra("id", myAdapter.getList().get(position).getId());
                startActivity(intent);
            }
        });

        listViewFrame.setXListViewListener(new ListViewFrame.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Only the indicator is stopped; no new request is sent, so a pull to refresh does
                // not reload the list.
                listViewFrame.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // With more than 43 rows the list stops loading and is marked finished; otherwise
                // nothing is fetched and the load-more indicator is simply cleared after 3000 ms
                // through the main-thread handler.
                if (myAdapter.getCount() > 43) {
                    listViewFrame.stopLoadMore();
                    listViewFrame.setLoadFinish();
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    listViewFrame.stopLoadMore();
                                }
                            }, 3000);
                        }
                    }.start();
                }
            }
        });
        myAdapter.setOnHinddenItemClickListener(new MySiteAdapter.OnHinddenItemClickListener() {

            @Override
            public void onHinddenItemClickListener(int location, int position) {
                // Only location 1 deletes; any other location is ignored.
                if (location == 1) {
                    positionToDelete = position;
                    deletePosition();

                }
            }

            private void deletePosition() {
                HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
                RequestParams params = new RequestParams();
                // 删除所点条目对应的活动
                String deleteId = myAdapter.getList().get(positionToDelete).getId();
                params.addQueryStringParameter("id", deleteId);
                LogUtils.e("id======" + deleteId);
                // The row id is the only query parameter, and the bean at positionToDelete is read
                // here, at send time, then handed to the callback rather than looked up again when
                // the answer arrives.
                httpUtilInstance.send(HttpRequest.HttpMethod.GET, "http://site-api.example/index.php/home/index/fieldDel", params, new
                        GetDeleCallBack(myAdapter.getList().get(positionToDelete)));
            }
        });

        listViewFrame.setAdapter(myAdapter);
    }


    /**
     * 获取网络数据
     */
    private void initData() {
        //获取网络数据
        RequestParams params = new RequestParams();
        // The list is requested for the user id stored in shared preferences under the key "id".
        params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
        HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
        httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.FieldMe, params, new GetDataCallBack());
    }

    /**
     * 初始化loading框
     */
    private void initDialogLoading() {
        dialogLoading = new Dialog(this, R.style.dialog_loading);
        dialogLoading.setContentView(R.layout.loading_circle_orange);
        // Back may cancel the dialog, but taps outside it do not.
        dialogLoading.setCancelable(true);
        dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogLoading.setCanceledOnTouchOutside(false);
    }


    /**
     * 获取列表数据的回调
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
            ToastUtil.longAtCenterInThread(MySiteRelaeseActivity.this, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
            listViewFrame.stopRefresh();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            // The dialog and refresh indicator are cleared before parsing, so they close even when
            // the body is empty and no rows are added.
            dialogLoading.dismiss();
            listViewFrame.stopRefresh();
            String result = responseInfo.result;
            LogUtils.e("result===" + result);
            if (!TextUtils.isEmpty(result)) {
                //解析数据
                JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
                List<MySiteBean> list = new ArrayList<MySiteBean>();
                // Each array element is read as a JSON object string, and its fields are then read
                // from that string by key.
                for (int i = 0; i < jsonArray.size(); i++) {
                    String site = JsonSmartUtil.getString(jsonArray, i);
                    JsonSmartUtil.getString(site, "info");
                    String money = JsonSmartUtil.getString(site, "money");
                    String abort_time = JsonSmartUtil.getString(site, "abort_time");
                    String acaddress = JsonSmartUtil.getString(site, "acaddress");
                    JSONArray jsonArray2 = JsonSmartUtil.getJsonArray(site, "photo"); //注意photo字段
                    // Only the first entry of the photo array becomes the row's image.
                    String photo = JsonSmartUtil.getString(jsonArray2, 0);
                    String release_time = JsonSmartUtil.getString(site, "release_time");
                    id = JsonSmartUtil.getString(site, "id"); //活动id
                    String title = JsonSmartUtil.getString(site, "title");
                    list.add(new MySiteBean(title, photo, id, acaddress, release_time, money, abort_time));
                }
                // Rows are appended to what the adapter already holds rather than replacing it.
                myAdapter.addItem(list);
            }

        }
    }

    /**
     * 删除的回调
     */
    private class GetDeleCallBack extends RequestCallBack<String> {
        // The row this delete is for, so an answer removes its own row whatever was tapped since.
        private final MySiteBean item;

        GetDeleCallBack(MySiteBean item) {
            this.item = item;
        }

        @Override
        public void onStart() {
            dialogLoading.show();
            super.onStart();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
            ToastUtil.longAtCenterInThread(MySiteRelaeseActivity.this, XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            dialogLoading.dismiss();
            String result = responseInfo.result;
            LogUtils.e("result===" + result);
            if (!TextUtils.isEmpty(result)) {
                //状态1 成功 其他失败
                String status = JsonSmartUtil.getString(result, "status");
                // Only a status of exactly "1" counts as success; a missing status or any other
                // value shows the failure toast and keeps the row.
                if ("1".equals(status)) {
                    ToastUtil.shortAtCenter(context, "删除成功");
                    // Removal is by object rather than index, and the adapter is then told to
                    // redraw.
                    myAdapter.getList().remove(item);
                    myAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.shortAtCenter(context, "删除失败");
                }

            }

        }
    }
}
