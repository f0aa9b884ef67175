package com.online.library.util;

import android.app.Application;
import android.content.Context;

import com.ellarex.library.util.Utils;

/**
 * Start-up of the helper libraries: the context holders and the activity stack.
 */
public class AppUtils {

    private AppUtils() {
    }

    public static void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        Utils.init(app);
        ContextHolder.init(app);
        ActivityStack.register(app);
    }
}
