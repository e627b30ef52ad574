/*
 * Logs in through LoginActivity's form against the test server. login types the phone and password
 * and taps the login button. One test checks that a right password stores isLogin and id "1" and
 * returns to IndexActivity. The other checks that a wrong password or empty fields get a toast and
 * store nothing.
 */
package com.lanrerix.businessshow.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import subzero.nereo.util.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

	private LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.et_phoneNum)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
		activity.findViewById(R.id.tv_login).performClick();
		return activity;
	}

	@Test
	public void rightPasswordStoresTheLoginAndReturnsToTheIndex() {
		LoginActivity activity = login("13800000001", "123456");
		// The login answer arrives asynchronously, so prefs and the next intent are read only once
		// the screen is finishing.
		await(activity::isFinishing);
		assertTrue(SPUtil.getBoolean(activity, "isLogin"));
		assertEquals("1", SPUtil.getString(activity, "id"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
		// The flags are masked so that only FLAG_ACTIVITY_CLEAR_TOP is required; any other flags
		// the intent carries do not fail the test.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsToldAndNotStored() {
		LoginActivity activity = login("13800000001", "000000");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
		// This builds a second screen with empty fields, while the finishing check below is made
		// on the first one.
		login("", "");
		await(() -> "请输入手机号和密码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertFalse(SPUtil.getBoolean(activity, "isLogin"));
	}
}
