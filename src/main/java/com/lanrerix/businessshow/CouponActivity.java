/*
 * Shows a coupon figure for the stored user. On creation it reads "id" from SPUtil and sends it as
 * a query parameter in a GET to the checkUser endpoint. tv_quan then shows "500" when the
 * response's "status" field is "1", and "0" otherwise. initView must run before initData because
 * the callback writes to tv_quan. On KitKat and later, initSystemBar makes the system bars
 * translucent and tints the status bar.
 */
package com.lanrerix.businessshow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class CouponActivity extends Activity {

	/**
	 * Displays the coupon figure; it is written only by the request callback.
	 */
	private TextView tv_quan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		initSystemBar();
		initView();
		initData();

		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void initView() {
		tv_quan = (TextView) findViewById(R.id.tv_quan);
	}

	private void initData() {
		// The id saved under "id" in preferences is the only parameter the server receives.
		String id = SPUtil.getString(this, "id");
		LogUtils.e("id===============================" + id);
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", id);
		httpUtilInstance.send(HttpRequest.HttpMethod.GET,
				"http://shop.example/index.php/home/user/checkUser", params,
				new GetDataCallBack());
	}

	// 实现透明状态栏
	protected void initSystemBar() {
		// Translucent status and navigation flags need API 19, so older devices keep their default
		// bars.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// Same red as the 0xffff2d4b tab background in HomePageFragment.
		tintManager.setStatusBarTintColor(Color.parseColor("#FF2d4b"));
		tintManager.setStatusBarTintEnabled(true);
	}

	private class GetDataCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			// No loading indicator is shown for this request.
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			// On failure tv_quan keeps its layout default and the error is shown as a toast.
			ToastUtil.longAtCenterInThread(CouponActivity.this,
					XUtil.getErrorInfo(error));
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			LogUtils.e("result===" + result);
			if (!TextUtils.isEmpty(result)) {

				String status = JsonSmartUtil.getString(result, "status");
				// Calling equals on the literal avoids an exception when status is null; a missing
				// or any other status shows "0".
				if ("1".equals(status)) {
					tv_quan.setText("500");
				} else {
					tv_quan.setText("0");
				}
			}
		}
	}
}
