/*
 * Shows a pull-to-refresh list of business-show entries fetched by POST from Url.Commerce, once
 * when the view is created and again on each pull-down refresh. onCreateView creates the loading
 * dialog, then the list view, then the adapter and first request. GetDataCallBack uses
 * dialogLoading and lvGroundDetail, so both must exist before any request is sent. Each response
 * is read as a JSON array whose elements Gson turns into BusinessShowBean objects for the adapter.
 * Tapping an item opens BuinessShowDetails with that bean's id as the "uid" extra.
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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.activity.business.BuinessShowDetails;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;
import java.util.List;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.BuinessAdapter;
import subzero.nereo.bean.BusinessShowBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nereo.view.XListView;

/**
 * 商家秀 (活动)
 */
public class ActFragment extends Fragment {
	/**
	 * Root view inflated in onCreateView; initView looks up the list inside it.
	 */
	private View view;
	XListView lvGroundDetail;
	private Dialog dialogLoading;
	private BuinessAdapter buinessAdapter;
	/**
	 * Reassigned on every item click; it only carries the extra for the activity being started.
	 */
	Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout attributes are not resolved against
		// container; the fragment manager attaches the returned view.
		view = inflater.inflate(R.layout.fragment_maingroud, null);

		initDialogLoading();
		initView();
		initData();

		return view;
	}

	private void initView() {
		lvGroundDetail = (XListView) view.findViewById(R.id.lv_ground_detail);
		// Pull-to-load-more is off, which is why onLoadMore can stay empty; only refresh issues
		// requests.
		lvGroundDetail.setPullLoadEnable(false);
		lvGroundDetail.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh sends the same POST as initData; both callback outcomes call
				// stopRefresh, which ends the pull-down state.
				HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
				httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.Commerce,
						new GetDataCallBack());

			}

			@Override
			public void onLoadMore() {

			}

		});
	}

	private void initData() {
		// getActivity() is non-null here because onCreateView runs only while the fragment is
		// attached.
		buinessAdapter = new BuinessAdapter(getActivity());
		lvGroundDetail.setAdapter(buinessAdapter);
		lvGroundDetail
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						intent= new Intent(getActivity(),
								BuinessShowDetails.class);
						// position is offset by one for the list header
						intent.putExtra("uid", buinessAdapter.getList().get(position-1)
								.getId());
						startActivity(intent);
					}
				});
		// The first load, with the same request and callback type as a refresh.
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.Commerce,
				new GetDataCallBack());
	}

	private void initDialogLoading() {
		// Cancelable with back but not by touching outside; the transparent window background
		// leaves only the layout's spinner visible.
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

	/**
	 * A new instance is made per request; it shares dialogLoading and lvGroundDetail with the
	 * fragment.
	 */
	private class GetDataCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			// Shows the loading dialog for both the first load and each refresh.
			dialogLoading.show();
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			// The error text goes to the log and also to the user as a long toast.
			ToastUtil.longAtCenterInThread(getActivity(),
					XUtil.getErrorInfo(error));
			// Both failure and success dismiss the dialog and stop the refresh, so neither path
			// leaves the list stuck loading.
			dialogLoading.dismiss();
			lvGroundDetail.stopRefresh();
		}

		// 网络返回结果
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogLoading.dismiss();
			lvGroundDetail.stopRefresh();
			String result = responseInfo.result;
			LogUtils.e("result===" + result);
			// A null or empty body changes nothing; the adapter keeps its current items.
			if (!TextUtils.isEmpty(result)) {
				// Each element is read back as a JSON string and deserialized on its own; an array
				// of three objects gives a list of three beans in response order.
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				List<BusinessShowBean> list = new ArrayList<BusinessShowBean>();
				for (int i = 0; i < jsonArray.size(); i++) {
					BusinessShowBean records = new BusinessShowBean();
					String show = JsonSmartUtil
							.getString(jsonArray, i);
					BusinessShowBean fromJson = new Gson().fromJson(
							show, BusinessShowBean.class);
					list.add(fromJson);
				}
				// Hands the parsed list to the adapter, which the click handler later reads by
				// position.
				buinessAdapter.refreshItem(list);

			}

		}
	}

}
