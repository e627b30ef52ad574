/*
 * Exposes the application context through a static field that is set when the Application is
 * created.
 */
package com.lanrerix.businessshow.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口, 保存全局 context
 */
public class MyAppliction extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
