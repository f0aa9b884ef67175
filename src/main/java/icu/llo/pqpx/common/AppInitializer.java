package icu.llo.pqpx.common;

import android.app.Application;
import android.content.Context;

import com.ellarex.library.util.Utils;

/**
 * Start-up work that InitializeService runs off the main thread before Stetho and the HTTP client:
 * hands the Application to the library helpers that have no context of their own
 * (com.ellarex.library.util.Utils, used by FileUtil and ToastUtil).
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Utils.init((Application) context.getApplicationContext());
    }
}
