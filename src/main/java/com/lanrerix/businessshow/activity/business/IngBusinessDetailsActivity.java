/*
 * Shows one performance listing fetched from a server and lets the user apply for one of up to six
 * slots with a quoted price. onCreate binds the views, builds the price dialog, then initData
 * sends a GET keyed by the sid from the launching Intent. GetDataCallBack fills the text views
 * from the reply and stores id, uid, alltime and title on the activity. Tapping tv_01 to tv_06
 * records the slot number in programCount and calls getStatus, whose callback reads a status code
 * and, for 1, opens the price dialog. That dialog's confirm button calls setMoney, and
 * SetMoneyCallBack disables the chosen slot on success.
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
import com.lanrerix.businessshow.activity.actor.newActorCenterActivity;
import com.lanrerix.businessshow.activity.base.BaseActivity;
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
 * The activity is also the click listener for its slot views, and the shared field programCount is
 * what links a tap to the two network replies that follow it.
 */
public class IngBusinessDetailsActivity extends BaseActivity implements OnClickListener {
	
	private TextView tv_desc_detial,tv_time1, tv_time2, tv_time3,tv_time4,tv_time5, techang1,techang2,techang3,techang4,techang5;
	private TextView tv_time,  tv_start_time,tv_end_time,tv_address,tv_program;
	private Context context;
	private int[] imageId = new int[] { R.drawable.img_test_item_01, R.drawable.b, R.drawable.c, R.drawable.d };
	ArrayList<Integer> imagepath = new ArrayList<>();
	/**
	 * dialog1 is the price-entry dialog, built once in initDialog. GetStatusCallBack shows it, and
	 * it closes only through its cancel button or a status 1 reply in SetMoneyCallBack.
	 */
	private Dialog dialog,dialog1;
	// 查看报名状态
	private  String programCount;
	//填写预算
	private EditText ed_money;
	//请求回来的id
	private String id,uid;
	// 请求回来的开始时间
	public String alltime,title;
	private Gallery gallery;
	private TextView tv_01,tv_02,tv_03,tv_04,tv_05,tv_06;
	private ArrayList<BusinessBean> listBusinessBean;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_business_item_data);
		initSystemBar();
		
		this.context = this;
		initView();
		initDialog();
		initData();
	}
	//报名按钮对应出现的dialog对话框
	private void initDialog() {
		// Uses the custom dialog style, and the layout supplies the tv_yes, tv_no and ed_money
		// views looked up below.
		dialog1 =  new Dialog(IngBusinessDetailsActivity.this, R.style.CustomeDialog);
		dialog1.setContentView(R.layout.dialog_user_info_baojia);
		TextView tv_yes = (TextView) dialog1.findViewById(R.id.tv_yes);
		TextView tv_no = (TextView) dialog1.findViewById(R.id.tv_no);
		final EditText ed_money = (EditText) dialog1.findViewById(R.id.ed_money);
		// The price box starts at "1000", so confirming without editing sends money=1000.
		ed_money.setText("1000");
		tv_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the trimmed text as typed, with no numeric check, and leaves the dialog
				// open until the reply comes back.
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
	/**
	 * Every view registered with this listener goes to onClick, which acts only on tv_01 to tv_06;
	 * the other registered views reach its default branch and do nothing.
	 */
	private void initView (){
		tv_desc_detial=(TextView)findViewById(R.id.tv_desc_detial);
		tv_time1=(TextView)findViewById(R.id.tv_time1);
		tv_time2=(TextView)findViewById(R.id.tv_time2);
		tv_time3=(TextView)findViewById(R.id.tv_time3);
		tv_time4=(TextView)findViewById(R.id.tv_time4);
		tv_time5=(TextView)findViewById(R.id.tv_time5);
		techang1=(TextView)findViewById(R.id.techang1);
		techang2=(TextView)findViewById(R.id.techang2);
		techang3=(TextView)findViewById(R.id.techang3);
		techang4=(TextView)findViewById(R.id.techang4);
		techang5=(TextView)findViewById(R.id.techang5);
		tv_time=(TextView)findViewById(R.id.tv_time);
		tv_program=(TextView)findViewById(R.id.tv_program);
		tv_start_time=(TextView)findViewById(R.id.tv_start_time);
		tv_end_time=(TextView)findViewById(R.id.tv_end_time);
		tv_address=(TextView)findViewById(R.id.tv_address);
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
		tv_time.setOnClickListener(this);
		tv_program.setOnClickListener(this);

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
		
		// The back arrow closes the activity without any request.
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
		// 从上个页面传过来的sid
		String uid = getIntent().getStringExtra("uid");
		// 获取数据
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("sid",uid);
		// The reply is handled by GetDataCallBack, which the HTTP library calls after the request
		// completes.
		httpUtilInstance.send(HttpMethod.GET, "http://api.example/index.php/home/order/newCommerceInfo", params, new GetDataCallBack());
		
	}
	private void getStatus() {
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		// id comes from the value stored in SPUtil under "id", not from the id field that the next
		// line logs.
		params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
		LogUtils.e("id======"+id);
		params.addQueryStringParameter("uid",uid);
		params.addQueryStringParameter("program", programCount);

		// The status reply is read by GetStatusCallBack against the programCount in effect when it
		// arrives.
		httpUtilInstance.send(HttpMethod.GET, Url.Apply, params,new GetStatusCallBack());
	}
	//点击申请之后请求的网络状态，返回回来判断

	private void setMoney(String money) {
		// Builds the application request: bid is the stored SPUtil "id", sid is the listing id,
		// and uid, title and the slot number come from earlier steps, with the price given last.
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("bid", SPUtil.getString(context, "id"));
		LogUtils.e("id======"+id);
		params.addQueryStringParameter("uid",uid);
		params.addQueryStringParameter("sid",id);
		params.addQueryStringParameter("showtime", TimeUtils.getTimeymd(alltime));
		LogUtils.e(TimeUtils.getTime(alltime)+"=================="+TimeUtils.getTimeymd(alltime));
		params.addQueryStringParameter("program", programCount);
		params.addQueryStringParameter("title", title);
		params.addQueryStringParameter("money", money);

		httpUtilInstance.send(HttpMethod.GET, "http://api.example/index.php/home/index/actapply", params,new SetMoneyCallBack());
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void handler(Message msg) {

	}


	/**
	 * Shows the shared loading dialog when the request starts, and both failure and success
	 * dismiss it.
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
			// The failure text from XUtil.getErrorInfo is logged and shown in a centered toast,
			// and no view is changed.
			ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			dialogLoading.dismiss();
			LogUtils.e("result===" + result);
				// An empty body leaves every view with its layout defaults.
				if (!TextUtils.isEmpty(result)) {
				//判断是否返回有内容
				JSONArray jsonArray=JsonSmartUtil.getJsonArray(result);
				String detalis=JsonSmartUtil.getString(jsonArray, 0);
				LogUtils.e("detalis==="+detalis+"=====");
				id=JsonSmartUtil.getString(detalis, "id");
				uid = JsonSmartUtil.getString(detalis, "uid");
				String abort_time=JsonSmartUtil.getString(detalis, "abort_time");
				String describe=JsonSmartUtil.getString(detalis, "describe");
				String position=JsonSmartUtil.getString(detalis, "position");
				alltime=JsonSmartUtil.getString(detalis, "alltime");
				String screenings1time=JsonSmartUtil.getString(detalis, "screenings1time");
				String screenings2time=JsonSmartUtil.getString(detalis, "screenings2time");
				String screenings3time=JsonSmartUtil.getString(detalis, "screenings3time");
				String screenings1program=JsonSmartUtil.getString(detalis, "screenings1program");
				String screenings2program=JsonSmartUtil.getString(detalis, "screenings2program");
				String screenings3program=JsonSmartUtil.getString(detalis, "screenings3program");
				String city=JsonSmartUtil.getString(detalis, "city");
				String showtime=JsonSmartUtil.getString(detalis, "showtime");
				String program=JsonSmartUtil.getString(detalis, "program");
				String compere=JsonSmartUtil.getString(detalis, "compere");
				JsonSmartUtil.getString(detalis, "time");
				String screenings4time=JsonSmartUtil.getString(detalis, "screenings4time");
				String screenings5time=JsonSmartUtil.getString(detalis, "screenings5time");
				String screenings4program=JsonSmartUtil.getString(detalis, "screenings4program");
				String screenings5program=JsonSmartUtil.getString(detalis, "screenings5program");
				String screenings1deadline=JsonSmartUtil.getString(detalis, "screenings1deadline");
				String screenings2deadline=JsonSmartUtil.getString(detalis, "screenings2deadline");
				String screenings3deadline=JsonSmartUtil.getString(detalis, "screenings3deadline");
				String screenings4deadline=JsonSmartUtil.getString(detalis, "screenings4deadline");
				String screenings5deadline=JsonSmartUtil.getString(detalis, "screenings5deadline");
				String mygallery=JsonSmartUtil.getString(detalis, "photo");

				// The photo field holds a category label. Each of the seven fixed labels selects a
				// drawable, and any other value leaves the image view unchanged.
				ImageView GalleryImg = (ImageView) findViewById(R.id.mygallery);
				if (!TextUtils.isEmpty(mygallery)){
					if (mygallery.equals("聚会")){
						GalleryImg.setImageResource(R.drawable.ic_juhui);
					}else if (mygallery.equals("年会")){
						GalleryImg.setImageResource(R.drawable.ic_nianhui);
					}else if (mygallery.equals("生日会")){
						GalleryImg.setImageResource(R.drawable.ic_shengri);
					}else if (mygallery.equals("纪念会")){
						GalleryImg.setImageResource(R.drawable.ic_jinianri);
					}else if (mygallery.equals("婚庆典礼")){
						GalleryImg.setImageResource(R.drawable.ic_hunqing);
					}else if (mygallery.equals("商业典礼")){
						GalleryImg.setImageResource(R.drawable.ic_shangye);
					}else if (mygallery.equals("其他典礼")){
						GalleryImg.setImageResource(R.drawable.ic_qita);
					}
				}

				// A slot with no start time is disabled and labelled "暂无" so it cannot be tapped.
				// The sixth view depends on compere instead of a time.
				if(TextUtils.isEmpty(screenings2time)){
					tv_02.setEnabled(false);
					tv_02.setText("暂无");
				}
				if(TextUtils.isEmpty(screenings3time)){
					tv_03.setEnabled(false);
					tv_03.setText("暂无");
				}
				if(TextUtils.isEmpty(screenings4time)){
					tv_04.setEnabled(false);
					tv_04.setText("暂无");
				}
				if(TextUtils.isEmpty(screenings5time)){
					tv_05.setEnabled(false);
					tv_05.setText("暂无");
				}
				if(TextUtils.isEmpty(compere)){
					tv_06.setEnabled(false);
					tv_06.setText("暂无");
				}
				// program names the slot already applied for, so "3" labels tv_03 "已报名". The
				// emptiness checks that follow run afterwards, so a slot with no time still ends
				// up labelled "暂无".
				if(program.equals("1")){
					LogUtils.e("program------------------"+program);

					tv_01.setText("已报名");
				}else if(program.equals("2")) {
					tv_02.setText("已报名");

				}else if(program.equals("3")) {
					tv_03.setText("已报名");
				}else if (program.equals("4")){
					tv_04.setText("已报名");
				}else if (program.equals("5")){
					tv_05.setText("已报名");
				}else if (program.equals("6")){
					tv_06.setText("已报名");
				}
				
				title = JsonSmartUtil.getString(detalis, "title");
				if(TextUtils.isEmpty(screenings2time)){
					tv_02.setEnabled(false);
					tv_02.setText("暂无");
				}
				if(TextUtils.isEmpty(screenings3time)){
					tv_03.setEnabled(false);
					tv_03.setText("暂无");
				}
				if(TextUtils.isEmpty(screenings4time)){
					tv_04.setEnabled(false);
					tv_04.setText("暂无");
				}
				if(TextUtils.isEmpty(screenings5time)){
					tv_05.setEnabled(false);
					tv_05.setText("暂无");
				}
				if(TextUtils.isEmpty(compere)){
					tv_06.setEnabled(false);
					tv_06.setText("暂无");
				}

				
				
				tv_desc_detial.setText(describe);
				tv_address.setText(position);
				// Each row joins start and deadline with a dash, so "14:00" and "16:00" show as
				// "14:00-16:00".
				tv_time1.setText(screenings1time+"-"+screenings1deadline);
				tv_time2.setText(screenings2time+"-"+screenings2deadline);
				tv_time3.setText(screenings3time+"-"+screenings3deadline);
				tv_time4.setText(screenings4time+"-"+screenings4deadline);
				tv_time5.setText(screenings5time+"-"+screenings5deadline);
			
				techang1.setText(screenings1program);
				techang2.setText(screenings2program);
				techang3.setText(screenings3program);
				techang4.setText(screenings4program);
				techang5.setText(screenings5program);

				tv_start_time.setText(showtime);
				tv_end_time.setText(abort_time);
				tv_address.setText(city);	
				tv_time.setText("演出时间是"+showtime+",");
				// The slot number is placed inside the sentence, so program "2" gives "演出场次是第2次".
				tv_program.setText("演出场次是第"+program+"次");
					
				}
			}

	}
	// 点击报名后所调用的接口，从接口返回的字段里进行判断，以进行跳转页面或者更换界面状态
	private class GetStatusCallBack extends RequestCallBack<String> {
		/**
		 * These hold the buttons of the dialog created for a status 5 reply.
		 */
		private TextView tv_yes, tv_no;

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
				//判断是否返回有内容
				
				String status = JsonSmartUtil.getString(result, "status");
				// Status codes: 1 opens the price dialog when programCount is 1 to 6, 2 shows a
				// toast, 3 and 4 disable the slot view, and 5 offers to open
				// newActorCenterActivity. Any other status does nothing.
				if ("1".equals(status)) {
					//调起dialog填写报价
					if ("1".equals(programCount)) {
						dialog1.show();
					} else if ("2".equals(programCount)) {
						dialog1.show();
					} else if ("3".equals(programCount)) {
						dialog1.show();
					} else if ("4".equals(programCount)) {
						dialog1.show();
					} else if ("5".equals(programCount)) {
						dialog1.show();
					} else if ("6".equals(programCount)) {
						dialog1.show();
					} 
				}else if("2".equals(status)){
					ToastUtil.shortAtCenterInThread(context, "不能对自己的商演报名");
				}else if("3".equals(status)){
					// Any programCount other than 1, 2, 4, 5 or 6 falls to the else branch, so "3"
					// disables tv_03.
					if ("1".equals(programCount)) {
						tv_01.setEnabled(false);
					} else if ("2".equals(programCount)) {
						tv_02.setEnabled(false);
					} else if ("4".equals(programCount)) {
						tv_04.setEnabled(false);
					} else if ("5".equals(programCount)) {
						tv_05.setEnabled(false);
					} else if ("6".equals(programCount)) {
						tv_06.setEnabled(false);
					} else{
						tv_03.setEnabled(false);
					}
				}else if("4".equals(status)){
					if ("1".equals(programCount)){
						tv_01.setEnabled(false);
					}else if ("2".equals(programCount)){
						tv_02.setEnabled(false);
					}else if ("4".equals(programCount)){
						tv_04.setEnabled(false);
					}else if ("5".equals(programCount)){
						tv_05.setEnabled(false);
					}else if ("6".equals(programCount)){
						tv_06.setEnabled(false);
					}else {
						tv_03.setEnabled(false);
					}
				}else if ("5".equals(status)){
					// A new dialog is built for each status 5 reply. Confirm starts
					// newActorCenterActivity and then dismisses it, and cancel only dismisses it.
					final Dialog dialog=new Dialog(IngBusinessDetailsActivity.this, R.style.CustomeDialog);
					dialog.setContentView(R.layout.dialog_user_actorcenter_details_release);
					tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
					tv_no = (TextView) dialog.findViewById(R.id.tv_no);
					tv_yes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent =new Intent(context,newActorCenterActivity.class);
							startActivity(intent);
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
	//点击申请之后请求的网络状态，返回回来判断
	private class SetMoneyCallBack extends RequestCallBack<String> {
		private TextView tv_yes, tv_no;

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
				//判断是否返回有内容
					
				String status=JsonSmartUtil.getString(result, "status");
				// Status 1 disables the chosen slot so it cannot be requested again and then
				// closes the price dialog. Any other status leaves the dialog open so the user can
				// retry or cancel.
				if("1".equals(status)){
					if ("1".equals(programCount)) {
						tv_01.setEnabled(false);
					} else if ("2".equals(programCount)) {
						tv_02.setEnabled(false);
					} else if ("3".equals(programCount)){
						tv_03.setEnabled(false);
					}else if ("4".equals(programCount)){
						tv_04.setEnabled(false);
					}else if ("5".equals(programCount)){
						tv_05.setEnabled(false);
					}else if ("6".equals(programCount)){
						tv_06.setEnabled(false);
					}

					dialog1.dismiss();
				}
			}

		}
		
	}

	/**
	 * Maps tv_0N to programCount "N" before calling getStatus, so the status request and its reply
	 * both know which slot was tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击报名 去查看是否可以报名发什么样的网络请求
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
		
	}
}
