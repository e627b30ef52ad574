/*
 * Tests the owner's order screen for their shows, reached from the personal tab of IndexActivity
 * as user 1. Its three tabs list orders in state 1, 2 and 3. Each row opens a details screen with
 * the order id under "uid": BuinessShowInviteOrderDetails, IngBusinessDetailsActivity or
 * MyfOkBuinessShowDetails. seed() stores a show owned by user 1 with two time slots and one apply
 * order from user 2 in a chosen state and program. The tests cover tab filtering, pull-to-refresh
 * and agreeing to a quote, which moves an order from the first tab to the second. They also check
 * that a second agreement on the same order is refused.
 */
package com.lanrerix.businessshow.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My show orders (personal tab → 我的订单): the three tabs and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class BusinessShowOrderActivityTest extends AppTestSupport {

	/** A show of user 1 (me) with one order of actor 2 in the given state; returns the order id. */
	private static String seed(String title, String state, String program) {
		// Slot one runs 19:00 to 19:30 and slot two 20:00 to 20:30; the program value of the order
		// picks which slot a details screen shows.
		Map<String, Object> show = new HashMap<>();
		show.put("uid", "1");
		show.put("title", title);
		show.put("describe", title + "的介绍");
		show.put("city", "北京");
		show.put("photo", "年会");
		show.put("alltime", "2026-06-01");
		show.put("abort_time", "2026-05-20");
		show.put("screenings1time", "19:00");
		show.put("screenings1deadline", "19:30");
		show.put("screenings1program", "唱歌");
		show.put("screenings2time", "20:00");
		show.put("screenings2deadline", "20:30");
		show.put("screenings2program", "跳舞");
		String bid = (String) server.store.insert("commerce", show).get("id");
		// Map.of builds an immutable map, so it is copied into a HashMap before program and
		// showtime are added.
		Map<String, Object> order = new HashMap<>(Map.of("bid", bid, "aid", "", "uid", "2", "sid", "1",
				"money", "800", "state", state, "type", "apply", "time", "2026-04-01 10:00"));
		order.put("program", program);
		order.put("showtime", "2026-06-01");
		return (String) server.store.insert("orders", order).get("id");
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_ground_detail);
	}

	private static BusinessShowOrderActivity orders() {
		IndexActivity index = personalTab("1");
		index.findViewById(R.id.ll_list_usermain3).performClick();
		return follow(index, BusinessShowOrderActivity.class);
	}

	/** Opens the first row of the current tab and starts the screen it leads to. */
	private static <T extends Activity> T open(Activity orders, Class<T> screen, String orderId) {
		await(() -> !rowTexts(list(orders), R.id.tv_title).isEmpty());
		list(orders).performItemClick(null, 1, 0);
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(orderId, next.getStringExtra("uid"));
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void eachTabListsMyShowsOrdersInItsStateAndRefreshes() {
		seed("生日会邀约", "1", "1");
		seed("年会进行", "2", "2");
		seed("婚礼完成", "3", "1");
		// An order with user 1 as applicant and user 2 as sid, pointing at no stored show, must
		// stay out of the first tab, as the next line checks.
		server.store.insert("orders", new HashMap<>(Map.of("bid", "x", "uid", "1", "sid", "2", "state", "1")));
		BusinessShowOrderActivity orders = orders();
		await(() -> rowTexts(list(orders), R.id.tv_title).equals(List.of("生日会邀约")));
		assertEquals(List.of("邀请中"), rowTexts(list(orders), R.id.tv_state));
		// tv_yanyuan switches to the state-2 tab and tv_save to the state-3 tab.
		orders.findViewById(R.id.tv_yanyuan).performClick();
		await(() -> rowTexts(list(orders), R.id.tv_state).equals(List.of("进行中")));
		// The tv_city column shows the show's describe text, not its city.
		assertEquals(List.of("年会进行的介绍"), rowTexts(list(orders), R.id.tv_city));
		orders.findViewById(R.id.tv_save).performClick();
		await(() -> rowTexts(list(orders), R.id.tv_title).equals(List.of("婚礼完成")));
		seed("聚会完成", "3", "2");
		// Pulling down reloads, so the order seeded after the tab opened appears after the
		// existing one.
		pullDown(list(orders));
		await(() -> rowTexts(list(orders), R.id.tv_title).equals(List.of("婚礼完成", "聚会完成")));
	}

	@Test
	public void agreeingToAQuoteMovesTheOrderToTheOngoingTab() {
		String id = seed("生日会邀约", "1", "2");
		BusinessShowOrderActivity orders = orders();
		BuinessShowInviteOrderDetails details = open(orders, BuinessShowInviteOrderDetails.class, id);
		await(() -> text(details, R.id.tv_desc_detial).equals("生日会邀约的介绍"));
		assertEquals("同意", text(details, R.id.tv_02));
		// Program 2 puts the agree button on slot two and shows slot two's start and deadline.
		assertEquals("20:00-20:30", text(details, R.id.tv_time2));
		details.findViewById(R.id.tv_02).performClick();
		Dialog quote = ShadowDialog.getLatestDialog();
		((EditText) quote.findViewById(R.id.ed_money)).setText("1500");
		quote.findViewById(R.id.tv_yes).performClick();
		await(() -> text(details, R.id.tv_02).equals("已同意"));
		assertFalse(details.findViewById(R.id.tv_02).isEnabled());
		assertFalse(quote.isShowing());
		// The accepted quote of 1500 replaces the stored money, and the order moves to state 2.
		assertEquals("2", server.store.find("orders", id).get("state"));
		assertEquals("1500", server.store.find("orders", id).get("money"));
		pullDown(list(orders));
		// After a refresh the first tab is empty, and the order is found on the second tab
		// instead.
		await(() -> rowTexts(list(orders), R.id.tv_title).isEmpty());
		orders.findViewById(R.id.tv_yanyuan).performClick();
		await(() -> rowTexts(list(orders), R.id.tv_title).equals(List.of("生日会邀约")));
	}

	@Test
	public void aQuoteAlreadyAgreedIsRefused() {
		String id = seed("生日会邀约", "1", "1");
		BusinessShowOrderActivity orders = orders();
		BuinessShowInviteOrderDetails first = open(orders, BuinessShowInviteOrderDetails.class, id);
		BuinessShowInviteOrderDetails second = open(orders, BuinessShowInviteOrderDetails.class, id);
		await(() -> text(second, R.id.tv_01).equals("同意"));
		first.findViewById(R.id.tv_01).performClick();
		// The first screen agrees straight through the confirm dialog and its button turns off
		// once done.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		await(() -> !first.findViewById(R.id.tv_01).isEnabled());
		second.findViewById(R.id.tv_01).performClick();
		Dialog quote = ShadowDialog.getLatestDialog();
		((EditText) quote.findViewById(R.id.ed_money)).setText("9999");
		quote.findViewById(R.id.tv_yes).performClick();
		await(() -> "报价未成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second screen's quote is refused, its dialog stays open, and the refused 9999 is not
		// stored.
		assertTrue(quote.isShowing());
		assertEquals("200", server.store.find("orders", id).get("money"));
	}

	@Test
	public void ongoingAndFinishedRowsOpenTheirDetails() {
		String ongoing = seed("年会进行", "2", "2");
		String finished = seed("婚礼完成", "3", "1");
		// The money is changed after seeding, so the finished screen must read it from the store.
		server.store.find("orders", finished).put("money", "2000");
		BusinessShowOrderActivity orders = orders();
		orders.findViewById(R.id.tv_yanyuan).performClick();
		IngBusinessDetailsActivity ing = open(orders, IngBusinessDetailsActivity.class, ongoing);
		await(() -> text(ing, R.id.tv_program).equals("演出场次是第2次"));
		assertEquals("演出时间是2026-06-01,", text(ing, R.id.tv_time));
		assertEquals("已报名", text(ing, R.id.tv_02));
		assertEquals("年会进行的介绍", text(ing, R.id.tv_desc_detial));
		assertEquals("北京", text(ing, R.id.tv_address));
		// The ongoing screen shows a placeholder in tv_04 and disables it.
		assertEquals("暂无", text(ing, R.id.tv_04));
		assertFalse(ing.findViewById(R.id.tv_04).isEnabled());
		orders.findViewById(R.id.tv_save).performClick();
		MyfOkBuinessShowDetails ok = open(orders, MyfOkBuinessShowDetails.class, finished);
		await(() -> text(ok, R.id.tv_money).equals("2000"));
		assertEquals("2026-06-01", text(ok, R.id.tv_time));
		assertEquals("婚礼完成的介绍", text(ok, R.id.tv_desc_detial));
		assertEquals("北京", text(ok, R.id.tv_address));
	}
}
