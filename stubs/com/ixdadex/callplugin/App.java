/*
 * Stand-in for the Application class of the call plug-in "callPlugin" (com.ixdadex.callplugin.App),
 * which is not in the sources. The host hands it pushes (call notices, gifts) as intents, through
 * the binder "callPluginConnection2" or, when that is missing, by calling the static
 * messenger(Intent) by reflection (receiver.CallPushHandler). Notices go to the call screen on show.
 */
package com.ixdadex.callplugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixdadex.callplugin.ui.CallActivity;

import java.net.URISyntaxException;

public class App {

    private App() {
    }

    /** Pushes may come on any thread; the screen gets them on the main thread. */
    public static void messenger(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> {
            CallActivity screen = CallActivity.current();
            if (screen != null && intent != null) {
                screen.onNotice(intent);
            }
        });
    }

    /** The binder's form: an Intent.URI_INTENT_SCHEME string. */
    public static void messenger(String intentUri) {
        try {
            messenger(Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
