/*
 * Lists the signed-in user's own published business listings and lets the user open one, start a
 * new release or delete one. onCreate must build the loading dialog before initData sends the list
 * request, because the request callbacks show and dismiss that dialog. GetDataCallBack turns the
 * JSON array reply into MyBusinessBean rows for the shared adapter. The adapter's hidden delete
 * action sends a GET with the row's id, and GetDeleCallBack removes that same bean when the
 * reply's status is "1". Both requests share the single loading dialog.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.adpter.MyBuinessAdapter;
import subzero.nereo.bean.MyBusinessBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.nero.listview.ListViewFrame;

public class MyBusinessShowReleaseActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_fabu;
	private ImageView iv_back;
	/**
	 * Set to this activity in onCreate and used for the detail Intent and the delete toasts.
	 */
	Context context;
	private ListViewFrame listViewFrame;
	private MyBuinessAdapter myAdapter;
	private Dialog dialogLoading;
	private String uid;
	private int positionToDelete;
	private String id2;
	/**
	 * Overwritten for every parsed row in GetDataCallBack, so after a load it holds the last row's
	 * id.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_business_release);
		context = this;
		// Must come before initData, since GetDataCallBack.onStart shows this dialog.
		initDialogLoading();
		initSystemBar();
		initData();
		listViewFrame = (ListViewFrame) findViewById(R.id.lvf);
		myAdapter = new MyBuinessAdapter(this);
		listViewFrame.setAdapter(myAdapter);
		tv_fabu = (TextView) findViewById(R.id.tv_fabu);
		tv_fabu.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		myAdapter
				.setOnShowItemClickListener(new MyBuinessAdapter.OnShowItemClickListener() {

					@Override
					public void onShowItemClickListener(int position) {
						Intent intent = new Intent(context,MyfBuinessShowDetails.class);
						// Passes the tapped row's id and forwards the "bid" extra this activity
						// was itself started with.
						intent.putExtra("id", myAdapter.getList().get(position).getId());
						intent.putExtra("bid", getIntent().getStringExtra("bid"));
						startActivity(intent);
					}
				});

		myAdapter.setOnHinddenItemClickListener(new MyBuinessAdapter.OnHinddenItemClickListener() {

					@Override
					public void onHinddenItemClickListener(int location,
							int position) {

						// location 1 is the delete action
						if (location == 1) {

                            deletePosition(position);
							positionToDelete = position;

						}

					}

					// Reads the id by position at tap time, then hands the bean at that position
					// to the callback.
					private void deletePosition(int position) {
						
						
						HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
						RequestParams params = new RequestParams();
						String deleteId = myAdapter.getList().get(position).getId();
						params.addQueryStringParameter("id", deleteId);
						LogUtils.e("id======" + deleteId);
						// GET with the row id as a query parameter; the reply is handled by
						// GetDeleCallBack.
						httpUtilInstance.send(HttpRequest.HttpMethod.GET,
								"http://business.example/index.php/home/index/commerceDel", params,
								new GetDeleCallBack(myAdapter.getList().get(position)));
						
					}

				});

		listViewFrame.setAdapter(myAdapter);

	}

	private void initData() {
		RequestParams params = new RequestParams();
		// Sends the value stored under key "id" as the id parameter, so the reply holds only that
		// user's listings.
		params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		httpUtilInstance.send(HttpRequest.HttpMethod.GET,
				Url.CommerceMe, params, new GetDataCallBack());

	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void handler(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		// Only the publish text view is routed here; the back arrow has its own listener.
		switch (v.getId()) {
		case R.id.tv_fabu:
			startActivity(new Intent(getApplicationContext(),
					BusinessShowReleaseActivity.class));
			break;

		default:
			break;
		}

	}

	private class GetDataCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			// Every start is paired with a dismiss in either onFailure or onSuccess, which also
			// end the pull refresh.
			dialogLoading.show();
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			ToastUtil.longAtCenterInThread(
					MyBusinessShowReleaseActivity.this,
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
			// An empty body leaves the current list as it is.
			if (!TextUtils.isEmpty(result)) {
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				ArrayList<MyBusinessBean> arrayList = new ArrayList<MyBusinessBean>();
				// Each array element is read as a string and then queried by key. Only title,
				// photo, id, describe and release_time reach the bean; info, money and alltime are
				// read but not stored. For example, a three-object array yields three beans.
				for (int i = 0; i < jsonArray.size(); i++) {
					String show = JsonSmartUtil.getString(jsonArray, i);
					String info2 = JsonSmartUtil.getString(show, "info");
					id = JsonSmartUtil.getString(show, "id");
					String money = JsonSmartUtil.getString(show, "money");
					String alltime = JsonSmartUtil.getString(show, "alltime");
					String release_time = JsonSmartUtil.getString(show,"release_time");
					String describe = JsonSmartUtil.getString(show, "describe");
					String photo = JsonSmartUtil.getString(show, "photo");
					String title = JsonSmartUtil.getString(show, "title");
					
					arrayList.add(new MyBusinessBean(title, photo, id, describe, release_time));

				}
				// The new list is passed to the adapter in one call after the loop.
				myAdapter.refreshItem(arrayList);
				
			}
		}
	}
	
	private class GetDeleCallBack extends RequestCallBack<String> {
		// The row this delete is for, so an answer removes its own row whatever was tapped since.
		private final MyBusinessBean item;

		GetDeleCallBack(MyBusinessBean item) {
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
			ToastUtil.longAtCenterInThread(
					MyBusinessShowReleaseActivity.this,
					XUtil.getErrorInfo(error));
			// On failure no row is removed.
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();

			String result = info.result;
			LogUtils.e("result===" + result);
			if(!TextUtils.isEmpty(result)){
				// The status is compared as the string "1". Any other value, including a missing
				// one, shows the failure toast, and an empty body shows no toast.
				String status = JsonSmartUtil.getString(result,"status");
				if("1".equals(status)){
					// Removes by bean identity rather than by index, then notifies the adapter so
					// the list redraws.
					myAdapter.getList().remove(item);
                    myAdapter.notifyDataSetChanged();
					ToastUtil.shortAtCenter(context, "删除成功");
				}else{
					ToastUtil.shortAtCenter(context, "删除失败");
				}
				
				
			}
			
		}

	}

	@Override
	public void initDialogLoading() {
		// The back key can cancel the dialog, but a touch outside cannot. The window background is
		// made transparent so only the spinner layout shows.
		dialogLoading = new Dialog(this, R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

}
