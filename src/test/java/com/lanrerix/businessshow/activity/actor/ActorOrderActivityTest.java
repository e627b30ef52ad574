/*
 * Checks the actor's order screen as user 1. seed() puts an actor release, a show of user 2 and an
 * order on that show into the server's store. The tests then read the rows of the three tabs and
 * the intents those rows start. State "1" lands in the 邀请中 tab, "2" in 进行中 and "3" in 已完成.
 */
package com.lanrerix.businessshow.activity.actor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My actor jobs (personal tab → 我承接的工作): the three tabs and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class ActorOrderActivityTest extends AppTestSupport {

	/** An order for actor 1 (me, with one actor release) on a show of user 2; returns the order id. */
	private static String seed(String title, String state, String type, String time) {
		// The actor record is inserted only once per test, because startServer resets the store
		// before each test, so repeated seeds keep user 1 at a single actor release.
		if (server.store.where("actor", "uid", "1").isEmpty()) {
			server.store.insert("actor", new HashMap<>(Map.of("uid", "1", "introduces", "十年舞台经验",
					"address", "朝阳区", "photo", List.of(), "video", "")));
		}
		// The show belongs to user 2 and carries the alltime the ongoing details screen later
		// displays; its id links the order to it through bid.
		String bid = (String) server.store.insert("commerce", new HashMap<>(Map.of("uid", "2", "title", title,
				"alltime", "2026-06-01", "photo", "聚会"))).get("id");
		Map<String, Object> order = new HashMap<>(Map.of("bid", bid, "aid", "", "uid", "1", "sid", "2",
				"money", "3000", "state", state, "type", type, "time", time));
		order.put("program", "2");
		return (String) server.store.insert("orders", order).get("id");
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_actor_detail);
	}

	/**
	 * Opens the personal tab as user 1 and follows the ll_list_usermain2 click into
	 * ActorOrderActivity, which starts on its 邀请中 tab.
	 */
	private static ActorOrderActivity jobs() {
		IndexActivity index = personalTab("1");
		index.findViewById(R.id.ll_list_usermain2).performClick();
		return follow(index, ActorOrderActivity.class);
	}

	/** Opens the first row of the current tab and starts the screen it leads to. */
	private static <T extends Activity> Intent open(Activity jobs, Class<T> screen) {
		// A non-empty name column shows the current tab's answer has arrived; position 1 is the
		// first data row after the header.
		await(() -> !rowTexts(list(jobs), R.id.tv_name).isEmpty());
		list(jobs).performItemClick(null, 1, 0);
		Intent next = shadowOf(jobs).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void eachTabListsMyJobsInItsStateAndRefreshes() {
		seed("邀请我的年会", "1", "invite", "2026-04-01 10:00");
		seed("进行中的年会", "2", "apply", "2026-04-02 10:00");
		seed("完成的年会", "3", "apply", "2026-04-03 10:00");
		// This order has uid 2, sid 1 and state 3 and must stay out of user 1's 已完成 tab, which the
		// later two-row check confirms, so the list goes by uid.
		server.store.insert("orders", new HashMap<>(Map.of("bid", "x", "uid", "2", "sid", "1", "state", "3")));
		ActorOrderActivity jobs = jobs();
		await(() -> rowTexts(list(jobs), R.id.tv_state).equals(List.of("邀请中")));
		assertEquals(List.of("张三"), rowTexts(list(jobs), R.id.tv_name));
		View row = ((HeaderViewListAdapter) list(jobs).getAdapter()).getWrappedAdapter().getView(0, null, list(jobs));
		// Comparing constant states checks that the row uses the iconfont_nan drawable, since
		// separate getDrawable calls return distinct objects.
		assertEquals(jobs.getDrawable(R.drawable.iconfont_nan).getConstantState(), // 张三 is a man
				((ImageView) row.findViewById(R.id.iv_sex)).getDrawable().getConstantState());
		assertEquals(List.of("2026-04-01 10:00"), rowTexts(list(jobs), R.id.tv_time));
		jobs.findViewById(R.id.tv_yanyuan).performClick();
		await(() -> rowTexts(list(jobs), R.id.tv_time).equals(List.of("2026-04-02 10:00")));
		assertEquals(List.of("进行中"), rowTexts(list(jobs), R.id.tv_state));
		jobs.findViewById(R.id.tv_save).performClick();
		await(() -> rowTexts(list(jobs), R.id.tv_time).equals(List.of("2026-04-03 10:00")));
		// Seeded after the tab has loaded, this order shows only after the pull-down. Its type
		// invite does not keep it out of 已完成, and it is listed after the older order.
		seed("又完成的年会", "3", "invite", "2026-04-04 10:00");
		pullDown(list(jobs));
		await(() -> rowTexts(list(jobs), R.id.tv_time).equals(List.of("2026-04-03 10:00", "2026-04-04 10:00")));
		assertEquals(List.of("已完成", "已完成"), rowTexts(list(jobs), R.id.tv_state));
	}

	@Test
	public void eachJobOpensItsDetailsAndPayingAnswersUnpaid() {
		String invited = seed("邀请我的年会", "1", "invite", "2026-04-01 10:00");
		String ongoing = seed("进行中的年会", "2", "apply", "2026-04-02 10:00");
		String finished = seed("完成的年会", "3", "apply", "2026-04-03 10:00");
		ActorOrderActivity jobs = jobs();
		Intent offer = open(jobs, MyfActorDetailsActivity.class);
		assertEquals("0", offer.getStringExtra("activity"));
		// The bid extra holds the order's id, because seed returns the order id, not the show's.
		assertEquals(invited, offer.getStringExtra("bid"));
		MyfActorDetailsActivity myf = Robolectric.buildActivity(MyfActorDetailsActivity.class, offer).setup().get();
		await(() -> text(myf, R.id.tv_desc_detial).equals("十年舞台经验"));
		assertEquals("张三", text(myf, R.id.tv_user_name));
		assertEquals("歌手", text(myf, R.id.tv_biao));
		assertEquals("男神", text(myf, R.id.tv_gender));

		jobs.findViewById(R.id.tv_yanyuan).performClick();
		Intent ing = open(jobs, IngActorDetailsActivity.class);
		assertEquals(ongoing, ing.getStringExtra("newMyAdapterId"));
		IngActorDetailsActivity pay = Robolectric.buildActivity(IngActorDetailsActivity.class, ing).setup().get();
		await(() -> text(pay, R.id.tv_title).equals("进行中的年会"));
		assertEquals("3000", text(pay, R.id.tv_money));
		assertEquals("2026-06-01", text(pay, R.id.tv_time_01));
		assertEquals("2", text(pay, R.id.tv_program));
		assertEquals("十年舞台经验", text(pay, R.id.tv_desc_detial));
		// Paying through bt_login is expected to fail with a toast and leave the order in state 2,
		// as reading the store back confirms.
		pay.findViewById(R.id.bt_login).performClick();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("2", server.store.find("orders", ongoing).get("state"));

		jobs.findViewById(R.id.tv_save).performClick();
		Intent over = open(jobs, OkActorDetailsActivity.class);
		// The finished row passes the order id as uid; its tv_time_01 shows the order's time,
		// where the ongoing screen showed the show's alltime.
		assertEquals(finished, over.getStringExtra("uid"));
		OkActorDetailsActivity ok = Robolectric.buildActivity(OkActorDetailsActivity.class, over).setup().get();
		await(() -> text(ok, R.id.tv_title).equals("完成的年会"));
		assertEquals("3000", text(ok, R.id.tv_money));
		assertEquals("2026-04-03 10:00", text(ok, R.id.tv_time_01));
		assertEquals("张三", text(ok, R.id.tv_user_name));
	}
}
