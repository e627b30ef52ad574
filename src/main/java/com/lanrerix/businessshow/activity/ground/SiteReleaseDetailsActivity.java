/*
 * Loads one site record and shows it read-only. initData sends a GET to Url.FieldInfo with the uid
 * extra as the id query parameter. GetDataCallBack fills the contact, phone, address and
 * description views and, when the record has photos, builds a Gallery adapter over their full
 * URLs. Tapping a gallery image opens PreViewSfzActivity at that position, and the phone row opens
 * the dialer with the shown number.
 */
package com.lanrerix.businessshow.activity.ground;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.GroundBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

public class SiteReleaseDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_person, tv_phone, tv_address, tv_detils, tv_date;
	private ImageView iv_back;
	private ArrayList<GroundBean> listGroundBean;
	private Gallery gallery;
	private RelativeLayout rl_phone;
	/**
	 * Set by a field initialiser, so it refers to this activity; the gallery adapter and the click
	 * handlers use it.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_details);
		initSystemBar();
		initView();
		initData();
		gallery = (Gallery) findViewById(R.id.mygallery);
	}

	private void initData() {
		String uid = getIntent().getStringExtra("uid");
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", uid);
		httpUtilInstance.send(HttpRequest.HttpMethod.GET, Url.FieldInfo, params,
				new GetDataCallBack());
	}

	private void initView() {
		tv_detils = (TextView) findViewById(R.id.tv_detils);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);

		tv_detils.setOnClickListener(this);
		tv_person.setOnClickListener(this);
		tv_phone.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		findViewById(R.id.rl_phone).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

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
		case R.id.rl_phone:
			// 联系商家点击打电话
			Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + tv_phone.getText().toString()));
			phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(phoneIntent);
			break;
		}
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
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			// An empty body leaves every view as the layout defined it. The body is read as a JSON
			// array, and only its first element is used as the record.
			if (!TextUtils.isEmpty(result)) {
				String detalis = JsonSmartUtil.getString(
						JsonSmartUtil.getJsonArray(result), 0);
				LogUtils.e("detalis===" + detalis + "=====");
				String contacts = JsonSmartUtil.getString(detalis, "contacts");
				String acaddress = JsonSmartUtil
						.getString(detalis, "acaddress");
				String phone = JsonSmartUtil.getString(detalis, "phone");
				String describe = JsonSmartUtil.getString(detalis, "describe");
				JSONArray jsonArray2 = JsonSmartUtil.getJsonArray(detalis,
						"photo");
				// Without a non-empty photo array the gallery gets no adapter, but the text fields
				// below are still filled.
				if (jsonArray2 != null && jsonArray2.size() != 0) {
					final ArrayList<String> lists = new ArrayList<String>();
					for (int i = 0; i < jsonArray2.size(); i++) {
						// Server paths are made absolute by prefixing Url.PATH.
						lists.add(Url.PATH + jsonArray2.get(i).toString());
					}
					BaseAdapter adapter = new BaseAdapter() {
						@Override
						public View getView(int position, View convertView,
								ViewGroup parent) {
							// A new 300 by 200 pixel ImageView is made on each call and
							// convertView is not reused. Glide loads the image through the
							// application context.
							ImageView imageview = new ImageView(
									SiteReleaseDetailsActivity.this.context);
							imageview.setScaleType(ImageView.ScaleType.FIT_XY);
							imageview.setLayoutParams(new Gallery.LayoutParams(
									300, 200));
							imageview.setPadding(3, 0, 3, 0);
							String url = lists.get(position);
							Glide.with(MyAppliction.context).load(url)
									.into(imageview);

							return imageview;
						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@Override
						public Object getItem(int position) {
							return position;
						}

						@Override
						public int getCount() {
							return lists.size();
						}
					};
					gallery.setAdapter(adapter);
					// Starts at the middle item: 5 photos select index 2, 4 photos also select
					// index 2, and 1 photo selects index 0.
					gallery.setSelection(lists.size() / 2);
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(
									SiteReleaseDetailsActivity.this.context,
									PreViewSfzActivity.class);
							// The same URL list and the tapped position are passed, so the preview
							// opens on the image the user touched.
							intent.putStringArrayListExtra("data", lists);
							intent.putExtra("selection",position);
							context.startActivity(intent);
						}
					});
				}
				tv_person.setText(contacts);
				tv_phone.setText(phone);
				tv_address.setText(acaddress);
				tv_detils.setText(describe);
			}
		}
	}
}
