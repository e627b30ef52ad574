/*
 * Checks that for logged-in user 1 the personal tab's ll_list_usermain2 row starts
 * ActorOrderActivity and ll_list_usermain3 starts BusinessShowOrderActivity, with no server answer
 * awaited in between.
 */
package com.lanrerix.businessshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanrerix.businessshow.activity.actor.ActorOrderActivity;
import com.lanrerix.businessshow.activity.business.BusinessShowOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeosonalFragmentTest extends AppTestSupport {

	@Test
	public void myJobsAndMyOrdersOpenTheirOrderScreens() {
		IndexActivity tab = personalTab("1");
		tab.findViewById(R.id.ll_list_usermain2).performClick();
		assertEquals(ActorOrderActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		tab.findViewById(R.id.ll_list_usermain3).performClick();
		// getNextStartedActivity consumes the entry it returns, so this check sees only the second
		// click's intent.
		assertEquals(BusinessShowOrderActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
