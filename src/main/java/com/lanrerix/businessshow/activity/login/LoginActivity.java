/*
 * Signs the user in. A tap on the login button posts the trimmed phone number and password, and
 * the loading dialog shows while the request runs. A reply whose status is "1" stores the login
 * flag, user id and icon path, then returns to the main screen. Any other reply toasts its
 * message, and a network failure toasts the error.
 */
package com.lanrerix.businessshow.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText et_phoneNum;
	private EditText et_pwd;
	private TextView tv_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set here after super.onCreate, and initContentView stays empty; by this
		// point the base class has already built dialogLoading.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		initSystemBar();
		et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only tv_login has this listener, so only the login button sends the request.
		HttpUtils httpUtils = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", et_phoneNum.getText().toString().trim());
		params.addBodyParameter("password", et_pwd.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/index.php/home/user/login", params, new LoginCallBack());
	}

	private class LoginCallBack extends RequestCallBack<String> {
		@Override
		public void onStart() {
			dialogLoading.show();
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The error is logged and shown; the dialog is dismissed here as well as on success.
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			ToastUtil.longAtCenterInThread(context, XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			// status is compared as the string "1"; any other value goes to the else branch.
			if ("1".equals(JsonSmartUtil.getString(result, "status"))) {
				// These are stored before leaving; the reply's icon field is saved under the key
				// "filepath".
				SPUtil.putBoolean(context, "isLogin", true);
				SPUtil.putString(context, "id", JsonSmartUtil.getString(result, "id"));
				SPUtil.putString(context, "filepath", JsonSmartUtil.getString(result, "icon"));
				// Back to the main screen below, not a second one on top of it.
				startActivity(new Intent(context, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				// finish removes the login screen, so back from the main screen does not return to
				// it.
				finish();
			} else {
				ToastUtil.shortAtCenter(context, JsonSmartUtil.getString(result, "msg"));
			}
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void handler(Message msg) {
	}
}
