/*
 * Forwards five log levels to android.util.Log behind one switch, sIsDebugEnabled, which is
 * currently true; setting it to false silences every level at once.
 */
package com.ellarex.library.util;

import android.util.Log;

public class LogUtil{

    /**
     * This is a constant, so changing it requires rebuilding; there is no runtime toggle.
     */
    private static final boolean sIsDebugEnabled = true;

    private LogUtil() {
    }

    public static void v(String tag, String msg) {
        if (sIsDebugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sIsDebugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sIsDebugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sIsDebugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sIsDebugEnabled) {
            Log.e(tag, msg);
        }
    }
}
