/*
 * Lists offerActor orders for the stored user id and opens MyfActorDetailsActivity for a tapped
 * row. onCreateView prepares the loading dialog, the pull-to-refresh list and then initData.
 * initData builds the adapter, binds the click handler and sends the GET request. A refresh reruns
 * initData, so the adapter and listener are rebuilt each time. GetDataCallBack reads every JSON
 * element key by key into an OrderActorBean, including the bid that the click handler later passes
 * on.
 */
package com.lanrerix.businessshow.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.actor.MyfActorDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.OrderMyAdapter;
import subzero.nereo.bean.OrderActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nereo.view.XListView;

public class InviteActorFragment extends Fragment {

	private View view;
	XListView lvActorDetail;
	private OrderMyAdapter newMyAdapter;
	private Dialog dialogLoading;
	/**
	 * These public fields keep the latest parsed response, and each successful request overwrites
	 * both.
	 */
	public JSONArray jsonArray;
	public ArrayList<OrderActorBean> list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mainpage_actor, null);

		// Comes before initData because the request it starts calls dialogLoading.show() in
		// onStart.
		initDialogLoading();
		initView();
		initData();
		return view;

	}

	private void initDialogLoading(){
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

	private void initView() {
		lvActorDetail = (XListView) view.findViewById(R.id.lv_actor_detail);
		lvActorDetail.setPullLoadEnable(false);
		lvActorDetail.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Creates a fresh adapter and click listener and sends the request again.
				initData();

			}

			@Override
			public void onLoadMore() {
			}
		});

	}
	
		private void initData() {
			//listview
			newMyAdapter = new OrderMyAdapter(getActivity());
			lvActorDetail.setAdapter(newMyAdapter);
			lvActorDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), MyfActorDetailsActivity.class);
					// The detail screen gets a fixed activity extra of 0 and the bid of the tapped
					// order.
					intent.putExtra("activity", "0");
					List<OrderActorBean> list = newMyAdapter.getList();
					// position - 1 maps the tapped row to the adapter index, so row 1 reads index
					// 0.
					intent.putExtra("bid",list.get(position - 1).getBid());
					LogUtils.e("bid====================" + newMyAdapter.getList().get(position - 1).getBid());
					startActivity(intent);
				}
			});

			
			HttpUtils httpUtilinstance = XUtil.getHttpUtilInstance();
			RequestParams params = new RequestParams();
			// Unlike the other lists, the stored id is sent here under the uid parameter.
			params.addQueryStringParameter("uid", SPUtil.getString(getActivity(), "id"));

			httpUtilinstance.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/home/order/offerActor" , params, new GetDataCallBack());

		}
		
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
				// Stops the pull-to-refresh state on failure too.
				lvActorDetail.stopRefresh();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialogLoading.dismiss();
				lvActorDetail.stopRefresh();
				
				String result = responseInfo.result;
				LogUtils.e("result===" + result);
				// An empty response returns early and leaves the current rows as they were.
				if (TextUtils.isEmpty(result)){
					return;
				}
				jsonArray = JsonSmartUtil.getJsonArray(result);
				list = new ArrayList<OrderActorBean>();
				for (int i = 0; i< jsonArray.size(); i++) {
					String actorCenter = JsonSmartUtil.getString(jsonArray,i);
					String id = JsonSmartUtil.getString(actorCenter,"id");
					String uid = JsonSmartUtil.getString(actorCenter,"uid");
					// bid is read here because the click handler sends it to the detail screen.
					String bid = JsonSmartUtil.getString(actorCenter,"bid");
					String name = JsonSmartUtil.getString(actorCenter,"username");
					String icon = JsonSmartUtil.getString(actorCenter,"icon");
					String release_time = JsonSmartUtil.getString(actorCenter,"time");
					String label = JsonSmartUtil.getString(actorCenter,"label");
					String sex = JsonSmartUtil.getString(actorCenter,"sex");
				
					LogUtils.e("actorCenter===" + actorCenter + "==name==" + name);
					
					// The bean gets a fixed 1 and the bid, where IngActorFragment passes 2 and an
					// empty string.
					list.add(new OrderActorBean(release_time,name,id,icon,sex,label,uid,"1",bid));
				}
				// The adapter receives the whole list built from this response in one call.
				newMyAdapter.refreshItem(list);
				
			}
		}
	

}
