/*
 * Writes messages to Android's error log under tag "JZ-PAYMENT", only while the static flag set by
 * Config is on.
 */
package com.ixdadex.payment.util;

import android.util.Log;

/**
 * @description 日志输出工具类
 */
public class PaymentLogger {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.e("JZ-PAYMENT", msg);
        }
    }

}
