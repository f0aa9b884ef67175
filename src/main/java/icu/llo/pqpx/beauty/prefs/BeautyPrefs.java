/*
 * Keeps the level in a private SharedPreferences file and returns 0.5 until a value is saved. The
 * setter writes asynchronously through apply and does not clamp the level.
 */
package icu.llo.pqpx.beauty.prefs;

import android.content.Context;

/**
 * The beauty level the user last chose (0..1, default 0.5).
 */
public final class BeautyPrefs {
    private static final String FILE = "beauty_prefs";
    private static final String KEY_LEVEL = "beauty_level";

    private BeautyPrefs() {
    }

    public static float getBeautyLevel(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getFloat(KEY_LEVEL, 0.5f);
    }

    public static void setBeautyLevel(Context context, float level) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putFloat(KEY_LEVEL, level).apply();
    }
}
