/*
 * Writes info and debug lines to the Android log under one shared tag; d prints a null message as
 * the text "null".
 */
package cn.velrovo.rxnet.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "RxNet";

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
