/*
 * Lists the current user's actor releases in a ListViewFrame through MyAdatper. The user id kept
 * by SPUtil under "id" is sent to Url.ActorMe, and GetDataCallBack turns the JSON array into
 * MyActorBean rows. Tapping a row opens MyfActorDetailsActivity with that row's id. The hidden
 * action at location 1 sends a delete request, and GetDeleCallBack removes that bean from the
 * adapter's list only when the server answers status "1". Pull to refresh only stops the
 * indicator, and load more never fetches rows; every request shows a loading dialog built locally.
 */
package com.lanrerix.businessshow.activity.actor;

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

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.MyAdatper;
import subzero.nereo.bean.MyActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nero.listview.ListViewFrame;

public class MyActorRelaeseActivity extends Activity  {
	Context context;
	private TextView tv_fabu;
	private ImageView iv_back;
	private ListViewFrame listViewFrame;
	private MyAdatper myAdapter;
	private ArrayList<Integer> list;
	private Dialog dialogLoading;
	private String id;
	/**
	 * Created while the activity is being constructed on the main thread, so the Runnables it
	 * posts run on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actor_user_release);
		context = this;
		// init
		initDialogLoading();

		// 获取listviewframe
		listViewFrame = (ListViewFrame) findViewById(R.id.lvf);
		myAdapter = new MyAdatper(this);
		// The adapter is attached before any data arrives; the parsed rows are handed to it later
		// through refreshItem.
		listViewFrame.setAdapter(myAdapter);
		initData();
		listViewFrame.setPullLoadEnable(true);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Item点击事件
		myAdapter.setOnShowItemClickListener(new MyAdatper.OnShowItemClickListener() {

			@Override
			public void onShowItemClickListener(int position) {
				Intent intent = new Intent(context, MyfActorDetailsActivity.class);
				// The details screen gets "activity" = "1" and the row's id as "bid".
				intent.putExtra("activity", "1");
				intent.putExtra("bid", myAdapter.getList().get(position).getId());
				startActivity(intent);
			}

		});
		// 刷新和加载更多监听
		listViewFrame.setXListViewListener(new ListViewFrame.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh does not reload anything; it only stops the pull indicator.
				listViewFrame.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// With more than 43 rows, loading stops and the list is marked finished; otherwise
				// the spinner just stops after 3000 ms and no rows are added.
				if (myAdapter.getCount() > 43) {
					listViewFrame.stopLoadMore();
					listViewFrame.setLoadFinish();
				} else {
					// The thread only posts a delayed Runnable to handler, which then runs on the
					// main thread.
					new Thread() {
						public void run() {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									listViewFrame.stopLoadMore();
								}
							}, 3000);
						}
					}.start();

				}
			}

		});
		// 隐藏item
		myAdapter.setOnHinddenItemClickListener(new MyAdatper.OnHinddenItemClickListener() {
			@Override
			public void onHinddenItemClickListener(int location, int position) {
				// Only location 1 deletes; any other location is ignored.
				if (location == 1) {
					deleteItem(myAdapter.getList().get(position));
				}
			}

			// The row leaves the list only once the server has deleted it.
			private void deleteItem(MyActorBean item) {
				// The bean object itself goes to the callback, so the row is removed by value even
				// if the positions change while the request is running.
				String actorId = item.getId();
				HttpUtils httpUtil = XUtil.getHttpUtilInstance();
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("id", actorId);
				LogUtils.e("id======" + actorId);
				httpUtil.send(HttpRequest.HttpMethod.GET,
						"http://shows.example/index.php/home/index/actorDel",
						params, new GetDeleCallBack(item));
			}
		});

		listViewFrame.setAdapter(myAdapter);

	}

	private void initData() {
		RequestParams params = new RequestParams();
		// Sends the logged-in user's id, read from shared preferences under "id".
		params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
		HttpUtils httpUtil = XUtil.getHttpUtilInstance();
		httpUtil.send(HttpRequest.HttpMethod.GET, Url.ActorMe, params,
				new GetDataCallBack());
	}

	private void initDialogLoading() {
		// The back key can cancel the dialog, but a touch outside it cannot.
		dialogLoading = new Dialog(this, R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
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
			ToastUtil.longAtCenterInThread(MyActorRelaeseActivity.this,
					XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
			listViewFrame.stopRefresh();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			listViewFrame.stopRefresh();
			String result = info.result;
			LogUtils.e("result===" + result);
			// Each element has an "info" object holding sex, username, icon and label, plus
			// release_time, id and uid at the top level.
			if (!TextUtils.isEmpty(result)) {
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);// 总的json串
				ArrayList<MyActorBean> list = new ArrayList<MyActorBean>();
				for (int i = 0; i < jsonArray.size(); i++) {
					String actorCenter = JsonSmartUtil.getString(jsonArray, i);
					String actorInfo = JsonSmartUtil.getString(actorCenter, "info");
					String sex = JsonSmartUtil.getString(actorInfo, "sex");
					String username = JsonSmartUtil
							.getString(actorInfo, "username");
					String icon = JsonSmartUtil.getString(actorInfo, "icon");
					String label = JsonSmartUtil.getString(actorInfo, "label");
					String release_time = JsonSmartUtil.getString(actorCenter,
							"release_time");
					// The activity field id is overwritten on each pass, so afterwards it holds
					// the last row's id.
					id = JsonSmartUtil.getString(actorCenter, "id");
					String uid = JsonSmartUtil.getString(actorCenter, "uid");
					MyActorBean myActorBean = new MyActorBean(id, uid,
							release_time, username, label, sex, icon);
					list.add(myActorBean);
				}
				// The complete parsed list is handed to the adapter in one call.
				myAdapter.refreshItem(list);
			}

		}
	}
	
	private class GetDeleCallBack extends RequestCallBack<String> {
		/**
		 * The bean to remove on success, captured when the delete request is sent.
		 */
		private final MyActorBean item;

		GetDeleCallBack(MyActorBean item) {
			this.item = item;
		}

		@Override
		public void onStart() {
			dialogLoading.show();
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the row stays in the list and the error text is shown as a toast.
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			ToastUtil.longAtCenterInThread(MyActorRelaeseActivity.this,
					XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				String status = JsonSmartUtil.getString(result, "status");
				if ("1".equals(status)) {
					// ArrayList.remove(Object) drops the first element equal to item, and the list
					// is then redrawn.
					myAdapter.getList().remove(item);
					myAdapter.notifyDataSetChanged();
					ToastUtil.shortAtCenter(context, "删除成功");
				}else {
					// Any other status leaves the list unchanged.
					ToastUtil.shortAtCenter(context, "删除失败");
				}
			}

		}
	}
	

}
