/*
 * Checks the venues tab. A venue stored by user 2 shows its title, price, address and release
 * time. A venue by user 1 added later tops the list after a pull-down. Tapping that venue opens
 * SiteReleaseDetailsActivity with its data.
 */
package com.lanrerix.businessshow;

import static com.lanrerix.businessshow.activity.ground.MySiteRelaeseActivityTest.detailsShowTheVenue;
import static com.lanrerix.businessshow.activity.ground.MySiteRelaeseActivityTest.venue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.businessshow.activity.ground.SiteReleaseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import subzero.nereo.adpter.SiteAdapter;

@RunWith(RobolectricTestRunner.class)
public class SpaceFragmentTest extends AppTestSupport {

	/**
	 * Builds a fresh row view from the adapter for position i and reads one TextView, so the
	 * result does not depend on which rows the list has laid out.
	 */
	private static String row(SiteAdapter adapter, ListView lv, int i, int id) {
		return ((TextView) adapter.getView(i, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void venuesListLoadsRefreshesAndOpensTheVenueWithItsPhotos() {
		venue("2", "小剧场", 1);
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		index.findViewById(R.id.tv_save).performClick();
		// Runs the queued fragment change so that the lv_ground_detail found next belongs to
		// SpaceFragment, which uses the same id as the shows list; otherwise the SiteAdapter cast
		// would fail.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = index.findViewById(R.id.lv_ground_detail);
		SiteAdapter adapter = (SiteAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		await(() -> adapter.getCount() == 1);
		assertEquals(Arrays.asList("小剧场", "500", "小剧场地址", "2024-05-01 10:00"), Arrays.asList(row(adapter, lv, 0, R.id.tv_title),
				row(adapter, lv, 0, R.id.tv_money), row(adapter, lv, 0, R.id.tv_address), row(adapter, lv, 0, R.id.release_time)));

		Map<String, Object> added = venue("1", "排练厅", 2);
		pullDown(lv);
		await(() -> adapter.getCount() == 2);
		assertEquals("排练厅", row(adapter, lv, 0, R.id.tv_title));

		// Position 1 is the first data row behind the header, which is the venue just added.
		lv.performItemClick((View) null, 1, 1);
		detailsShowTheVenue(shadowOf(index).getNextStartedActivity(), SiteReleaseDetailsActivity.class, added);
	}
}
