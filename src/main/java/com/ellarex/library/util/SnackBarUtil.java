/*
 * Shows Material Snackbars anchored to a given view and restyles them afterwards. Each of the
 * three show methods replaces null or empty text with an empty string, calls show() and returns
 * the Snackbar so the colour setters can change it.
 */
package com.ellarex.library.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.ellarex.library.R;

/**
 * Description Snackbar提示工具类
 */

public class SnackBarUtil {

    public static Snackbar showShort(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, TextUtils.isEmpty(text) ? "" : text, Snackbar.LENGTH_SHORT);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showLong(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, TextUtils.isEmpty(text) ? "" : text, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showWithAction(View view, String text, String actionStr, View.OnClickListener onClickListener) {
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or replaced, which
        // leaves the action as the user's way to clear it.
        Snackbar snackbar = Snackbar.make(view, TextUtils.isEmpty(text) ? "" : text, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(actionStr, onClickListener);
        snackbar.show();
        return snackbar;
    }

    /**
     * 设置文字颜色
     * @param snackbar
     * @param colorId
     */
    public static void setTextColor(Snackbar snackbar, int colorId) {
        // Finds the message TextView by the snackbar_text id. colorId is applied as a colour
        // value, not as a resource id.
        TextView tvTips = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tvTips.setTextColor(colorId);
    }

    /**
     * 设置背景颜色
     * @param snackbar
     * @param colorId
     */
    public static void setBackgroundColor(Snackbar snackbar, int colorId) {
        View view = snackbar.getView();
        view.setBackgroundColor(colorId);
    }
}
