/*
 * Stand-in for the GeTui push SDK's PushService (the SDK is not served by the package registry).
 * The real service keeps the push connection; here it is a plain Service that stays idle.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
