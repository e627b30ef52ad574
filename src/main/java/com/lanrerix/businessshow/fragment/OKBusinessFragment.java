/*
 * Shows a pull-to-refresh list of order records fetched for the id stored in preferences, and
 * opens a detail screen when a row is tapped. onCreateView builds the loading dialog, then the
 * list and its adapter, then sends the first GET request; pulling the list down sends the same
 * request again. Both requests use one callback type, which shows the dialog when the request
 * starts. On success it parses the JSON array into beans and replaces the adapter's contents; on
 * failure it shows the error text in a toast.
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
import com.lanrerix.businessshow.activity.business.MyfOkBuinessShowDetails;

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

public class OKBusinessFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Assigned in initView and read by the callback to stop the refresh header, so it must be set
	 * before any request is sent.
	 */
	XListView lvGroundDetail;
	private View view;
	private BuinessOrderAdapter buinessAdapter;
	private Dialog dialogLoading;
	Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView looks up the list inside this layout.
		view = inflater.inflate(R.layout.fragment_maingroud, null);
		// The dialog must exist before initData sends the first request, because the callback's
		// onStart shows it; the list must exist before initData sets its adapter.
		initDialogLoading();
		initView();
		initData();
		return view;
	}

	private void initView() {
		lvGroundDetail = (XListView) view.findViewById(R.id.lv_ground_detail);
		// Footer paging is turned off, so the empty onLoadMore is never needed; a refresh reloads
		// the whole list rather than appending to it.
		lvGroundDetail.setPullLoadEnable(false);
		lvGroundDetail.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
				RequestParams params = new RequestParams();
				// Same URL and parameter as the first load in initData, so a refresh fetches the
				// full list again.
				params.addQueryStringParameter("id",
						SPUtil.getString(OKBusinessFragment.this.getActivity(), "id"));
				LogUtils.e("ID++++=======" + SPUtil.getString(OKBusinessFragment.this.getActivity(), "id"));
				httpUtilInstance.send(HttpRequest.HttpMethod.GET,
						"http://showserver.example/index.php/home/order/oversCommerce", params,new GetDataCallBack());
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				intent = new Intent(getActivity(),
						MyfOkBuinessShowDetails.class);
				// Subtracting 1 treats the first row of the list as not belonging to the adapter,
				// so tapped position 1 maps to adapter item 0.
				intent.putExtra("uid", buinessAdapter.getList()
						.get(position - 1).getId());
				startActivity(intent);
			}
		});
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", SPUtil.getString(getActivity(), "id"));
		LogUtils.e("ID++++=======" + SPUtil.getString(getActivity(), "id"));
		httpUtilInstance.send(HttpRequest.HttpMethod.GET,
				"http://showserver.example/index.php/home/order/oversCommerce", params, new GetDataCallBack());
	}

	private void initDialogLoading() {
		// The dialog can be closed with the back key but not by touching outside it, and its
		// window background is made transparent so only the loading layout shows.
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Shared by the first load and every refresh; each request gets its own instance.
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
			// Called on the first load too, not only after a pull, so the header is reset either
			// way.
			lvGroundDetail.stopRefresh();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogLoading.dismiss();
			// The dialog and header are cleared before parsing, so they close even when the body
			// is empty.
			lvGroundDetail.stopRefresh();
			String result = responseInfo.result;
			LogUtils.e("result===" + result);
			// An empty body leaves the adapter's current rows unchanged.
			if (!TextUtils.isEmpty(result)) {
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				List<BusShowOrderShowBean> list = new ArrayList<BusShowOrderShowBean>();
				for (int i = 0; i < jsonArray.size(); i++) {
					BusShowOrderShowBean bsosb=new BusShowOrderShowBean();
					// Each array element is read back as a JSON string so that Gson can map it
					// onto the bean's fields.
					String order = JsonSmartUtil.getString(jsonArray, i);
					BusShowOrderShowBean businessShowBean = new Gson().fromJson(order,BusShowOrderShowBean.class);
					// Every bean gets state "3", whatever the server sent for it.
					businessShowBean.setState("3");
					list.add(businessShowBean);
				}
				// Replaces the shown rows with this list; an empty JSON array clears them.
				buinessAdapter.refreshItem(list);
			}
		}
	}


}
