/*
 * Shows one business show's details and lets a logged-in user apply for one of its six sessions
 * with a price quote. onCreate binds the views, builds the quote dialog, then requests the details
 * using the "uid" extra. The response fills the views and stores the show id, company uid, alltime
 * and title in fields. Tapping a session button stores its number in programCount and asks the
 * server for the user's status. Status 1 opens the quote dialog, whose confirm button sends the
 * quote through setMoney; other statuses show a message, mark the button, or offer a profile page.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.activity.details.MyDetailsActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.BusinessBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.TimeUtils;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * Registers itself as the click listener for most detail views. Only the six session buttons tv_01
 * to tv_06 do anything when the user is logged in.
 */
public class BuinessShowDetails extends BaseActivity implements OnClickListener {

	private TextView tv_desc_detial;
	private TextView tv_time1;
	private TextView tv_time2;
	private TextView tv_time3;
	private TextView tv_time4;
	private TextView tv_time5;
	private TextView techang1;
	private TextView techang2;
	private TextView techang3;
	private TextView techang4;
	private TextView techang5;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_address;
	private Gallery gallery;
	private int[] imageId = { R.drawable.img_test_item_01, R.drawable.b,
			R.drawable.c, R.drawable.d, };
	ArrayList<Integer> imagepath = new ArrayList<Integer>();
	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;
	private TextView tv_04;
	private TextView tv_05;
	private TextView tv_06;
	private TextView tv_07;
	/**
	 * Company id taken from the detail response, not from the intent. It stays null until that
	 * response arrives, and getStatus and setMoney both send it.
	 */
	private String uid;
	/**
	 * Session number "1" to "6", set by the last tapped session button. GetStatusCallBack,
	 * setMoney and SetMoneyCallBack all read it later, so a second tap while a request is pending
	 * changes which button the earlier response updates.
	 */
	private String programCount;
	private Context context;
	private Dialog dialog;
	/**
	 * Quote dialog built once in initDialog and reused for every session. It is shown when the
	 * status check returns 1 and dismissed after a non-empty quote response.
	 */
	private Dialog dialog1;
	/**
	 * Raw show time from the detail response; setMoney formats it with TimeUtils.getTimeymd before
	 * sending it as showtime.
	 */
	public String alltime;
	public String title;
	/**
	 * Show id from the detail response, sent as "sid" when quoting.
	 */
	private String id;

	private ArrayList<BusinessBean> listBusinessBean;

