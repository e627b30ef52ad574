/*
 * Lists performers fetched from Url.ActorList in a pull-to-refresh list. One POST runs when the
 * view is created and another on each pull-down. Each non-empty response is parsed into ActorBean
 * objects and handed to the adapter. Tapping a row opens newActorDetailsActivity for that
 * performer.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.activity.actor.newActorDetailsActivity;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.NewMyAdapter;
import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nereo.view.XListView;

public class PerformerFragment extends Fragment {
	private View view;
	/**
	 * Set by each successful response: jsonArray holds the parsed array, and list holds the beans
	 * built from it.
	 */
	public JSONArray jsonArray;
	XListView lvActorDetail;
	public ArrayList<ActorBean> list;
	private NewMyAdapter	newMyAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mainpage_actor, null);
		// This must run before initData, whose request callback shows dialogLoading in onStart.
		// initView must also come first, since it sets lvActorDetail.
		initDialogLoading();
		initView();
		initData();
		return view;
	}

	private void initDialogLoading() {
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}
	private void initView() {
		lvActorDetail = (XListView) view.findViewById(R.id.lv_actor_detail);
		// Load-more is off and onLoadMore does nothing, so only pull-down refresh reloads the
		// list. It sends the same request as initData.
		lvActorDetail.setPullLoadEnable(false);
		lvActorDetail.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
				httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.ActorList, new GetDataCallBack());
			}
			
			@Override
			public void onLoadMore() {
				
			}
		});
	}

	private void initData() {
		newMyAdapter = new NewMyAdapter(getActivity());

		lvActorDetail.setAdapter(newMyAdapter);
		lvActorDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The bean's getId() value is sent under the extra key "uid".
				Intent intent = new Intent(getActivity(), newActorDetailsActivity.class);
				// position 0 is the list header
				intent.putExtra("uid", newMyAdapter.getList().get(position - 1).getId());
			
					startActivity(intent);

			}
		});
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.ActorList, new GetDataCallBack());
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
			// Stopping the refresh here and in onSuccess ends the pull-down indicator whatever the
			// outcome.
			lvActorDetail.stopRefresh();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			lvActorDetail.stopRefresh();
			String result = info.result;
			LogUtils.e("result===" + result);
			// An empty response leaves the previous list in the adapter.
			if (!TextUtils.isEmpty(result)) {
				jsonArray = JsonSmartUtil.getJsonArray(result);
				list = new ArrayList<ActorBean>();
				for (int i = 0; i < jsonArray.size(); i++) {
					// Each array element is read back as a JSON string, and its fields are pulled
					// out by key.
					String actorCenter = JsonSmartUtil.getString(jsonArray, i);
					String id = JsonSmartUtil.getString(actorCenter, "id");
					String uid = JsonSmartUtil.getString(actorCenter, "uid");
					String name = JsonSmartUtil.getString(actorCenter, "username");
					String icon = JsonSmartUtil.getString(actorCenter, "icon");
					String release_time = JsonSmartUtil.getString(actorCenter, "release_time");
					String sex = JsonSmartUtil.getString(actorCenter, "sex");
					String label = JsonSmartUtil.getString(actorCenter, "label");
					LogUtils.e("actorCenter===" + actorCenter+"=="+"name=="+name);
					// The constructor order differs from the read order: release time, name, id,
					// icon, sex, label, uid. Keep it when adding fields.
					list.add(new ActorBean(release_time,name, id, icon, sex,label,uid));
				}
				LogUtils.e("00000000000000000000000000000000000000" + list.toString());

				// A fresh list is built on each response and passed to refreshItem.
				newMyAdapter.refreshItem(list);
			}

		}

	}
	/**
	 * Created in onCreateView by initDialogLoading, shown by GetDataCallBack.onStart and dismissed
	 * on both outcomes.
	 */
	private Dialog dialogLoading;
}
