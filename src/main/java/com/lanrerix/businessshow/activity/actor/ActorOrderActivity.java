/*
 * Shows three tabbed fragments in one frame container. findID creates the three fragments once,
 * and setListener routes taps on the tabs and the back arrow to onClick. A tab tap calls
 * switchFragment and switchTabStyle with the same position, so the visible fragment and the
 * highlighted tab stay in step. onCreate opens on position 0.
 */
package com.lanrerix.businessshow.activity.actor;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.fragment.IngActorFragment;
import com.lanrerix.businessshow.fragment.InviteActorFragment;
import com.lanrerix.businessshow.fragment.OkActorFragment;

import java.util.ArrayList;
import java.util.List;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ActorOrderActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tv_reserve;
	private TextView tv_yanyuan;
	private TextView tv_save;
	private FrameLayout fl_homefragment_content;
	/**
	 * Index 0, 1 and 2 match the tv_reserve, tv_yanyuan and tv_save tabs. Both switch methods use
	 * this same index.
	 */
	private List<Fragment> fragmentList;
	private ImageView iv_back; //返回键
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_actor);
		findID();
		setListener();

		switchFragment(0);
		switchTabStyle(0);
		initSystemBar();
	}
	
	/**
	 * On API 19 and above, it makes the status and navigation bars translucent and tints the
	 * status bar. On older versions the bars are left as they are.
	 */
	protected void initSystemBar() {
		// 兼容4.4以上版本
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {// 19或者以上版本
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

			// 使用颜色管理
			SystemBarTintManager tintManager = new SystemBarTintManager(this);


			tintManager.setStatusBarTintColor(Color.parseColor("#FF2d4b"));

			// enable status bar tint
			tintManager.setStatusBarTintEnabled(true);

		}
	}

	private void findID() {
			iv_back = (ImageView) findViewById(R.id.iv_back);

			tv_reserve = (TextView) findViewById(R.id.tv_reserve);
			tv_yanyuan = (TextView) findViewById(R.id.tv_yanyuan);
			tv_save = (TextView) findViewById(R.id.tv_save);
		fl_homefragment_content = (FrameLayout) findViewById(R.id.fl_homefragment_content);

		// Built once, so every tab switch reuses the same fragment instances rather than creating
		// new ones.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new InviteActorFragment());
		fragmentList.add(new IngActorFragment());
		fragmentList.add(new OkActorFragment());
	}

	private void setListener() {
		iv_back.setOnClickListener(this);
		tv_reserve.setOnClickListener(this);
		tv_yanyuan.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	/**
	 * First paints all three tabs in the unselected colours, then repaints only the chosen one.
	 * Any position outside 0 to 2 leaves every tab unselected.
	 */
	private void switchTabStyle(int position) {
		tv_reserve.setTextColor(0x88ffffff);
		tv_yanyuan.setTextColor(0x88ffffff);
		tv_save.setTextColor(0x88ffffff);
		tv_reserve.setBackgroundColor(0xffff2d4b);
		tv_yanyuan.setBackgroundColor(0xffff2d4b);
		tv_save.setBackgroundColor(0xffff2d4b);
		switch (position) {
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
		default:
			break;
		}
	}

	private void switchFragment(int position) {
		// replace removes whichever fragment the container holds and puts the one at this index in
		// its place. An index outside 0 to 2 throws from fragmentList.get.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_homefragment_content, fragmentList.get(position)).commit();
	}

	@Override
	public void onClick(View v) {
		// Each tab case switches the fragment and then the tab style to the same position.
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
		case R.id.tv_reserve:
			switchFragment(0);
			switchTabStyle(0);
			break;
		case R.id.tv_yanyuan:
			switchFragment(1);
			switchTabStyle(1);
			break;
		case R.id.tv_save:
			switchFragment(2);
			switchTabStyle(2);
			break;
		default:
			break;
		}
	}
}
