/*
 * Drives the actor release screen through Robolectric and checks what reaches the fake server's
 * "actor" table. The screen is reached the way a user reaches it: log in, open IndexActivity's
 * release dialog and pick the actor entry. Sub-screens are answered by popping each pending
 * startActivityForResult request and feeding back a RESULT_OK intent. The introduction comes from
 * BuinessShowIntroduceDetails and the photos from MultiImageSelectorActivity. Submitting is always
 * two taps: the submit button, then the confirm button of the dialog it opens. Other cases check
 * refusals when fields are missing, and check that user "2" is routed to MyDetailsActivity
 * instead.
 */
package com.lanrerix.businessshow.activity.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.business.BuinessShowIntroduceDetails;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.details.MyDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import subzero.nereo.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class ActorReleaseDetailsActivityTest extends AppTestSupport {
	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards, so the image paths fed to
	 * the screen exist only while that test runs.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A tiny PNG as the image selector would return its path. */
	static String png(TemporaryFolder folder, String name) throws Exception {
		// newFile throws if the name already exists in the folder, so each name can be used only
		// once per test.
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A real 4x4 ARGB bitmap compressed to PNG at quality 100 gives the screen a file it
			// can actually decode, not just a path.
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** Taps 演员发布 in IndexActivity's release dialog and returns the screen it opened. */
	private Intent releaseFromIndex(String user) {
		// Logging in before IndexActivity is created lets the index screen see the user from its
		// first lifecycle call.
		logIn(RuntimeEnvironment.getApplication(), user);
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		index.findViewById(R.id.ll_3).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_actor).performClick();
		// The release screen is started asynchronously after the dialog tap, so the test waits for
		// it; peek leaves the intent queued, so the get call below still returns it.
		await(() -> shadowOf(index).peekNextStartedActivity() != null);
		return shadowOf(index).getNextStartedActivity();
	}

	/**
	 * Each call consumes exactly one pending for-result request, so it must follow the click that
	 * launched it, and the calls must come in launch order. The request is checked against the
	 * expected class before the result is delivered.
	 */
	private static void feed(Activity activity, Class<?> expected, Intent data) {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(expected.getName(), request.getComponent().getClassName());
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
	}

	/**
	 * The blank-form test still gets its refusal toasts after both taps, so the confirmation
	 * dialog opens even when the form is incomplete.
	 */
	private static void submit(Activity activity) {
		activity.findViewById(R.id.bt_tijiao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_true).performClick();
	}

	@Test
	public void releaseWithAddressIntroductionAndPhotosIsStored() throws Exception {
		Intent start = releaseFromIndex("1");
		assertEquals(ActorReleaseDetailsActivity.class.getName(), start.getComponent().getClassName());
		// Building from the captured intent passes along whatever extras IndexActivity put in it.
		ActorReleaseDetailsActivity activity = Robolectric.buildActivity(ActorReleaseDetailsActivity.class, start).setup().get();
		((EditText) activity.findViewById(R.id.et_address)).setText("朝阳区");
		activity.findViewById(R.id.rl_introduce).performClick();
		feed(activity, BuinessShowIntroduceDetails.class, new Intent().putExtra("details", "唱歌跳舞"));
		activity.findViewById(R.id.iv_photo).performClick();
		ArrayList<String> first = new ArrayList<>();
		// Four photos are picked first, so the second, smaller pick can be checked for fully
		// replacing them.
		for (String name : new String[] {"w.png", "x.png", "y.png", "z.png"}) {
			first.add(png(folder, name));
		}
		feed(activity, MultiImageSelectorActivity.class, new Intent().putStringArrayListExtra("select_result", first));
		// Lets the four-photo result finish on the main looper before the next pick, so the
		// replacement really happens on top of a filled grid.
		idle();
		activity.findViewById(R.id.iv_photo).performClick(); // chosen again: two photos replace the four
		ArrayList<String> photos = new ArrayList<>();
		photos.add(png(folder, "a.png"));
		photos.add(png(folder, "b.png"));
		feed(activity, MultiImageSelectorActivity.class, new Intent().putStringArrayListExtra("select_result", photos));
		// With only two photos left, tiles three and four must show the placeholder again rather
		// than the leftovers of the first pick.
		for (int tile : new int[] {R.id.iv_3, R.id.iv_4}) {
			assertEquals(activity.getDrawable(R.drawable.placeholder_photo).getConstantState(),
					((ImageView) activity.findViewById(tile)).getDrawable().getConstantState());
		}
		activity.findViewById(R.id.iv_2).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreViewSfzActivity.class.getName(), preview.getComponent().getClassName());
		// Tapping the second tile sends its zero-based index, 1; the default of 0 makes a missing
		// extra fail the assertion.
		assertEquals(1, preview.getIntExtra("selection", 0));

		submit(activity);
		// The upload runs off the main thread, and the screen finishes only after the server
		// answers.
		await(activity::isFinishing);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		Map<String, Object> row = server.store.table("actor").get(0);
		assertEquals("1", row.get("uid"));
		assertEquals("朝阳区", row.get("address"));
		assertEquals("唱歌跳舞", row.get("introduces"));
		List<?> stored = (List<?>) row.get("photo");
		// Two entries, not six, confirms that the second pick replaced the first in what was
		// uploaded as well as on screen.
		assertEquals(2, stored.size());
		// Stored photo entries are server upload paths under "Uploads/", not the local temp-file
		// paths that were picked.
		assertTrue(String.valueOf(stored.get(1)).startsWith("Uploads/"));
	}

	@Test
	public void blankTitleOrNoPhotoIsRefusedAndNothingSent() {
		// Started directly, with no intent extras and no login, because validation runs before
		// anything is sent.
		ActorReleaseDetailsActivity activity = Robolectric.setupActivity(ActorReleaseDetailsActivity.class);
		submit(activity);
		// The introduction is checked before the photos: the first refusal comes with nothing
		// filled, the second only once the introduction is given.
		assertEquals("标题内容不能为空", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.rl_introduce).performClick();
		feed(activity, BuinessShowIntroduceDetails.class, new Intent().putExtra("details", "唱歌"));
		submit(activity);
		assertEquals("请上传图片亲", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Both refusals leave the screen open and the table empty, so no request went out.
		assertTrue(server.store.table("actor").isEmpty());
	}

	@Test
	public void incompleteProfileIsSentToMyDetails() {
		// The same route as the first test, but user "2" ends up on MyDetailsActivity instead of
		// the release screen.
		Intent next = releaseFromIndex("2");
		assertEquals(MyDetailsActivity.class.getName(), next.getComponent().getClassName());
	}
}
