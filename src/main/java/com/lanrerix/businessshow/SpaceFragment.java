/*
 * Shows a pull-to-refresh list of venue listings fetched by POST from Url.Field, and opens a
 * detail screen for a tapped entry. onCreateView builds the loading dialog first, then the list
 * view, then the adapter and the first request, so the callback's uses of dialogLoading,
 * lvGroundDetail and siteAdapter are in place before any response arrives. One callback class
 * serves both the first load and every pull-down refresh. It shows the shared dialog on start,
 * dismisses it and stops the refresh spinner on either outcome, and on success hands the parsed
 * GroundBean list to the adapter.
 */
package com.lanrerix.businessshow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.ground.SiteReleaseDetailsActivity;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.SiteAdapter;
import subzero.nereo.bean.GroundBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nereo.view.XListView;

/**
 * 演出空间
 */

public class SpaceFragment extends Fragment {
    private View view;
    private XListView lvGroundDetail;
    private Dialog dialogLoading;
    private SiteAdapter siteAdapter;

    private LinearLayout linearLayout1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the container's layout params are not applied to the inflated view.
        view = inflater.inflate(R.layout.fragment_maingroud, null);
        // Must run before initData, because GetDataCallBack.onStart shows this dialog.
        initDialogLoading();
        initView();
        initData();
        return view;
    }


    private void initView() {
        lvGroundDetail = (XListView) view.findViewById(R.id.lv_ground_detail);
        // Load-more is turned off, so only pull-down refresh sends requests and onLoadMore can
        // stay empty.
        lvGroundDetail.setPullLoadEnable(false);
        lvGroundDetail.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                HttpUtils httpUtils = XUtil.getHttpUtilInstance();
                // A refresh repeats the same POST with a new callback, and the whole parsed list
                // is handed to siteAdapter.refreshItem.
                httpUtils.send(HttpRequest.HttpMethod.POST, Url.Field, new GetDataCallBack());
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void initDialogLoading() {
        dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
        dialogLoading.setContentView(R.layout.loading_circle_orange);
        dialogLoading.setCancelable(true);
        // A transparent window background leaves only the spinner layout visible.
        dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back can close the dialog, but a touch outside it cannot.
        dialogLoading.setCanceledOnTouchOutside(false);
    }


    private void initData() {
        siteAdapter = new SiteAdapter(getActivity());
        lvGroundDetail.setAdapter(siteAdapter);
        lvGroundDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), SiteReleaseDetailsActivity.class);
                // The list's header row takes position 0, so the first data item arrives as i = 1
                // and maps to getList().get(0). Its id is passed under the key "uid".
                intent.putExtra("uid", siteAdapter.getList().get(i - 1).getId());
                startActivity(intent);
            }
        });
        HttpUtils httpUtils = XUtil.getHttpUtilInstance();
        // This is the first load when the fragment's view is created.
        httpUtils.send(HttpRequest.HttpMethod.POST, Url.Field, new GetDataCallBack());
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
            ToastUtil.longAtCenterInThread(getActivity(), XUtil.getErrorInfo(error));
            dialogLoading.dismiss();
            // The spinner is stopped on failure as well, so a failed refresh does not leave the
            // header spinning.
            lvGroundDetail.stopRefresh();
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            dialogLoading.dismiss();
            lvGroundDetail.stopRefresh();
            String result = info.result;
            LogUtils.e("result===" + result);
            // An empty body returns without touching the adapter, so the current items stay.
            if (TextUtils.isEmpty(result)) return;
            JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
            List<GroundBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each array element is read back as a JSON string, and its fields are then pulled
                // from that string.
                String site = JsonSmartUtil.getString(jsonArray, i);
                String id = JsonSmartUtil.getString(site, "id");
                String money = JsonSmartUtil.getString(site, "money");
                String acaddress = JsonSmartUtil.getString(site, "acaddress");
                // Only the first entry of the "photo" array is kept as the list thumbnail.
                String photo = JsonSmartUtil.getString(JsonSmartUtil.getJsonArray(site, "photo"), 0);
                String title = JsonSmartUtil.getString(site, "title");
                String release_time = JsonSmartUtil.getString(site, "release_time");
                list.add(new GroundBean(acaddress, money, photo, title, id, release_time));
            }
            siteAdapter.refreshItem(list);
        }
    }
}
