/*
 * Runs the screen where a user fills in and posts a show listing. Three wheel dialogs write the
 * start date, start time and end time into text views. Other screens return the address, the
 * description and the later screenings' programs and times through onActivityResult. The image
 * selector returns up to four photos. These values sit in fields and views until submitShow checks
 * them, asks for confirmation and posts them all in one multipart request. SubmitCallBack reads
 * the status in the reply and may then show the success dialog that submitShow built before
 * sending.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanrerix.businessshow.activity.map.BasicMapActivity;
import com.lanrerix.businessshow.config.Url;

import java.io.File;
import java.util.ArrayList;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.TimeUtils;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.weidongjian.meitu.wheelviewdemo.data2.Data2PickerDialog;
import subzero.weidongjian.meitu.wheelviewdemo.data2.DataHourDialog;
import subzero.weidongjian.meitu.wheelviewdemo.data2.DataPickerDialog;

/**
 * 个人中心--发布晚会
 */
public class BusinessShowReleaseActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_back;
	private ImageView iv_1, iv_2, iv_3, iv_4;
	private EditText et_title, et_address, et_bus;

	private Button bt_login;

	private LinearLayout ll_details;

	// 年会
	private TextView tv_place, tv_add, tv_details, tv_bs_time, tv_release_time,
			tv_end_time;
	private RelativeLayout rl_details;

	Intent intent;
	private Dialog dialog;
	Context context;
	private DataPickerDialog dataDialog;
	private DataHourDialog dataHourDialog;
	private Data2PickerDialog data2PickerDialog;

	/**
	 * Request codes that onActivityResult branches on. RequestDetails is 1 (01 is an octal
	 * literal). It must stay distinct from REQUEST_IMAGE_Z (4), the map code 0x69 (105) and
	 * Requestscreenings2program (110), because each branch is chosen by the code alone.
	 */
	public static final int RequestDetails = 01;
	public static final int Requestscreenings2program = 110;
	public static final int Requestscreenings3program = 111;
	public static final int Requestscreenings2time = 112;
	public static final int Requestscreenings3time = 114;

	private TextView tvAddress;

	/**
	 * Replaced whole by each image-selector result. submitShow refuses to send while it is empty,
	 * and each entry is posted as its own file part.
	 */
	private ArrayList<String> imagepath = new ArrayList<String>();
	private static final int REQUEST_IMAGE_Z = 4;// 选择图片

	/**
	 * Start as empty strings, so a submit made without opening the screenings form still sends
	 * these four parameters with empty values.
	 */
	private String screenings2program = "";
	private String screenings3program = "";
	private String screenings2time = "";
	private String screenings3time = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_my_release);
		context = this;
		initView();
		initData();
		initSystemBar();

		initDataDialog();
		initDataHourDialog();

		// The text is written only when the dialog reports index 1. The dialog is dismissed for
		// any index, so other choices close it without changing tv_end_time.
		data2PickerDialog = new Data2PickerDialog(this).builder();
		data2PickerDialog.setClick(new Data2PickerDialog.OnTrueClick() {

			@Override
			public void TrueClick(int index) {
				if (index == 1) {
					// Day, hour and minute are joined with no separator. This joined text is what
					// submitShow later passes to TimeUtils.getTime as abort_time.
					tv_end_time.setText(data2PickerDialog.getIndexDay()
							+ data2PickerDialog.getHour()
							+ data2PickerDialog.getMin());
				}
				data2PickerDialog.dismiss();
			}
		});

	}

	/**
	 * Builds the date picker for tv_bs_time. It joins year, month and day with no separator, and
	 * submitShow converts the result with TimeUtils.getTime and sends it as alltime.
	 */
	private void initDataDialog() {
		dataDialog = new DataPickerDialog(this).builder();
		dataDialog.setOnClick(new DataPickerDialog.onClickListener() {

			@Override
			public void click(int index) {
				if (index == 1) {
					tv_bs_time.setText(dataDialog.getYEAR()
							+ dataDialog.getMONTH() + dataDialog.getDAY());

				}
				dataDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the hour picker for tv_release_time. It joins hour and minute with no separator, and
	 * submitShow sends the converted value as screenings1time.
	 */
	private void initDataHourDialog() {
		dataHourDialog = new DataHourDialog(this).builder();
		dataHourDialog.setClick(new DataHourDialog.OnTrueHourClick() {

			@Override
			public void TrueHourClick(int index) {
				if (index == 1) {
					tv_release_time.setText(dataHourDialog.getHour()
							+ dataHourDialog.getMin());
				}
				dataHourDialog.dismiss();
			}
		});

	}

	/**
	 * Binds views and registers this activity as their click listener. Views with no case in
	 * onClick, such as rl_details, the three edit texts and the four image tiles, fall to the
	 * default branch and do nothing. tv_add is registered twice with the same listener.
	 */
	private void initView() {
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		findViewById(R.id.linearwwww).setOnClickListener(this);

		tv_release_time = (TextView) findViewById(R.id.tv_release_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_end_time.setOnClickListener(this);
		tv_release_time.setOnClickListener(this);

		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);

		tv_bs_time = (TextView) findViewById(R.id.tv_bs_time);
		tv_bs_time.setOnClickListener(this);

		tv_details = (TextView) findViewById(R.id.tv_details);
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);

		et_title = (EditText) findViewById(R.id.et_title);
		et_title.setOnClickListener(this);

		et_address = (EditText) findViewById(R.id.et_address);
		et_address.setOnClickListener(this);

		et_bus = (EditText) findViewById(R.id.et_bus);
		et_bus.setOnClickListener(this);

		findViewById(R.id.rl_details).setOnClickListener(this);

		findViewById(R.id.tv_add).setOnClickListener(this);

		findViewById(R.id.ll_details).setOnClickListener(this);

		findViewById(R.id.im_camera).setOnClickListener(this);

		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);
		iv_4 = (ImageView) findViewById(R.id.iv_4);
		iv_1.setOnClickListener(this);
		iv_2.setOnClickListener(this);
		iv_3.setOnClickListener(this);
		iv_4.setOnClickListener(this);

	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Opens the map screen with request code 0x69. Its addressName extra is later written into
		// et_address.
		case R.id.linearwwww: {
			Intent intent = new Intent(this, BasicMapActivity.class);
			startActivityForResult(intent, 0x69);
			break;
		}
		// 发布晚会
		case R.id.bt_login:
			submitShow();
			break;
		case R.id.tv_end_time:
			data2PickerDialog.show();
			break;
		// Opens the screenings form. Its four extras fill the screenings2/3 program and time
		// fields used in the request.
		case R.id.tv_add: {
			Intent intent = new Intent(context, BuinessShowBiaoDan.class);
			startActivityForResult(intent, Requestscreenings2program);
			break;
		}
		case R.id.ll_details: {
			Intent intent = new Intent(context, BuinessShowIntroduceDetails.class);
			startActivityForResult(intent, RequestDetails);
			break;
		}
		case R.id.tv_bs_time:
			dataDialog.show();
			break;
		case R.id.im_camera:
			// The argument is the request code, not the image count.
			startImageSelector(REQUEST_IMAGE_Z);
			break;
		case R.id.tv_release_time:
			dataHourDialog.show();
			break;
		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	// 图片选择器
	private void startImageSelector(int code) {
		// Asks the selector for camera capture, at most 4 images and select mode 1. The limit of 4
		// matches the four preview tiles filled in onActivityResult.
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 4);
		// 设置选择模式
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, code);

	}

	/**
	 * 校验输入并确认发布
	 */
	private void submitShow() {
		// The checks run in a fixed order, and the first empty field shows a toast and stops the
		// method. The order is title, start time, end time, program text, date, address, then at
		// least one image. Dialogs are built only when every check passes.
		if (TextUtils.isEmpty((et_title.getText().toString().trim()))) {
			ToastUtil.shortNormal(context, "标题内容不能为空");
		} else if (TextUtils.isEmpty(tv_release_time.getText().toString()
				.trim())) {
			ToastUtil.shortNormal(context, "日期不能为空");
		} else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "日期不能为空");
		} else if (TextUtils.isEmpty((et_bus.getText().toString().trim()))) {
			ToastUtil.shortNormal(context, "类型不能为空");
		} else if (TextUtils.isEmpty(tv_bs_time.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "类型不能为空");
		} else if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "地址不能为空");
		} else if (imagepath.size() == 0) {
			ToastUtil.shortNormal(context, "请上传图片亲");
		} else {
			// This dialog is built here but shown only by SubmitCallBack.onSuccess when status is
			// "1". It is kept in a field so the callback can reach it, and each valid submit
			// replaces it. Tapping tv_fabu disables bt_login, so that screen cannot submit again.
			dialog = new Dialog(this, R.style.CustomeDialog);
			dialog.setContentView(R.layout.dialog_user_info_fabu);
			TextView tv_fabu = (TextView) dialog.findViewById(R.id.tv_fabu);
			tv_fabu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bt_login.setText("已发布");
					bt_login.setEnabled(false);
					dialog.dismiss();

				}
			});

			// Confirmation step: the request is built and sent only from bt_true. bt_cancle just
			// closes the dialog and leaves all input unchanged.
			final Dialog dialogAffirm = new Dialog(this, R.style.CustomeDialog);
			View view = View.inflate(context, R.layout.dialog_affirm, null);
			dialogAffirm.setContentView(view);

			view.findViewById(R.id.bt_true).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogAffirm.dismiss();
							// Each parameter is read from the views when the user confirms, not
							// when submitShow ran. The user id comes from the "id" preference, and
							// the three picker texts pass through TimeUtils.getTime before
							// sending.
							HttpUtils httpUtilInstance = XUtil
									.getHttpUtilInstance();
							RequestParams params = new RequestParams();
							params.addBodyParameter("uid",
									SPUtil.getString(context, "id"));
							params.addBodyParameter("title", et_title.getText()
									.toString().trim());
							params.addBodyParameter("screenings1time",
									TimeUtils.getTime(tv_release_time.getText()
											.toString().trim()));
							params.addBodyParameter("abort_time", TimeUtils
									.getTime(tv_end_time.getText().toString()
											.trim()));
							params.addBodyParameter("screenings1program", et_bus
									.getText().toString().trim());

							params.addBodyParameter("alltime", TimeUtils
									.getTime(tv_bs_time.getText().toString()
											.trim()));
							params.addBodyParameter("city", et_address
									.getText().toString().trim());
							params.addBodyParameter("describe", tv_details
									.getText().toString().trim());
							params.addBodyParameter("screenings2program",
									screenings2program);
							params.addBodyParameter("screenings3program",
									screenings3program);
							params.addBodyParameter("screenings2time",
									screenings2time);
							params.addBodyParameter("screenings3time",
									screenings3time);

							// Photos are named by position: three picked images go out as file0,
							// file1 and file2.
							for (int i = 0; i < imagepath.size(); i++) {
								params.addBodyParameter(
										// 图片名称
										"file" + i,
										// 文件
										new File(imagepath.get(i)));
								Log.e("22222", "file" + i + "   "
										+ imagepath.get(i));
							}
							httpUtilInstance.send(HttpRequest.HttpMethod.POST,
									Url.ReleaseComm, params,
									new SubmitCallBack());
						}
					});

			view.findViewById(R.id.bt_cancle).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogAffirm.dismiss();
						}
					});
			dialogAffirm.show();

		}
	}

	/**
	 * Handles the release request's reply. dialogLoading is shown in onStart and dismissed in both
	 * onFailure and onSuccess.
	 */
	private class SubmitCallBack extends RequestCallBack<String> {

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
			// Branches on the reply's status field. "1" toasts success and shows the post-publish
			// dialog. "2" toasts failure and closes the screen. Any other value shows the raw
			// response body as a toast.
			String status = JsonSmartUtil.getString(result, "status");
			if ("1".equals(status)) {
				ToastUtil.shortAtCenter(context, "上传成功");
				dialog.show();
			} else if ("2".equals(status)) {
				ToastUtil.shortAtCenter(context, "上传失败");
				finish();
			} else {
				ToastUtil.shortNormal(context, result);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The details, screenings and map branches act only when data and its extras are non-null,
		// and they ignore resultCode. Details replace tv_details only when the returned text is
		// non-empty.
		if (requestCode == RequestDetails) {
			if (data != null && data.getExtras() != null) {
				String details = data.getStringExtra("details");
				if (!TextUtils.isEmpty(details)) {
					tv_details.setText(details);
				}
			}

		} else if (requestCode == Requestscreenings2program) {
			if (data != null && data.getExtras() != null) {
				// All four fields are overwritten together, so a reply lacking a key leaves that
				// field with whatever getStringExtra returns rather than its earlier value.
				screenings2program = data.getStringExtra("screenings2program");
				screenings3program = data.getStringExtra("screenings3program");
				screenings2time = data.getStringExtra("screenings2time");
				screenings3time = data.getStringExtra("screenings3time");

			}
		}else if (requestCode == 0x69) {
			if (data != null && data.getExtras() != null) {
				String addressName = data.getStringExtra("addressName");
				et_address.setText(addressName);
			}
		}

		else if (requestCode == REQUEST_IMAGE_Z && resultCode == Activity.RESULT_OK) {
			imagepath = data.getStringArrayListExtra("select_result");

			// Preview views go back to empty, then are filled from the first one up to the number
			// picked. Counts outside 1..4 load nothing.
			for (ImageView tile : new ImageView[] { iv_1, iv_2, iv_3, iv_4 }) {
				Glide.clear(tile);
				tile.setImageResource(R.drawable.placeholder_photo);
			}
			// The count picks how many tiles to load. For example, 2 images load iv_1 and iv_2,
			// while iv_3 and iv_4 keep the placeholder set just above.
			switch (imagepath.size()) {
			case 1:
				Glide.with(this)
						.load(new File(imagepath.get(0)))
						.into(iv_1);
				break;
			case 2:
				Glide.with(this)
						.load(new File(imagepath.get(0)))
						.into(iv_1);
				Glide.with(BusinessShowReleaseActivity.this)
						.load(new File(imagepath.get(1)))
						.into(iv_2);
				break;
			case 3:
				Glide.with(this)
						.load(new File(imagepath.get(0)))
						.into(iv_1);
				Glide.with(BusinessShowReleaseActivity.this)
						.load(new File(imagepath.get(1)))
						.into(iv_2);
				Glide.with(BusinessShowReleaseActivity.this)
						.load(new File(imagepath.get(2)))
						.into(iv_3);
				break;
			case 4:
				Glide.with(this)
						.load(new File(imagepath.get(0)))
						.into(iv_1);
				Glide.with(BusinessShowReleaseActivity.this)
						.load(new File(imagepath.get(1)))
						.into(iv_2);
				Glide.with(BusinessShowReleaseActivity.this)
						.load(new File(imagepath.get(2)))
						.into(iv_3);
				Glide.with(BusinessShowReleaseActivity.this)
						.load(new File(imagepath.get(3)))
						.into(iv_4);
				break;
			default:
				break;
			}
			// Forwarded to the superclass only for image results; the other request codes are
			// handled entirely here.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
