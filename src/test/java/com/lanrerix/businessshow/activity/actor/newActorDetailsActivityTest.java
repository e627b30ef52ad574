/*
 * Tests the public view of an actor release, opened with the release id under "uid". It covers the
 * profile fields, the photo gallery into PreViewSfzActivity, the video button into MovieActivity
 * and the trends list in ActorMyTrendsActivity. It also covers the invitation flow through the
 * inviter's own shows. Releases come from MyActorRelaeseActivityTest.release, shows from
 * ShowTestSupport.show, and orders are inserted into the fake server's "orders" table directly.
 * Every started screen is taken with next(), which consumes the next started intent in order and
 * checks its class. One test binds trend rows by hand to check that a late video thumbnail does
 * not land on a recycled row.
 */
package com.lanrerix.businessshow.activity.actor;

import static com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivityTest.release;
import static com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.business.MyBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.business.MyfBuinessShowDetails;
import com.lanrerix.businessshow.activity.business.NewBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.business.ShowTestSupport;
import com.lanrerix.businessshow.activity.movie.MovieActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import subzero.nereo.adpter.MyTrendsAdapter;
import subzero.nereo.bean.MyTrendsBean;

@RunWith(RobolectricTestRunner.class)
public class newActorDetailsActivityTest extends AppTestSupport {

