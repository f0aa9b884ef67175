package icu.llo.pqpx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.online.library.util.Logger;

/**
 * Watches the screen going on and off and the user unlocking it (BaseApplication registers it).
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("HomeWatcherReceiver: " + intent.getAction());
    }
}
