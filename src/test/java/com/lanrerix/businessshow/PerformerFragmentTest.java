/*
 * Checks the actors tab. With two releases by actor 1, the list shows one row for that actor. A
 * release by actor 2 appears on top after a pull-down. Tapping the second row opens
 * newActorDetailsActivity with actor 1's newest release id as "uid".
 */
package com.lanrerix.businessshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import com.lanrerix.businessshow.activity.actor.newActorDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import subzero.nereo.view.XListView;

import static com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivityTest.release;
import static com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivityTest.rows;

@RunWith(RobolectricTestRunner.class)
public class PerformerFragmentTest extends AppTestSupport {

	/** Pulls the list down from its top and lets go, as a user refreshes it. */

	@Test
	public void listsEachActorByLatestReleaseRefreshesAndOpensTheDetails() {
		release("1", "旧的介绍");
		String latest = release("1", "新的介绍");
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		// The shows tab opens with a loading dialog; waiting until it closes lets that first load
		// finish before the tab switch.
		await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the shows tab has loaded
		index.findViewById(R.id.tv_yanyuan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		XListView list = (XListView) index.findViewById(R.id.lv_actor_detail);
		await(() -> rows(list).getCount() == 1);
		assertEquals("张三", text(rows(list).getView(0, null, list), R.id.tv_name));

		release("2", "李四的介绍");
		pullDown(list);
		await(() -> rows(list).getCount() == 2);
		ListAdapter rows = rows(list);
		assertEquals("李四", text(rows.getView(0, null, list), R.id.tv_name));

		// Position 2 is the second data row after the header at 0, which is actor 1's row now that
		// actor 2's row comes first.
		list.performItemClick(null, 2, 0);
		Intent open = shadowOf(index).getNextStartedActivity();
		assertEquals(newActorDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(latest, open.getStringExtra("uid"));
	}
}