	/** Opens the details of a release as PerformerFragment does, once they have loaded. */
	private newActorDetailsActivity open(String releaseId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), newActorDetailsActivity.class).putExtra("uid", releaseId);
		newActorDetailsActivity activity = Robolectric.buildActivity(newActorDetailsActivity.class, intent).setup().get();
		await(() -> text(activity.getWindow().getDecorView(), R.id.tv_user_name).length() > 0);
		return activity;
	}

	private static Intent next(android.app.Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void showsTheActorPhotosVideoAndTrends() {
		// An older release is stored first, so the trends list later has two entries to show.
		release("1", "旧的介绍");
		String id = release("1", "新的介绍", "Uploads/a.png", "Uploads/b.png", "Uploads/c.png");
		server.store.user("1").put("video", "http://api.example/Uploads/show.mp4");
		newActorDetailsActivity activity = open(id);
		View screen = activity.getWindow().getDecorView();
		assertEquals("张三", text(screen, R.id.tv_user_name));
		assertEquals("男神", text(screen, R.id.tv_gender));
		assertEquals("歌手", text(screen, R.id.tv_biao));
		assertEquals("新的介绍", text(screen, R.id.tv_desc_detial));

		Gallery gallery = (Gallery) activity.findViewById(R.id.mygallery);
		// The gallery holds one item per stored photo path, three here.
		assertEquals(3, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 2, 2);
		Intent preview = next(activity, PreViewSfzActivity.class);
		// Stored paths like "Uploads/c.png" are sent to the preview as full server URLs, and the
		// tapped index 2 selects the third.
		assertEquals("http://api.example/Uploads/c.png", preview.getStringArrayListExtra("data").get(2));
		PreViewSfzActivity pager = Robolectric.buildActivity(PreViewSfzActivity.class, preview).setup().get();
		// The pager opens on the tapped photo, index 2, not on the first.
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());

		activity.findViewById(R.id.iv_video).performClick();
		// The video button passes the user's video under "path".
		assertEquals("http://api.example/Uploads/show.mp4", next(activity, MovieActivity.class).getStringExtra("path"));

		activity.findViewById(R.id.rl_trends).performClick();
		Intent trends = next(activity, ActorMyTrendsActivity.class);
		ActorMyTrendsActivity feed = Robolectric.buildActivity(ActorMyTrendsActivity.class, trends).setup().get();
		ListView list = (ListView) feed.findViewById(R.id.lv_trends);
		// Both of user 1's releases are listed, newest first, since row 0 shows the newer
		// introduction.
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("新的介绍", text(list.getAdapter().getView(0, null, list), R.id.tv_desc_detial));
	}

	/** The width of the video thumbnail a trends row shows (the frames told apart by size), 0 for none. */
	private static int thumbnail(View row) {
		Drawable shown = ((ImageView) row.findViewById(R.id.iv_video)).getDrawable();
		return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() : 0;
	}

	@Test
	public void aTrendsVideoThumbnailLandsOnlyOnTheRowThatStillShowsIt() throws Exception {
		String old = release("1", "旧的介绍");
		// Only the older release gets a video of its own; the newer one keeps the empty video that
		// release() stores.
		server.store.find("actor", old).put("video", "http://api.example/Uploads/old.mp4");
		newActorDetailsActivity activity = open(release("1", "新的介绍"));
		server.store.user("1").put("video", "http://api.example/Uploads/new.mp4");
		// Registers the frame MediaMetadataRetriever returns for that data source at time 1.
		ShadowMediaMetadataRetriever.addFrame("http://api.example/Uploads/new.mp4", new HashMap<>(), 1,
				Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		ShadowMediaMetadataRetriever.addFrame("http://api.example/Uploads/old.mp4", new HashMap<>(), 1,
				Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888));
		activity.findViewById(R.id.rl_trends).performClick();
		ActorMyTrendsActivity feed = Robolectric.buildActivity(ActorMyTrendsActivity.class, next(activity, ActorMyTrendsActivity.class)).setup().get();
		ListView list = (ListView) feed.findViewById(R.id.lv_trends);
		await(() -> list.getAdapter().getCount() == 2);
		// the rows as a list scrolled by hand binds them, before any thumbnail is made
		MyTrendsAdapter adapter = new MyTrendsAdapter(feed);
		adapter.addList(new ArrayList<>(Arrays.asList((MyTrendsBean) list.getAdapter().getItem(0), (MyTrendsBean) list.getAdapter().getItem(1))));
		// Binds the older trend first and waits for its 3-pixel frame, so that thumbnail is ready
		// before the race begins.
		View first = adapter.getView(1, null, list);
		await(() -> thumbnail(first) == 3);
		View row = adapter.getView(0, null, list); // its thumbnail is still being made
		adapter.getView(1, row, list); // the row is scrolled on to the older trend
		// A fresh binding of row 0 waits until the 2-pixel frame is done, so the late result for
		// the recycled view has been produced by then.
		await(() -> thumbnail(adapter.getView(0, null, list)) == 2);
		Thread.sleep(100);
		idle();
		// After the pause and a drained looper, the recycled view still shows the older trend's
		// 3-pixel frame: the late 2-pixel result was not applied to a view now bound to another
		// trend.
		assertEquals(3, thumbnail(row));
	}

	@Test
	public void inviteFromMyShowStoresAnInvitationForTheTappedSlot() {
		// The release belongs to user 1 and the show to user 2, and the seeded apply order links
		// user 1 to that show on program 2.
		String actor = release("1", "介绍");
		String showId = (String) ShowTestSupport.show("2", "年会演出").get("id");
		Map<String, Object> applied = new LinkedHashMap<>();
		applied.put("bid", showId);
		applied.put("uid", "1");
		applied.put("program", "2");
		applied.put("type", "apply");
		server.store.insert("orders", applied);
		logIn(RuntimeEnvironment.getApplication(), "2");
		newActorDetailsActivity activity = open(actor);
		activity.findViewById(R.id.bt_login).performClick();
		await(() -> "允许邀请".equals(ShadowToast.getTextOfLatestToast()));
		// A successful check disables the invite button and opens the inviter's show list with "1"
		// under "bid".
		assertFalse(activity.findViewById(R.id.bt_login).isEnabled());
		Intent shows = next(activity, MyBusinessShowReleaseActivity.class);
		assertEquals("1", shows.getStringExtra("bid"));

		MyBusinessShowReleaseActivity mine = Robolectric.buildActivity(MyBusinessShowReleaseActivity.class, shows).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.lvf);
		await(() -> rows(list).getCount() == 1);
		rows(list).getView(0, null, list).findViewById(R.id.linearLayout1).performClick();
		MyfBuinessShowDetails show = Robolectric.buildActivity(MyfBuinessShowDetails.class, next(mine, MyfBuinessShowDetails.class)).setup().get();
		View screen = show.getWindow().getDecorView();
		await(() -> "上海".equals(text(screen, R.id.tv_address)));
		show.findViewById(R.id.tv_01).performClick();
		// Slot one's button invites, and the stored order ties the show, the actor release, user
		// 1, user 2, state 1 and program 1 together.
		await(() -> "邀请成功".equals(text(screen, R.id.tv_01)));
		Map<String, Object> order = server.store.where("orders", "type", "invite").get(0);
		assertEquals(Arrays.asList(showId, actor, "1", "2", "1", "1"), Arrays.asList(order.get("bid"), order.get("aid"),
				order.get("uid"), order.get("sid"), order.get("state"), order.get("program")));
		show.findViewById(R.id.tv_02).performClick();
		await(() -> "已报名".equals(text(screen, R.id.tv_02)));
		// Slot two already shows the applied label because of the seeded program-2 order, and
		// tapping it adds no second invite.
		assertEquals(1, server.store.where("orders", "type", "invite").size());
	}

	@Test
	public void inviteIsRefusedForOneselfAndOffersTheShowFormWithoutAShow() {
		String id = release("1", "介绍");
		logIn(RuntimeEnvironment.getApplication(), "1");
		// The release's own owner is refused.
		open(id).findViewById(R.id.bt_login).performClick();
		await(() -> "不能邀请自己".equals(ShadowToast.getTextOfLatestToast()));

		logIn(RuntimeEnvironment.getApplication(), "2");
		newActorDetailsActivity activity = open(id);
		activity.findViewById(R.id.bt_login).performClick();
		// User 2 has no shows at this point, so the refusal comes with a dialog whose confirm
		// button opens the new-show form.
		await(() -> "没有发布商演".equals(ShadowToast.getTextOfLatestToast()));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		next(activity, NewBusinessShowReleaseActivity.class);
	}
}
