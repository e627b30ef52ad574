/*
 * Shows the details of one show order loaded from the server and lets the user agree to one of six
 * options with a quoted amount. onCreate binds the views, sends a GET for the details keyed by the
 * extra passed in the intent, then builds the quote dialog. GetDataCallBack fills the screen,
 * stores the order's id, and disables option buttons whose screening time or compere field is
 * empty. Tapping an option button records its number in programCount and opens the dialog.
 * Confirming posts the id and amount through agree, and AgreeCallBack then marks the button that
 * programCount names as agreed.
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

import java.util.ArrayList;

import net.minidev.json.JSONArray;

import subzero.nereo.bean.BusinessBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

public class BuinessShowInviteOrderDetails extends BaseActivity implements OnClickListener {

	private TextView tv_address;
	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;
	private TextView tv_04;
	private TextView tv_05;
	private TextView tv_06;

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
	private TextView tv_desc;
	private TextView tv_desc_detial;
	private Gallery gallery;
	private EditText ed_money;
	private int[] imageId = new int[] {
			R.drawable.img_test_item_01, R.drawable.b, R.drawable.c, R.drawable.d
	};
	private ArrayList<BusinessBean> listBusinessBean;
	/**
	 * Order id taken from the details response and posted back by agree; it stays null until
	 * GetDataCallBack.onSuccess has run.
	 */
	private String id;
	private String uid;
	private String bid;
	/**
	 * Number of the option button last tapped, "1" to "6". It is set in onClick before the dialog
	 * opens and read by AgreeCallBack to pick the button to mark, so a later tap before the
	 * response arrives changes which button gets marked.
	 */
	private String programCount;
	ArrayList<Integer> imagepath = new ArrayList<Integer>();
	private Context context;
	private Dialog dialog;
	private Dialog dialog1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_mybusiness_order_myrelease);
		initSystemBar();
		context = this;
		initView();
		initData();
		// The dialog is built after the request is sent. It only opens from a button tap, and
		// onCreate finishes before any tap can arrive, so it always exists by then.
		initDialog();
	}

	private void initDialog() {
		dialog1 = new Dialog(this, R.style.CustomeDialog);
		dialog1.setContentView(R.layout.dialog_user_info_baojia);
		TextView tv_yes = (TextView) dialog1.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) dialog1.findViewById(R.id.tv_no);
		// This local EditText, not the field of the same name, supplies the amount. It starts at
		// 200, so confirming without editing quotes 200.
		final EditText ed_money = (EditText) dialog1.findViewById(R.id.ed_money);
		ed_money.setText("200");
		tv_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No numeric check is made; whatever was typed is trimmed and posted, so an empty
				// box posts an empty amount.
				agree(ed_money.getText().toString().trim());
			}
		});
		tv_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only hides the dialog. The same instance reopens on later taps and keeps
				// the last typed amount.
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
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
	}

	private void initData() {
		imagepath.add(R.drawable.img_test_item_01);
		imagepath.add(R.drawable.b);
		imagepath.add(R.drawable.c);
		imagepath.add(R.drawable.d);
		Intent intent = getIntent();
		// The intent's "uid" extra is sent to the server as the "sid" query parameter, while the
		// response's own id is what later identifies the order in agree.
		bid = intent.getStringExtra("uid");
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sid", bid);
		LogUtils.e("商演表id===================" + id);
		// The request is asynchronous, so the screen keeps its layout text until
		// GetDataCallBack.onSuccess fills it in.
		httpUtilInstance.send(HttpRequest.HttpMethod.GET, "http://api.example/index.php/home/order/offerCommerceInfo", params, new GetDataCallBack());
	}

	/**
	 * Posts the stored order id together with the quoted amount. The reply goes to AgreeCallBack,
	 * which relies on programCount still naming the tapped button.
	 */
	private void agree(String money) {
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		LogUtils.e("id======" + id);
		params.addBodyParameter("id", id);
		params.addBodyParameter("money", money);
		httpUtilInstance.send(HttpRequest.HttpMethod.POST, "http://api.example/index.php/home/order/agree", params, new AgreeCallBack());
	}

	private class AgreeCallBack extends RequestCallBack<String> {
		private TextView tv_yes;
		private TextView tv_no;

		@Override
		public void onStart() {
			// The loading dialog is not declared in this class. It is shown when a request starts
			// and closed in both onFailure and onSuccess; GetDataCallBack follows the same
			// pattern.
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
			String result = responseInfo.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				String status = JsonSmartUtil.getString(result, "status");
				LogUtils.e("status++++++++"+status);
				// Status "1" means accepted: the dialog closes and the button named by
				// programCount gets the agreed label and is disabled, so programCount "4" updates
				// tv_04. Status "2" only shows a toast and leaves the dialog open. Any other
				// status, or an empty body, does nothing beyond closing the loading dialog.
				if ("1".equals(status)) {
					dialog1.dismiss();
					if ("1".equals(programCount)) {
						tv_01.setText("已同意");
						tv_01.setEnabled(false);
					} else if ("2".equals(programCount)) {
						tv_02.setText("已同意");
						tv_02.setEnabled(false);
					} else if ("3".equals(programCount)) {
						tv_03.setText("已同意");
						tv_03.setEnabled(false);
					} else if ("4".equals(programCount)) {
						tv_04.setText("已同意");
						tv_04.setEnabled(false);
					} else if ("5".equals(programCount)) {
						tv_05.setText("已同意");
						tv_05.setEnabled(false);
					} else if ("6".equals(programCount)) {
						tv_06.setText("已同意");
						tv_06.setEnabled(false);
					}
				} else if("2".equals(status)){
					ToastUtil.shortAtCenter(context, "报价未成功");
				}

			}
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
			ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				// The body is a JSON array whose first element is the order object, and every
				// later field is read from that element by key.
				JSONArray jsonArray = JsonSmartUtil.getJsonArray(result);
				String detalis = JsonSmartUtil.getString(jsonArray, 0);
				LogUtils.e("detalis===" + detalis + "=====");
				// Kept for agree, which posts it back as "id".
				id = JsonSmartUtil.getString(detalis, "id");
				uid = JsonSmartUtil.getString(detalis, "uid");
				String abort_time = JsonSmartUtil.getString(detalis, "abort_time");
				String describe = JsonSmartUtil.getString(detalis, "describe");
				String position = JsonSmartUtil.getString(detalis, "position");
				JsonSmartUtil.getString(detalis, "alltime");
				String showtime = JsonSmartUtil.getString(detalis, "showtime");
				String screenings1time = JsonSmartUtil.getString(detalis, "screenings1time");
				String screenings2time = JsonSmartUtil.getString(detalis, "screenings2time");
				String screenings3time = JsonSmartUtil.getString(detalis, "screenings3time");
				String screenings1program = JsonSmartUtil.getString(detalis, "screenings1program");
				String screenings2program = JsonSmartUtil.getString(detalis, "screenings2program");
				String screenings3program = JsonSmartUtil.getString(detalis, "screenings3program");
				String city = JsonSmartUtil.getString(detalis, "city");
				String compere = JsonSmartUtil.getString(detalis, "compere");
				String program = JsonSmartUtil.getString(detalis, "program");
				LogUtils.e("program====================" + program);
				String screenings4time = JsonSmartUtil.getString(detalis, "screenings4time");
				String screenings5time = JsonSmartUtil.getString(detalis, "screenings5time");
				String screenings4program = JsonSmartUtil.getString(detalis, "screenings4program");
				String screenings5program = JsonSmartUtil.getString(detalis, "screenings5program");
				String screenings1deadline = JsonSmartUtil.getString(detalis, "screenings1deadline");
				String screenings2deadline = JsonSmartUtil.getString(detalis, "screenings2deadline");
				String screenings3deadline = JsonSmartUtil.getString(detalis, "screenings3deadline");
				String screenings4deadline = JsonSmartUtil.getString(detalis, "screenings4deadline");
				String screenings5deadline = JsonSmartUtil.getString(detalis, "screenings5deadline");
				// The photo field holds an event type name. It is matched exactly against seven
				// labels to pick the header icon, and any other value leaves the layout's image
				// unchanged.
				String photo = JsonSmartUtil.getString(detalis, "photo");// icon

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
				// Options 2 to 5 are disabled and given the placeholder text when their screening
				// time is empty, and option 6 when the compere field is empty. Option 1 is never
				// disabled here.
				if (TextUtils.isEmpty(screenings2time)) {
					tv_02.setEnabled(false);
					tv_02.setText("暂无");
				}
				if (TextUtils.isEmpty(screenings3time)) {
					tv_03.setEnabled(false);
					tv_03.setText("暂无");
				}
				if (TextUtils.isEmpty(screenings4time)) {
					tv_04.setEnabled(false);
					tv_04.setText("暂无");
				}
				if (TextUtils.isEmpty(screenings5time)) {
					tv_05.setEnabled(false);
					tv_05.setText("暂无");
				}
				if (TextUtils.isEmpty(compere)) {
					tv_06.setEnabled(false);
					tv_06.setText("暂无");
				}
				// program names the option the order currently points at, and that button gets the
				// agree label; program "3" relabels tv_03. This runs after the empty checks, so it
				// can overwrite the placeholder on a button that is already disabled.
				if (program.equals("1")) {
					LogUtils.e("program------------------" + program);
					tv_01.setText("同意");
				} else if (program.equals("2")) {
					tv_02.setText("同意");
				} else if (program.equals("3")) {
					tv_03.setText("同意");
				} else if (program.equals("4")) {
					tv_04.setText("同意");
				} else if (program.equals("5")) {
					tv_05.setText("同意");
				} else if (program.equals("6")) {
					tv_06.setText("同意");
				}

				tv_desc_detial.setText(describe);
				tv_address.setText(position);

				// Each row joins a screening's start and deadline with a dash, so start 19:00 and
				// deadline 21:00 show as 19:00-21:00.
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

				// abort_time fills the end field and showtime fills the start field.
				tv_end_time.setText(abort_time);
				tv_start_time.setText(showtime);
				tv_address.setText(city);

			}
		}

	}

	/**
	 * Left empty because the layout is already set in onCreate.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	/**
	 * Left empty because this screen handles no messages.
	 */
	@Override
	protected void handler(Message msg) {

	}

	/**
	 * Only the six option buttons have cases here. The time, skill, date and address views also
	 * register this listener, but their taps match no case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_01:// 同意
			// The number is recorded before the shared dialog opens, because agree's response
			// reads programCount to find which button to update.
			programCount = "1";
			dialog1.show();
			break;
		case R.id.tv_02:
			programCount = "2";
			dialog1.show();
			break;
		case R.id.tv_03:
			programCount = "3";
			dialog1.show();
			break;
		case R.id.tv_04:
			programCount = "4";
			dialog1.show();
			break;
		case R.id.tv_05:
			programCount = "5";
			dialog1.show();
			break;
		case R.id.tv_06:
			programCount = "6";
			dialog1.show();
			break;
		}
	}

}
