package com.ixdadex.im.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Converts the server's send times to local timestamps.
 */
public class TimeUtil {

    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    /**
     * Accepts "yyyy-MM-dd HH:mm:ss" or a number of milliseconds (or seconds, below 10^12) since
     * the epoch. Empty or unreadable input gives the current time.
     */
    public static long toTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return System.currentTimeMillis();
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            return number < 1000000000000L ? number * 1000 : number;
        }
        try {
            return new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.CHINA).parse(value).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }
}
