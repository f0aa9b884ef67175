package icu.llo.pqpx;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

    /** A small real picture (a JPEG) in the app's cache directory, as a camera or crop screen leaves one. */
    public static File picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * A user's tap: the view must be shown (see {@link #assertShown}); then it is clicked and the
     * looper runs, as between two taps (ButterKnife's click debounce re-enables clicks only there).
     */
    public static void tap(View view) {
        assertShown(view);
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What a user can see: once the next frames have laid the window out, the view is shown, with a
     * size, and lies inside its window once a scrolling parent has brought it in (as a finger would).
     */
    public static void assertShown(View view) {
        View root = view.getRootView();
        for (int frame = 0; frame < 10 && root.isLayoutRequested(); frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " is not shown with a size");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.width() < view.getWidth() / 2 || seen.height() < view.getHeight() / 2) {
            throw new AssertionError(name + " lies outside its window");
        }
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
