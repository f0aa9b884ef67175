package icu.llo.pqpx.common;

import android.os.Build;

import icu.llo.pqpx.R;

/**
 * Small resource and display choices of the Gen-B screens (string/colour/drawable lookups are
 * ResourceHelper's).
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** Gives ContextHolder (which ResourceHelper reads) the application context if it has none yet. */
    public static void initResources() {
        if (com.online.library.util.ContextHolder.getContext() == null
                && icu.llo.pqpx.base.BaseApplication.getAppContext() != null) {
            com.online.library.util.ContextHolder.init(icu.llo.pqpx.base.BaseApplication.getAppContext());
        }
    }

    /** The image shown while a picture loads or when it fails. */
    public static int getPlaceholder() {
        return R.drawable.default_placeholder;
    }

    /** The round avatar shown while a user's picture loads, when it fails, or when there is none. */
    public static int getAvatarPlaceholder() {
        return R.drawable.default_avatar;
    }

    /** A count of seconds as "mm:ss" (see AppUtil.formatTime). */
    public static String formatTime(long seconds) {
        return AppUtil.formatTime(seconds, 2);
    }

    /**
     * Whether the video picker should be opened with ACTION_GET_CONTENT: from Android 10 on,
     * ACTION_PICK on the media store is not answered by every gallery.
     */
    public static boolean useGetContent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
