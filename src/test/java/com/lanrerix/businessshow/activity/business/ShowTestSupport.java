package com.lanrerix.businessshow.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/** What the show screens' tests share: a stored show, a screen answering for result, the pickers. */
public abstract class ShowTestSupport extends AppTestSupport {

	/** A show of the given owner as the new form stores it: two slots, no compere. */
	public static Map<String, Object> show(String uid, String title) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (String column : new String[] { "position", "compere", "screenings3time", "screenings4time",
				"screenings5time", "screenings3program", "screenings4program", "screenings5program" }) {
			row.put(column, "");
		}
		row.put("uid", uid);
		row.put("title", title);
		row.put("city", "上海");
		row.put("describe", "公司年会");
		row.put("photo", "年会");
		row.put("alltime", "2030-05-01");
		row.put("abort_time", "2030-04-20 18:00");
		row.put("screenings1time", "2030-05-01 19:00");
		row.put("screenings1deadline", "2030-05-01 19:30");
		row.put("screenings1program", "唱歌");
		row.put("screenings2time", "2030-05-01 20:00");
		row.put("screenings2deadline", "2030-05-01 20:30");
		row.put("screenings2program", "跳舞");
		row.put("release_time", "2030-04-01 10:00");
		return server.store.insert("commerce", row);
	}

	/** Opens the screen the parent started for result, lets the user act on it, hands its result back. */
	static <T extends Activity> T forResult(Activity parent, Class<T> screen, Consumer<T> user) {
		Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T child = Robolectric.buildActivity(screen, started).setup().get();
		user.accept(child);
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		return child;
	}

	/** Taps a view of the screen. */
	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}


	/** Confirms (bt_true) or cancels (bt_cancle) the picker or dialog on top. */
	static void answerDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static void confirm() {
		answerDialog(R.id.bt_true);
	}
}
