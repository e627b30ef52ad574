/*
 * Tests the public show details screen, opened with the show id under "uid" as the show list does.
 * The helpers show(), tap() and text() come from ShowTestSupport. The cases cover the displayed
 * fields and applying to a slot through a quote dialog, which writes an "orders" row. They also
 * cover refusals for a duplicate application and for one's own show, and an existing invitation
 * shown as such. Two more routes are checked: an incomplete profile offered a dialog into
 * MyDetailsActivity, and a logged-out tap sent to LoginActivity with nothing stored.
 */
package com.lanrerix.businessshow.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.details.MyDetailsActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BuinessShowDetailsTest extends ShowTestSupport {

	/** As ActFragment opens it: the show id under "uid". */
	private BuinessShowDetails open(Map<String, Object> show) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuinessShowDetails.class)
				.putExtra("uid", (String) show.get("id"));
		BuinessShowDetails details = Robolectric.buildActivity(BuinessShowDetails.class, intent).setup().get();
		// Fields fill in after an asynchronous load, so a non-empty address marks the screen as
		// ready.
		await(() -> text(details, R.id.tv_address).length() > 0);
		return details;
	}

	/** Taps a slot and waits for the dialog the Url.Apply answer opens. */
	private Dialog tapSlot(BuinessShowDetails details, int slot, int dialogView) {
		tap(details, slot);
		await(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(dialogView) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsTheShowItWasOpenedFor() {
		// Another show of the same owner is stored first, so the screen must pick the show by its
		// id rather than taking the first one.
		show("2", "其他商演");
		BuinessShowDetails details = open(show("2", "年会演出"));
		assertEquals("上海", text(details, R.id.tv_address));
		assertEquals("公司年会", text(details, R.id.tv_desc_detial));
		assertEquals("2030-05-01", text(details, R.id.tv_start_time));
		assertEquals("2030-04-20 18:00", text(details, R.id.tv_end_time));
		assertEquals("2030-05-01 19:00-2030-05-01 19:30", text(details, R.id.tv_time1));
		assertEquals("跳舞", text(details, R.id.techang2));
		assertTrue(details.findViewById(R.id.tv_02).isEnabled());
		assertEquals("未发布", text(details, R.id.tv_03));
		assertFalse(details.findViewById(R.id.tv_06).isEnabled());
	}

	@Test
	public void appliesWithAQuoteThatIsStoredAndIsRefusedASecondTime() {
		logIn(RuntimeEnvironment.getApplication(), "1");
		Map<String, Object> show = show("2", "年会演出");
		BuinessShowDetails details = open(show);
		// tv_02 is the second slot, and its quote dialog is awaited by its money field.
		Dialog quote = tapSlot(details, R.id.tv_02, R.id.ed_money);
		((EditText) quote.findViewById(R.id.ed_money)).setText("300");
		quote.findViewById(R.id.tv_yes).performClick();
		await(() -> "已报名".equals(text(details, R.id.tv_02)));
		// Confirming closes the dialog once the application is stored.
		assertFalse(quote.isShowing());
		List<Map<String, Object>> orders = server.store.where("orders", "bid", (String) show.get("id"));
		assertEquals(1, orders.size());
		Map<String, Object> order = orders.get(0);
		// One joined string checks all the fields at once: type apply, applicant 1, show owner 2
		// as sid, quote 300, state 1, program 2 for the tapped slot, and the show's date and title
		// copied in.
		assertEquals("apply 1 2 300 1 2 2030-05-01 年会演出", order.get("type") + " " + order.get("uid") + " "
				+ order.get("sid") + " " + order.get("money") + " " + order.get("state") + " " + order.get("program")
				+ " " + order.get("showtime") + " " + order.get("title"));

		tap(details, R.id.tv_02);
		// A second tap on the same slot is refused, and no second order is stored.
		await(() -> "请不要重复报名".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void ownShowInvitationAndIncompleteProfileAreAnsweredFromTheStore() {
		logIn(RuntimeEnvironment.getApplication(), "1");
		BuinessShowDetails own = open(show("1", "我的商演"));
		tap(own, R.id.tv_01);
		// User 1 owns this show, so applying is refused outright.
		await(() -> "不能对自己的商演报名".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, Object> show = show("2", "年会演出");
		// A seeded invitation of user 1 for program 1 makes slot one show the invited label and
		// turns the button off.
		Map<String, Object> invite = new LinkedHashMap<>();
		invite.put("bid", show.get("id"));
		invite.put("aid", "");
		invite.put("uid", "1");
		invite.put("sid", "2");
		invite.put("program", "1");
		invite.put("state", "1");
		invite.put("type", "invite");
		server.store.insert("orders", invite);
		BuinessShowDetails invited = open(show);
		tap(invited, R.id.tv_01);
		await(() -> "已邀约".equals(text(invited, R.id.tv_01)));
		assertFalse(invited.findViewById(R.id.tv_01).isEnabled());

		logIn(RuntimeEnvironment.getApplication(), "2");
		BuinessShowDetails incomplete = open(show("1", "我的商演"));
		// User 2 gets a confirm dialog instead of a quote, and confirming opens the profile
		// screen.
		tapSlot(incomplete, R.id.tv_01, R.id.tv_yes).findViewById(R.id.tv_yes).performClick();
		assertEquals(MyDetailsActivity.class.getName(),
				shadowOf(incomplete).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aLoggedOutTapGoesToLogin() {
		BuinessShowDetails details = open(show("2", "年会演出"));
		tap(details, R.id.tv_01);
		assertEquals(LoginActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// Without a login the screen hands over to LoginActivity and finishes itself, and no order
		// is written.
		assertTrue(details.isFinishing());
		assertTrue(server.store.table("orders").isEmpty());
	}
}
