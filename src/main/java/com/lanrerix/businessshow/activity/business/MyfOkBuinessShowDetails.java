/*
 * Shows the details of one finished order. onCreate binds four text views and the back icon, then
 * initData reads the "uid" extra and sends it as the "sid" query parameter of a GET request
 * through the shared XUtil HttpUtils instance. GetDataCallBack shows the inherited loading dialog
 * while the request runs and closes it on either outcome. On failure it shows the error as a
 * toast; on success it fills the views from the first object of the returned JSON array and picks
 * a category picture.
 */
package com.lanrerix.businessshow.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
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

import java.util.ArrayList;

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 订单
 */
public class MyfOkBuinessShowDetails extends BaseActivity implements
		View.OnClickListener {

	private Context context;



	private Button bt_login;
	private ImageView iv_back,iv_usermian_main;

	private String id;
	private String uid;
	private TextView tv_user_name,tv_add,tv_desc_detial,tv_time,tv_address,tv_gender,tv_media,tv_money;
	private Gallery gallery;
	  private ArrayList<ActorBean> listActorBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_ok_details);
		context = this;
		initSystemBar();
		// initView must run before initData, because the success callback writes into the text
		// views that initView binds.
		initView();
		initData();
	}


	private void initView() {
		tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initData() {

		Intent intent = getIntent();
		// This local uid, not the field of the same name, is the value sent; getStringExtra gives
		// null when the extra is missing.
		String uid = intent.getStringExtra("uid");
		LogUtils.e("uid+++++++++======" + uid);
		HttpUtils http = XUtil.getHttpUtilInstance();
		String url = "http://api.example/index.php/home/order/oversCommerceInfo";
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sid", uid);
		http.send(HttpRequest.HttpMethod.GET, url, params, new GetDataCallBack());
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
			ToastUtil.longAtCenterInThread(context,
					XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The dialog is closed first, so it also goes away when the body is empty and nothing
			// is shown.
			dialogLoading.dismiss();
			String result = responseInfo.result;
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				// Only element 0 of the response array is read, and the fields below are looked up
				// in that object's JSON text.
				String detalis = JsonSmartUtil.getString(JsonSmartUtil.getJsonArray(result), 0);
				LogUtils.e("detalis===" + detalis+ "=====");
				String showTime = JsonSmartUtil.getString(detalis,
						"showtime");
				String describe = JsonSmartUtil.getString(detalis,
						"describe");
				String city = JsonSmartUtil.getString(detalis,
						"city");
				String money = JsonSmartUtil.getString(detalis,
						"money");
				String photo = JsonSmartUtil.getString(detalis, "photo");
				ImageView mygallery = (ImageView) findViewById(R.id.mygallery);
				   // The photo field holds one of seven category labels, each mapped to a bundled
				   // drawable; any other label leaves the layout's own image in place.
				   if (photo.equals("聚会")) {
					mygallery.setImageResource( R.drawable.ic_juhui);
				} else if (photo.equals("年会")) {
					mygallery.setImageResource( R.drawable.ic_nianhui);
				}else if (photo.equals("生日会")) {
					mygallery.setImageResource( R.drawable.ic_shengri);
				}else if (photo.equals("纪念会")) {
					mygallery.setImageResource( R.drawable.ic_jinianri);
				}else if (photo.equals("婚庆典礼")) {
					mygallery.setImageResource( R.drawable.ic_hunqing);
				}else if (photo.equals("商业典礼")) {
					mygallery.setImageResource( R.drawable.ic_shangye);
				}else if (photo.equals("其他典礼")) {
					mygallery.setImageResource( R.drawable.ic_qita);
				}

				// Views are filled only inside the non-empty branch; an empty body leaves them
				// with their layout text.
				tv_desc_detial.setText(describe);
				tv_money.setText(money);
				tv_time.setText(showTime);
				tv_address.setText(city);

			}
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}


}
