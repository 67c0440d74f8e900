package com.belsatra.weixiao21325.controller.utils;

import android.util.Log;

/**
 * Debug logging; every name writes one line to the Android log at debug level.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log.d is never given null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, String.valueOf(msg));
    }
}
