/*
 * Shows the signed-in user's profile and lets them edit it. On create it fetches the profile by
 * the "id" held in SPUtil and fills the avatar, nickname, gender, tag, bank and certification
 * rows. Each tap either opens another activity for a result or a small dialog. onActivityResult
 * and the dialogs send each changed field through updateUserInfo, and a new avatar through
 * uploadingPic. The field type records which row was tapped last, so the shared
 * UploadingPicCallBack knows what to store locally on success. Tag tick states b1 to b7 and their
 * texts persist in the "dialog" SharedPreferences, while dianjishuliang counts the ticked tags and
 * check() holds it to two.
 */
package com.lanrerix.businessshow.activity.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.actor.newActorCenterActivity;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;
import com.lanrerix.businessshow.config.Url;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.bean.MydetailsBean;
import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.PictureUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.SharedPreferencesUtils;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * Serves as the click listener for every row that initView registers with this, dispatching on the
 * view id.
 */
public class MyDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_gender, tv_nickname, tv_renzhen, tv_biaoqian,
			tv_actor_renzheng, tv_media;
	/**
	 * Last-tapped row: 0 avatar, 1 nickname, 2 gender, 3 tags, 4 bank;
	 * UploadingPicCallBack.onSuccess acts on 0, 1 and 2 only.
	 */
	private int type;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; the tag
	 * screen uses the literal 500 instead of a constant.
	 */
	public static final int requestCodePhoto = 100;
	public static final int requestCodeName = 101;
	public static final int requestCodeMedia = 102;//媒体
	public static final int requestCodeCanPrice = 200;//标价
	public static final int requestCodeBankid = 103;//银行id
	private Bitmap bitmap;
	private File file;
	/**
	 * 图片本地url
	 */
	private ArrayList<String> listUri = new ArrayList<String>();
	private ImageView iv_photo;
	private String sex;
	private ImageView mImgeViewPhoto;
	private static final View.OnClickListener MyOnclickListener = null;
	private ImageView iv_back;
	private LinearLayout ll_bank_center;
	/** 我的认证中心 */
	private LinearLayout ll_actor;
	private Dialog dialog;
	private ImageView cb_01;
	private ImageView cb_02;
	private ImageView cb_03;
	private ImageView cb_04;
	private ImageView cb_05;
	private ImageView cb_06;
	private ImageView cb_07;
	private Context context;
	// 标签布尔值
	private boolean b1 = false;
	private boolean b2 = false;
	private boolean b3 = false;
	private boolean b4 = false;
	private boolean b5 = false;
	private boolean b6 = false;
	private boolean b7 = false;
	/**
	 * The "dialog" preferences file; keys b1..b7 hold tick flags and tv1..tv7 the matching tag
	 * texts.
	 */
	private SharedPreferences sp;
	private RelativeLayout rl_dialog_biaoqian;
	/**
	 * Collects the saved tag texts during initView and is emptied once they are shown.
	 */
	private StringBuffer sbtv = new StringBuffer();
	/**
	 * Number of tags currently ticked; the dialog builder adds one per stored flag and
	 * BiaoQianOnClick adjusts it on each toggle.
	 */
	private int dianjishuliang = 0;
	private String Bank_id;
	private LinearLayout ll_list_usermian_name;
	private ListView listView;
	private ArrayList<MydetailsBean> listMydetailsBean;
	private LinearLayout ll_gender;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	private String nickName;
	private String nickMedia;
	private String username;
	/**
	 * Content view of the tag dialog; tv1..tv7 and the tick images are looked up inside it.
	 */
	private View view;
	private LinearLayout ll_introduction;
	private TextView tv_introduction;
	public static final int RequestDetails = 1;
	public Intent intnent;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_details_details);
		context = this;
		// Must be opened before initView, which reads the tag flags from it.
		sp = getSharedPreferences("dialog", Context.MODE_PRIVATE);
		initSystemBar();
		// Views are bound before initData so the fetch callback has widgets to write into.
		initView();
		initData();
	}

	/** get请求返回信息的回调 */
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
			// The body is a JSON array, and element 0 is taken as the profile object; an empty
			// body leaves every view untouched.
			String result = info.result;
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {
				String detalis = JsonSmartUtil.getString(
						JsonSmartUtil.getJsonArray(result), 0);
				LogUtils.e("detalis===" + detalis + "=====");
				// 昵称
				String username = JsonSmartUtil.getString(detalis, "username");
				// 性别
				String sex = JsonSmartUtil.getString(detalis, "sex");
				// 视频
				String video = JsonSmartUtil.getString(detalis, "video");
				// 银行id
				String bank_id = JsonSmartUtil.getString(detalis, "bank_id");
				// 标签
				String label = JsonSmartUtil.getString(detalis, "label");
				// 实名认证
				String authentication = JsonSmartUtil.getString(detalis,
						"authentication");
				// 支付宝认证
				String alipay = JsonSmartUtil.getString(detalis, "alipay");

				// The server returns a relative icon path, which is appended to Url.PATH to form
				// the image address.
				String path = Url.PATH
						+ JsonSmartUtil.getString(detalis, "icon");

				// Glide shows the camera icon while loading and a fallback drawable if the load
				// fails, cropping to fill the view.
				Glide.with(context).load(path).placeholder(R.drawable.icon_cammer)
						.error(R.drawable.ic_zheng).centerCrop()
						.into(mImgeViewPhoto);

				tv_nickname.setText(username);
				// Sex "1" shows the male label and "2" the female label; any other value keeps the
				// layout's default text.
				if (!TextUtils.isEmpty(sex)) {
					if (sex.equals("2")) {
						tv_gender.setText("女神");
					} else if (sex.equals("1")) {
						tv_gender.setText("男神");
					}
				}

				tv_biaoqian.setText(label);

				// The alipay value is shown in the tv_renzhen row only when non-empty; the bank
				// result from BankCenterActivity is written to the same row.
				if (!TextUtils.isEmpty(alipay)) {
					tv_renzhen.setText(alipay);
				}

				// Status "1" means verified and "3" means under review; both disable ll_actor so
				// its tap no longer opens the certification screen, while other values leave the
				// row enabled.
				if ("1".equals(authentication)) { // 已认证
					tv_actor_renzheng.setText("已认证");
					ll_actor.setEnabled(false);
				} else if ("3".equals(authentication)) { // 审核中
					tv_actor_renzheng.setText("正在审核");
					ll_actor.setEnabled(false);
				}
			}

		}
	}

	/** get请求 */
	private void initData() {
		// Plain GET with the stored id as a query parameter; GetDataCallBack shows the loading
		// dialog and fills the views.
		HttpUtils httpUtils = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", SPUtil.getString(context, "id"));
		LogUtils.e("initid===="+SPUtil.getString(context, "id"));
		String url = "http://api.example/index.php/home/user/userInfo";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new GetDataCallBack());
	}

	private void initView() {

		mImgeViewPhoto = (ImageView) findViewById(R.id.iv_photo);
		mImgeViewPhoto.setOnClickListener(MyOnclickListener);
		//修改用户头像
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		// mImgeViewPhoto and iv_photo are the same view, so this registration replaces the one
		// just above and taps reach onClick's iv_photo case.
		iv_photo.setOnClickListener(this);

		// 昵称
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		// 是否实名认证
		tv_renzhen = (TextView) findViewById(R.id.tv_renzhen);
		tv_renzhen.setOnClickListener(this);
		// 是否是演员
		tv_actor_renzheng = (TextView) findViewById(R.id.tv_actor_renzheng);
		tv_actor_renzheng.setOnClickListener(this);

		// 退出登录
		findViewById(R.id.bt_login).setOnClickListener(this);

		// 性别
		ll_gender = (LinearLayout) findViewById(R.id.ll_gender);
		ll_gender.setOnClickListener(this);
		tv_gender = (TextView) findViewById(R.id.tv_gender);

		iv_back = (ImageView) findViewById(R.id.iv_back);

		// 昵称
		ll_list_usermian_name = (LinearLayout) findViewById(R.id.ll_list_usermian_name);
		ll_list_usermian_name.setOnClickListener(this);
		// 银行卡与中心
		ll_bank_center = (LinearLayout) findViewById(R.id.ll_bank_center);
		// 我的认证中心
		ll_actor = (LinearLayout) findViewById(R.id.ll_actor);

		ll_actor.setOnClickListener(this);
		ll_bank_center.setOnClickListener(this);
		// The back arrow opens IndexActivity without finishing this screen, unlike the back key in
		// onKeyDown.
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, IndexActivity.class);
				startActivity(intent);
			}
		});

		// 标签
		tv_biaoqian = (TextView) findViewById(R.id.tv_biaoqian);

		// 读取已存在的标签
		b1 = sp.getBoolean("b1", false);
		b2 = sp.getBoolean("b2", false);
		b3 = sp.getBoolean("b3", false);
		b4 = sp.getBoolean("b4", false);
		b5 = sp.getBoolean("b5", false);
		b6 = sp.getBoolean("b6", false);
		b7 = sp.getBoolean("b7", false);
		// 标签
		if (b1) {
			sbtv.append(sp.getString("tv1", ""));
		}
		if (b2) {
			sbtv.append(sp.getString("tv2", ""));
		}
		if (b3) {
			sbtv.append(sp.getString("tv3", ""));
		}
		if (b4) {
			sbtv.append(sp.getString("tv4", ""));
		}
		if (b5) {
			sbtv.append(sp.getString("tv5", ""));
		}
		if (b6) {
			sbtv.append(sp.getString("tv6", ""));
		}
		if (b7) {
			sbtv.append(sp.getString("tv7", ""));
		}

		rl_dialog_biaoqian = (RelativeLayout) findViewById(R.id.rl_dialog_biaoqian);
		rl_dialog_biaoqian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag editing goes through MydetailsSortActivity; its "detalis" result comes back
				// under request code 500.
				type = 3;
				 Intent  intent = new Intent(context, MydetailsSortActivity.class);
				startActivityForResult(intent, 500);
			}

			// Builds the seven-tag picker from dialog_user_info_biaoqian, showing the tick image
			// for each stored flag and counting it into dianjishuliang, with every tick and row
			// wired to a BiaoQianOnClick.
			private void rlBiaoqian() {
				dialog = new Dialog(MyDetailsActivity.this, R.style.Dialog);
				view = View.inflate(MyDetailsActivity.this,
						R.layout.dialog_user_info_biaoqian, null);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				dialog.addContentView(view, params);

				// 确认
				Button bt_ok = (Button) view.findViewById(R.id.bt_ok);

				bt_ok.setOnClickListener(new BiaoQianOnClick());

				// 标签
				tv1 = (TextView) view.findViewById(R.id.tv1);
				tv2 = (TextView) view.findViewById(R.id.tv2);
				tv3 = (TextView) view.findViewById(R.id.tv3);
				tv4 = (TextView) view.findViewById(R.id.tv4);
				tv5 = (TextView) view.findViewById(R.id.tv5);
				tv6 = (TextView) view.findViewById(R.id.tv6);
				tv7 = (TextView) view.findViewById(R.id.tv7);

				cb_01 = (ImageView) view.findViewById(R.id.cb_01);
				System.out.println("读取到B1点击事件" + b1);
				if (b1) {
					cb_01.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_01.setImageResource(R.drawable.ic_false);
				}
				cb_01.setOnClickListener(new BiaoQianOnClick());

				cb_02 = (ImageView) view.findViewById(R.id.cb_02);
				System.out.println("读取到B2点击事件" + b2);
				if (b2) {
					cb_02.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_02.setImageResource(R.drawable.ic_false);
				}
				cb_02.setOnClickListener(new BiaoQianOnClick());

				cb_03 = (ImageView) view.findViewById(R.id.cb_03);
				System.out.println("读取到B2点击事件" + b3);
				if (b3) {
					cb_03.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_03.setImageResource(R.drawable.ic_false);
				}
				cb_03.setOnClickListener(new BiaoQianOnClick());

				cb_04 = (ImageView) view.findViewById(R.id.cb_04);
				System.out.println("读取到B4点击事件" + b4);
				if (b4) {
					cb_04.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_04.setImageResource(R.drawable.ic_false);
				}
				cb_04.setOnClickListener(new BiaoQianOnClick());

				cb_05 = (ImageView) view.findViewById(R.id.cb_05);
				System.out.println("读取到B5点击事件" + b5);
				if (b5) {
					cb_05.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_05.setImageResource(R.drawable.ic_false);
				}
				cb_05.setOnClickListener(new BiaoQianOnClick());

				cb_06 = (ImageView) view.findViewById(R.id.cb_06);
				System.out.println("读取到B6点击事件" + b6);
				if (b6) {
					cb_06.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_06.setImageResource(R.drawable.ic_false);
				}
				cb_06.setOnClickListener(new BiaoQianOnClick());

				cb_07 = (ImageView) view.findViewById(R.id.cb_07);
				System.out.println("读取到B7点击事件" + b7);
				if (b7) {
					cb_07.setImageResource(R.drawable.ic_true);
					dianjishuliang++;
				} else {
					cb_07.setImageResource(R.drawable.ic_false);
				}
				cb_07.setOnClickListener(new BiaoQianOnClick());

				// Each row layout shares a switch case with its tick image, so a tap anywhere in
				// the row toggles that tag.
				view.findViewById(R.id.rl1).setOnClickListener(
						new BiaoQianOnClick());

				view.findViewById(R.id.rl2).setOnClickListener(
						new BiaoQianOnClick());

				view.findViewById(R.id.rl3).setOnClickListener(
						new BiaoQianOnClick());

				view.findViewById(R.id.rl4).setOnClickListener(
						new BiaoQianOnClick());

				view.findViewById(R.id.rl5).setOnClickListener(
						new BiaoQianOnClick());

				view.findViewById(R.id.rl6).setOnClickListener(
						new BiaoQianOnClick());

				view.findViewById(R.id.rl7).setOnClickListener(
						new BiaoQianOnClick());

				dialog.show();
			}
		});

		// 有已存标签则显示，否则显示“添加”
		if (sbtv == null || sbtv.length() == 0) {
			tv_biaoqian.setText("添加");
		} else {
			tv_biaoqian.setText(sbtv);
			// 清空
			sbtv.delete(0, sbtv.length());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == requestCodePhoto) {
			if (data == null || data.getExtras() == null)
				return;
			// The selector returns a list of paths under "select_result" and only the first is
			// used; an empty list makes get(0) throw.
			listUri = data.getExtras().getStringArrayList("select_result");
			ArrayList<String> pathList = new ArrayList<String>();
			file = new File(listUri.get(0));
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 4 decodes a quarter of the width and height, one sixteenth of the
			// pixels, which is enough for the preview before the upload.
			opts.inSampleSize = 4;
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
			iv_photo.setImageBitmap(bitmap);
			uploadingPic(file);
		} else if (requestCode == requestCodeName) {
			if (data == null || data.getExtras() == null)
				return;
			// A non-empty nickname is shown and sent as "username"; an empty one only shows the
			// prompt and sends nothing.
			nickName = data.getStringExtra("nickname");
			if (!TextUtils.isEmpty(nickName)) {
				tv_nickname.setText(nickName);
				updateUserInfo("username", nickName);
			} else {
				tv_nickname.setText("请输入昵称");
			}
		}
		// This is a separate if rather than part of the chain above, so the tag result is checked
		// on its own and the bank branch is its else.
		if (requestCode == 500) {
			if (data == null || data.getExtras() == null)
				return;
			String detalis = data.getStringExtra("detalis");
			if (!TextUtils.isEmpty(detalis)) {
				tv_biaoqian.setText(detalis);
				updateUserInfo("label", detalis);
			}
		}
		else if(requestCode == requestCodeBankid){
			if (data == null || data.getExtras() == null)
				return;
			// The returned bank id is shown in the tv_renzhen row and saved on the server as
			// "bank_id"; empty input only resets the row to the prompt.
			Bank_id = data.getStringExtra("bankId");
			if(!TextUtils.isEmpty(Bank_id)){
				tv_renzhen.setText(Bank_id);
				updateUserInfo("bank_id", Bank_id);
			}else{
				tv_renzhen.setText("请输入");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传图片的回调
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

		/**
		 * Handles both avatar uploads and every updateUserInfo call. Status "1" counts as success,
		 * and the current type decides what is stored locally: 0 keeps the returned icon path
		 * under "filepath", 1 keeps the nickname and 2 keeps nickMedia under "resultpath". Types 3
		 * and 4 succeed with no local write, and any other status shows the failure toast.
		 */
		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			String status = JsonSmartUtil.getString(result, "status");
			if ("1".equals(status)) {
				if (type == 0) {
					ToastUtil.shortAtCenter(MyDetailsActivity.this, "上传成功");
					// 上传之后的图片地址
					String icon = JsonSmartUtil.getString(result, "icon");
					SPUtil.putString(MyDetailsActivity.this, "filepath", icon);
					LogUtils.e("icon=======================" + icon);
				} else if (type == 1) {
					// put在登录界面显示的昵称存储
					SharedPreferencesUtils.putString(MyDetailsActivity.this,
							"resultpath", nickName);
				} else if (type == 2 && nickMedia != null) {
					SharedPreferencesUtils.putString(MyDetailsActivity.this,
							"resultpath", nickMedia);
				}
			} else
				ToastUtil.shortAtCenter(MyDetailsActivity.this, "上传失败");
		}
	}

	/** 上传头像 */
	private void uploadingPic(File file2) {
		HttpUtils httpUtils = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", SPUtil.getString(context, "id"));
		LogUtils.e("file2===" + file2);
		// Produces the reduced bitmap that saveFile writes as the upload copy.
		Bitmap bt = PictureUtil.getSmallBitmap(file2.getAbsolutePath());
		params.addBodyParameter("icon", file2);
		// The downscaled copy replaces the picked file, unless it can't be written.
		try {
			// The same file name is written on every upload, so each new avatar overwrites the
			// previous copy in the revoeye folder.
			saveFile(bt, "1.jpg");
			params.addBodyParameter("icon", new File(Environment
					.getExternalStorageDirectory().getPath() + "/revoeye/"
					+ "1.jpg"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		String url = "http://api.example/index.php/home/user/updateIcon";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new UploadingPicCallBack());
	}

	/** 上传个人信息 */
	private void updateUserInfo(String key, String value) {
		// POSTs the stored id plus one field; the keys used here are "username", "label",
		// "bank_id" and "sex". The response goes to UploadingPicCallBack, so its local handling
		// depends on the type set by the last tap.
		HttpUtils httpUtils = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", SPUtil.getString(context, "id"));
		params.addBodyParameter(key, value);
		String url = "http://api.example/index.php/home/user/userEidt";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new UploadingPicCallBack());
	}
	
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
		case R.id.iv_photo: // 修改用户头像
			// Opens a confirm dialog, and its yes button launches the multi-image selector in
			// single-select mode with the camera shown; the pick returns under requestCodePhoto.
			type = 0;
			final Dialog photoDialog = new Dialog(this,
					R.style.CustomeDialog);
			photoDialog.setContentView(R.layout.dialog_user_introduction);
			photoDialog.show();

			final TextView tv_yes = (TextView) photoDialog.findViewById(R.id.tv_yes);
			tv_yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							MultiImageSelectorActivity.class);
					// 是否显示调用相机拍照
					intent.putExtra("show_camera", true);
					// 最大图片选择数量
					intent.putExtra("max_select_count", 9);
					// 设置模式：单选
					intent.putExtra("select_count_mode", 0);
					startActivityForResult(intent, requestCodePhoto);
					tv_yes.setText("发布成功");
					photoDialog.dismiss();
				}
			});
			break;

		case R.id.bt_login:// 退出登录
			// Clears SPUtil's stored values, including the id every request sends, then opens the
			// login screen and closes this one.
			SPUtil.clear(context);
			Intent intent = new Intent(MyDetailsActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.ll_list_usermian_name:// 用户名 昵称
			// The nickname editor returns its text under "nickname", which onActivityResult shows
			// and uploads.
			type = 1;
			Intent intent2 = new Intent(context,
					MultiImageSelectorActivity.class);
			Intent intnt = new Intent(context, MyNameActivity.class);
			startActivityForResult(intnt, requestCodeName);
			break;

		case R.id.ll_gender:// 性别
			type = 2;
			// The gender dialog sends sex "1" for the male choice and "2" for the female one, the
			// same codes GetDataCallBack reads, updating the row text at once.
			final Dialog dialog = new Dialog(this, R.style.CustomeDialog);
			dialog.setContentView(R.layout.dialog_user_info_gender);
			final TextView tv_male = (TextView) dialog
					.findViewById(R.id.tv_male);
			final TextView tv_female = (TextView) dialog
					.findViewById(R.id.tv_female);
			tv_male.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_gender.setText("男神");
					// 设置男
					if ("男神".equals(tv_male.getText().toString())) {
						updateUserInfo("sex", "1");
					}
					dialog.dismiss();
				}
			});

			tv_female.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_gender.setText("女神");
					// 设置女
					if ("女神".equals(tv_female.getText().toString())) {
						updateUserInfo("sex", "2");
					}
					dialog.dismiss();
				}
			});

			dialog.show();

			break;
		// 银行卡与中心
		case R.id.ll_bank_center:
			// Opens the bank screen for a result; its "bankId" extra is handled under
			// requestCodeBankid.
			type = 4;
			Intent intent3 = new Intent(MyDetailsActivity.this,
					BankCenterActivity.class);
			startActivityForResult(intent3, requestCodeBankid);
			break;
		// 我的认证
		case R.id.ll_actor:
			// Started without a result; the row is disabled when the fetched status is verified or
			// under review.
			Intent intent4 = new Intent(MyDetailsActivity.this,
					newActorCenterActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	// 监听确定标签时的点击事件
	private class BiaoQianOnClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each toggle writes the tag text and flag at once with commit, so the choice persists
			// even if the dialog is closed without OK.
			SharedPreferences.Editor ed = sp.edit();

			switch (v.getId()) {
			case R.id.cb_01:
			case R.id.rl1:

				// A ticked tag is unticked and uncounted; an unticked one is ticked and counted
				// first, then kept only if check() allows it.
				if (b1) {
					b1 = false;
					dianjishuliang--;
					cb_01.setImageResource(R.drawable.ic_false);
				} else {
					b1 = true;
					dianjishuliang++;
					if (check())
						cb_01.setImageResource(R.drawable.ic_true);
					else {
						dianjishuliang--;
						b1 = false;
					}
				} // 标签
				String stv1 = tv1.getText().toString();
				ed.putString("tv1", stv1);
				ed.putBoolean("b1", b1);
				ed.commit();
				break;

			case R.id.cb_02:
			case R.id.rl2:
				if (b2) {
					b2 = false;
					dianjishuliang--;
					cb_02.setImageResource(R.drawable.ic_false);
				} else {
					b2 = true;
					dianjishuliang++;
					// Trace with two ticked and a count of 2: tapping a third raises the count to
					// 3, check() lowers it back to 2 and refuses, the != 2 test skips a further
					// decrement, and the flag reverts with the image left unticked.
					if (check())
						cb_02.setImageResource(R.drawable.ic_true);
					else {
						if (dianjishuliang != 2) {
							dianjishuliang--;
						}
						b2 = false;
					}
				} // 标签
				String stv2 = tv2.getText().toString();
				ed.putString("tv2", stv2);
				ed.putBoolean("b2", b2);
				ed.commit();
				break;

			case R.id.cb_03:
			case R.id.rl3:
				if (b3) {
					b3 = false;
					dianjishuliang--;
					cb_03.setImageResource(R.drawable.ic_false);
				} else {
					b3 = true;
					dianjishuliang++;
					if (check())
						cb_03.setImageResource(R.drawable.ic_true);
					else {
						if (dianjishuliang != 2) {
							dianjishuliang--;
						}
						b3 = false;
					}
				} // 标签
				String stv3 = tv3.getText().toString();
				ed.putString("tv3", stv3);
				ed.putBoolean("b3", b3);
				ed.commit();
				break;
			case R.id.cb_04:
			case R.id.rl4:
				if (b4) {
					b4 = false;
					dianjishuliang--;
					cb_04.setImageResource(R.drawable.ic_false);
				} else {
					b4 = true;
					dianjishuliang++;
					if (check())
						cb_04.setImageResource(R.drawable.ic_true);
					else {
						if (dianjishuliang != 2) {
							dianjishuliang--;
						}
						b4 = false;
					}
				} // 标签
				String stv4 = tv4.getText().toString();
				ed.putString("tv4", stv4);
				ed.putBoolean("b4", b4);
				ed.commit();
				break;
			case R.id.cb_05:
			case R.id.rl5:
				if (b5) {
					b5 = false;
					dianjishuliang--;
					cb_05.setImageResource(R.drawable.ic_false);
				} else {
					b5 = true;
					dianjishuliang++;
					if (check())
						cb_05.setImageResource(R.drawable.ic_true);
					else {
						if (dianjishuliang != 2) {
							dianjishuliang--;
						}
						b5 = false;
					}
				} // 标签
				String stv5 = tv5.getText().toString();
				ed.putString("tv5", stv5);
				ed.putBoolean("b5", b5);
				ed.commit();
				break;
			case R.id.cb_06:
			case R.id.rl6:
				if (b6) {
					b6 = false;
					dianjishuliang--;
					cb_06.setImageResource(R.drawable.ic_false);
				} else {
					b6 = true;
					dianjishuliang++;
					if (check())
						cb_06.setImageResource(R.drawable.ic_true);
					else {
						if (dianjishuliang != 2) {
							dianjishuliang--;
						}
						b6 = false;
					}
				} // 标签
				String stv6 = tv6.getText().toString();
				ed.putString("tv6", stv6);
				ed.putBoolean("b6", b6);
				ed.commit();
				break;
			case R.id.cb_07:
			case R.id.rl7:
				if (b7) {
					b7 = false;
					dianjishuliang--;
					cb_07.setImageResource(R.drawable.ic_false);
				} else {
					b7 = true;
					dianjishuliang++;
					if (check())
						cb_07.setImageResource(R.drawable.ic_true);
					else {
						if (dianjishuliang != 2) {
							dianjishuliang--;
						}
						b7 = false;
					}
				} // 标签
				String stv7 = tv7.getText().toString();
				ed.putString("tv7", stv7);
				ed.putBoolean("b7", b7);
				ed.commit();
				break;
			// OK builds the label from fixed tag names in order 1 to 7, separated by commas. With
			// b2 and b5 ticked it sends "跳舞,小品" as "label", shows it in the row and dismisses the
			// dialog.
			case R.id.bt_ok:
				List<String> list = new ArrayList<String>();
				if (b1)
					list.add("唱歌");
				if (b2)
					list.add("跳舞");
				if (b3)
					list.add("相声");
				if (b4)
					list.add("杂技");
				if (b5)
					list.add("小品");
				if (b6)
					list.add("主持");
				if (b7)
					list.add("其他");
				String detalis = "";
				for (int i = 0; i < list.size(); i++) {
					if (i == list.size() - 1) {
						detalis += list.get(i);
					} else {
						detalis += list.get(i) + ",";
					}
				}
				tv_biaoqian.setText(detalis);
				updateUserInfo("label", detalis);
				dialog.dismiss();
				break;

			default:
				break;
			}

		}

		/**
		 * Allows at most two ticked tags. A count of 3 or more is rolled back by one and the
		 * too-many toast shows; a negative count is reset to 0; either case returns false so the
		 * caller reverts the flag.
		 */
		private boolean check() {
			if (dianjishuliang >= 3) {
				dianjishuliang--;
				Toast.makeText(MyDetailsActivity.this, "类型过多", Toast.LENGTH_SHORT)
						.show();
				return false;
			} else if (dianjishuliang < 0) {
				dianjishuliang = 0;
				return false;
			}
			return true;
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		

	}

	@Override
	protected void handler(Message msg) {
		

	}

	/**
	 * Re-runs onCreate on this same instance, which sets the layout again, re-reads the saved tags
	 * and fetches the profile again.
	 */
	public void refresh() {
		onCreate(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled: it opens IndexActivity and finishes this screen.
		// Other keys return false without reaching the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(context, IndexActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 80 into a revoeye folder on external storage,
	 * overwriting any file of the same name.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory().getPath() + "/revoeye/";
        File dirFile = new File(path);
        if(!dirFile.exists()){
            // mkdir creates only the last directory level, so the external storage root must
            // already exist.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();

    }
	
}
