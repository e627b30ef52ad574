/*
 * Collects a site listing from the user and posts it as a multipart POST to Url.FieldRelease. Taps
 * on the form rows open a date picker, a map screen and a details editor. Their results come back
 * through onActivityResult and are written into the text views that submitSite later reads. The
 * image selector returns up to four paths into imagepath, which drives both the thumbnails and the
 * uploaded files. Pressing the publish row first builds a confirmation dialog and then submits;
 * SubmitCallBack shows that dialog only when the server answers with status 1.
 */
package com.lanrerix.businessshow.activity.ground;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lanrerix.businessshow.activity.business.BuinessShowIntroduceDetails;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.map.BasicMapActivity;
import com.lanrerix.businessshow.config.Url;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.PictureUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.TimeUtils;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import subzero.weidongjian.meitu.wheelviewdemo.data2.Data2PickerDialog;

public class SiteReleaseActivity extends BaseActivity implements
		View.OnClickListener {
	public Intent intent;
	/**
	 * Request code for the details editor. Its value 1 differs from the map's 105 and the image
	 * selector's 4, so onActivityResult can tell the three results apart.
	 */
	public static final int RequestDetails = 0x01;
	private TextView tv_address, tv_details;
	private EditText et_money, et_phone, et_person, et_title;
	private ImageView iv_photo, iv_back, iv_1, iv_2, iv_3, iv_4;
	private RelativeLayout rl_map, rl_introduce, rl_fabu;
	private Context context;
	private TextView tv_date, tv_money;
	
	/**
	 * Absolute paths returned by the image selector, in selection order. Each selector result
	 * replaces the whole list, and index i becomes both the thumbnail slot and the upload part
	 * name file<i>.
	 */
	private ArrayList<String> imagepath = new ArrayList<String>();

	/**
	 * The request code the iv_photo click opens the image selector with; onActivityResult compares
	 * against this constant.
	 */
	private static final int REQUEST_IMAGE_Z = 4;
	private Data2PickerDialog data2PickerDialog;

	/**
	 * Confirmation dialog built in the rl_fabu branch of onClick and shown by SubmitCallBack on
	 * status 1; each publish tap replaces it with a new one.
	 */
	private Dialog dialog;
	
	private int ii;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_site_release);
		context = SiteReleaseActivity.this;
		initView();
		initData();
		initSystemBar();
	}

	private void initData() {
		data2PickerDialog = new Data2PickerDialog(this).builder();
		// The picker writes tv_date only when it reports id 1; any other id just closes it. The
		// text is the day, hour and minute strings joined with no separator, and submitSite later
		// converts that exact text with TimeUtils.getTimeymd2.
		data2PickerDialog.setClick(new Data2PickerDialog.OnTrueClick() {
			@Override
			public void TrueClick(int id) {
				if (id == 1) {
					tv_date.setText(data2PickerDialog.getIndexDay() + data2PickerDialog.getHour() + data2PickerDialog.getMin());
				}
				data2PickerDialog.dismiss();
			}
		});
	}

	private void initView() {
		iv_1 = (ImageView) this.findViewById(R.id.iv_1);
		iv_2 = (ImageView) this.findViewById(R.id.iv_2);
		iv_3 = (ImageView) this.findViewById(R.id.iv_3);
		iv_4 = (ImageView) this.findViewById(R.id.iv_4);
		rl_introduce = (RelativeLayout) findViewById(R.id.rl_introduce);
		rl_introduce.setOnClickListener(this);
		tv_details = (TextView) findViewById(R.id.tv_details);
		tv_details.setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setOnClickListener(this);
		et_person = (EditText) findViewById(R.id.et_person);
		et_person.setOnClickListener(this);
		et_title = (EditText) findViewById(R.id.et_title);
		et_title.setOnClickListener(this);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setOnClickListener(this);

		iv_1.setOnClickListener(this);
		iv_2.setOnClickListener(this);
		iv_3.setOnClickListener(this);
		iv_4.setOnClickListener(this);

		iv_photo = (ImageView) this.findViewById(R.id.iv_photo);
		iv_photo.setOnClickListener(this);
		rl_map = (RelativeLayout) this.findViewById(R.id.rl_map);
		findViewById(R.id.linearwwww).setOnClickListener(this);
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		rl_fabu = (RelativeLayout) this.findViewById(R.id.rl_fabu);
		rl_map.setOnClickListener(this);
		rl_fabu.setOnClickListener(this);
		tv_address = (TextView) this.findViewById(R.id.tv_address);
		iv_back.setOnClickListener(new View.OnClickListener() {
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
		case R.id.iv_1:
		case R.id.iv_2:
		case R.id.iv_3:
		case R.id.iv_4:
			// Each tile opens the preview with the whole path list and its own slot as the start
			// index, e.g. iv_3 sends selection 2.
			Intent i = new Intent(SiteReleaseActivity.this,
					PreViewSfzActivity.class);
			i.putExtra("data", imagepath);
			switch (v.getId()) {
			case R.id.iv_1:
				i.putExtra("selection", 0);
				break;
			case R.id.iv_2:
				i.putExtra("selection", 1);
				break;
			case R.id.iv_3:
				i.putExtra("selection", 2);
				break;
			case R.id.iv_4:
				i.putExtra("selection", 3);
				break;
			default:
				i.putExtra("selection", 0);
				break;
			}
			startActivity(i);
			break;
		case R.id.iv_photo:
			startImageSelector(REQUEST_IMAGE_Z);
			break;
		case R.id.tv_date:
			data2PickerDialog.show();
			break;
		case R.id.linearwwww:
			Toast.makeText(this, "地图被点击了", Toast.LENGTH_SHORT).show();
			intent = new Intent(this, BasicMapActivity.class);
			// 105 is the map's request code; onActivityResult copies its addressName extra into
			// tv_address.
			startActivityForResult(intent, 105);
			break;
		case R.id.rl_introduce:
			intent = new Intent(context, BuinessShowIntroduceDetails.class);
			startActivityForResult(intent, RequestDetails);
			break;

		case R.id.rl_fabu:
			// 发布
			dialog = new Dialog(this, R.style.CustomeDialog);
			dialog.setContentView(R.layout.dialog_user_info_fabu);
			final TextView tv_fabu = (TextView) dialog
					.findViewById(R.id.tv_fabu);
			tv_fabu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tv_fabu.setText("发布成功");
					dialog.dismiss();
					finish();
				}

			});
			// When validation fails, submitSite only shows a toast and sends nothing, so the
			// dialog built above is not shown.
			submitSite();
			break;

		}
	}

	/**
	 * Opens the selector with the camera allowed and up to four picks; four matches the four
	 * thumbnail tiles and the file0 to file3 upload parts.
	 */
	private void startImageSelector(int REQUEST_IMAGE) {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		// 是否显示调用相机拍照
		intent.putExtra("show_camera", true);
		// 最大图片选择数量
		intent.putExtra("max_select_count", 4);
		// 设置选择模式
		intent.putExtra("select_count_mode", 1);
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	/*** 场地发布提交 **/
	private void submitSite() {
		// Fields are checked in the order title, contact person, phone, address. The first empty
		// one shows its toast and nothing is sent. Money, details and date are not checked here.
		if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "标题内容不能为空");
		} else if (TextUtils.isEmpty(et_person.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "联系人不能为空");
		} else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "用户工作地不能为空");
		} else if (TextUtils.isEmpty(tv_address.getText().toString().trim())) {
			ToastUtil.shortNormal(context, "联系地址不能为空");
		} else {
			// At least one selected photo is required before any request is built.
			if (imagepath.size() != 0) {
				HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
				RequestParams params = new RequestParams();
				// uid is the id value stored through SPUtil.
				params.addBodyParameter("uid", SPUtil.getString(context, "id"));
				params.addBodyParameter("title", et_title.getText().toString()
						.trim());
				params.addBodyParameter("describe", tv_details.getText()
						.toString().trim());
				params.addBodyParameter("acaddress", tv_address.getText()
						.toString().trim());
				params.addBodyParameter("contacts", et_person.getText()
						.toString().trim());
				params.addBodyParameter("phone", et_phone.getText().toString()
						.trim());
				params.addBodyParameter("money", et_money.getText().toString().trim());
				// abort_time is derived from the displayed date text, so it depends on the format
				// the picker listener in initData writes.
				params.addBodyParameter("abort_time", TimeUtils.getTimeymd2(tv_date.getText().toString().trim()));
				// Each photo is downscaled, written to revoeye/<index>.jpg and attached as "file0"
				// to "file3". Names depend only on the index, so a new submission overwrites the
				// previous files. When the copy can't be written, the picked photo itself is
				// attached instead.
				for (int i = 0; i < imagepath.size(); i++) {
					Bitmap bt = PictureUtil.getSmallBitmap(imagepath.get(i));
					try {
						saveFile(bt, i + ".jpg");
						params.addBodyParameter("file"+i, new File(Environment
								.getExternalStorageDirectory().getPath()
								+ "/revoeye/" + i + ".jpg"));
					} catch (IOException e) {
						e.printStackTrace();
						params.addBodyParameter("file"+i, new File(imagepath.get(i)));
					}
					Log.e("22222", "file"+i+"   "+imagepath.get(i));
				}
				// The send is asynchronous; SubmitCallBack handles the reply.
				httpUtilInstance.send(HttpRequest.HttpMethod.POST, Url.FieldRelease, params,
						new SubmitCallBack());
			} else {
				ToastUtil.shortNormal(context, "请上传图片亲");
			}

		}
	}

	/**
	 * Handles the release reply by its status field. Status 1 shows the confirmation dialog,
	 * status 2 reports failure and closes the screen, and any other value shows the raw response
	 * body as a toast.
	 */
	private class SubmitCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			// The inherited loading dialog stays up until onFailure or onSuccess dismisses it.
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
			String status = JsonSmartUtil.getString(result, "status"); // 成功 1
																		// 失败2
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

	/**
	 * Toasts the outcome of a picture upload by the status field, with 1 meaning success. It
	 * changes no other state of the activity.
	 */
	private class UploadingPicCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			super.onStart();
			dialogLoading.show();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			String status = JsonSmartUtil.getString(result, "status"); // 成功 1
																		// 失败2
			if ("1".equals(status)) {
				ToastUtil.shortAtCenter(context, "上传成功");
				JsonSmartUtil.getString(result, "photo");

			} else {
				ToastUtil.shortAtCenter(context, "上传失败");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The details and map branches return early when the result has no extras, so a cancelled
		// sub-screen leaves the current text unchanged. Empty details are also ignored.
		if (requestCode == RequestDetails) { // 简介详情返回
			if (data == null || data.getExtras() == null) {
				return;
			}
			String details = data.getStringExtra("details");
			if (!TextUtils.isEmpty(details)) {
				tv_details.setText(details);
			}
		} else if (requestCode == 105) {
			if (data == null || data.getExtras() == null) {
				return;
			}
			String addressName = data.getStringExtra("addressName");
			tv_address.setText(addressName);
		} else if (requestCode == REQUEST_IMAGE_Z) {
			// Only RESULT_OK replaces imagepath; a cancelled selector keeps the earlier selection
			// and thumbnails.
			if (resultCode == RESULT_OK) {
				imagepath = data
						.getStringArrayListExtra("select_result");
				// Every thumbnail goes back to empty, then the first N are loaded. Sizes outside
				// 1 to 4 load nothing; the selector is capped at 4.
				for (ImageView tile : new ImageView[] { iv_1, iv_2, iv_3, iv_4 }) {
					Glide.clear(tile);
					tile.setImageResource(R.drawable.placeholder_photo);
				}
				// Example: 3 paths load iv_1 to iv_3, while iv_4 keeps the placeholder set just
				// above.
				switch (imagepath.size()) {
				case 1:
					Glide.with(this).load(new File(imagepath.get(0)))
							.into(iv_1);
					break;

				case 2:
					Glide.with(this).load(new File(imagepath.get(0)))
							.into(iv_1);
					Glide.with(this).load(new File(imagepath.get(1)))
							.into(iv_2);
					break;

				case 3:
					Glide.with(this).load(new File(imagepath.get(0)))
							.into(iv_1);
					Glide.with(this).load(new File(imagepath.get(1)))
							.into(iv_2);
					Glide.with(this).load(new File(imagepath.get(2)))
							.into(iv_3);
					break;
				case 4:
					Glide.with(this).load(new File(imagepath.get(0)))
							.into(iv_1);
					Glide.with(this).load(new File(imagepath.get(1)))
							.into(iv_2);
					Glide.with(this).load(new File(imagepath.get(2)))
							.into(iv_3);
					Glide.with(this).load(new File(imagepath.get(3)))
							.into(iv_4);
					break;
				}
			}
		} 
		// Every request code is also passed on to the base class after local handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*** 保存图片到指定位置 **/
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/revoeye/";
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(path + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}
}
