/*
 * Seeds three commerce rows, two owned by user 1 and one by user 2, then opens user 1's list. A
 * left swipe on one row reveals its delete button, and clicking it must remove the row from the
 * store and the adapter. Tapping the other row must start MyfBuinessShowDetails with that row's
 * id. The details screen built from that intent must show the seeded city, dates and first
 * programme.
 */
package com.lanrerix.businessshow.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.lanrerix.businessshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import subzero.nero.listview.ListViewFrame;
import subzero.nero.listview.SwipeLayout;

@RunWith(RobolectricTestRunner.class)
public class MyBusinessShowReleaseActivityTest extends ShowTestSupport {

	/** The list row showing the title, once it is laid out. */
	private static SwipeLayout row(ListViewFrame list, String title) {
		// A one-element array lets the lambda record the match, because locals captured by a
		// lambda must be effectively final; await reruns the scan until a child's tv_title equals
		// the title.
		SwipeLayout[] found = new SwipeLayout[1];
		await(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				View child = list.getChildAt(i);
				if (child instanceof SwipeLayout && title.equals(((TextView) child.findViewById(R.id.tv_title)).getText().toString())) {
					found[0] = (SwipeLayout) child;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static int listed(ListViewFrame list) {
		// The list's adapter is wrapped in a HeaderViewListAdapter, so counting the wrapped
		// adapter leaves header and footer views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void swipeLeft(View row) {
		// All events share one timestamp: down at x=250, moves to 200, 140, 80 and 20, then up at
		// 20, a 230-pixel leftward drag along y=10.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 10, 0));
		for (int x = 200; x >= 20; x -= 60) {
			row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 10, 0));
		}
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 10, 0));
		// Advances the main looper by one second so work posted by the swipe runs before the
		// delete view is inspected.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void listsMyShowsDeletesOneAndOpensAnother() {
		logIn(RuntimeEnvironment.getApplication(), "1");
		String kept = (String) show("1", "年会演出").get("id");
		show("2", "别人的商演");
		String deleted = (String) show("1", "生日派对").get("id");
		MyBusinessShowReleaseActivity mine = Robolectric.setupActivity(MyBusinessShowReleaseActivity.class);
		ListViewFrame list = (ListViewFrame) mine.findViewById(R.id.lvf);
		SwipeLayout party = row(list, "生日派对");
		// User 2's row is not counted; only the logged-in user's two shows reach the adapter.
		assertEquals(2, listed(list));
		swipeLeft(party);
		View delete = party.findViewById(R.id.tv_delete);
		assertTrue(delete.isShown());
		delete.performClick();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store.find("commerce", deleted));
		assertEquals(1, listed(list));

		// The click on the row body must start the details screen with the kept show's id under
		// the id extra.
		row(list, "年会演出").findViewById(R.id.linearLayout1).performClick();
		Intent opened = shadowOf(mine).getNextStartedActivity();
		assertEquals(MyfBuinessShowDetails.class.getName(), opened.getComponent().getClassName());
		assertEquals(kept, opened.getStringExtra("id"));
		MyfBuinessShowDetails details = Robolectric.buildActivity(MyfBuinessShowDetails.class, opened).setup().get();
		await(() -> "上海".equals(text(details, R.id.tv_address)));
		// Both texts repeat the seeded alltime and abort_time values unchanged.
		assertEquals("2030-05-01", text(details, R.id.tv_start_time));
		assertEquals("2030-04-20 18:00", text(details, R.id.tv_end_time));
		assertEquals("唱歌", text(details, R.id.techang1));
	}
}
