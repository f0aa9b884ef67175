/*
 * Stand-in for the GeTui push SDK's PushManager (the SDK is not served by the package registry).
 * There is no push server connection: initialize gives this install a client id (kept across
 * starts) and hands it to the registered GTIntentService; the static deliver* methods are the
 * push channel, handing a message to that service the way the SDK does when one arrives.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private String clientId;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts push for this app: loads or creates the client id and reports it to the registered
     * intent service.
     */
    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        this.context = context.getApplicationContext();
        if (clientId == null) {
            SharedPreferences prefs = this.context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
            clientId = prefs.getString("clientId", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("clientId", clientId).apply();
            }
        }
        deliverClientId();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        this.intentServiceClass = serviceClass;
        deliverClientId();
    }

    private void deliverClientId() {
        if (clientId != null && intentServiceClass != null) {
            Intent intent = newEventIntent(GTIntentService.EVENT_CLIENT_ID);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
            context.startService(intent);
        }
    }

    /**
     * Delivers a pass-through message with this payload. False when push is not initialised or no
     * intent service is registered.
     */
    public static boolean deliverTransmitMessage(byte[] payload) {
        return INSTANCE.deliver(GTIntentService.EVENT_MESSAGE_DATA, payload, null, null);
    }

    public static boolean deliverNotificationArrived(String title, String content) {
        return INSTANCE.deliver(GTIntentService.EVENT_NOTIFICATION_ARRIVED, null, title, content);
    }

    public static boolean deliverNotificationClicked(String title, String content) {
        return INSTANCE.deliver(GTIntentService.EVENT_NOTIFICATION_CLICKED, null, title, content);
    }

    private synchronized boolean deliver(int event, byte[] payload, String title, String content) {
        if (clientId == null || intentServiceClass == null) {
            return false;
        }
        String appId = readAppId();
        String taskId = UUID.randomUUID().toString();
        String messageId = UUID.randomUUID().toString();
        Serializable message = event == GTIntentService.EVENT_MESSAGE_DATA
                ? new GTTransmitMessage(appId, taskId, messageId, context.getPackageName(), clientId, payload)
                : new GTNotificationMessage(appId, taskId, messageId, context.getPackageName(), clientId, title, content);
        Intent intent = newEventIntent(event);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE, message);
        context.startService(intent);
        return true;
    }

    private Intent newEventIntent(int event) {
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_EVENT, event);
        return intent;
    }

    /** The GeTui app id, from the manifest meta-data PUSH_APPID. */
    private String readAppId() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
