/*
 * Tests push handling under Robolectric, with a server-side user signed in on a fresh device id
 * and the push manager set up as MainNewActivity.initPush does. Each test hands a raw JSON payload
 * to PushManager.deliverTransmitMessage, and runPushService then runs the GeTuiIntentService the
 * push layer started, so the app's own handler processes it. One test follows a titled message to
 * a notification, through its tap broadcast, to MainNewActivity, and checks the receive and click
 * events the server recorded. The other checks that a cancel message reaches the call plugin's
 * binder as an intent URI.
 */
package icu.llo.pqpx.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.callplugin.aidl.CallPluginConnection;
import com.igexin.sdk.PushManager;
import com.qihoo360.replugin.RePlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.data.user.PlatformCache;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.ui.main.MainNewActivity;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26 push handling: messages come in through the GeTui stand-in's delivery channel to the intent
 * service MainNewActivity.initPush registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private Application app;
    /**
     * The server-side user whose session matches this device; the first test reads its pushToken
     * and the events the server recorded for it.
     */
    private Store.User user;

    @Before
    public void setUp() {
        StandInServer server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // A user signed in on this device: the server knows the caller by the device's pid.
        PlatformInfo platform = new PlatformInfo();
        // The nanoTime suffix gives each test its own device id, so the session started below
        // belongs to this test's user alone.
        platform.setPid("push-device-" + System.nanoTime());
        PlatformCache.savePlatformInfo(platform);
        user = server.store().addUser("Lily", 1, 23, "123456");
        server.store().startSession(user, platform.getPid());
        // What MainNewActivity.initPush does.
        PushManager.getInstance().initialize(app, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService.class);
        // Runs any services the initialisation started; the first test then waits until the server
        // holds this user's push token.
        runPushService();
    }

    @Test
    public void transmissionMessageBecomesNotificationWhoseTapOpensMainAndIsTracked() {
        // Registration finishes asynchronously, so the test waits for the token before it delivers
        // anything.
        TestServer.await(() -> user.pushToken != null);

        // The payload is only handled once runPushService runs the intent service that the
        // delivery started.
        PushManager.deliverTransmitMessage(
                "{\"type\":24,\"title\":\"Lily\",\"text\":\"Hi there\",\"recall\":\"r7\",\"sendUserId\":9}"
                        .getBytes(StandardCharsets.UTF_8));
        runPushService();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestServer.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Lily", shadowOf(shown).getContentTitle().toString());
        assertEquals("Hi there", shadowOf(shown).getContentText().toString());
        // The recall value r7 prefixes the tracked events: r7_receive once the notification is
        // shown, and r7_click after the tap below.
        TestServer.await(() -> user.events.contains("r7_receive"));

        // The tap: the content intent is the broadcast to NotficationClickReceiver.
        PendingIntent tap = shown.contentIntent;
        assertTrue(shadowOf(tap).isBroadcastIntent());
        Intent broadcast = shadowOf(tap).getSavedIntent();
        // The receiver is called directly with the saved broadcast intent, as the system would
        // call it when the pending intent fires.
        new NotficationClickReceiver().onReceive(app, broadcast);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), started.getComponent().getClassName());
        TestServer.await(() -> user.events.contains("r7_click"));
    }

    @Test
    public void callCancelMessageIsHandedToTheCallPlugin() throws Exception {
        // An empty file named callPlugin-1.apk is installed so that RePlugin knows the plugin the
        // app hands call messages to.
        File plugin = new File(app.getFilesDir(), "callPlugin-1.apk");
        plugin.getParentFile().mkdirs();
        plugin.createNewFile();
        RePlugin.install(plugin.getAbsolutePath());
        // sendMessage may run on another thread than the test, so every read and write
        // synchronizes on this list.
        List<String> received = new ArrayList<>();
        RePlugin.registerPluginBinder("callPlugin", "callPluginConnection2", new CallPluginConnection.Stub() {
            @Override
            public void sendMessage(String intentUri) {
                synchronized (received) {
                    received.add(intentUri);
                }
            }
        });

        // The ext object's userId must come through as the userId extra of the intent the plugin
        // receives.
        PushManager.deliverTransmitMessage(("{\"type\":35,\"text\":\"cancelled\","
                + "\"ext\":{\"userId\":\"42\",\"nickName\":\"Tom\"}}").getBytes(StandardCharsets.UTF_8));
        runPushService();

        TestServer.await(() -> {
            synchronized (received) {
                return !received.isEmpty();
            }
        });
        // The app passes the intent as an intent-scheme URI string; parseUri rebuilds it so the
        // extras can be read.
        Intent toPlugin = Intent.parseUri(received.get(0), Intent.URI_INTENT_SCHEME);
        assertEquals(14, toPlugin.getIntExtra("type", 0));
        assertEquals("42", toPlugin.getStringExtra("userId"));
    }

    /** Runs the intent service the push stand-in started, as the system would. */
    private void runPushService() {
        Intent intent;
        // Drains the queue of started services; intents for any other service are taken off and
        // ignored.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (GeTuiIntentService.class.getName().equals(intent.getComponent().getClassName())) {
                // create then startCommand runs the service lifecycle for this intent; the tests
                // await the effects, not this call.
                Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }
}
