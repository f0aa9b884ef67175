package com.ixdadex.im.util;

import android.util.Log;

/**
 * Debug logging of the IM client.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
