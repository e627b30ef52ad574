/*
 * Tests the list of the logged-in user's own actor releases, plus the path from one row into its
 * details and on to video playback. release() writes rows into the fake server's "actor" table and
 * is shared with newActorDetailsActivityTest. rows() unwraps the list adapter so counts cover data
 * rows only. The single test seeds two releases for user 1 and one for user 2. It checks ordering,
 * the extras sent to MyfActorDetailsActivity and the video path MovieActivity receives. Finally it
 * deletes a row and checks the list and the table.
 */
package com.lanrerix.businessshow.activity.actor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.movie.MovieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyActorRelaeseActivityTest extends AppTestSupport {

	/** Stores an actor release as index/releaseAct does. */
	public static String release(String uid, String introduces, String... photos) {
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("uid", uid);
		row.put("address", "朝阳区");
		row.put("introduces", introduces);
		row.put("video", "");
		row.put("photo", Arrays.asList(photos));
		// The day digit is the table size plus one: the first insert gets day 1 and the second day
		// 2, so later inserts read as newer.
		row.put("release_time", "2024-05-0" + (server.store.table("actor").size() + 1) + " 10:00:00");
		// Returns the id the store assigned on insert, which the screens pass around as "bid".
		return (String) server.store.insert("actor", row).get("id");
	}

	/**
	 * The list carries header or footer views, so its adapter is a HeaderViewListAdapter; the
	 * wrapped adapter counts and draws only the release rows.
	 */
	public static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}


	@Test
	public void listsMyReleasesOpensOneAndDeletesOne() {
		String older = release("1", "旧的介绍", "Uploads/a.png");
		String newer = release("1", "新的介绍", "Uploads/b.png");
		// A release of another user, which must not appear, so the expected count stays at two.
		release("2", "别人的介绍");
		// The video is set on the user record, not on a release, and that is the path
		// MovieActivity later plays.
		server.store.user("1").put("video", "http://api.example/Uploads/show.mp4");
		logIn(RuntimeEnvironment.getApplication(), "1");
		MyActorRelaeseActivity activity = Robolectric.setupActivity(MyActorRelaeseActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.lvf);
		// Rows arrive after an asynchronous load, so the test waits for the count rather than
		// reading it right after setup.
		await(() -> rows(list).getCount() == 2);
		View row = rows(list).getView(0, null, list);
		assertEquals("张三", text(row, R.id.tv_name));
		// Row 0 carries the day-2 time of the second insert, so the list is newest first.
		assertEquals("2024-05-02 10:00:00", text(row, R.id.tv_time));

		row.findViewById(R.id.rl).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyfActorDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("activity"));
		// The opened screen gets "1" under "activity" and the newer release's id under "bid".
		assertEquals(newer, open.getStringExtra("bid"));
		MyfActorDetailsActivity details = Robolectric.buildActivity(MyfActorDetailsActivity.class, open).setup().get();
		await(() -> text(details.getWindow().getDecorView(), R.id.tv_desc_detial).equals("新的介绍"));
		// Neither this value nor the gender below is in the release row, so the details screen
		// reads them from the server's data for user 1.
		assertEquals("歌手", text(details.getWindow().getDecorView(), R.id.tv_biao));
		assertEquals("男神", text(details.getWindow().getDecorView(), R.id.tv_gender));
		details.findViewById(R.id.iv_video).performClick();
		Intent play = shadowOf(details).getNextStartedActivity();
		assertEquals(MovieActivity.class.getName(), play.getComponent().getClassName());
		MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, play).setup().get();
		assertEquals("http://api.example/Uploads/show.mp4",
				shadowOf((VideoView) movie.findViewById(R.id.surfaceView)).getVideoPath());

		// Row 1 is the older release; deleting it leaves one row on screen and two in the table,
		// because user 2's release is untouched.
		rows(list).getView(1, null, list).findViewById(R.id.tv_delete).performClick();
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(list).getCount());
		assertEquals(null, server.store.find("actor", older));
		assertEquals(2, server.store.table("actor").size());
	}
}
