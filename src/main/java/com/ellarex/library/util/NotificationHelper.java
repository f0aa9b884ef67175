/*
 * Builds and posts status-bar notifications through one NotificationCompat.Builder that the fluent
 * setters change and that notify(int) turns into a Notification. The constructor prepares the
 * builder and turns auto-cancel on; on API 26 and later it first registers a notification channel.
 * The builder is kept between posts, so anything set for one notification carries over to the next
 * unless it is set again. getInstance shares one helper built on the application context.
 */
package com.ellarex.library.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

/**
 * Android通知栏帮助类（不需要初始化）
 */
public class NotificationHelper {

    private Context mContext;

    /**
     * Filled lazily by getInstance. The public constructor can still create separate helpers, each
     * with its own builder.
     */
    private static NotificationHelper sInstance;

    private NotificationCompat.Builder mNotificationBuilder;

    private NotificationManager mNotificationManager;

    public NotificationHelper(Context context) {
        this.mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so there the channel is registered before
        // the builder is bound to its id.
        if(Build.VERSION.SDK_INT >= 26){
            String CHANNEL_ONE_ID = "123456";
            String CHANNEL_ONE_NAME = "fjmj_notification";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);

            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0});
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            mNotificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
        }else {
            // Below API 26 the builder has no channel id, so the light and vibration settings of
            // the channel above do not apply.
            mNotificationBuilder = new NotificationCompat.Builder(context, (String) null);
        }
        // Auto-cancel starts on, so a tapped notification is removed. setAutoCancel(false) turns
        // it off for later posts.
        mNotificationBuilder.setAutoCancel(true);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing it. Only the application context is
     * kept.
     */
    public static NotificationHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NotificationHelper.class) {
                if (sInstance == null)
                    sInstance = new NotificationHelper(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A zero resource id is ignored, so the icon set earlier stays.
     */
    public NotificationHelper setIcon(int icon) {
        if(icon != 0){
            mNotificationBuilder.setSmallIcon(icon);
        }
        return this;
    }

    public NotificationHelper setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mNotificationBuilder.setContentTitle(title);
        }
        return this;
    }

    public NotificationHelper setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            mNotificationBuilder.setContentText(message);
        }
        return this;
    }

    /**
     * Zero stands for now. The clock is read when setTime runs, not when notify posts.
     */
    public NotificationHelper setTime(long time) {
        if (time != 0) {
            mNotificationBuilder.setWhen(time);
        } else {
            mNotificationBuilder.setWhen(System.currentTimeMillis());
        }
        return this;
    }

    public NotificationHelper setTicker(String ticker) {
        if (!TextUtils.isEmpty(ticker)) {
            mNotificationBuilder.setTicker(ticker);
        }
        return this;
    }

    /**
     * Each defaults setter passes a single value to setDefaults, which replaces the previous one.
     * Calling setDefaultSound and then setDefaultVibrate therefore leaves only vibration.
     */
    public NotificationHelper setDefaults() {
        mNotificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        return this;
    }

    public NotificationHelper setDefaultSound() {
        mNotificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        return this;
    }

    public NotificationHelper setDefaultVibrate() {
        mNotificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        return this;
    }

    public NotificationHelper setDefaultLight() {
        mNotificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        return this;
    }

    /**
     * isActivity chooses PendingIntent.getActivity, otherwise getBroadcast, and requestCode and
     * flag are passed through unchanged. This method, setPendingIntentService and setContentIntent
     * all replace the single content intent, so the last call wins.
     */
    public NotificationHelper setPendingIntentActivity(int requestCode, Intent intent, int flag, boolean isActivity) {
        PendingIntent pendingIntent = isActivity ?
                PendingIntent.getActivity(mContext, requestCode, intent, flag) :
                PendingIntent.getBroadcast(mContext, requestCode, intent, flag);
        mNotificationBuilder.setContentIntent(pendingIntent);
        return this;
    }

    public NotificationHelper setPendingIntentService(int requestCode, Intent intent, int flag) {
        PendingIntent pendingIntent = PendingIntent.getService(mContext, requestCode, intent, flag);
        mNotificationBuilder.setContentIntent(pendingIntent);
        return this;
    }

    public NotificationHelper setAutoCancel(boolean autoCancel) {
        mNotificationBuilder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationHelper setPriority(int pri) {
        mNotificationBuilder.setPriority(pri);
        return this;
    }

    public NotificationHelper setOngoing(boolean ongoing) {
        mNotificationBuilder.setOngoing(ongoing);
        return this;
    }

    public NotificationHelper setOnlyAlertOnce(boolean onlyAlertOnce) {
        mNotificationBuilder.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    /**
     * Cancelling the id first makes the post a fresh notification rather than an update of the one
     * already shown under that id.
     */
    public void notify(int id) {
        cancel(id);
        Notification notification = mNotificationBuilder.build();
        // Auto-cancel is on by default in the builder; the flags set on the builder are kept.
        mNotificationManager.notify(id, notification);
    }

    public NotificationHelper setContentIntent(PendingIntent pendingIntent) {
        mNotificationBuilder.setContentIntent(pendingIntent);
        return this;
    }


    public void cancel(int id) {
        mNotificationManager.cancel(id);
    }

    public void cancelAll() {
        mNotificationManager.cancelAll();
    }
}
