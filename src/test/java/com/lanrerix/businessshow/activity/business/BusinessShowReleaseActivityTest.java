/*
 * Drives the older release form end to end. From the my-shows screen, tv_fabu opens
 * BusinessShowReleaseActivity, and the test fills its texts and three date pickers. It fills
 * BuinessShowBiaoDan and hands its result back through forResult, then returns two generated PNGs
 * as the image-selector result. Submitting and confirming must give the "上传成功" toast, after which
 * the first stored commerce row is checked column by column. The file served at Url.PATH plus its
 * file1 path must match the second chosen photo byte for byte.
 */
package com.lanrerix.businessshow.activity.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.config.Url;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import subzero.nereo.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class BusinessShowReleaseActivityTest extends ShowTestSupport {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a 4×4 bitmap filled with one ARGB colour as a PNG into the temporary folder and
	 * returns its path; the two photos use different colours, so their bytes differ and the final
	 * comparison can tell which one became file1.
	 */
	private String png(String name, int color) throws Exception {
		File file = folder.newFile(name);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Casts without checking, so a non-string column throws ClassCastException and a missing key
	 * yields null, which String.join then writes as "null".
	 */
	private static String field(Map<String, Object> row, String key) {
		return (String) row.get(key);
	}

	@Test
	public void releasesAShowWithItsProgrammeAndPhotos() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), "1");
		MyBusinessShowReleaseActivity mine = Robolectric.setupActivity(MyBusinessShowReleaseActivity.class);
		tap(mine, R.id.tv_fabu);
		BusinessShowReleaseActivity form = follow(mine, BusinessShowReleaseActivity.class);
		((EditText) form.findViewById(R.id.et_title)).setText("婚礼演出");
		((EditText) form.findViewById(R.id.et_bus)).setText("主持");
		((EditText) form.findViewById(R.id.et_address)).setText("北京");
		// Each head picker is opened and confirmed with its preset value, so the form gets
		// release, end and show times without any typing.
		for (int picker : new int[] { R.id.tv_release_time, R.id.tv_end_time, R.id.tv_bs_time }) {
			tap(form, picker);
			confirm();
		}
		tap(form, R.id.tv_add);
		forResult(form, BuinessShowBiaoDan.class, programme -> {
			((EditText) programme.findViewById(R.id.editText1)).setText("魔术");
			((EditText) programme.findViewById(R.id.editText2)).setText("相声");
			tap(programme, R.id.tv_release_time_01);
			confirm();
			tap(programme, R.id.tv_release_time_02);
			confirm();
			tap(programme, R.id.tv_end_time_02);
			answerDialog(R.id.bt_cancle);
			// Cancelling the end-time picker must leave tv_end_time_02 empty; only the second,
			// confirmed attempt fills it with a text ending in 分.
			assertEquals("", text(programme, R.id.tv_end_time_02));
			tap(programme, R.id.tv_end_time_02);
			confirm();
			assertTrue(text(programme, R.id.tv_end_time_02).endsWith("分"));
			tap(programme, R.id.bt_login);
		});

		tap(form, R.id.im_camera);
		Intent selector = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
		// The selector is started for result with max_select_count 4; the test returns two paths
		// under select_result as a RESULT_OK answer.
		assertEquals(4, selector.getIntExtra("max_select_count", 0));
		ArrayList<String> photos = new ArrayList<>();
		photos.add(png("a.png", 0xFFFF0000));
		photos.add(png("b.png", 0xFF00FF00));
		shadowOf(form).receiveResult(selector, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", photos));
		ImageView second = (ImageView) form.findViewById(R.id.iv_2);
		// The chosen images reach the form's views asynchronously, so submitting waits until iv_2
		// holds a drawable.
		await(() -> second.getDrawable() != null);

		tap(form, R.id.bt_login);
		// confirm() presses bt_true on the dialog raised by the release tap.
		confirm();
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> show = server.store.table("commerce").get(0);
		// Mapping traced from the inputs: uid 1, title, city from et_address, et_bus's 主持 in
		// screenings1program, and the programme screen's two entries in screenings2program and
		// screenings3program.
		assertEquals("1 婚礼演出 北京 主持 魔术 相声", String.join(" ", field(show, "uid"), field(show, "title"),
				field(show, "city"), field(show, "screenings1program"), field(show, "screenings2program"),
				field(show, "screenings3program")));
		// Slot 3 is stored as a full date-time, while slot 1 holds only hours and minutes.
		assertTrue(field(show, "screenings3time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertTrue(field(show, "screenings1time").matches("\\d\\d:\\d\\d"));
		// file1 must hold b.png, the second chosen photo, hence photos.get(1).
		try (InputStream served = new URL(Url.PATH + field(show, "file1")).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(photos.get(1)).toPath()), served.readAllBytes());
		}
	}
}
