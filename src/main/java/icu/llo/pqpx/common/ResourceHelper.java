/*
 * Static helpers that read strings, colors, drawables, bitmaps, arrays and assets. Overloads
 * without a Context read from the context held by ContextHolder, so they need that holder to be
 * set before the first call. Those taking a Context read from it instead. The format methods fix
 * Locale.CHINA so the output does not depend on the device locale.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.online.library.util.ContextHolder;

import java.util.Locale;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    private static Resources getResources() {
        // Every overload without a Context goes through here.
        return getResources(ContextHolder.getContext());
    }

    private static Resources getResources(Context context) {
        return context.getResources();
    }

    public static String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public static String getString(Context context, @StringRes int resId) {
        return context.getString(resId);
    }

    public static String format(String format, Object... args) {
        // Locale.CHINA is fixed, so number and date patterns format the same on every device.
        return String.format(Locale.CHINA, format, args);
    }

    public static String format(@StringRes int resId, Object... args) {
        return String.format(Locale.CHINA, getString(resId), args);
    }

    /**
     * Resources.getString with args formats in the resources' configured locale, not Locale.CHINA
     * as format(int, ...) does.
     */
    public static String getString(@StringRes int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(ContextHolder.getContext(), resId);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return getResources().getDrawable(resId);
    }

    public static Bitmap getBitmap(@DrawableRes int resId) {
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as a
        // bitmap, such as a vector drawable.
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static AssetManager getAssets() {
        return getResources().getAssets();
    }

    public static int[] getIntArray(@ArrayRes int resId) {
        return getResources().getIntArray(resId);
    }
}
