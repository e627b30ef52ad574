/*
 * Sets up every screen the same way. onCreate removes the title bar, builds the loading dialog,
 * then calls the subclass's initContentView, in that order. Subclasses also supply handler and may
 * call initSystemBar for a tinted status bar.
 */
package com.lanrerix.businessshow.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.lanrerix.businessshow.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 所有页面的基类: 无标题栏, loading框, 沉浸式状态栏
 */
public abstract class BaseActivity extends Activity {
	protected Dialog dialogLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before any content is set, so it comes before super.onCreate and
		// initContentView; the framework rejects it afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The dialog is built before initContentView so subclasses can already use dialogLoading
		// there.
		initDialogLoading();
		initContentView(savedInstanceState);
	}

	protected abstract void initContentView(Bundle savedInstanceState);

	protected abstract void handler(Message msg);

	/**
	 * 初始化loading框
	 */
	public void initDialogLoading() {
		dialogLoading = new Dialog(this, R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}

	protected void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintColor(0xFFFF2D4B);
		}
	}
}
