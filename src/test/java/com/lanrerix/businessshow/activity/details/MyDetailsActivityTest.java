/*
 * Tests the profile screen MyDetailsActivity, opened by tapping the avatar on the personal tab,
 * against user rows in server.store. Edits go through child screens started for result. answer()
 * runs those screens and hands back their result only if they finished. Avatar changes go through
 * a dialog and the image selector. Besides the stored columns, the tests check the filepath and
 * resultpath preferences, which an upload for one field must leave unchanged. They also check that
 * logging out clears isLogin and id and opens LoginActivity.
 */
package com.lanrerix.businessshow.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.actor.newActorCenterActivity;
import com.lanrerix.businessshow.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

import subzero.nereo.MultiImageSelectorActivity;
import subzero.nereo.util.SPUtil;

@RunWith(RobolectricTestRunner.class)
public class MyDetailsActivityTest extends AppTestSupport {

	/** The profile as the personal tab opens it (tap on the avatar), once its userInfo arrived. */
	private static MyDetailsActivity openProfile(String id) {
		// The profile's texts fill asynchronously, so a non-empty nickname marks that the user's
		// data has arrived.
		Activity index = personalTab(id);
		index.findViewById(R.id.iv_usermian_main).performClick();
		MyDetailsActivity profile = follow(index, MyDetailsActivity.class);
		await(() -> text(profile, R.id.tv_nickname).length() > 0);
		return profile;
	}


