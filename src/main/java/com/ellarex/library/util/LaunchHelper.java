/*
 * Starts activities, optionally finishing the caller, requesting a result or carrying one
 * Parcelable extra stored under INTENT_KEY_COMMON. The target reads the extra back with
 * getParcelableExtra and may reply through setResult. All methods go through a single shared
 * instance that holds no state of its own.
 */
package com.ellarex.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

/**
 * 启动Activity辅助类<br>
 * 可以实现页面跳转的传值功能
 */
public class LaunchHelper {
    /**
     * One extra key is shared by every launch variant, setResult and getParcelableExtra, so an
     * intent carries at most one such Parcelable.
     */
    public static final String INTENT_KEY_COMMON = "intent_key_common_parcelable";

    private volatile static LaunchHelper sInstance;

    private LaunchHelper() {
    }

    public static LaunchHelper getInstance() {
        if (sInstance == null) {
            synchronized (LaunchHelper.class) {
                sInstance = new LaunchHelper();
            }
        }
        return sInstance;
    }

    private boolean isActivity(Context context) {
        return context instanceof Activity;
    }

    private void putParcelable(Intent intent, Parcelable parcelable) {
        // A null parcelable leaves the intent without the extra, and getParcelableExtra then
        // returns null.
        if (null == parcelable) {
            return;
        }
        intent.putExtra(INTENT_KEY_COMMON, parcelable);
    }

    /**
     * 获取跳转时携带的parcelable对象
     */
    public <T> T getParcelableExtra(Activity activity) {
        Parcelable p = activity.getIntent().getParcelableExtra(INTENT_KEY_COMMON);
        // Unchecked cast: a wrong T surfaces as a ClassCastException where the caller assigns the
        // result.
        return (T) p;
    }

    /**
     * 简单格式
     */
    public void launch(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // NEW_TASK lets a non-activity context, such as the application context that
        // PermissionManager passes, start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转后关闭当前activity
     *
     * @param context
     * @param cls
     */
    public void launchFinish(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Only an activity can be finished; any other context just launches.
        if (isActivity(context)) {
            ((Activity) context).finish();
        }
    }

    /**
     * 获取跳转结果
     */
    public void launchResult(Activity context, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        // The result arrives in the calling activity's onActivityResult under requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转后关闭当前activity,获取跳转结果
     */
    public void launchResultFinish(Activity context, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivityForResult(intent, requestCode);
        // finish runs right after the start request, so the caller closes while the new activity
        // opens.
        context.finish();
    }

    /**
     * 携带parcelable对象
     * <br>
     * 如果parcelable为数组，数组元素请使用java自带类型，方便调用时进行强制转换
     */
    public void launch(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        // EXCLUDE_FROM_RECENTS keeps the started task out of the recent-apps list.
        // PermissionManager launches its request screen through this variant.
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
        putParcelable(intent, parcelable);
        context.startActivity(intent);
    }

    /**
     * 携带parcelable对象
     * 跳转后关闭当前activity
     */
    public void launchFinish(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putParcelable(intent, parcelable);
        context.startActivity(intent);
        if (isActivity(context)) {
            ((Activity) context).finish();
        }
    }

    /**
     * 携带parcelable对象
     * 获取跳转结果
     */
    public void launchResult(Activity context, Class<? extends Activity> cls, Parcelable parcelable, int requestCode) {
        Intent intent = new Intent(context, cls);
        putParcelable(intent, parcelable);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 携带parcelable对象
     * 跳转后关闭当前activity,获取跳转结果
     */
    public void launchResultFinish(Activity context, Class<? extends Activity> cls, Parcelable parcelable, int requestCode) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putParcelable(intent, parcelable);
        context.startActivityForResult(intent, requestCode);
        context.finish();
    }

    /**
     * 设置跳转后的结果
     *
     * @param context
     * @param cls
     * @param resultCode
     * @param parcelable
     */
    public void setResult(Context context, Class<? extends Activity> cls, int resultCode, Parcelable parcelable) {
        // The class only names the intent's component; it is not started, and the intent serves as
        // result data. A non-activity context does nothing.
        Intent intent = new Intent(context, cls);
        putParcelable(intent, parcelable);
        if (isActivity(context)) {
            ((Activity) context).setResult(resultCode, intent);
            ((Activity) context).finish();
        }
    }
}
