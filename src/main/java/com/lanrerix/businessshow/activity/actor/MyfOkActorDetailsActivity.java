/*
 * Shows one actor's profile. It reads the "uid" extra and sends it as the "id" query parameter of
 * a GET to Url.ActorInfo, and GetDataCallBack fills the screen from the reply. The reply is read
 * as a JSON array whose first element holds the actor's fields. Its photo list feeds a Gallery
 * whose items open PreViewSfzActivity, and its icon goes into the avatar view. The loading dialog
 * from BaseActivity is shown when the request starts and dismissed on success or failure.
 */
package com.lanrerix.businessshow.activity.actor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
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

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/***
 * 我的演员详细页面
 */
public class MyfOkActorDetailsActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_login;
	private ImageView iv_back;
	private TextView tv_user_name, tv_gender, tv_desc_detial, tv_add;
	private Context context;
	private ArrayList<ActorBean> listActorBean;
	private ImageView iv_usermian_main;
	private TextView tv_media;
	/**
	 * Filled in onSuccess from the reply's "id" and "uid" fields.
	 */
	private String uid, id;
	private Gallery gallery; // 轮播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_personal_ok_details);
		context = this;
		// initView runs before the request is sent, so the views that onSuccess writes into are
		// already looked up.
		initSystemBar();
		initView();
		initData();
		// The Gallery gets its adapter and item listener in onSuccess, and only when the reply has
		// photos.
		gallery = (Gallery) findViewById(R.id.mygallery);
	}

	/**
	 * Looks up the text and avatar views and registers this activity as their click listener; the
	 * back icon closes the screen.
	 */
	private void initView() {
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
		tv_add = (TextView) findViewById(R.id.tv_add);
		iv_usermian_main = (ImageView) findViewById(R.id.iv_usermian_main);
		tv_user_name.setOnClickListener(this);
		tv_gender.setOnClickListener(this);
		tv_desc_detial.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Left empty; this activity sets its layout directly in onCreate.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	private void initData() {
		// This local uid is the request key; the field uid is set separately from the reply.
		String uid = getIntent().getStringExtra("uid");
		LogUtils.e("uid+++++++++======" + uid);
		HttpUtils httpUtils = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", uid);
		// The send is asynchronous; GetDataCallBack's onStart, onSuccess and onFailure run later.
		httpUtils.send(HttpRequest.HttpMethod.GET, Url.ActorInfo, params, new GetDataCallBack());
	}

	/**
	 * Handles the profile request: it shows the loading dialog on start and reports failures as a
	 * toast. On success it parses the reply and binds it to the views.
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
			ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			dialogLoading.dismiss();
			String result = responseInfo.result;
			LogUtils.e("result===" + result);
			// A null or empty body leaves every view unchanged; the dialog has already been
			// dismissed above.
			if (!TextUtils.isEmpty(result)) {
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				// Only the first array element is used, as a JSON object string that the field
				// reads below take apart.
				String detalis = JsonSmartUtil.getString(jsonArray, 0);
				LogUtils.e("detalis===" + detalis + "=====");
				id = JsonSmartUtil.getString(detalis, "id");
				uid = JsonSmartUtil.getString(detalis, "uid");
				String username = JsonSmartUtil.getString(detalis, "username");
				String introduces = JsonSmartUtil.getString(detalis, "introduces");
				String address = JsonSmartUtil.getString(detalis, "address");
				String video = JsonSmartUtil.getString(detalis, "video");
				String sex = JsonSmartUtil.getString(detalis, "sex");

				JSONArray photos = JsonSmartUtil.getJsonArray(detalis, "photo");

				// A missing or empty photo array skips the gallery setup, and the name, gender and
				// text fields are still filled.
				if (photos != null && photos.size() != 0) {
					final ArrayList<String> lists = new ArrayList<String>();
					for (int i = 0; i < photos.size(); i++) {
						// Each entry becomes a full image URL by prefixing Url.PATH to its string
						// form.
						lists.add(Url.PATH + photos.get(i).toString());
					}

					BaseAdapter adapter = new BaseAdapter() {

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// Each call builds a new 300x200 ImageView with stretched scaling and
							// loads that position's URL through Glide on the application context.
							ImageView imageview = new ImageView(context);
							imageview.setScaleType(ImageView.ScaleType.FIT_XY);
							imageview.setLayoutParams(new Gallery.LayoutParams(300, 200));
							imageview.setPadding(3, 0, 3, 0);
							String url = lists.get(position);
							Glide.with(MyAppliction.context).load(url).into(imageview);
							return imageview;

						}

						@Override
						public long getItemId(int position) {
							return position;
						}

						@Override
						public Object getItem(int position) {
							// Returns the index itself rather than the URL.
							return position;
						}

						@Override
						public int getCount() {
							return lists.size();
						}
					};
					gallery.setAdapter(adapter);
					// Starts on the middle photo: five photos select index 2, four also select
					// index 2.
					gallery.setSelection(lists.size() / 2);
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The viewer gets the whole URL list under "data" and the tapped index
							// under "selection".
							Intent intent = new Intent(context, PreViewSfzActivity.class);
							intent.putStringArrayListExtra("data", lists);
							intent.putExtra("selection", position);
							startActivity(intent);
						}
					});
				}
				// The icon value is prefixed like the photos. Glide shows icon_cammer while
				// loading and ic_zheng on error, and center-crops the result.
				String path = Url.PATH + JsonSmartUtil.getString(detalis, "icon");
				Glide.with(context).load(path).placeholder(R.drawable.icon_cammer).error(R.drawable.ic_zheng).centerCrop().into(iv_usermian_main);

				tv_user_name.setText(username);
				// "2" shows 女神 and "1" shows 男神; any other value leaves the gender view's text as
				// it was.
				if (!TextUtils.isEmpty(sex)) {
					if (sex.equals("2")) {
						tv_gender.setText("女神");
					} else if (sex.equals("1")) {
						tv_gender.setText("男神");
					}
				}
				tv_desc_detial.setText(introduces);
				tv_add.setText(address);
			}
		}
	}

	@Override
	protected void handler(Message msg) {
	}

	/**
	 * No view id has its own case, so taps on the registered text views fall to the default branch
	 * and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
