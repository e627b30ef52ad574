/*
 * Hosts three order lists as fragments under a row of three tabs, switching the shown fragment and
 * the tab colors together. findID creates the three fragments once and keeps them in fragmentList,
 * so each tab reuses the same fragment instance. onCreate and onClick always call switchFragment
 * and switchTabStyle with the same index, 0 to 2, which keeps the shown list and the highlighted
 * tab in step.
 */
package com.lanrerix.businessshow.activity.business;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.fragment.BusinessShowFragment;
import com.lanrerix.businessshow.fragment.IngBusinessFragment;
import com.lanrerix.businessshow.fragment.OKBusinessFragment;

import java.util.ArrayList;
import java.util.List;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**商演订单界面*/
public class BusinessShowOrderActivity extends FragmentActivity implements OnClickListener {

	private ImageView iv_back;
	private TextView tv_reserve;// 可预定
	private TextView tv_yanyuan;// 预约中
	private TextView tv_save;// 已预约
	private FrameLayout fl_homefragment_content;
	/**
	 * Indexes 0, 1 and 2 match the tabs tv_reserve, tv_yanyuan and tv_save. switchFragment reads
	 * the list directly, so any other index throws IndexOutOfBoundsException.
	 */
	private List<Fragment> fragmentList;
	private View view;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_business_show);
		findID();
		setListener();
		switchFragment(0);
		switchTabStyle(0);
		initSystemBar();
	}

	/** 透明状态栏并着色 */
	protected void initSystemBar() {
		// Translucent bars and the status bar tint are applied only on KitKat and later; earlier
		// versions keep the default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 透明导航栏
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintColor(Color.parseColor("#FF2d4b"));
			tintManager.setStatusBarTintEnabled(true);
		}
	}

	private void findID() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_reserve = (TextView) findViewById(R.id.tv_reserve);
		tv_yanyuan = (TextView) findViewById(R.id.tv_yanyuan);
		tv_save = (TextView) findViewById(R.id.tv_save);
		fl_homefragment_content = (FrameLayout) findViewById(R.id.fl_homefragment_content);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new BusinessShowFragment()); // 可预定
		fragmentList.add(new IngBusinessFragment()); // 预约中
		fragmentList.add(new OKBusinessFragment());// 已预约
	}

	private void setListener() {
		iv_back.setOnClickListener(this);
		tv_reserve.setOnClickListener(this);
		tv_yanyuan.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	private void switchTabStyle(int mIndex) {
		// Every tab is first reset to semi-transparent white text on the base red, the same red
		// used for the status bar tint. The chosen tab then gets opaque white text on a darker
		// red, and an index outside 0 to 2 leaves all three dimmed.
		tv_reserve.setTextColor(0x88ffffff);
		tv_yanyuan.setTextColor(0x88ffffff);
		tv_save.setTextColor(0x88ffffff);
		tv_reserve.setBackgroundColor(0xFFFF2d4b);
		tv_yanyuan.setBackgroundColor(0xFFFF2d4b);
		tv_save.setBackgroundColor(0xFFFF2d4b);
		switch (mIndex) {
		case 0:
			tv_reserve.setTextColor(0xffffffff);
			tv_reserve.setBackgroundColor(0xffc5263e);
			break;
		case 1:
			tv_yanyuan.setTextColor(0xffffffff);
			tv_yanyuan.setBackgroundColor(0xffc5263e);
			break;
		case 2:
			tv_save.setTextColor(0xffffffff);
			tv_save.setBackgroundColor(0xffc5263e);
			break;
		}
	}

	private void switchFragment(int mIndex) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace swaps out whatever fragment the container holds, so only one list is attached at
		// a time.
		ft.replace(R.id.fl_homefragment_content, fragmentList.get(mIndex)).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			finish();
			break;
		case R.id.tv_reserve:// 可预定
			switchFragment(0);
			switchTabStyle(0);
			break;
		case R.id.tv_yanyuan:// 预约中
			switchFragment(1);
			switchTabStyle(1);
			break;
		case R.id.tv_save:// 已预约
			switchFragment(2);
			switchTabStyle(2);
			break;
		}
	}

}
