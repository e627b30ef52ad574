/*
 * Drives the venue release screen under Robolectric as user "1" and checks what reaches
 * server.store. openForm opens the screen the way the main screen's release dialog does. answer
 * plays each screen the form starts for a result and hands its result back. picture writes real
 * PNG files for the photo picker's answer. The first test fills every field, picks photos twice,
 * publishes and checks the stored row and the served photo bytes. The second checks the refusal
 * toasts and that nothing is stored. Each answer reads the request that the click just before it
 * started, so the steps must keep this order.
 */
package com.lanrerix.businessshow.activity.ground;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.config.Url;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import subzero.nereo.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class SiteReleaseActivityTest extends AppTestSupport {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The release dialog's 场地发布, as a logged-in user taps it on the main screen. */
	private SiteReleaseActivity openForm() {
		// The login and the ll_3 tap run against the fully set-up IndexActivity, so the dialog's
		// tv_site view exists by the time it is clicked.
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		logIn(index, "1");
		index.findViewById(R.id.ll_3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_site).performClick();
		// The form is built from the intent the dialog's tap started, so any extras that tap adds
		// reach SiteReleaseActivity as they would in the app.
		Intent started = shadowOf(index).getNextStartedActivity();
		return Robolectric.buildActivity(SiteReleaseActivity.class, started).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Runs the screen `from` started for a result: types into `edit`, taps `ok`, hands its result back. */
	private static void answer(Activity from, Class<? extends Activity> screen, int edit, String text, int ok) {
		// This takes the next pending for-result start, so each call must follow the one click
		// that opened that screen, with no other for-result start in between.
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
		Activity sub = Robolectric.buildActivity(screen, asked.intent).setup().get();
		type(sub, edit, text);
		sub.findViewById(ok).performClick();
		// The sub-screen's own result code and intent go back through from's onActivityResult,
		// matched by the request intent, just as a finished screen would return them.
		shadowOf(from).receiveResult(asked.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
	}

	private String picture(String name) throws Exception {
		File file = tmp.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// An 8x8 bitmap written as PNG is a real image file, so the form has actual pixels to
			// load and shrink before it uploads.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void releaseSendsEveryFieldAndPhotosAndTheStandInStoresThem() throws Exception {
		SiteReleaseActivity form = openForm();
		type(form, R.id.et_title, "排练厅");
		type(form, R.id.et_money, "300");
		type(form, R.id.et_person, "王经理");
		type(form, R.id.et_phone, "13900000000");
		form.findViewById(R.id.linearwwww).performClick();
		answer(form, com.lanrerix.businessshow.activity.map.BasicMapActivity.class, R.id.et_address, "朝阳区建国路1号", R.id.bt_ok);
		form.findViewById(R.id.rl_introduce).performClick();
		answer(form, com.lanrerix.businessshow.activity.business.BuinessShowIntroduceDetails.class, R.id.et_details, "两百平米", R.id.tv_save);
		form.findViewById(R.id.tv_date).performClick();
		// bt_true accepts the date the dialog shows, and the abort_time check further down expects
		// it to be today.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_true).performClick();
		form.findViewById(R.id.iv_photo).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(MultiImageSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
		// Four is the most photos the form lets the picker return, and it matches the upload parts
		// file0 to file3.
		assertEquals(4, asked.intent.getIntExtra("max_select_count", 0));
		ArrayList<String> first = new ArrayList<>(Arrays.asList(picture("x.png"), picture("y.png"), picture("z.png")));
		shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", first));
		// The first selection is fully handled before the second pick starts.
		idle();
		form.findViewById(R.id.iv_photo).performClick(); // chosen again: two photos replace the three
		asked = shadowOf(form).getNextStartedActivityForResult();
		ArrayList<String> chosen = new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")));
		shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
		// If the second pick had added to the first instead of replacing it, slot iv_3 would hold
		// an image rather than the placeholder. Constant states are compared because each drawable
		// instance differs.
		assertEquals(form.getDrawable(R.drawable.placeholder_photo).getConstantState(),
				((ImageView) form.findViewById(R.id.iv_3)).getDrawable().getConstantState());
		assertEquals("朝阳区建国路1号", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("两百平米", ((TextView) form.findViewById(R.id.tv_details)).getText().toString());

		form.findViewById(R.id.rl_fabu).performClick();
		// Publishing finishes off the main thread, so the store is read only after the upload's
		// success toast appears.
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, Object>> venues = server.store.where("field", "uid", "1");
		assertEquals(1, venues.size());
		Map<String, Object> venue = venues.get(0);
		assertEquals(Arrays.asList("排练厅", "300", "王经理", "13900000000", "朝阳区建国路1号", "两百平米"), Arrays.asList(venue.get("title"),
				venue.get("money"), venue.get("contacts"), venue.get("phone"), venue.get("acaddress"), venue.get("describe")));
		// Only the yyyy-MM-dd prefix is compared, because of what follows the date the test checks
		// nothing.
		assertTrue(venue.get("abort_time").toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
		@SuppressWarnings("unchecked")
		List<String> photos = (List<String>) venue.get("photo");
		assertEquals(2, photos.size());
		for (int i = 0; i < 2; i++) { // the shrunk copies, served back under their stored paths
			try (InputStream in = new URL(Url.PATH + photos.get(i)).openStream()) {
				// Upload order matters: stored path i must serve the bytes of revoeye/i.jpg, the
				// shrunk copy the form wrote to external storage.
				assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "revoeye/" + i + ".jpg").toPath()),
						in.readAllBytes());
			}
		}
		// The dialog left after publishing is confirmed with tv_fabu, and that ends the release
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_fabu).performClick();
		assertTrue(form.isFinishing());
	}

	@Test
	public void anEmptyFieldOrNoPhotoIsRefusedWithTheScreensMessageAndNothingIsSent() {
		SiteReleaseActivity form = openForm();
		type(form, R.id.et_title, "排练厅");
		type(form, R.id.et_person, "王经理");
		form.findViewById(R.id.rl_fabu).performClick();
		// At this tap money, phone and address are still empty.
		assertEquals("用户工作地不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_phone, "13900000000");
		type(form, R.id.tv_address, "朝阳区");
		form.findViewById(R.id.rl_fabu).performClick();
		// Money is still empty here, yet the refusal is about photos.
		assertEquals("请上传图片亲", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no request started: its loading dialog would show
		assertTrue(server.store.table("field").isEmpty());
	}
}
