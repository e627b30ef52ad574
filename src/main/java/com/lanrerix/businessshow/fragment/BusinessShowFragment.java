/*
 * Shows the orders that the server returns for the user id kept in preferences, and opens
 * BuinessShowInviteOrderDetails for a tapped row. onCreateView builds the loading dialog, then the
 * list view, then the adapter and the first request. That order matters because the request
 * callback uses both the dialog and the list. Pull-to-refresh sends the same GET request again.
 * GetDataCallBack shows the dialog on start, then parses the JSON array into beans and hands them
 * to the adapter.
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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.business.BuinessShowInviteOrderDetails;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.BuinessOrderAdapter;
import subzero.nereo.bean.BusShowOrderShowBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nereo.view.XListView;

/**
 * 主演出的fragment
 *
 */
public class BusinessShowFragment extends Fragment implements View.OnClickListener{
	private View view; 
	private Dialog dialogLoading;
	/**
	 * Pull-to-refresh list. Both callback outcomes call stopRefresh on it, so the refresh
	 * indicator ends whether the request succeeds or fails.
	 */
	XListView lvGroundDetail;

	private BuinessOrderAdapter buinessAdapter;
	
	Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	view = inflater.inflate(R.layout.fragment_maingroud, null);
		
		// Must run before initData, whose request shows this dialog from onStart; otherwise
		// dialogLoading would still be null there.
		initDialogLoading();
		initView();
		initData();
		return view;
		
	}
	private void initView() {

		//lv_ground_detail
		lvGroundDetail = (XListView)view.findViewById(R.id.lv_ground_detail);
		lvGroundDetail.setPullLoadEnable(false);
		lvGroundDetail.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Repeats the request from initData with the same stored id, so a refresh reloads
				// the orders from the server.
				HttpUtils httpUtilinstance = XUtil.getHttpUtilInstance();
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("id", SPUtil.getString(getActivity(), "id"));
				LogUtils.e("ID++++=======" + SPUtil.getString(getActivity(), "id"));
				httpUtilinstance.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/home/order/offerCommerce" , params, new GetDataCallBack());

			}


			@Override
			public void onLoadMore() {

			}
		});
	}
	private void initData() {
		buinessAdapter = new BuinessOrderAdapter(getActivity());
		lvGroundDetail.setAdapter(buinessAdapter);
		lvGroundDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position - 1 turns the tapped row into an adapter index, so row 1 opens the
				// order at index 0. The order id is passed as the uid extra.
				intent = new Intent(getActivity(), BuinessShowInviteOrderDetails.class);
				intent.putExtra("uid",buinessAdapter.getList().get(position-1).getId());
				startActivity(intent);
			}
		});

		HttpUtils httpUtilinstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		// The user id saved in preferences under id is sent as the id query parameter.
		params.addQueryStringParameter("id", SPUtil.getString(getActivity(), "id"));
		LogUtils.e("ID++++=======" + SPUtil.getString(getActivity(), "id"));
		httpUtilinstance.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/home/order/offerCommerce" ,params, new GetDataCallBack());
	}

	/**
	 * 初始化加载对话框
	 */
	private void initDialogLoading() {
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		// Back can close the dialog but a touch outside cannot. Otherwise it stays until onSuccess
		// or onFailure dismisses it.
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {

	}


	/**
	 * Serves both the first load and each refresh.
	 */
	private class GetDataCallBack extends RequestCallBack<String>{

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
			lvGroundDetail.stopRefresh();
		}

		@Override
		public void onSuccess(ResponseInfo<String> objectResponseInfo) {
			dialogLoading.dismiss();
			lvGroundDetail.stopRefresh();

			String  result = objectResponseInfo.result;
			LogUtils.e("result===" + result);
			// An empty body returns early, after the dialog and refresh have already been ended,
			// and leaves the adapter as it was.
			if (TextUtils.isEmpty(result)){
				return ;
			}
			JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
			List<BusShowOrderShowBean> list = new ArrayList<>();
			for (int i = 0; i < jsonArray.size(); i++) {
				BusShowOrderShowBean businessShowBean = new BusShowOrderShowBean();
				String order = JsonSmartUtil.getString(jsonArray,i);
				// Each array element is read back as a JSON string and mapped by Gson onto
				// BusShowOrderShowBean by field name.
				BusShowOrderShowBean busShowOrderShowBean = new Gson().fromJson(order,BusShowOrderShowBean.class);
				// Every order from this request is marked state 1, while IngBusinessFragment marks
				// its orders 2.
				busShowOrderShowBean.setState("1");
				list.add(busShowOrderShowBean);
			}
			buinessAdapter.refreshItem(list);



		}

	}
	

}
