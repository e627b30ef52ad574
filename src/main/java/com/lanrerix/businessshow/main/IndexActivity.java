/*
 * Hosts the main screen's bottom bar. The first two tab cells highlight their icon and label and
 * switch the visible fragment, and the third icon opens a dialog whose three options each start a
 * release activity. onCreate creates the id lists before initView fills them, and initResource
 * fills the icon arrays before switchFootTab(0) reads them. A tab index is an index into
 * listIvIds, listTvIds, the icon arrays and listFmName alike. The back key closes the activity
 * only when it is pressed twice within two seconds.
 */
package com.lanrerix.businessshow.main;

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

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivity;
import com.lanrerix.businessshow.activity.business.MyBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.ground.SiteReleaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class IndexActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Indexed by tab position in parallel with listIvIds: entry i is the unselected icon for
	 * iv_(i+1).
	 */
	private int[] imgsNormals;
	private int[] imgsSelecteds;
	private List<String> listFmName;
	private List<Integer> listTvIds;
	private List<Integer> listIvIds;
	private TextView tv_reserve;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both calls are made before setContentView, because a window feature must be requested
		// before the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A fresh activity has these fields null, so the lists are created here before initView
		// adds the view ids.
		listFmName = listFmName == null ? new ArrayList<String>() : listFmName;
		listTvIds = listTvIds == null ? new ArrayList<Integer>() : listTvIds;
		listIvIds = listIvIds == null ? new ArrayList<Integer>() : listIvIds;
		initView();
		initResource();
		switchFootTab(0);
		initFragment();
		initSystemBar();// 自定义状态栏
	}

	private void initSystemBar() { // 初始化
		// The translucent bar flags are only applied from KitKat on, so older versions keep the
		// default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(Color.parseColor("#FF2d4b"));//设置状态栏颜色
			tintManager.setStatusBarTintEnabled(true);// 启用状态栏着色
		}
	}

	public void initView() {
		findViewById(R.id.ll_1).setOnClickListener(this);
		findViewById(R.id.ll_2).setOnClickListener(this);
		findViewById(R.id.ll_3).setOnClickListener(this);
		// Adding in this order makes index 0 refer to tv_1 and iv_1, index 1 to tv_2 and iv_2, and
		// so on.
		listTvIds.add(R.id.tv_1);
		listTvIds.add(R.id.tv_2);
		listTvIds.add(R.id.tv_3);
		listIvIds.add(R.id.iv_1);
		listIvIds.add(R.id.iv_2);
		listIvIds.add(R.id.iv_3);
		// The third icon gets its own listener, so tapping it opens the release dialog instead of
		// switching tabs.
		findViewById(R.id.iv_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A new dialog is built on each tap, and each option dismisses it before starting
				// its activity.
				final Dialog dialog = new Dialog(IndexActivity.this,R.style.CustomeDialog);
				dialog.setContentView(R.layout.dialog_release);
				 final TextView tv_business = (TextView) dialog.findViewById(R.id.tv_business);
				final TextView tv_actor = (TextView) dialog.findViewById(R.id.tv_actor);
				final TextView tv_site = (TextView) dialog.findViewById(R.id.tv_site);
				tv_business.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_business.setText("商演发布");
						dialog.dismiss();
						// The application context is used only to build the Intent; the activity
						// itself starts it.
						startActivity(new Intent(getApplicationContext(),
								MyBusinessShowReleaseActivity.class));
					}
				});
				tv_actor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_actor.setText("演员发布");
						dialog.dismiss();
						startActivity(new Intent(getApplicationContext(),MyActorRelaeseActivity.class));
					}
				});
				tv_site.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tv_site.setText("场地发布");
						dialog.dismiss();
						startActivity(new Intent(getApplicationContext(),
								SiteReleaseActivity.class));
					}
				});
				dialog.show();
			}
		});
	}

	private void initResource() {
		// The selected-icon array has two entries, so any pos passed to switchFootTab must be 0 or
		// 1; onClick produces only these two values.
		imgsNormals = (imgsNormals == null ? new int[] {
				R.drawable.ic_home_nor,R.drawable.ic_my_nor,R.drawable.tab_ico_fb
				}: imgsNormals);
		imgsSelecteds = (imgsSelecteds == null ? new int[] {
				R.drawable.ic_home_sel, R.drawable.ic_my_sel} : imgsSelecteds);
	}

	/**
	 * The icon, label and fragment are updated in that order for the same index.
	 */
	public void switchFootTab(int pos) {
		switchImageView(pos);
		switchTextView(pos);
		switchFragment(pos);
	}

	private void switchImageView(int pos) {
		// Every icon is first reset to its normal image, then the selected one is overwritten; for
		// pos 1, iv_1 through iv_3 get their normal icons and iv_2 then gets ic_my_sel.
		for (int i = 0; i < listIvIds.size(); i++) {
			ImageView iv = ((ImageView) findViewById(listIvIds.get(i)));
			iv.setBackgroundResource(imgsNormals[i]);
		}
		((ImageView) findViewById(listIvIds.get(pos)))
				.setBackgroundResource(imgsSelecteds[pos]);
	}

	private void switchTextView(int pos) {
		// All labels are reset to the normal color before the one at pos is recolored, so exactly
		// one label is highlighted.
		for (int i = 0; i < listTvIds.size(); i++) {
			TextView tv = ((TextView) findViewById(listTvIds.get(i)));
			tv.setTextColor(getResources().getColor(R.color.subzero_tv_bg));
		}
		((TextView) findViewById(listTvIds.get(pos))).setTextColor(getResources()
								.getColor(R.color.subzero_tv_bg_ischoose));
	}

	private void switchFragment(int pos) {
		FragmentManager fr = getSupportFragmentManager();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Shows the fragment whose tag sits at pos in listFmName and hides every other tagged
		// fragment, all within one transaction.
		for (int i = 0; i < listFmName.size(); i++) {
			if (i != pos) {
				ft.hide(fr.findFragmentByTag(listFmName.get(i)));
			} else if (i == pos) {
				ft.show(fr.findFragmentByTag(listFmName.get(pos)));
			}
		}
		ft.commit();
	}

	private void initFragment() {
		FragmentManager fr =getSupportFragmentManager();
		FragmentTransaction ft = fr.beginTransaction();
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		// Starts at 0, so a click from any view other than ll_2, such as ll_3, selects the first
		// tab.
		int botId = 0;
		if (R.id.ll_1 == v.getId()) {
			botId = 0;
		} else if (R.id.ll_2 == v.getId()) {
			botId = 1;
		}
		switchFootTab(botId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back-key branch returns false, and only other keys return the superclass result.
		boolean isExit = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// For example, a press at t sets time to t; a second press at t+1500 ms finishes the
			// activity, while one at t+2500 ms shows the toast again and resets time.
			if (System.currentTimeMillis() - time > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
				Toast.makeText(this, "再次点击返回键退出程序", Toast.LENGTH_SHORT).show();
				time = System.currentTimeMillis();
			} else { // 两次按键小于2秒时，退出应用
				finish();
			}
		} else {
			isExit = super.onKeyUp(keyCode, event);
		}
		return isExit;
	}
}
