/*
 * Tests the actor identity-verification screen, reached from MyDetailsActivity through its
 * ll_actor entry while logged in as user 1. The form takes a name, an ID number and two photos,
 * each picked through a for-result request answered with one temporary PNG path. A full submission
 * writes an "attestation" row and sets the user's "authentication" to "3". A fresh
 * MyDetailsActivity then shows that status. Missing fields are refused with a toast, and the
 * database is left as it was.
 */
package com.lanrerix.businessshow.activity.actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.details.MyDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class newActorCenterActivityTest extends AppTestSupport {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Asserts the route from the profile screen, then builds the verification screen from that
	 * same intent, so any extras reach it.
	 */
	private newActorCenterActivity open() {
		logIn(RuntimeEnvironment.getApplication(), "1");
		MyDetailsActivity profile = Robolectric.setupActivity(MyDetailsActivity.class);
		profile.findViewById(R.id.ll_actor).performClick();
		Intent start = shadowOf(profile).getNextStartedActivity();
		assertEquals(newActorCenterActivity.class.getName(), start.getComponent().getClassName());
		return Robolectric.buildActivity(newActorCenterActivity.class, start).setup().get();
	}

	/**
	 * Answers whatever for-result request the tap made, without checking its target class, using a
	 * one-element "select_result" list. The png helper is reused, so a name must not repeat within
	 * one test.
	 */
	private void pick(newActorCenterActivity activity, int view, String name) throws Exception {
		activity.findViewById(view).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		ArrayList<String> paths = new ArrayList<>();
		paths.add(ActorReleaseDetailsActivityTest.png(folder, name));
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
	}

	@Test
	public void nameNumberAndTwoPhotosAreStoredAndPutUnderReview() throws Exception {
		newActorCenterActivity activity = open();
		((EditText) activity.findViewById(R.id.et_name)).setText("张三");
		((EditText) activity.findViewById(R.id.et_num)).setText("110101199001011234");
		pick(activity, R.id.imageView1, "front.png");
		pick(activity, R.id.imageView2, "back.png");
		activity.findViewById(R.id.bt_submit).performClick();
		// The submission finishes asynchronously, so the test waits on the user record changing to
		// "3" rather than on the screen.
		await(() -> "3".equals(server.store.user("1").get("authentication")));
		Map<String, Object> row = server.store.where("attestation", "uid", "1").get(0);
		assertEquals("张三", row.get("ide_name"));
		assertEquals("110101199001011234", row.get("ide_id"));
		// The stored photo field holds a server upload path, not the local file picked.
		assertTrue(String.valueOf(row.get("ide_photo_counter")).startsWith("Uploads/"));
		// A new profile screen is created so it reads the updated status on load.
		MyDetailsActivity profile = Robolectric.setupActivity(MyDetailsActivity.class);
		await(() -> "正在审核".equals(((TextView) profile.findViewById(R.id.tv_actor_renzheng)).getText().toString()));
	}

	@Test
	public void emptyFieldOrMissingPhotoIsRefusedAndNothingSent() throws Exception {
		newActorCenterActivity activity = open();
		activity.findViewById(R.id.bt_submit).performClick();
		// With everything empty, the name check fires first.
		assertEquals("省份证姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_name)).setText("张三");
		((EditText) activity.findViewById(R.id.et_num)).setText("110101199001011234");
		pick(activity, R.id.imageView1, "front.png");
		activity.findViewById(R.id.bt_submit).performClick();
		// Name, number and one photo are still refused, so both photo slots are required.
		assertEquals("照片不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store.table("attestation").isEmpty());
		// The authentication value stays "0", the starting value in the fake server, so nothing
		// was submitted.
		assertEquals("0", server.store.user("1").get("authentication"));
	}
}
