/*
 * Tests the logged-in user's venue list. Field rows are seeded with uploaded photos, and
 * MyReleaseActivity's ll_ground entry starts MySiteRelaeseActivity. Its adapter must list only
 * user 1's two venues, with the later inserted 新场地 first. Deleting a row through tv_delete must
 * remove it from both the adapter and the store. Tapping the remaining row opens
 * MySiteReleaseDetailsActivity, which detailsShowTheVenue checks for its texts, a gallery of every
 * photo, and a preview opened on the tapped photo.
 */
package com.lanrerix.businessshow.activity.ground;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.config.Url;
import com.lanrerix.businessshow.myrelease.MyReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import subzero.nereo.adpter.MySiteAdapter;

@RunWith(RobolectricTestRunner.class)
public class MySiteRelaeseActivityTest extends AppTestSupport {

	/** A venue as the release endpoint stores it, with `photos` uploaded files. */
	public static Map<String, Object> venue(String uid, String title, int photos) {
		// Contacts, address and description derive from the title, and the phone from the uid, so
		// uid "1" gets 13900001; every seeded venue shares the price and release time.
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("uid", uid);
		row.put("title", title);
		row.put("money", "500");
		row.put("contacts", "联系人" + title);
		row.put("phone", "1390000" + uid);
		row.put("acaddress", title + "地址");
		row.put("describe", title + "介绍");
		row.put("release_time", "2024-05-01 10:00");
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < photos; i++) {
			// Photo i is uploaded as i.jpg with the contents "jpg" plus i, and the stored path the
			// upload returns goes into the photo list.
			paths.add(server.store.upload(i + ".jpg", ("jpg" + i).getBytes(StandardCharsets.UTF_8)));
		}
		row.put("photo", paths);
		return server.store.insert("field", row);
	}

	/** The details screen started by a list: its texts, then a tapped photo opens the preview of all of them. */
	@SuppressWarnings("unchecked")
	public static void detailsShowTheVenue(Intent started, Class<? extends Activity> screen, Map<String, Object> venue) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Activity details = Robolectric.buildActivity(screen, started).setup().get();
		TextView person = details.findViewById(R.id.tv_person);
		// The texts fill asynchronously; waiting on tv_person ensures the venue has arrived before
		// all four are compared.
		await(() -> person.getText().length() > 0);
		assertEquals(Arrays.asList(venue.get("contacts"), venue.get("phone"), venue.get("acaddress"), venue.get("describe")),
				Arrays.asList(text(details, R.id.tv_person), text(details, R.id.tv_phone), text(details, R.id.tv_address), text(details, R.id.tv_detils)));
		Gallery gallery = details.findViewById(R.id.mygallery);
		List<String> urls = new ArrayList<>();
		for (String photo : (List<String>) venue.get("photo")) {
			// Both the gallery and the preview work on full URLs, so Url.PATH is prefixed to each
			// stored path.
			urls.add(Url.PATH + photo);
		}
		assertEquals(urls.size(), gallery.getAdapter().getCount());
		// Clicking position 1 needs at least two photos; the preview must receive every URL under
		// data and 1 under selection.
		gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
		Intent preview = shadowOf(details).getNextStartedActivity();
		assertEquals(PreViewSfzActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(urls, preview.getStringArrayListExtra("data"));
		assertEquals(1, preview.getIntExtra("selection", -1));
		PreViewSfzActivity pager = Robolectric.buildActivity(PreViewSfzActivity.class, preview).setup().get();
		// Building the preview shows that its pager holds one page per URL.
		assertEquals(urls.size(), ((ViewPager) pager.findViewById(R.id.viewpager)).getAdapter().getCount());
	}


	@Test
	public void myVenuesListDeleteAndOpenDetails() {
		venue("1", "旧场地", 1);
		Map<String, Object> mine = venue("1", "新场地", 2);
		venue("2", "别人的场地", 1);
		MyReleaseActivity hub = Robolectric.setupActivity(MyReleaseActivity.class);
		// The login happens after the hub is set up but before the ll_ground tap that starts the
		// list.
		logIn(hub, "1");
		hub.findViewById(R.id.ll_ground).performClick();
		Intent started = shadowOf(hub).getNextStartedActivity();
		MySiteRelaeseActivity list = Robolectric.buildActivity(MySiteRelaeseActivity.class, started).setup().get();
		ListView lv = list.findViewById(R.id.lvf);
		MySiteAdapter adapter = (MySiteAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// The wrapped adapter's count of 2 shows that user 2's venue is filtered out.
		await(() -> adapter.getCount() == 2);
		View first = adapter.getView(0, null, lv);
		assertEquals("新场地", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("旧场地", ((TextView) adapter.getView(1, null, lv).findViewById(R.id.tv_title)).getText().toString());

		// Deleting position 1 removes 旧场地, after which the store's uid "1" rows must be exactly
		// the kept venue's map.
		adapter.getView(1, null, lv).findViewById(R.id.tv_delete).performClick();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, adapter.getCount());
		assertEquals(Arrays.asList(mine), server.store.where("field", "uid", "1"));

		adapter.getView(0, null, lv).findViewById(R.id.linearLayout1).performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		// The remaining row must start the details screen with the venue's id under the id extra.
		assertEquals(mine.get("id"), opened.getStringExtra("id"));
		detailsShowTheVenue(opened, MySiteReleaseDetailsActivity.class, mine);
	}
}
