package com.ellarex.library.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.library.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Used for obtain current date or time string
 */

public class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * These shared formatters hold parse state, so use them from one thread at a time.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    /**
     * get the current date with the format(yyyy-MM-dd)
     *
     * @return the date string
     */
    public static String getCurrentDate() {
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * get the current time with the format(yyyy-MM-dd HH:mm:ss)
     *
     * @return the time string
     */
    public static String getCurrentTime() {
        return timeFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * convert timeMillis to string
     *
     * @param timeMillis the time millis
     * @return the time string
     */
    public static String convertTimeMillis2String(long timeMillis) {
        return timeFormat.format(new Date(timeMillis));
    }

    /**
     * Parses dateStr as yyyy-MM-dd HH:mm:ss. Within the current year it gives "moment ago" under 1
     * minute, minutes under 1 hour, hours up to 24 hours, and otherwise MM-dd plus a time tail.
     * Other years get the date in the given format. Unparseable input returns null.
     */
    public static String showTimeAgo(Context context, String dateStr, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm";
        }
        String date = null;
        try {
            Date dateTime = timeFormat.parse(dateStr);
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            date = formatter.format(dateTime);
            Date currentDate = new Date();
            if (dateTime.getYear() == currentDate.getYear()) {
                long diffTime = currentDate.getTime() - dateTime.getTime();
                if (diffTime < 60 * 1000) {
                    date = context.getString(R.string.moment_ago);
                } else if (diffTime >= 60 * 1000 && diffTime < 60 * 60 * 1000) {
                    // Integer division truncates, so 119 seconds gives 1 minute.
                    int diffMin = (int) (diffTime / (60 * 1000));
                    date = context.getResources().getQuantityString(R.plurals.minutes_ago, diffMin, diffMin);
                } else if (diffTime >= 60 * 60 * 1000 && diffTime <= 60 * 60 * 24 * 1000) {
                    // 150 minutes gives 2; exactly 24 hours still lands here as 24.
                    int diffHour = (int) (diffTime / (60 * 60 * 1000));
                    date = context.getResources().getQuantityString(R.plurals.hours_ago, diffHour, diffHour);
                } else {
                    // With the default "yyyy-MM-dd HH:mm", index 11 starts the HH:mm part.
                    // Shorter formats fall back to an HH:mm tail.
                    String tail = date.length() > 11 ? date.substring(11)
                            : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dateTime);
                    date = (pad(dateTime.getMonth() + 1) + "-" + pad(dateTime.getDate()) + " " + tail);
                }
            }
        } catch (Exception pe) {
            pe.printStackTrace();
        }
        return date;
    }

    /**
     * Pads single digits to two characters, so 7 becomes "07". Values of 10 or more pass
     * unchanged.
     */
    public static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Time label for a chat message or a record: HH:mm today, MM-dd HH:mm earlier this year,
     * yyyy-MM-dd HH:mm in other years.
     */
    public static String formatTime(long timeMillis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        String pattern;
        if (now.get(java.util.Calendar.YEAR) != then.get(java.util.Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(java.util.Calendar.DAY_OF_YEAR) != then.get(java.util.Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
