package icu.llo.pqpx.common;

import icu.llo.pqpx.data.preference.UserPreference;

import java.util.Locale;

/**
 * Small app helpers of the Gen-B screens.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * A count of seconds as a countdown text. Style 1 gives "HH:mm:ss" (the VIP sale), style 2
     * "mm:ss" (minutes are not capped, so 3725 s gives "62:05").
     */
    public static String formatTime(long seconds, int style) {
        if (seconds < 0) {
            seconds = 0;
        }
        if (style == 2) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /** Whether unread messages are waiting (the count the Gen-B message list keeps). */
    public static boolean hasUnread() {
        return UserPreference.getUnreadMsgNum() > 0;
    }

    /** Whether the IM session is up (see SessionManager). */
    public static boolean isConnected() {
        return SessionManager.getInstance().isConnected();
    }
}
