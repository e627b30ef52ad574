/*
 * Opens the my-releases hub from user "1"'s personal tab and checks that each of its three rows
 * starts the matching list screen.
 */
package com.lanrerix.businessshow.myrelease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivity;
import com.lanrerix.businessshow.activity.business.MyBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.ground.MySiteRelaeseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReleaseActivityTest extends AppTestSupport {

	@Test
	public void theHubOpensMyShowsMyActorReleasesAndMyVenues() {
		IndexActivity tab = personalTab("1");
		tab.findViewById(R.id.ll_list_usermain1).performClick();
		MyReleaseActivity hub = follow(tab, MyReleaseActivity.class);
		// rows and lists are parallel: index i pairs a hub row with the screen it must start, so
		// both arrays need the same order and length.
		int[] rows = { R.id.ll_business, R.id.ll_actor, R.id.ll_ground };
		Class<?>[] lists = { MyBusinessShowReleaseActivity.class, MyActorRelaeseActivity.class, MySiteRelaeseActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			// Each read takes the started intent off the queue, so the next click's intent is the
			// one read on the following pass.
			assertEquals(lists[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
