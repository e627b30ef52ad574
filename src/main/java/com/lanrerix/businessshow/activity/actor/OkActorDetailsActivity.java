/*
 * Shows an actor's details for an order together with its title, time and money. The "uid" extra
 * is sent as the "id" parameter of a GET, and GetDataCallBack parses the first element of the JSON
 * array reply into the views. The reply's photos feed a Gallery that opens PreViewSfzActivity at
 * the tapped index. Tapping bt_login shows a short "已完成" toast. GetStatusCallBack reads a "status"
 * from a reply: "1" disables the button and opens MyBusinessShowReleaseActivity with the
 * reply-derived uid, "2" only shows a toast, and anything else offers to open
 * BusinessShowReleaseActivity in a dialog.
 */
package com.lanrerix.businessshow.activity.actor;

import android.app.Dialog;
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
import android.widget.Toast;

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
import com.lanrerix.businessshow.activity.business.BusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.business.MyBusinessShowReleaseActivity;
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
 * 演员详细页面
 */
public class OkActorDetailsActivity extends BaseActivity implements View.OnClickListener {

	private Button bt_login;
	private ImageView iv_back;
	private TextView tv_user_name, tv_gender, tv_desc_detial, tv_add, tv_title, tv_time_01;
	private Context context;
	private ArrayList<ActorBean> listActorBean;
	private ImageView iv_usermian_main;
	private TextView tv_media, tv_money;
	/**
	 * Set by GetDataCallBack from the reply; GetStatusCallBack passes uid on as the "bid" extra,
	 * so the details reply must arrive first.
	 */
	private String uid, id;
	/**
	 * Receives its adapter in GetDataCallBack.onSuccess when photos are present.
	 */
	private Gallery gallery; // 轮播

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_personal_ok_details);
		context = this;
		// initView runs before initData, so every view that onSuccess fills has been found by
		// then.
		initSystemBar();
		initView();
		initData();
		gallery = (Gallery) findViewById(R.id.mygallery);
	}

	/**
	 * Finds the profile, title, time and money views. bt_login and the text views report taps to
	 * this activity's onClick, and the back icon finishes the activity.
	 */
	private void initView() {
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
		tv_media = (TextView) findViewById(R.id.tv_media);
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);
		iv_usermian_main = (ImageView) findViewById(R.id.iv_usermian_main);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_time_01 = (TextView) findViewById(R.id.tv_time_01);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_title.setOnClickListener(this);
		tv_time_01.setOnClickListener(this);
		tv_money.setOnClickListener(this);

		tv_user_name.setOnClickListener(this);
		tv_gender.setOnClickListener(this);
		tv_desc_detial.setOnClickListener(this);
		// 返回
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	private void initData() {
		// Named uidActor to keep it apart from the field uid, which comes from the reply.
		String uidActor = getIntent().getStringExtra("uid");
		LogUtils.e("uidActor+++++++++======" + uidActor);
		HttpUtils httpUtils = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", uidActor);
		// The request runs asynchronously; the callback's methods run after onCreate returns.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://shop.example/index.php/home/order/oversActorInfo", params, new GetDataCallBack());
	}

	/**
	 * Same flow as the profile request: the loading dialog shows on start and errors go to a long
	 * centered toast. The reply's array element 0 is bound to the views, now including title,
	 * money and time.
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
			// An empty or null body leaves the screen as laid out.
			if (!TextUtils.isEmpty(result)) {
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				// Any array elements after the first are ignored.
				String detalis = JsonSmartUtil.getString(jsonArray, 0);
				LogUtils.e("detalis===" + detalis + "=====");
				id = JsonSmartUtil.getString(detalis, "id");
				uid = JsonSmartUtil.getString(detalis, "uid");
				String username = JsonSmartUtil.getString(detalis, "username");
				String introduces = JsonSmartUtil.getString(detalis, "introduces");
				String address = JsonSmartUtil.getString(detalis, "address");
				String videos = JsonSmartUtil.getString(detalis, "video");
				String sex = JsonSmartUtil.getString(detalis, "sex");
				// Time, money and title are shown as raw strings with no formatting.
				String times = JsonSmartUtil.getString(detalis, "time");
				String monney = JsonSmartUtil.getString(detalis, "money");
				String titles = JsonSmartUtil.getString(detalis, "title");
				JSONArray photos = JsonSmartUtil.getJsonArray(detalis, "photo");

				// Without photos the gallery gets no adapter, but the remaining fields below are
				// still set.
				if (photos != null && photos.size() != 0) {
					final ArrayList<String> lists = new ArrayList<String>();
					for (int i = 0; i < photos.size(); i++) {
						// Builds an absolute URL as Url.PATH plus the entry's string form.
						lists.add(Url.PATH + photos.get(i).toString());
					}

					BaseAdapter adapter = new BaseAdapter() {

						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// Every position gets a new 300x200 pixel ImageView with 3 pixel side
							// padding. Its URL is loaded by Glide through the application context.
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
							// The adapter hands back the position as its item and id.
							return position;
						}

						@Override
						public int getCount() {
							return lists.size();
						}
					};
					gallery.setAdapter(adapter);
					// Centers the start: with seven photos the gallery opens on index 3, with six
					// on index 3.
					gallery.setSelection(lists.size() / 2);
					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The preview screen receives all photo URLs under "data" plus the
							// tapped position under "selection".
							Intent intent = new Intent(context, PreViewSfzActivity.class);
							intent.putStringArrayListExtra("data", lists);
							intent.putExtra("selection", position);
							startActivity(intent);
						}
					});
				}
				// Avatar URL uses the same Url.PATH prefix. The placeholder icon shows until the
				// load finishes, and ic_zheng shows on failure.
				String path = Url.PATH + JsonSmartUtil.getString(detalis, "icon");
				Glide.with(context).load(path).placeholder(R.drawable.icon_cammer).error(R.drawable.ic_zheng).centerCrop().into(iv_usermian_main);

				tv_user_name.setText(username);
				// Gender text is set only for "1" or "2"; empty, null or other values keep the
				// layout's default.
				if (!TextUtils.isEmpty(sex)) {
					if (sex.equals("2")) {
						tv_gender.setText("女神");
					} else if (sex.equals("1")) {
						tv_gender.setText("男神");
					}
				}
				tv_desc_detial.setText(introduces);
				tv_title.setText(titles);
				tv_money.setText(monney);
				tv_time_01.setText(times);
			}
		}
	}

	@Override
	protected void handler(Message msg) {
	}

	/**
	 * Only bt_login has a case; the title, time, money and profile text views fall through to
	 * default.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			ToastUtil.shortAtCenterInThread(context, "已完成");
			break;
		default:
			break;
		}
	}

	/**
	 * Callback for a status reply. It shows the loading dialog on start and toasts errors. On
	 * success it reads "status" to decide between opening the invitation screen, refusing, or
	 * prompting the user to create a release.
	 */
	private class GetStatusCallBack extends RequestCallBack<String> {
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
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				String status = JsonSmartUtil.getString(result, "status");
				// Comparing from the literal side means a missing status (null) falls to the else
				// branch instead of throwing.
				if ("1".equals(status)) {
					Toast.makeText(context, "允许邀请", Toast.LENGTH_SHORT).show();
					// The button is relabelled and disabled before the next screen opens, so it
					// cannot be tapped again when the user returns.
					bt_login.setText("已邀请");
					bt_login.setEnabled(false);
					Intent intent = new Intent(context, MyBusinessShowReleaseActivity.class);
					// The "bid" value is the field uid taken from the details reply, not the "uid"
					// extra this screen was opened with.
					intent.putExtra("bid", uid);
					startActivity(intent);
				} else if ("2".equals(status)) {
					Toast.makeText(context, "不能邀请自己", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "没有发布商演", Toast.LENGTH_SHORT).show();
					// For any other status, null included, a custom-styled dialog asks whether to
					// create a release. Yes opens BusinessShowReleaseActivity and closes the
					// dialog; no just closes it.
					final Dialog dialog = new Dialog(OkActorDetailsActivity.this, R.style.CustomeDialog);
					dialog.setContentView(R.layout.dialog_user_actor_release);
					TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
					TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
					tv_yes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(context, BusinessShowReleaseActivity.class));
							dialog.dismiss();
						}
					});
					tv_no.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		}
	}
}
