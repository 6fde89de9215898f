/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: see README, stubs/.
 */
package com.lidroid.xutils.util;

import android.util.Log;

/** Writes to Android's log under customTagPrefix, when that level is allowed. */
public class LogUtils {
    public static String customTagPrefix = "";
    public static boolean allowD = true;
    public static boolean allowI = true;

    public static void d(String content) {
        if (allowD) {
            Log.d(customTagPrefix, content);
        }
    }
}
