/*
 * Checks IndexActivity's bottom bar and back key. ll_2 and ll_1 swap the visible bcFragment and
 * hpFragment. The first back press only toasts a warning, and a second one finishes the activity.
 * For a logged-out user, both the ll_3 release dialog and the personal menu send the user to
 * LoginActivity.
 */
package com.lanrerix.businessshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lanrerix.businessshow.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest extends AppTestSupport {

	/**
	 * Looks the fragment up by its tag; a hidden fragment is still found but is not visible, while
	 * an unknown tag would make this throw a NullPointerException.
	 */
	private static boolean showing(IndexActivity activity, String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
	}

	@Test
	public void tabsSwitchBetweenHomeAndPersonalAndBackTwiceFinishes() {
		IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
		assertTrue(showing(activity, "hpFragment"));
		assertFalse(showing(activity, "bcFragment"));
		activity.findViewById(R.id.ll_2).performClick();
		idle();
		assertTrue(showing(activity, "bcFragment"));
		assertFalse(showing(activity, "hpFragment"));
		activity.findViewById(R.id.ll_1).performClick();
		idle();
		assertTrue(showing(activity, "hpFragment"));

		// Only ACTION_UP events are sent. The first must merely toast, and a second one sent right
		// after must finish the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再次点击返回键退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void releaseDialogAndPersonalMenuSendALoggedOutUserToLogin() {
		IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
		activity.findViewById(R.id.ll_3).performClick();
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_business)).performClick();
		// With no stored login, tv_business in the release dialog starts LoginActivity and also
		// finishes IndexActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		activity = Robolectric.setupActivity(IndexActivity.class);
		activity.findViewById(R.id.ll_2).performClick();
		idle();
		activity.findViewById(R.id.ll_list_usermain1).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
	}
}
