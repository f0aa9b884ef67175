/*
 * Handles a tap on a notification whose intent targets this receiver. It records the click in
 * UserPreference, posts CloseRingtoneEvent(true) on the default EventBus, then opens
 * MainNewActivity with the main parcelable and inviteActivity extras copied over.
 */
package icu.llo.pqpx.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.CloseRingtoneEvent;
import icu.llo.pqpx.parcelable.MainParcelable;
import icu.llo.pqpx.ui.main.MainNewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 通知栏点击接收器
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("Main===", "userClick:我被点击啦！！！ ");

        UserPreference.setClickNotification(true);
        EventBus.getDefault().post(new CloseRingtoneEvent(true));

        // May be null when the extra is missing. It is forwarded to MainNewActivity unchanged.
        MainParcelable parcelable = intent.getParcelableExtra("intent_key_main_parcelable");
        // Defaults to true when absent, as with GeTuiIntentService's notification intent, which
        // carries no extras.
        boolean inviteActivity = intent.getBooleanExtra("inviteActivity", true);

        // NEW_TASK is needed because a receiver's context is not an activity.
        Intent fullScreenIntent = new Intent(context, MainNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fullScreenIntent.putExtra("intent_key_main_parcelable", parcelable);
        fullScreenIntent.putExtra("inviteActivity", inviteActivity);
        context.startActivity(fullScreenIntent);
    }
}
