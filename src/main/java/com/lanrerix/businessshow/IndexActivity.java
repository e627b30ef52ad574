/*
 * Hosts the main screen: a bottom bar with two tabs and a release cell, above a container that
 * holds the home and personal fragments. Tab taps go through switchFootTab, which recolours the
 * icons and labels and shows one fragment by tag. The position lists filled in initView,
 * initResource and initFragment must stay aligned, with index 0 for home and 1 for personal. The
 * release cell opens a dialog of three release options, and each option checks the stored login
 * flag. The actor option first posts a release check, and ReleaseCheckCallBack picks the next
 * screen from the status it returns.
 */
package com.lanrerix.businessshow;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.activity.actor.ActorReleaseDetailsActivity;
import com.lanrerix.businessshow.activity.business.NewBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.details.MyDetailsActivity;
import com.lanrerix.businessshow.activity.ground.SiteReleaseActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class IndexActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab icon drawables, in the order of listIvIds. imgsNormals has three entries, one per icon,
	 * while imgsSelecteds has two, so only tabs 0 and 1 can be selected.
	 */
	private int[] imgsNormals;
	private int[] imgsSelecteds;
	private TextView tv_reserve;// 预约

	/**
	 * Fragment信息集合
	 */
	private List<String> listFmName;
	/**
	 * View ids of the labels and icons, in tab order, filled by initView. switchTextView and
	 * switchImageView index into them by tab position.
	 */
	private List<Integer> listTvIds;
	private List<Integer> listIvIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_main);

		// The fields start as null, so these lines create the lists that initView and initFragment
		// then fill.
		listFmName = listFmName == null ? new ArrayList<String>() : listFmName;
		listTvIds = listTvIds == null ? new ArrayList<Integer>() : listTvIds;
		listIvIds = listIvIds == null ? new ArrayList<Integer>() : listIvIds;
		initView();
		initDialogLoading();
		initResource();
		// This runs before initFragment, so listFmName is still empty and switchFragment commits a
		// transaction with no steps; only the icons and labels change here. The home fragment is
		// visible because initFragment hides only the personal one.
		this.switchFootTab(0);
		initFragment();

		// From KitKat on, the status and navigation bars are made translucent and then tinted: the
		// status bar red and the navigation bar black.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(Color.parseColor("#FF2d4b"));
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setNavigationBarTintColor(Color.parseColor("#000000"));
		}
	}

	public void initView() {
		// The two tabs share the activity's onClick. The third cell opens the release dialog below
		// instead of switching tabs.
		findViewById(R.id.ll_1).setOnClickListener(this);
		findViewById(R.id.ll_2).setOnClickListener(this);
		// Three label ids and three icon ids are added, the release cell's included, so
		// switchImageView and switchTextView reset all three to their normal look.
		listTvIds.add(R.id.tv_1);
		listTvIds.add(R.id.tv_2);
		listTvIds.add(R.id.tv_3);
		listIvIds.add(R.id.iv_1);
		listIvIds.add(R.id.iv_2);
		listIvIds.add(R.id.iv_3);
		findViewById(R.id.ll_3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// A new dialog is built on each tap and stored in the field, so
					// ReleaseCheckCallBack dismisses whichever dialog was shown last.
					dialog = new Dialog(IndexActivity.this, R.style.CustomeDialog);
					dialog.setContentView(R.layout.dialog_release);
					final TextView tv_business = (TextView) dialog.findViewById(R.id.tv_business);
					final TextView tv_actor = (TextView) dialog.findViewById(R.id.tv_actor);
					final TextView tv_site = (TextView) dialog.findViewById(R.id.tv_site);
					tv_business.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tv_business.setText("演出发布");
							dialog.dismiss();
							// When logged in this opens business release. Otherwise it opens login
							// with a toast and finishes this activity.
							if (SPUtil.getBoolean(IndexActivity.this, "isLogin")) {
								startActivity(new Intent(getApplicationContext(), NewBusinessShowReleaseActivity.class));
							} else {
								startActivity(new Intent(IndexActivity.this, LoginActivity.class));
								ToastUtil.shortAtCenter(IndexActivity.this, "请先登陆");
								finish();
							}
						}
					});
					// This option leaves the dialog open while the release check runs. It is
					// dismissed when the check answers status "1" or "2", or at once when logged out.
					tv_actor.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								tv_actor.setText("演员发布");
							if (SPUtil.getBoolean(IndexActivity.this, "isLogin")) {
								ifactor();
							} else {
								dialog.dismiss();
								startActivity(new Intent(IndexActivity.this, LoginActivity.class));
								ToastUtil.shortAtCenter(IndexActivity.this, "请先登陆");
								finish();
							}
						}
					});
					tv_site.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tv_site.setText("场地发布");
							dialog.dismiss();
							// Same login rule as the business option, but it leads to site
							// release.
							if (SPUtil.getBoolean(IndexActivity.this, "isLogin")) {
								startActivity(new Intent(getApplicationContext(), SiteReleaseActivity.class));
							} else {
								startActivity(new Intent(IndexActivity.this, LoginActivity.class));
								ToastUtil.shortAtCenter(IndexActivity.this, "请先登陆");
								finish();
							}
						}
					});
				dialog.show();
			
		}
		});
		
	}

	/**
	 * Posts the stored user id to the release check. ReleaseCheckCallBack routes the user on the
	 * result.
	 */
	private void ifactor() {
		// The request runs asynchronously. ReleaseCheckCallBack.onStart shows the loading dialog,
		// and each outcome dismisses it.
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", SPUtil.getString(IndexActivity.this,"id"));
		httpUtilInstance.send(HttpRequest.HttpMethod.POST, "http://api.example/index.php/home/index/releaseActCheck", params,
				new ReleaseCheckCallBack());
	}

	/**
	 * 初始化资源
	 */
	private void initResource() {
		// Each array is built only while it is still null, so a second call keeps the existing
		// arrays.
		this.imgsNormals = imgsNormals == null ? new int[] { R.drawable.ic_home_nor, R.drawable.ic_my_nor,R.drawable.tab_ico_fb}
				: imgsNormals;
		this.imgsSelecteds = imgsSelecteds == null ? new int[] { R.drawable.ic_home_sel, R.drawable.ic_my_sel }
				: imgsSelecteds;
	}

	/**
	 * index must be 0 or 1, because imgsSelecteds holds only two drawables. onClick only ever
	 * passes those two values.
	 */
	public void switchFootTab(final int index) {
		switchImageView(index);
		switchTextView(index);
		switchFragment(index);
	}

	/**
	 * 替换底部的Imageview
	 * 
	 * @param index
	 *            替换的Index
	 */
	private void switchImageView(int index) {
		// Every icon is first reset to its normal drawable, then the chosen one gets its selected
		// drawable. i runs over listIvIds, so imgsNormals needs one entry per icon.
		for (int i = 0; i < this.listIvIds.size(); i++) {
			ImageView imageView = (ImageView) findViewById(this.listIvIds.get(i));
			imageView.setBackgroundResource(this.imgsNormals[i]);
		}
		ImageView imageView = (ImageView) findViewById(this.listIvIds.get(index));
		imageView.setBackgroundResource(this.imgsSelecteds[index]);
	}

	/**
	 * 替换底部的Textview的颜色
	 * 
	 * @param index
	 *            替换的Index
	 */
	private void switchTextView(int index) {
		// Same reset-then-highlight pattern as the icons, using the two label colours.
		for (int j = 0; j < this.listTvIds.size(); j++) {
			TextView txview = (TextView) this.findViewById(listTvIds.get(j));
			txview.setTextColor(this.getResources().getColor(R.color.subzero_tv_bg));
		}
		TextView txview = (TextView) findViewById(listTvIds.get(index));
		txview.setTextColor(this.getResources().getColor(R.color.subzero_tv_bg_ischoose));
	}

	/**
	 * 替换Fragment
	 * 
	 * @param position
	 *            Fragment的Index
	 */
	private void switchFragment(int position) {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// Every tagged fragment except the one at position is hidden, and that one is shown. Both
		// stay added, so their views and state survive tab switches.
		for (int i = 0; i < listFmName.size(); i++) {
			if (i != position) {
				trans.hide(fm.findFragmentByTag(listFmName.get(i)));
			} else if (i == position) {
				trans.show(fm.findFragmentByTag(listFmName.get(position)));
			}
		}
		trans.commit();
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();

		// Both fragments go into one container under their tags. The tags are appended to
		// listFmName in the same order, which fixes home at 0 and personal at 1.
		HomePageFragment hpFragment = new HomePageFragment();
		listFmName.add("hpFragment");
		trans.add(R.id.fl_reception_fragment, hpFragment, "hpFragment");

		PeosonalFragment bcFragment = new PeosonalFragment();
		listFmName.add("bcFragment");
		trans.add(R.id.fl_reception_fragment, bcFragment, "bcFragment").hide(bcFragment);

		trans.commit();
	}

	/**
	 * Null until the release cell is first tapped.
	 */
	private Dialog dialog;
	@Override
	public void onClick(View v) {
		// Any other view leaves index at 0, which selects the home tab.
		int index = 0;
		if (R.id.ll_1 == v.getId()) {
			index = 0;
		} else if (R.id.ll_2 == v.getId()) {
			index = 1;
		} 
		this.switchFootTab(index);
	}

	/**
	 * Time of the last back press that showed the exit toast, or 0 before the first one.
	 */
	private long time = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Exiting takes two back releases within 2000 ms. The first press always lands more than
		// 2000 ms after 0, so it toasts and records the time. A second press at +1500 ms finishes
		// the activity; one at +2500 ms toasts again and restarts the window. Back returns false
		// either way, and other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
			if (System.currentTimeMillis() - time > 2000) {
				Toast.makeText(this, "再次点击返回键退出程序", Toast.LENGTH_SHORT).show();
				time = System.currentTimeMillis();
			} else {
				this.finish();
			}
		} else {
			ret = super.onKeyUp(keyCode, event);
		}
		return ret;
	}

	protected Dialog dialogLoading;
	private void initDialogLoading() {
		// Back cancels the loading dialog but a touch outside it does not. The transparent window
		// background leaves only the layout's own content visible.
		dialogLoading = new Dialog(this, R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}
	
	public class ReleaseCheckCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			// Shown before the request runs; every outcome below dismisses it.
			dialogLoading.show();
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			ToastUtil.longAtCenterInThread(IndexActivity.this, XUtil.getErrorInfo(error));
			// A failure leaves the release dialog open, so the user can pick an option again.
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			String status = JsonSmartUtil.getString(result, "status");
			// Status "1" closes the release dialog and opens actor release details. Status "2"
			// closes it, opens MyDetails and finishes this activity. Any other status toasts the
			// raw response.
			if ("1".equals(status)) {
				dialog.dismiss();
				startActivity(new Intent(getApplicationContext(), ActorReleaseDetailsActivity.class));
			}else if ("2".equals(status)) {
				dialog.dismiss();
				startActivity(new Intent(getApplicationContext(), MyDetailsActivity.class));
				finish();
			} else {
				ToastUtil.shortNormal(IndexActivity.this, result);
			}

		}

	}
}
