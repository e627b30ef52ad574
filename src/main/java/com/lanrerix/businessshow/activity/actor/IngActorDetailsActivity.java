/*
 * Shows the details of one actor order, fetched by the id passed in the "newMyAdapterId" extra.
 * initData sends a GET request and GetDataCallBack fills the text views, the round header image
 * and a photo Gallery; tapping a photo opens PreViewSfzActivity with the full URL list and the
 * tapped position. The same callback stores id, uid, money and orderid in fields, and the pay
 * button passes orderid and money to AlipayPay, so a payment uses whatever the last successful
 * load stored. GetStatusCallBack reads a "status" reply and then either marks the actor as invited
 * and opens MyBusinessShowReleaseActivity, or shows a toast and a dialog that offers to publish a
 * show.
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
import com.bumptech.glide.RequestManager;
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
import com.lanrerix.businessshow.pay.AlipayPay;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.ActorBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

public class IngActorDetailsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_add;
	private TextView tv_user_name;
	private TextView tv_gender;
	private TextView tv_desc_detial;
	private TextView tv_media;
	private Button bt_login;
	private ImageView iv_usermian_main;
	private TextView tv_title;
	private TextView tv_time_01;
	private TextView tv_money;
	private TextView tv_program;
	private Gallery gallery;
	/**
	 * Set from the "uid" of the loaded order; GetStatusCallBack sends it as the "bid" extra.
	 */
	private String uid;
	private String id;
	/**
	 * orderid and money stay null until GetDataCallBack.onSuccess fills them; onClick reads both
	 * when it starts a payment.
	 */
	public String orderid;
	public String money;
	private ArrayList<ActorBean> listActorBean;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_personal_ing_details);
		// Assigned before initView and initData because the request callbacks, the adapter and the
		// dialogs all use it as their Context.
		context = this;
		LogUtils.e("+++++++++=11111=====");
		initSystemBar();
		
		

		initView();
		initData();
		gallery = (Gallery) findViewById(R.id.mygallery);

		
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void handler(Message msg) {

	}

	private void initView() {
		LogUtils.e("initView+++++++++=11111=====");
		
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
		tv_program = (TextView) findViewById(R.id.tv_program);
		
		// These views register this activity as their click listener, but onClick handles only
		// bt_login, so clicks on them reach the switch and do nothing.
		tv_program.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		tv_time_01.setOnClickListener(this);
		tv_money.setOnClickListener(this);
		
		tv_user_name.setOnClickListener(this);
		tv_gender.setOnClickListener(this);
		tv_desc_detial.setOnClickListener(this);
		
		LogUtils.e("initView+++++++++=2222222222=====");
		
		// The back arrow gets its own listener that just closes the screen.
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					finish();
			}
		});

	}

	private void initData() {
		// The order id comes from the "newMyAdapterId" extra and is sent to newActorInfo as the
		// "id" query parameter.
		String uidActor = getIntent().getStringExtra("newMyAdapterId");
		LogUtils.e("uidActor+++++++++======" + uidActor);
		HttpUtils httpUtil = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", uidActor);
		httpUtil.send(HttpRequest.HttpMethod.GET,
				"http://shows.example/index.php/home/order/newActorInfo", params,
				new GetDataCallBack());
	}

	/**
	 * Shows the inherited loading dialog when the request starts and dismisses it on both success
	 * and failure.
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
			// On failure the error text from XUtil is shown as a toast and the views keep their
			// layout defaults.
			ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			// An empty body fills nothing, so the fields keep their earlier values.
			if (!TextUtils.isEmpty(result)) {
				// The body is a JSON array and only its first element, the detail object, is read.
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);// 总的json串
				String detalis = JsonSmartUtil.getString(jsonArray, 0);
				LogUtils.e("detalis===" + detalis + "=====");
				// Only id, uid, money and orderid are kept in fields for later clicks; the other
				// values are local and go straight into views.
				id = JsonSmartUtil.getString(detalis, "id");
				uid = JsonSmartUtil.getString(detalis, "uid");
				String username = JsonSmartUtil.getString(detalis, "username");
				String introduces = JsonSmartUtil.getString(detalis,
						"introduces");
				String program = JsonSmartUtil.getString(detalis, "program");
				String showtime = JsonSmartUtil.getString(detalis, "showtime");
				String sex = JsonSmartUtil.getString(detalis, "sex");
				String time = JsonSmartUtil.getString(detalis, "time");
				money = JsonSmartUtil.getString(detalis, "money");
				String title = JsonSmartUtil.getString(detalis, "title");
				orderid = JsonSmartUtil.getString(detalis, "orderid");
				LogUtils.e("111111111222222222222222222222222222");
				// 照片

				final JSONArray photoArray = JsonSmartUtil.getJsonArray(detalis,
						"photo");
				LogUtils.e("33333333333333333333333333333333333");
				// With a null or empty "photo" array no adapter is set and the gallery gets a
				// background drawable instead.
				if (photoArray!=null&&photoArray.size()!=0) {
					final ArrayList<String> lists = new ArrayList<String>();
					for (int i = 0; i < photoArray.size(); i++) {
						// Each photo entry is a relative path joined to Url.PATH, so an entry
						// "a.jpg" becomes Url.PATH + "a.jpg".
						lists.add(Url.PATH + photoArray.get(i).toString());
					}
					
					// getView creates a new 300x200 ImageView for every call, without reusing
					// convertView, and Glide loads the URL into it through the application
					// context.
					BaseAdapter adapter = new BaseAdapter() {
						
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							ImageView imageview= new ImageView(context);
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
							// getItem returns the position itself, not the URL; the click listener
							// reads the list directly.
							return position;
						}

						@Override
						public int getCount() {
						
							return lists.size();
						}
					};
						gallery.setAdapter(adapter);
						// Starts on the middle photo: with 5 photos 5/2 = 2 selects the third, and
						// with 4 photos it selects index 2.
						gallery.setSelection(lists.size()/2);
						gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Intent intent = new Intent(context,PreViewSfzActivity.class);
								// The whole URL list and the tapped index are passed, so the
								// preview screen can open at the photo that was tapped.
								intent.putStringArrayListExtra("data", lists);
								intent.putExtra("selection", position);
								startActivity(intent);
							}
						});
					
				}else {
					LogUtils.e("1111111111111111111111111111111111111111111");
					gallery.setBackgroundResource(R.drawable.bg_head);
				}

				// The "icon" path is also joined to Url.PATH; Glide shows icon_cammer while it
				// loads and ic_zheng on error, and center-crops the result.
				String path = Url.PATH + JsonSmartUtil.getString(detalis, "icon");
				// 图片
				RequestManager requestManager = Glide.with(context);
				requestManager.load(path).placeholder(R.drawable.icon_cammer)
						.error(R.drawable.ic_zheng).centerCrop()
						.into(iv_usermian_main);
				// 名称
				tv_user_name.setText(username);
				// Only "2" and "1" set a gender label; an empty or any other value leaves
				// tv_gender's text as it was.
				if (!TextUtils.isEmpty(sex)) {
					if (sex.equals("2")) {
						tv_gender.setText("女神");
					} else if (sex.equals("1")) {
						tv_gender.setText("男神");
					}
				}
				// 详情
				tv_desc_detial.setText(introduces);
				tv_title.setText(title);
				// money is shown as the raw string from the response, the same string later passed
				// to the payment.
				tv_money.setText(money);
				tv_time_01.setText(showtime);
				tv_program.setText(program);

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			AlipayPay alipayPay = new AlipayPay(context, orderid);
			alipayPay.pay("商演快车", "商品详情", money);
			break;
		}

	}

	/**
	 * Loading dialog is handled as in GetDataCallBack; the reply's "status" picks one of three
	 * branches.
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
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				String status = JsonSmartUtil.getString(result, "status");
				if ("1".equals(status)) {
					Toast.makeText(context, "允许邀请", Toast.LENGTH_SHORT).show();
					bt_login.setText("已邀请");
					// Disabling the button after a successful invite stops the same invite being
					// started again from this screen.
					bt_login.setEnabled(false);
					Intent intent = new Intent(context,MyBusinessShowReleaseActivity.class);
					intent.putExtra("bid", uid);
					startActivity(intent);
				} else if ("2".equals(status)) {
					Toast.makeText(context, "不能邀请自己", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "没有发布商演", Toast.LENGTH_SHORT).show();
					// Any status other than "1" or "2", including a missing one, ends here and
					// opens the publish prompt.
					final Dialog dialog = new Dialog(IngActorDetailsActivity.this,R.style.CustomeDialog);
					dialog.setContentView(R.layout.dialog_user_actor_release);
					TextView tv_yes = (TextView) dialog
							.findViewById(R.id.tv_yes);
					TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
					// Yes opens BusinessShowReleaseActivity and closes the dialog; no only closes
					// it.
					tv_yes.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(context,
									BusinessShowReleaseActivity.class));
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
