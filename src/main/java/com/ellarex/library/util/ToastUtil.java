package com.ellarex.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {

    private ToastUtil(){}

    private static Toast sDefault;


    public static void showShortToast(Context context, String message){
        showToast(context, message, Toast.LENGTH_SHORT);
    }


    public static void showLongToast(Context context, String message){
        showToast(context, message, Toast.LENGTH_LONG);
    }


    public static void showToast(Context context, String message, int duration) {

        if(TextUtils.isEmpty(message)){
            return ;
        }
        // One Toast is reused, so rapid calls replace the text instead of queuing. The context
        // of the first call stays for every later toast.
        if (null == sDefault) {
            sDefault = Toast.makeText(context, message, duration);
        } else {
            sDefault.setText(message);
            sDefault.setDuration(duration);
        }
        sDefault.show();
    }

    /**
     * Short toast through the application context; safe to call from any thread.
     */
    public static void show(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShortToast(Utils.getApp(), message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShortToast(Utils.getApp(), message);
                }
            });
        }
    }

    public static void show(int resId) {
        show(Utils.getApp().getString(resId));
    }

    /**
     * Errors stay on screen longer than plain messages.
     */
    public static void showError(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLongToast(Utils.getApp(), message);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLongToast(Utils.getApp(), message);
                }
            });
        }
    }

    /**
     * type names the kind of message (the call plug-in passes 3 for a result notice); a plain
     * Toast shows every kind the same way.
     */
    public static void showWithType(String message, Integer type) {
        show(message);
    }
}
