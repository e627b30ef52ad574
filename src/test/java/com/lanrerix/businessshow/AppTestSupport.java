package com.lanrerix.businessshow;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrerix.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import subzero.nereo.util.SPUtil;

/** Shared test set-up: the server stand-in, the proxy that points the app at it, and waiting. */
public abstract class AppTestSupport {
	protected static StubServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = new StubServer();
			int port = server.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("http.nonProxyHosts", "");
		}
		server.store.reset();
		// Glide keeps one instance per process, built on an earlier test's application: start anew.
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
	}

	/** Runs the main looper until the condition holds (an async answer arrived), at most 20 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 20 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs what the main looper has queued (fragment transactions, posted answers). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger pulling the list down from its top past the refresh threshold, then letting go. */
	protected static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 60; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 610, 0));
	}

	/** The text each row of the list shows in the given view. */
	protected static List<String> rowTexts(ListView list, int textId) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(text(adapter.getView(i, null, list), textId));
		}
		return texts;
	}

	/** The text a TextView of the activity shows. */
	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text a TextView under the view shows. */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Logs in as LoginActivity does: the keys the rest of the app reads. */
	protected static void logIn(Context context, String id) {
		SPUtil.putBoolean(context, "isLogin", true);
		SPUtil.putString(context, "id", id);
	}

	/** The personal tab (PeosonalFragment) as user `id` sees it: IndexActivity, then a tap on ll_2. */
	protected static IndexActivity personalTab(String id) {
		logIn(RuntimeEnvironment.getApplication(), id);
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		index.findViewById(R.id.ll_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return index;
	}

	/** Checks that `from` started `type` last and starts it with that intent, as Android would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}
}