	/**
	 * initView must run before initData, because the detail callback writes into the bound
	 * TextViews. initDialog must also run first, because later clicks show dialog1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_item_data);
		initSystemBar();
		context = this;
		initView();
		initDialog();
		initData();

	}

	/**
	 * Builds the quote dialog. Its confirm button passes the trimmed amount to setMoney and leaves
	 * the dialog open; SetMoneyCallBack closes it. Its cancel button only hides it.
	 */
	private void initDialog() {
		dialog1 = new Dialog(BuinessShowDetails.this, R.style.CustomeDialog);
		dialog1.setContentView(R.layout.dialog_user_info_baojia);

		TextView tv_yes = (TextView) dialog1.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) dialog1.findViewById(R.id.tv_no);
		final EditText ed_money = (EditText) dialog1
				.findViewById(R.id.ed_money);
		// Prefilled amount; the user can edit it before confirming. The value is sent as text,
		// with no parsing.
		ed_money.setText("200");
		tv_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setMoney(ed_money.getText().toString().trim());
			}
		});

		tv_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
	}

	private void initView() {
		tv_desc_detial = (TextView) findViewById(R.id.tv_desc_detial);
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_time3 = (TextView) findViewById(R.id.tv_time3);
		tv_time4 = (TextView) findViewById(R.id.tv_time4);
		tv_time5 = (TextView) findViewById(R.id.tv_time5);
		techang1 = (TextView) findViewById(R.id.techang1);
		techang2 = (TextView) findViewById(R.id.techang2);
		techang3 = (TextView) findViewById(R.id.techang3);
		techang4 = (TextView) findViewById(R.id.techang4);
		techang5 = (TextView) findViewById(R.id.techang5);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		// tv_time4, tv_time5 and the description are not registered. Tapping any registered view
		// while logged out sends the user to login, but only the tv_0x buttons act while logged
		// in.
		tv_time1.setOnClickListener(this);
		tv_time2.setOnClickListener(this);
		tv_time3.setOnClickListener(this);
		techang1.setOnClickListener(this);
		techang2.setOnClickListener(this);
		techang3.setOnClickListener(this);
		techang4.setOnClickListener(this);
		techang5.setOnClickListener(this);
		tv_start_time.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
		tv_address.setOnClickListener(this);

		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_01.setOnClickListener(this);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_02.setOnClickListener(this);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_03.setOnClickListener(this);
		tv_04 = (TextView) findViewById(R.id.tv_04);
		tv_04.setOnClickListener(this);
		tv_05 = (TextView) findViewById(R.id.tv_05);
		tv_05.setOnClickListener(this);
		tv_06 = (TextView) findViewById(R.id.tv_06);
		tv_06.setOnClickListener(this);

		// The back icon gets its own listener, so it finishes the activity without the login check
		// in onClick.
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		imagepath.add(R.drawable.img_test_item_01);
		imagepath.add(R.drawable.b);
		imagepath.add(R.drawable.c);
		imagepath.add(R.drawable.d);
		// This local variable hides the uid field; the field is filled later from the response,
		// not from this extra.
		String uid = getIntent().getStringExtra("uid");
		HttpUtils util = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", uid);
		// Asynchronous GET. GetDataCallBack fills the screen when it completes, so the fields it
		// sets are empty until then.
		util.send(HttpMethod.GET, Url.CommerceInfo, params,
				new GetDataCallBack());
	}

	/**
	 * Handles the detail request and shows the inherited loading dialog while it runs. On failure
	 * it only logs and toasts, leaving the views with their layout text.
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
			ToastUtil.longAtCenterInThread(context,
					XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			String result = info.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			// An empty body skips all view updates, and the fields id, uid, alltime and title keep
			// their previous values.
			if (!TextUtils.isEmpty(result)) {
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				// The details are the first element of the returned JSON array. Each field below
				// is then read from that element's string.
				String detalis = JsonSmartUtil.getString(jsonArray,0);
				LogUtils.e("detalis===" + detalis + "=====");
				id = JsonSmartUtil.getString(detalis,
						"id");
				// Stored in the field so later requests can send the company id.
				uid = JsonSmartUtil.getString(detalis, "uid");
				String abort_time = JsonSmartUtil.getString(detalis,
						"abort_time");
				String describe = JsonSmartUtil.getString(detalis, "describe");
				String position = JsonSmartUtil.getString(detalis, "position");
				alltime = JsonSmartUtil.getString(detalis, "alltime");
				String screenings1time = JsonSmartUtil.getString(detalis,
						"screenings1time");
				String screenings2time = JsonSmartUtil.getString(detalis,
						"screenings2time");
				String screenings3time = JsonSmartUtil.getString(detalis,
						"screenings3time");
				String compere = JsonSmartUtil.getString(detalis, "compere");
				String screenings4time = JsonSmartUtil.getString(detalis,
						"screenings4time");
				String screenings5time = JsonSmartUtil.getString(detalis,
						"screenings5time");
				String screenings1program = JsonSmartUtil.getString(detalis,
						"screenings1program");
				String screenings2program = JsonSmartUtil.getString(detalis,
						"screenings2program");
				String screenings3program = JsonSmartUtil.getString(detalis,
						"screenings3program");
				String screenings4program = JsonSmartUtil.getString(detalis,
						"screenings4program");
				String screenings5program = JsonSmartUtil.getString(detalis,
						"screenings5program");

				String screenings1deadline = JsonSmartUtil.getString(detalis,
						"screenings1deadline");
				String screenings2deadline = JsonSmartUtil.getString(detalis,
						"screenings2deadline");
				String screenings3deadline = JsonSmartUtil.getString(detalis,
						"screenings3deadline");
				String screenings4deadline = JsonSmartUtil.getString(detalis,
						"screenings4deadline");
				String screenings5deadline = JsonSmartUtil.getString(detalis,
						"screenings5deadline");
				String photo = JsonSmartUtil.getString(detalis, "photo");

				// The category text in "photo" selects a local banner drawable. A value matching
				// none of the seven keeps whatever image the layout sets.
				ImageView mygallery = (ImageView) findViewById(R.id.mygallery);
				if (photo.equals("聚会")) {
					mygallery.setImageResource(R.drawable.ic_juhui);
				} else if (photo.equals("年会")) {
					mygallery.setImageResource(R.drawable.ic_nianhui);
				} else if (photo.equals("生日会")) {
					mygallery.setImageResource(R.drawable.ic_shengri);
				} else if (photo.equals("纪念会")) {
					mygallery.setImageResource(R.drawable.ic_jinianri);
				} else if (photo.equals("婚庆典礼")) {
					mygallery.setImageResource(R.drawable.ic_hunqing);
				} else if (photo.equals("商业典礼")) {
					mygallery.setImageResource(R.drawable.ic_shangye);
				} else if (photo.equals("其他典礼")) {
					mygallery.setImageResource(R.drawable.ic_qita);
				}
				String city = JsonSmartUtil.getString(detalis, "city");
				title = JsonSmartUtil.getString(detalis, "title");

			
				 // Sessions 2 to 5 are disabled and relabelled when their start time is empty.
				 // Session 1 is always left enabled.
				 if(TextUtils.isEmpty(screenings2time)){
					    tv_02.setEnabled(false);
				    	tv_02.setText("未发布");
				    }
				    if(TextUtils.isEmpty(screenings3time)){
					    tv_03.setEnabled(false);
				    	tv_03.setText("未发布");
				    }
				    if(TextUtils.isEmpty(screenings4time)){
					    tv_04.setEnabled(false);
				    	tv_04.setText("未发布");
				    }
				    if(TextUtils.isEmpty(screenings5time)){
					    tv_05.setEnabled(false);
				    	tv_05.setText("未发布");
				    }
				    // Button 6 depends on the "compere" field rather than on a sixth time slot.
				    if(TextUtils.isEmpty(compere)){
					    tv_06.setEnabled(false);
				    	tv_06.setText("未发布");
				    }
				tv_desc_detial.setText(describe);
				tv_address.setText(position);
				// Each slot shows start and deadline joined by a dash, for example "19:00" and
				// "21:00" give "19:00-21:00". An empty session therefore shows just "-".
				tv_time1.setText(screenings1time + "-" + screenings1deadline);

				tv_time2.setText(screenings2time + "-" + screenings2deadline);
				tv_time3.setText(screenings3time + "-" + screenings3deadline);
				tv_time4.setText(screenings4time + "-" + screenings4deadline);
				tv_time5.setText(screenings5time + "-" + screenings5deadline);
				techang1.setText(screenings1program);
				techang2.setText(screenings2program);
				techang3.setText(screenings3program);

				techang4.setText(screenings4program);
				techang5.setText(screenings5program);
				tv_end_time.setText(abort_time);
				tv_start_time.setText(alltime);
				// tv_address was set to position above, but it ends up showing city because this
				// call comes last.
				tv_address.setText(city);

			}

		}
	}

	/**
	 * Left empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	/**
	 * No messages are handled here.
	 */
	@Override
	protected void handler(Message msg) {

	}

	/**
	 * Login state is read from the "isLogin" preference on every click, so logging out elsewhere
	 * takes effect on the next tap.
	 */
	@Override
	public void onClick(View v) {

		if (SPUtil.getBoolean(context, "isLogin")) {

			switch (v.getId()) {
			case R.id.tv_01:
				programCount = "1";
				getStatus();
				break;
			case R.id.tv_02:
				programCount = "2";
				getStatus();
				break;
			case R.id.tv_03:
				programCount = "3";
				getStatus();
				break;
			case R.id.tv_04:
				programCount = "4";
				getStatus();
				break;
			case R.id.tv_05:
				programCount = "5";
				getStatus();
				break;
			case R.id.tv_06:
				programCount = "6";
				getStatus();
				break;

			default:
				break;
			}
		} else {
			// When not logged in, any registered view opens LoginActivity and closes this screen.
			// The user must reopen the details after logging in.
			startActivity(new Intent(context, LoginActivity.class));
			ToastUtil.shortAtCenter(context, "请先登陆");
			finish();
		}
	}


	/**
	 * Checks whether the stored user may apply for session programCount of company uid. The result
	 * drives GetStatusCallBack.
	 */
	private void getStatus() {
		HttpUtils util = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		// id : 用户ID
		//
		// uid: 商演公司ID
		//
		// program: 第几场演出

		params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
		LogUtils.e("id====++++++++++++++++++==" + SPUtil.getString(context, "id"));
		// Sends null if the detail response has not arrived yet.
		params.addQueryStringParameter("uid", uid);
		LogUtils.e("uid======" + uid);
		params.addQueryStringParameter("program", programCount);
		LogUtils.e("programCount======" + programCount);
		util.send(HttpMethod.GET, Url.Apply, params, new GetStatusCallBack());
	}

	/**
	 * Maps the status code in the response to a UI action for the session button picked in
	 * programCount.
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
			ToastUtil.longAtCenterInThread(context,
					XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		
		@Override
		public void onSuccess(ResponseInfo<String> info) {
			String result = info.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				// Only the top-level "status" key is read. Codes other than 1 to 5, or a missing
				// key, change nothing.
				String status = JsonSmartUtil.getString(result, "status");

				// 状态 1 为可以报名 2,自己的商演 3,已报名 4,已邀约成功 5,没有完善资料
				if ("1".equals(status)) {
					// 可以报名
				if("1".equals(programCount)){
					// Every session number from 1 to 6 opens the same dialog1. The session is told
					// apart later only by programCount in setMoney.
					dialog1.show();	
					}else if("2".equals(programCount)){
					dialog1.show();
					}else if("3".equals(programCount)){
						dialog1.show();
					}else if("4".equals(programCount)){
						dialog1.show();
					}else if("5".equals(programCount)){
						dialog1.show();
					}else if("6".equals(programCount)){
						dialog1.show();
					}

				} else if ("2".equals(status)) {
					// Status 2 shows a toast and leaves the button enabled.
					ToastUtil.shortAtCenterInThread(context,
							"不能对自己的商演报名");
				} else if ("3".equals(status)) {
					// 已经报名
					ToastUtil.shortAtCenter(context, "请不要重复报名");
					// The already-applied state is made permanent on screen by relabelling and
					// disabling the tapped button, so it cannot be tapped again until the activity
					// is recreated.
					if("1".equals(programCount)){
						tv_01.setText("已报名");
						tv_01.setEnabled(false);
						
						}else if("2".equals(programCount)){
							tv_02.setText("已报名");
							tv_02.setEnabled(false);
						}else if("3".equals(programCount)){
							tv_03.setText("已报名");
							tv_03.setEnabled(false);
						}else if("4".equals(programCount)){
							tv_04.setText("已报名");
							tv_04.setEnabled(false);
						}else if("5".equals(programCount)){
							tv_05.setText("已报名");
							tv_05.setEnabled(false);
						}else {
							tv_06.setText("已报名");
							tv_06.setEnabled(false);
						}
				} else if ("4".equals(status)) {
					// 已经邀约成功
			if("1".equals(programCount)){
					tv_01.setText("已邀约");
					tv_01.setEnabled(false);
					
					}else if("2".equals(programCount)){
						tv_02.setText("已邀约");
						tv_02.setEnabled(false);
					}else if("3".equals(programCount)){
						tv_03.setText("已邀约");
						tv_03.setEnabled(false);
					}else if("4".equals(programCount)){
						tv_04.setText("已邀约");
						tv_04.setEnabled(false);
					}else if("5".equals(programCount)){
						tv_05.setText("已邀约");
						tv_05.setEnabled(false);
					}else {
						tv_06.setText("已邀约");
						tv_06.setEnabled(false);
					}
					
				} else if ("5".equals(status)) {
					// Status 5 builds a fresh confirm dialog on each occurrence. "Yes" opens
					// MyDetailsActivity and closes the dialog, while this screen stays underneath.
					final Dialog dialog = new Dialog(BuinessShowDetails.this,
							R.style.CustomeDialog);
					dialog.setContentView(R.layout.dialog_user_actorcenter_details_release);
					final TextView tv_yes = (TextView) dialog
							.findViewById(R.id.tv_yes);
					final TextView tv_no = (TextView) dialog
							.findViewById(R.id.tv_no);

					tv_yes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							startActivity(new Intent(context,
									MyDetailsActivity.class));

							dialog.dismiss();
						}
					});
					tv_no.setOnClickListener(new OnClickListener() {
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
	
	/**
	 * Sends the quote for the selected session: bid is the stored user id, uid and sid come from
	 * the detail response, and program is the current programCount.
	 */
	private void setMoney(String money) {

		HttpUtils util = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		//bid:我的id
		//uid:商演公司id
		//sid:商演id
		//showtime:演出时间
		//program:第几场表演
		//title:演出标题
		//money:邀约金额
		params.addQueryStringParameter("bid", SPUtil.getString(context, "id"));
		params.addQueryStringParameter("uid", uid);
		params.addQueryStringParameter("sid", id);
		// alltime is null if the details never loaded, and the result then depends on TimeUtils.
		params.addQueryStringParameter("showtime", TimeUtils.getTimeymd(alltime));
		LogUtils.e(TimeUtils.getTime(alltime)+"==================" + TimeUtils.getTimeymd(alltime));
		params.addQueryStringParameter("program", programCount);
		params.addQueryStringParameter("title", title);
		params.addQueryStringParameter("money", money);
		// The endpoint is written here directly instead of being taken from Url like the other two
		// requests.
		util.send(HttpMethod.GET, "http://showapp.example/index.php/home/index/actapply", params,
				new SetMoneyCallBack());

	}

	/**
	 * Handles the quote response and shows the loading dialog while the request runs. On failure
	 * the quote dialog stays open so the user can retry.
	 */
	private class SetMoneyCallBack extends RequestCallBack<String> {
		private TextView tv_no;
		private TextView tv_yes;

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

			String result = info.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {

				String status = JsonSmartUtil.getString(result, "status");

				// 1 为报价成功, 标记为已报名
				if ("1".equals(status)) {
					
					// Success marks the same button the status check would mark for status 3. Any
					// programCount other than "1" to "5" marks tv_06.
					if("1".equals(programCount)){
						tv_01.setText("已报名");
						tv_01.setEnabled(false);
						}else if("2".equals(programCount)){
							tv_02.setText("已报名");
							tv_02.setEnabled(false);
						}else if("3".equals(programCount)){
							tv_03.setText("已报名");
							tv_03.setEnabled(false);
						}else if("4".equals(programCount)){
							tv_04.setText("已报名");
							tv_04.setEnabled(false);
						}else if("5".equals(programCount)){
							tv_05.setText("已报名");
							tv_05.setEnabled(false);
						}else {
							tv_06.setText("已报名");
							tv_06.setEnabled(false);
						}
					
				} 
				// The dialog is closed for any non-empty response, even when status is not 1, and
				// in that case no message is shown.
				dialog1.dismiss();
			}

		}
	}

}
