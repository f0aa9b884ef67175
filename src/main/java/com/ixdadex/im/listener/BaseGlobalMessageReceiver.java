package com.ixdadex.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcast receiver told whenever the message box changed (new messages stored). Register it
 * with LocalBroadcastManager for {@link #ACTION}.
 */
public abstract class BaseGlobalMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "im.room.intent.MsgBoxUpdate";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            onMsgBoxUpdate();
        }
    }

    /**
     * Called on the main thread after new messages were stored.
     */
    public abstract void onMsgBoxUpdate();
}
