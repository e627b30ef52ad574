/*
 * Wraps one private preferences file named by FILE_NAME, which every read and write opens by name.
 * Reads fall back to false or "" when a key is absent, and writes commit before returning.
 */
package subzero.nereo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具。登录信息（isLogin、id、filepath）都存在 "config" 文件里，
 * SharedPreferencesUtils 用的也是这个文件。
 */
public class SPUtil {

	/**
	 * Package-visible so SharedPreferencesUtils writes the same file; renaming it leaves values
	 * already saved under the old name unread.
	 */
	static final String FILE_NAME = "config";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit() writes synchronously, so a read straight after sees the new value; its boolean
		// result is ignored.
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return getSp(context).getString(key, "");
	}

	/** defValue：没有存过 key 时返回的值 */
	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/** 清除所有保存的值（退出登录） */
	public static void clear(Context context) {
		getSp(context).edit().clear().commit();
	}
}
