/*
 * Covers the newer release form, reached from the home screen: ll_3 on IndexActivity raises a
 * dialog whose tv_business entry starts NewBusinessShowReleaseActivity. fillHead supplies the
 * title, a category from BusinessShowSortActivity, two dates and a place from BasicMapActivity.
 * The full test also adds an introduction and a two-slot programme, then submits. It checks the
 * stored commerce row, and that the home list and the my-shows list each then count one show. The
 * second test checks that validation toasts stop a submit before any dialog shows or any row is
 * stored.
 */
package com.lanrerix.businessshow.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.map.BasicMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewBusinessShowReleaseActivityTest extends ShowTestSupport {

	/** Release dialog of the home screen → 演出发布. */
	private NewBusinessShowReleaseActivity openFromHome() {
		// Logs user 1 in before the home screen is set up.
		logIn(RuntimeEnvironment.getApplication(), "1");
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		tap(index, R.id.ll_3);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_business).performClick();
		// The started intent is read from the application's shadow and used to build the form, so
		// the form receives the extras the dialog put in.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewBusinessShowReleaseActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(NewBusinessShowReleaseActivity.class, started).setup().get();
	}

	/** Title, category, both dates and the place, as a user fills them. */
	private void fillHead(NewBusinessShowReleaseActivity form) {
		((EditText) form.findViewById(R.id.et_title)).setText("公司年会");
		tap(form, R.id.tv_sort);
		// Choosing rl_nianhui makes tv_sort read 年会, which the submit later stores in the photo
		// column.
		forResult(form, BusinessShowSortActivity.class, sort -> tap(sort, R.id.rl_nianhui));
		tap(form, R.id.tv_end_time);
		confirm();
		tap(form, R.id.tv_bs_time);
		confirm();
		tap(form, R.id.linearwwww);
		// The typed et_address text decides the place; bt_ok returns it to the form's et_address.
		forResult(form, BasicMapActivity.class, map -> {
			((EditText) map.findViewById(R.id.et_address)).setText("上海市静安区");
			tap(map, R.id.bt_ok);
		});
	}

	private static int listed(ListView list) {
		// Counts only the wrapped adapter's rows, leaving header and footer views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void releasesAShowThatTheListsThenShow() {
		NewBusinessShowReleaseActivity form = openFromHome();
		fillHead(form);
		tap(form, R.id.ll_details);
		forResult(form, BuinessShowIntroduceDetails.class, intro -> {
			((EditText) intro.findViewById(R.id.et_details)).setText("全体员工年会");
			tap(intro, R.id.tv_save);
		});
		tap(form, R.id.tv_form);
		forResult(form, NewBuinessShowBiaoDan.class, programme -> {
			((EditText) programme.findViewById(R.id.editText1)).setText("唱歌");
			((EditText) programme.findViewById(R.id.editText2)).setText("跳舞");
			// Only slot 1's start and end and slot 2's start are picked, so slot 2 has no deadline
			// and the stored screenings2deadline is empty.
			for (int time : new int[] { R.id.tv_release_time_01, R.id.tv_end_time_01, R.id.tv_release_time_02 }) {
				tap(programme, time);
				confirm();
			}
			// Tapping iv_host is what places 主持人 in the compere column.
			tap(programme, R.id.iv_host);
			tap(programme, R.id.bt_login);
		});
		assertEquals("年会", text(form, R.id.tv_sort));
		assertEquals("上海市静安区", text(form, R.id.et_address));
		assertEquals("全体员工年会", text(form, R.id.tv_details));
		// tv_form reads 已提交 only after the programme screen's result has been received.
		assertEquals("已提交", text(form, R.id.tv_form));

		tap(form, R.id.bt_login);
		confirm();
		await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the latest dialog offers tv_fabu, and clicking it must finish
		// the form.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_fabu).performClick();
		assertTrue(form.isFinishing());
		Map<String, Object> show = server.store.table("commerce").get(0);
		// screenings3program is empty, so the joined string has two spaces between 跳舞 and 主持人;
		// photo carries the category text.
		assertEquals("1 公司年会 年会 上海市静安区 全体员工年会 唱歌 跳舞  主持人",
				String.join(" ", new String[] { (String) show.get("uid"), (String) show.get("title"),
						(String) show.get("photo"), (String) show.get("city"), (String) show.get("describe"),
						(String) show.get("screenings1program"), (String) show.get("screenings2program"),
						(String) show.get("screenings3program"), (String) show.get("compere") }));
		assertTrue(((String) show.get("alltime")).matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(((String) show.get("abort_time")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertTrue(((String) show.get("screenings2time")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("", show.get("screenings2deadline"));

		// New instances of the home list and the my-shows list must each count the one released
		// row once loaded.
		ListView home = (ListView) Robolectric.setupActivity(IndexActivity.class).findViewById(R.id.lv_ground_detail);
		await(() -> listed(home) == 1);
		ListView mine = (ListView) Robolectric.setupActivity(MyBusinessShowReleaseActivity.class).findViewById(R.id.lvf);
		await(() -> listed(mine) == 1);
	}

	@Test
	public void anEmptyRequiredFieldIsRefusedAndNothingIsSent() {
		NewBusinessShowReleaseActivity form = openFromHome();
		tap(form, R.id.bt_login);
		// With nothing filled, the title check fires first; after fillHead, the next refusal is
		// the programme check.
		assertEquals("标题内容不能为空", ShadowToast.getTextOfLatestToast());
		fillHead(form);
		tap(form, R.id.bt_login);
		assertEquals("节目表单不能为空", ShadowToast.getTextOfLatestToast());
		// A refused submit leaves no dialog showing and the commerce table empty.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(server.store.table("commerce").isEmpty());
	}
}
