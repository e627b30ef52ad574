/*
 * Launches the activity the manifest marks as launcher, with the launch intent a device would use.
 * It lays the window out at 480×800 pixels and prints every visible, non-empty text in tree order.
 * It then writes a PNG of the screen under target/screens, named after the activity class. Native
 * graphics mode lets draw() paint real pixels into the bitmap.
 */
package com.lanrerix.businessshow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start: launches the manifest's launcher activity, prints its texts, saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestSupport {
	@Test
	public void start() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is resolved from the manifest's launch intent rather than named, so the test
		// follows whichever activity the manifest makes the launcher.
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) launcher, launch).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// A device hands the window its status bar's inset; Robolectric gives none, so do its part.
		android.content.res.Resources system = android.content.res.Resources.getSystem();
		// The platform's own status_bar_height dimension gives the inset size in pixels for the
		// emulated screen.
		int statusBar = system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"));
		root.dispatchApplyWindowInsets(new WindowInsets.Builder()
				.setInsets(WindowInsets.Type.statusBars(), Insets.of(0, statusBar, 0, 0)).build());
		// Measuring and laying out by hand fixes the frame at exactly 480×800 before drawing,
		// matching the bitmap's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println(launcher.getSimpleName() + " shows:" + texts);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, launcher.getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
	 * children, so hidden parts add no text.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
