// Stands in for com.lidroid.xutils.util.LogUtils of xUtils 2, which no package registry serves.
// Hands on to android.util.Log with xUtils' tag: "Class.method(L:line)" of the caller.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(String content) {
        Log.e(generateTag(Thread.currentThread().getStackTrace()[2]), content);
    }

    private static String generateTag(StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
    }
}
