/*
 * Checks the red-packet flow from the personal tab. User 1 gets 500 shown on CouponActivity, user
 * 2 gets 0, and for user 9 the server's JSON answer is toasted as it stands while no screen opens.
 */
package com.lanrerix.businessshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest extends AppTestSupport {

	/** The personal tab's 领取红包 (releaseActCheck), then the coupon screen it opens (checkUser). */
	private static String redPacket(String id) {
		IndexActivity tab = personalTab(id);
		tab.findViewById(R.id.ll_list_usermain4).performClick();
		// The coupon screen starts only after the server answers, so this waits for a started
		// activity before follow() takes it.
		await(() -> shadowOf(tab).peekNextStartedActivity() != null);
		TextView amount = follow(tab, CouponActivity.class).findViewById(R.id.tv_quan);
		// The amount is filled in asynchronously as well; empty text means it has not arrived yet.
		await(() -> amount.length() > 0);
		return amount.getText().toString();
	}

	@Test
	public void completeProfileGetsFiveHundred() {
		assertEquals("500", redPacket("1"));
	}

	@Test
	public void incompleteProfileOpensTheCouponWithNothing() {
		assertEquals("0", redPacket("2"));
	}

	@Test
	public void anotherAnswerIsToasted() {
		IndexActivity tab = personalTab("9");
		tab.findViewById(R.id.ll_list_usermain4).performClick();
		await(() -> ShadowToast.showedToast("{\"status\":\"0\",\"msg\":\"用户不存在\"}"));
		assertNull(shadowOf(tab).getNextStartedActivity());
	}
}
