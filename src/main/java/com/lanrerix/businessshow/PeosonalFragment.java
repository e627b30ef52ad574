/*
 * Shows the personal tab: an avatar image and five menu rows, each of which opens another screen.
 * The avatar is reloaded on every onStart from the stored path when the login flag is set. Every
 * tap first checks that flag, and a logged-out user is sent to the login screen with a toast. The
 * red-packet row posts the same release check as IndexActivity, and its callback opens
 * CouponActivity on status "1" or "2".
 */
package com.lanrerix.businessshow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.activity.about.AboutUsActivity;
import com.lanrerix.businessshow.activity.actor.ActorOrderActivity;
import com.lanrerix.businessshow.activity.business.BusinessShowOrderActivity;
import com.lanrerix.businessshow.activity.details.MyDetailsActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;
import com.lanrerix.businessshow.config.Url;
import com.lanrerix.businessshow.myrelease.MyReleaseActivity;

import subzero.nereo.util.JsonSmartUtil;
import subzero.nereo.util.SPUtil;
import subzero.nereo.util.ToastUtil;
import subzero.nereo.util.XUtil;

/***
 * 身份信息
 */
public class PeosonalFragment extends Fragment implements View.OnClickListener {
	private LinearLayout ll_list_usermain1, ll_list_usermain2, ll_list_usermain3, ll_list_usermain4,
			ll_list_usermain5;
	private ImageView iv_usermian_main;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent. Each row and the avatar then share this fragment's onClick.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal, null);
		ll_list_usermain1 = (LinearLayout) view.findViewById(R.id.ll_list_usermain1);
		ll_list_usermain2 = (LinearLayout) view.findViewById(R.id.ll_list_usermain2);
		ll_list_usermain3 = (LinearLayout) view.findViewById(R.id.ll_list_usermain3);
		ll_list_usermain4 = (LinearLayout) view.findViewById(R.id.ll_list_usermain4);
		ll_list_usermain5 = (LinearLayout) view.findViewById(R.id.ll_list_usermain5);
		iv_usermian_main = (ImageView) view.findViewById(R.id.iv_usermian_main);
		ll_list_usermain1.setOnClickListener(this);
		ll_list_usermain2.setOnClickListener(this);
		ll_list_usermain3.setOnClickListener(this);
		ll_list_usermain4.setOnClickListener(this);
		ll_list_usermain5.setOnClickListener(this);
		iv_usermian_main.setOnClickListener(this);
		// Built here so the dialog exists before any request whose callback shows it.
		initDialogLoading();
		return view;
	}

	// 加载头像
	private void initData() {

		// When logged out the url stays empty. When logged in it becomes Url.PATH followed by the
		// cached avatar path.
		String url = "";

		if (SPUtil.getBoolean(getActivity(), "isLogin")) {
			// 获取缓存的头像
			url = SPUtil.getString(getActivity(), "filepath", "icon");
			url = Url.PATH + url;
		}
		LogUtils.e(url);
		// A new BitmapUtils is built on each load, and display sets the image on iv_usermian_main
		// from the url.
		BitmapUtils bt = new BitmapUtils(getActivity());
		bt.display(iv_usermian_main, url);
	}

	@Override
	public void onStart() {
		super.onStart();
		initData();
	}

	@Override
	public void onClick(View view) {

		// The login flag gates every item; when logged out, no switch case runs.
		if (SPUtil.getBoolean(getActivity(), "isLogin")) {
			switch (view.getId()) {

			case R.id.ll_list_usermain1:// 我发布的商演
				startActivity(new Intent(getActivity(), MyReleaseActivity.class));
				break;
			case R.id.ll_list_usermain2:// 我承接的工作

				startActivity(new Intent(getActivity(), ActorOrderActivity.class));
				break;
			case R.id.ll_list_usermain3:// 我的订单

				startActivity(new Intent(getActivity(), BusinessShowOrderActivity.class));

				break;
			case R.id.ll_list_usermain4:// 领取红包

				ifactor();
				break;
			case R.id.ll_list_usermain5:// 关于我们
				startActivity(new Intent(getActivity(), AboutUsActivity.class));

				break;
			case R.id.iv_usermian_main:// 进入个人界面
				if (SPUtil.getBoolean(getActivity(), "isLogin")) {
					startActivity(new Intent(getActivity(), MyDetailsActivity.class));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));

				}
				break;
			}
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			ToastUtil.shortAtCenter(getActivity(), "请先登陆");
		}

	}

	/**
	 * 领取红包
	 */
	private void ifactor() {
		// Asynchronous POST of the stored user id. The callback's onStart shows the loading
		// dialog, and each outcome dismisses it.
		HttpUtils httpUtilInstance = XUtil.getHttpUtilInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", SPUtil.getString(getActivity(),"id"));
		httpUtilInstance.send(HttpRequest.HttpMethod.POST, "http://api.example/index.php/home/index/releaseActCheck", params,
				new ReleaseCheckCallBack());
	}

	protected Dialog dialogLoading;
	/**
	 * Back cancels the dialog, but a touch outside it does not.
	 */
	private void initDialogLoading() {
		dialogLoading = new Dialog(getActivity(), R.style.dialog_loading);
		dialogLoading.setContentView(R.layout.loading_circle_orange);
		dialogLoading.setCancelable(true);
		dialogLoading.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialogLoading.setCanceledOnTouchOutside(false);
	}
	
	public class ReleaseCheckCallBack extends RequestCallBack<String> {

		@Override
		public void onStart() {
			dialogLoading.show();
			super.onStart();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			LogUtils.e("onFailure = " + XUtil.getErrorInfo(error));
			ToastUtil.longAtCenterInThread(getActivity(), XUtil.getErrorInfo(error));
			dialogLoading.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			dialogLoading.dismiss();
			String result = info.result;
			LogUtils.e("result===" + result);
			String status = JsonSmartUtil.getString(result, "status");
			// Statuses "1" and "2" both open CouponActivity. Any other status toasts the raw
			// response text, and a failed request toasts the error instead.
			if ("1".equals(status)) {
				startActivity(new Intent(getActivity(), CouponActivity.class));
			}else if ("2".equals(status)) {
				startActivity(new Intent(getActivity(), CouponActivity.class));
			} else {
				ToastUtil.shortNormal(getActivity(), result);
			}

		}

	}
}
