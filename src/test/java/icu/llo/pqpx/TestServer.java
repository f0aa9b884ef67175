package icu.llo.pqpx;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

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
