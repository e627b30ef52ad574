/*
 * Hosts three tabs (ActFragment, PerformerFragment, SpaceFragment) in a frame container, plus a
 * district picker. onCreateView builds the loading dialog, then findID creates fragmentList, then
 * listeners are attached and tab 0 is shown. findID must run before switchFragment because the
 * list does not exist until then. One onClick handles the tab labels, the address label that opens
 * a dialog of sixteen district rows, and those rows. Picking a district sets the address text and
 * calls threadRunnable, which shows the loading dialog for two seconds and then dismisses both
 * dialogs.
 */
package com.lanrerix.businessshow;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends Fragment implements View.OnClickListener {

	private View view;
	private TextView tv_address;// 地址选择
	private TextView tv_reserve;// 预约
	private TextView tv_yanyuan;// 演员
	private TextView tv_save;// 保存
	/**
	 * Its content is replaced by switchFragment.
	 */
	private FrameLayout fl_homefragment_content;// 切换fragment的容器
	/**
	 * Order fixes the tab indices: 0 ActFragment, 1 PerformerFragment, 2 SpaceFragment.
	 */
	private List<Fragment> fragmentList;
	/**
	 * The district dialog; each tap on tv_address creates a new one, and this field holds only the
	 * latest.
	 */
	private Dialog dialog;
	protected Dialog dialogLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_homepage, null);
		initDialogLoading();
		findID();
		setListener();
		// Tab 0 is shown and highlighted when the view is first built.
		switchFragment(0);
		switchTabStyle(0);
		return view;
	}

	private void initDialogLoading() {
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

	private void findID() {
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_reserve = (TextView) view.findViewById(R.id.tv_reserve);
		tv_yanyuan = (TextView) view.findViewById(R.id.tv_yanyuan);
		tv_save = (TextView) view.findViewById(R.id.tv_save);
		fl_homefragment_content = (FrameLayout) view
				.findViewById(R.id.fl_homefragment_content);
		// New fragment instances are created each time onCreateView runs.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new ActFragment());
		fragmentList.add(new PerformerFragment());
		fragmentList.add(new SpaceFragment());

	}

	private void setListener() {
		tv_reserve.setOnClickListener(this);
		tv_yanyuan.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address: // 地址选择
			View vv = LayoutInflater.from(getActivity()).inflate(
					R.layout.activity_dialog_city, null);
			dialog = new Dialog(getActivity(), R.style.dialog_style);
			// The rows share this listener, so their ids reach the district cases below.
			vv.findViewById(R.id.llayout01).setOnClickListener(this);
			vv.findViewById(R.id.llayout02).setOnClickListener(this);
			vv.findViewById(R.id.llayout03).setOnClickListener(this);
			vv.findViewById(R.id.llayout04).setOnClickListener(this);
			vv.findViewById(R.id.llayout05).setOnClickListener(this);
			vv.findViewById(R.id.llayout06).setOnClickListener(this);
			vv.findViewById(R.id.llayout07).setOnClickListener(this);
			vv.findViewById(R.id.llayout08).setOnClickListener(this);
			vv.findViewById(R.id.llayout09).setOnClickListener(this);
			vv.findViewById(R.id.llayout10).setOnClickListener(this);
			vv.findViewById(R.id.llayout11).setOnClickListener(this);
			vv.findViewById(R.id.llayout12).setOnClickListener(this);
			vv.findViewById(R.id.llayout13).setOnClickListener(this);
			vv.findViewById(R.id.llayout14).setOnClickListener(this);
			vv.findViewById(R.id.llayout15).setOnClickListener(this);
			vv.findViewById(R.id.llayout16).setOnClickListener(this);
			dialog.setContentView(vv);
			dialog.show();
			break;
		case R.id.llayout01: // 朝阳区
			tv_address.setText("朝阳区");
			threadRunnable();

			break;
		case R.id.llayout02: // 海淀区
			tv_address.setText("海淀区");
			threadRunnable();
			break;
		case R.id.llayout03: // 东城区
			tv_address.setText("东城区");
			threadRunnable();
			break;
		case R.id.llayout04: // 西城区
			tv_address.setText("西城区");
			threadRunnable();
			break;
		case R.id.llayout05: // 丰台区
			tv_address.setText("丰台区");
			threadRunnable();
			break;
		case R.id.llayout06: // 大兴区
			tv_address.setText("大兴区");
			threadRunnable();
			break;
		case R.id.llayout07: // 昌平区
			tv_address.setText("昌平区");
			threadRunnable();
			break;
		case R.id.llayout08: // 顺义区
			tv_address.setText("顺义区");
			threadRunnable();
			break;
		case R.id.llayout09: // 房山区
			tv_address.setText("房山区");
			threadRunnable();
			break;
		case R.id.llayout10: // 延庆县
			tv_address.setText("延庆县");
			threadRunnable();
			break;
		case R.id.llayout11: // 怀柔区
			tv_address.setText("怀柔区");
			threadRunnable();
			break;
		case R.id.llayout12: // 密云县
			tv_address.setText("密云县");
			threadRunnable();
			break;
		case R.id.llayout13: // 平谷区
			tv_address.setText("平谷区");
			threadRunnable();
			break;
		case R.id.llayout14: // 通州区
			tv_address.setText("通州区");
			threadRunnable();
			break;
		case R.id.llayout15: // 门头沟区
			tv_address.setText("门头沟区");
			threadRunnable();
			break;
		case R.id.llayout16: // 石景山区
			tv_address.setText("石景山区");
			threadRunnable();
			break;
		// Each tab case passes the same index to switchFragment and switchTabStyle, which keeps
		// the content and the highlight in step.
		case R.id.tv_reserve: // 预约
			switchFragment(0);
			switchTabStyle(0);
			break;
		case R.id.tv_yanyuan: // 演员
			switchFragment(1);
			switchTabStyle(1);
			break;
		case R.id.tv_save: // 保存
			switchFragment(2);
			switchTabStyle(2);
			break;
		}
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * fragment, so messages sent from threadRunnable's worker thread are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 shows the loading dialog; message 1 dismisses it along with the district
			// dialog.
			case 0:
				dialogLoading.show();
				break;
			case 1:
				dialogLoading.dismiss();
				// Message 1 only follows a district pick, and those rows exist only after
				// tv_address has created dialog.
				dialog.dismiss();
				break;
			}
		}
	};

	// 显示加载框两秒后关闭加载框和地址选择框
	private void threadRunnable() {
		// The two-second wait runs on a worker thread, so the UI thread stays free; messages 0 and
		// 1 arrive in that order, two seconds apart.
		new Thread(new Runnable() {
			public void run() {
				try {
					handler.sendEmptyMessage(0);
					Thread.sleep(2000);
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					// If the sleep is interrupted, message 1 is never sent and both dialogs stay
					// open.
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void switchTabStyle(int index) {
		// All three tabs are first reset to dimmed white text (alpha 0x88, about 53%) on the base
		// red, then the selected tab is highlighted; an index outside 0..2 leaves all three
		// dimmed.
		tv_reserve.setTextColor(0x88FFFFFF);
		tv_yanyuan.setTextColor(0x88FFFFFF);
		tv_save.setTextColor(0x88FFFFFF);

		tv_reserve.setBackgroundColor(0xffff2d4b);
		tv_yanyuan.setBackgroundColor(0xffff2d4b);
		tv_save.setBackgroundColor(0xffff2d4b);

		switch (index) {
		case 0:
			tv_reserve.setTextColor(0xffffffff);
			// The selected tab gets full white text on a darker red.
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

	/**
	 * Replaces the container's content through this fragment's child fragment manager, which owns
	 * the container's view. The index must be 0..2, or fragmentList.get throws.
	 */
	private void switchFragment(int index) {
		// commit() schedules the transaction rather than running it at once, so the new child
		// appears after the current message finishes.
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_homefragment_content,
						fragmentList.get(index)).commit();
	}
}
