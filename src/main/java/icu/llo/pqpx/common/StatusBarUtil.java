package icu.llo.pqpx.common;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Light status bar (dark icons on a light bar).
 */
public class StatusBarUtil {

    /**
     * No light status bar is available before Android 6.0.
     */
    public static final int MODE_NONE = 0;
    /**
     * Android 6.0 and later: View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    public static final int MODE_ANDROID_M = 3;

    /**
     * Switches the status bar to dark icons where the system supports it.
     *
     * @return the mode that was applied, to be passed to {@link #StatusBarLightMode(Activity, int)}
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, MODE_ANDROID_M);
            return MODE_ANDROID_M;
        }
        return MODE_NONE;
    }

    public static void StatusBarLightMode(Activity activity, int mode) {
        if (mode == MODE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
