package com.ixdadex.im.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local broadcast receiver for new messages from the user of the open chat. Register it with
 * LocalBroadcastManager for {@link #ACTION}; ImClient sends one broadcast per sender.
 */
public abstract class BaseChatMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "im.room.intent.ReceiveNewMessage";
    /** Extra holding the sender's uid as a String. */
    public static final String EXTRA_FROM_UID = "fromUid";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            String fromUid = intent.getStringExtra(EXTRA_FROM_UID);
            onNewMessage(fromUid == null ? "" : fromUid);
        }
    }

    /**
     * Called on the main thread after new messages from fromUid were stored.
     */
    public abstract void onNewMessage(String fromUid);
}
