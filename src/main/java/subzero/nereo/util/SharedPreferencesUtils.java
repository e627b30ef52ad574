/*
 * Values stored here are read back by SPUtil.getString, since both open SPUtil.FILE_NAME
 * privately.
 */
package subzero.nereo.util;

import android.content.Context;

/**
 * SharedPreferences 工具，写入与 SPUtil 相同的 "config" 文件。
 */
public class SharedPreferencesUtils {

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE).edit()
				.putString(key, value).commit();
	}
}