	/** Runs the screen the profile started for a result, lets the user act on it, hands back its result. */
	private static <T extends Activity> T answer(MyDetailsActivity profile, Class<T> type, Consumer<T> user) {
		IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, started.intent).setup().get();
		user.accept(screen);
		// Only a finished screen returns its result; a screen that refused input stays open and
		// the profile receives nothing.
		if (screen.isFinishing()) {
			shadowOf(profile).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		}
		return screen;
	}

	private static File png(String name) throws IOException {
		// Each call writes an 8×8 PNG into the app's cache dir, overwriting any earlier file of
		// the same name.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** iv_photo → dialog → image selector, which returns one picture. */
	private static void pickAvatar(MyDetailsActivity profile) throws IOException {
		profile.findViewById(R.id.iv_photo).performClick();
		// tv_yes in the dialog leads to the image selector, whose answer carries one absolute path
		// under select_result; iv_photo must hold a drawable right after the result.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
		IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
		ArrayList<String> chosen = new ArrayList<>();
		chosen.add(png("me.png").getAbsolutePath());
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
		assertNotNull(((ImageView) profile.findViewById(R.id.iv_photo)).getDrawable());
	}

	/** The personal tab's avatar: BitmapUtils fetches Url.PATH + the stored path from the stand-in. */
	private static void assertTabShowsAvatar(String path) {
		personalTab("1");
		// Opening the personal tab as user 1 starts the avatar fetch, and the check passes once
		// the store has served the given path.
		await(() -> server.store.served.contains(path));
	}

	@Test
	public void profileShowsTheStoredUser() {
		Map<String, Object> user = server.store.user("1");
		user.put("alipay", "zhangsan@alipay");
		// With alipay and authentication "1" set before opening, tv_renzhen shows the alipay text,
		// the badge reads 已认证, and ll_actor is disabled.
		user.put("authentication", "1");
		MyDetailsActivity profile = openProfile("1");
		assertEquals("张三", text(profile, R.id.tv_nickname));
		assertEquals("男神", text(profile, R.id.tv_gender));
		assertEquals("歌手", text(profile, R.id.tv_biaoqian));
		assertEquals("zhangsan@alipay", text(profile, R.id.tv_renzhen));
		assertEquals("已认证", text(profile, R.id.tv_actor_renzheng));
		assertFalse(profile.findViewById(R.id.ll_actor).isEnabled());
	}

	@Test
	public void newAvatarIsUploadedKeptAndShownOnThePersonalTab() throws Exception {
		MyDetailsActivity profile = openProfile("1");
		pickAvatar(profile);
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful upload stores an Uploads/ path as the icon and writes the same path to
		// filepath, which the personal tab then loads.
		String icon = (String) server.store.user("1").get("icon");
		assertTrue(icon.startsWith("Uploads/"));
		assertEquals(icon, SPUtil.getString(profile, "filepath"));
		assertTabShowsAvatar(icon);
	}

	@Test
	public void failedUploadLeavesThePersonalTabOnTheOldAvatar() throws Exception {
		// Uploads a real old avatar and points both the user row and filepath at it, so the tab
		// has a path to keep showing.
		String old = server.store.upload("old.png", Files.readAllBytes(png("old.png").toPath()));
		server.store.user("1").put("icon", old);
		SPUtil.putString(RuntimeEnvironment.getApplication(), "filepath", old);
		MyDetailsActivity profile = openProfile("1");
		// Deleting the row after the profile has loaded makes the avatar upload fail, and filepath
		// must keep the old path.
		server.store.delete("user", "1"); // the upload is refused
		pickAvatar(profile);
		await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(old, SPUtil.getString(profile, "filepath"));
		assertTabShowsAvatar(old);
	}

	@Test
	public void nicknameGenderAndLabelAreStoredAndShownOnReopening() {
		MyDetailsActivity profile = openProfile("2");
		// Seeding filepath lets the later asserts show that neither the label upload nor the
		// gender upload overwrites it.
		SPUtil.putString(profile, "filepath", "Uploads/me.png");
		profile.findViewById(R.id.rl_dialog_biaoqian).performClick();
		// rl3 picks 主持, which is shown at once and reaches the label column asynchronously.
		answer(profile, MydetailsSortActivity.class, sort -> sort.findViewById(R.id.rl3).performClick());
		assertEquals("主持", text(profile, R.id.tv_biaoqian));
		await(() -> "主持".equals(server.store.user("2").get("label")));
		profile.findViewById(R.id.ll_list_usermian_name).performClick();
		answer(profile, MyNameActivity.class, name -> {
			((EditText) name.findViewById(R.id.et_name)).setText("王五");
			name.findViewById(R.id.tv_save).performClick();
		});
		assertEquals("王五", text(profile, R.id.tv_nickname));
		// The new nickname is stored as username and is also cached under resultpath.
		await(() -> "王五".equals(server.store.user("2").get("username")) && "王五".equals(SPUtil.getString(profile, "resultpath")));
		profile.findViewById(R.id.ll_gender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
		assertEquals("女神", text(profile, R.id.tv_gender));
		// tv_female shows 女神 and stores sex "2"; the test waits for the upload's dialog to close
		// before reading the preferences.
		await(() -> "2".equals(server.store.user("2").get("sex")) && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Uploads/me.png", SPUtil.getString(profile, "filepath")); // the label upload left it alone
		assertEquals("王五", SPUtil.getString(profile, "resultpath")); // and the gender upload the nickname
		// None of these text edits may raise the avatar upload's success toast.
		assertFalse(ShadowToast.showedToast("上传成功"));
		// A fresh profile reads all three values back from the store.
		MyDetailsActivity again = openProfile("2");
		assertEquals("王五", text(again, R.id.tv_nickname));
		assertEquals("女神", text(again, R.id.tv_gender));
		assertEquals("主持", text(again, R.id.tv_biaoqian));
	}

	@Test
	public void emptyNicknameIsRefusedAndNothingSent() {
		MyDetailsActivity profile = openProfile("1");
		profile.findViewById(R.id.ll_list_usermian_name).performClick();
		// Saving an empty nickname shows 昵称不能为空 and keeps MyNameActivity open, so nothing is
		// returned and both the screen and the store keep 张三.
		MyNameActivity name = answer(profile, MyNameActivity.class, n -> n.findViewById(R.id.tv_save).performClick());
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		assertEquals("张三", text(profile, R.id.tv_nickname));
		assertEquals("张三", server.store.user("1").get("username"));
	}

	@Test
	public void bankCardIsStoredAndActorVerificationOpensWithoutTouchingTheAvatar() {
		MyDetailsActivity profile = openProfile("1");
		SPUtil.putString(profile, "filepath", "Uploads/me.png");
		profile.findViewById(R.id.ll_bank_center).performClick();
		answer(profile, BankCenterActivity.class, bank -> {
			((EditText) bank.findViewById(R.id.et_num)).setText("6222020200001234");
			bank.findViewById(R.id.bt_submit).performClick();
		});
		assertEquals("6222020200001234", text(profile, R.id.tv_renzhen));
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The card number is shown in tv_renzhen and stored as bank_id, while filepath keeps its
		// seeded path.
		assertEquals("6222020200001234", server.store.user("1").get("bank_id"));
		assertEquals("Uploads/me.png", SPUtil.getString(profile, "filepath"));
		assertFalse(ShadowToast.showedToast("上传成功"));
		// With authentication left as seeded, ll_actor is enabled and opens
		// newActorCenterActivity.
		assertTrue(profile.findViewById(R.id.ll_actor).isEnabled());
		profile.findViewById(R.id.ll_actor).performClick();
		assertEquals(newActorCenterActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutClearsTheLoginAndOpensLogin() {
		MyDetailsActivity profile = openProfile("1");
		profile.findViewById(R.id.bt_login).performClick();
		// Logging out sets isLogin to false and id to the empty string, finishes the profile and
		// starts LoginActivity.
		assertFalse(SPUtil.getBoolean(profile, "isLogin"));
		assertEquals("", SPUtil.getString(profile, "id"));
		assertTrue(profile.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}
}
