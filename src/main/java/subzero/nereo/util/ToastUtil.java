/*
 * Shows Toasts either on the calling thread or, for the InThread variants, by posting to a Handler
 * on the main looper. The centred paths all end in showAtCenter.
 */
package subzero.nereo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 工具。InThread 结尾的方法可以在任何线程调用：Toast 被交给主线程显示。
 */
public class ToastUtil {

	/** 屏幕中间显示短 Toast */
	public static void shortAtCenter(Context context, String msg) {
		showAtCenter(context, msg, Toast.LENGTH_SHORT);
	}

	/** 默认位置显示短 Toast */
	public static void shortNormal(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 在主线程里于屏幕中间显示短 Toast */
	public static void shortAtCenterInThread(final Context context, final String msg) {
		// The Handler is bound to the main looper, so the calling thread needs no looper of its
		// own; the Toast shows once the main thread reaches the posted Runnable.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showAtCenter(context, msg, Toast.LENGTH_SHORT);
			}
		});
	}

	/** 在主线程里于屏幕中间显示长 Toast */
	public static void longAtCenterInThread(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showAtCenter(context, msg, Toast.LENGTH_LONG);
			}
		});
	}

	private static void showAtCenter(Context context, String msg, int duration) {
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
