package com.ellarex.library.util;

import android.content.Context;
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
        // One Toast is reused, so rapid calls replace the text instead of queuing. The context and
        // duration of the first call stay for every later toast.
        if (null == sDefault) {
            sDefault = Toast.makeText(context, message, duration);
        } else {
            sDefault.setText(message);
        }
        sDefault.show();
    }
}
