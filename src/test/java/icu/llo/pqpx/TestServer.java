package icu.llo.pqpx;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import icu.llo.pqpx.ui.SplashActivity;
import server.StandInServer;

/**
 * The stand-in server for a test class, on the port the build's pqpx.server setting names, and
 * waiting for the app's asynchronous work.
 */
public final class TestServer {

    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            String url = System.getProperty("pqpx.server", "http://localhost:18090");
            try {
                server = StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
            } catch (java.io.IOException e) {
                throw new AssertionError("the stand-in server did not start", e);
            }
        }
        return server;
    }

    /** Runs the main looper until the app starts another screen; that screen's intent. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The start, as on a phone: the device has its Android ID and the launcher runs, logging in
     * with the stored account if there is one; the intent of the screen it opens.
     */
    public static Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextStarted();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads and
     * are handed to the main thread), or fails after ten seconds.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
