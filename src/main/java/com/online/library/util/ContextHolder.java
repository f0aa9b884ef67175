package com.online.library.util;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own. AppUtils.init sets it at
 * start-up.
 */
public class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context get() {
        return sContext;
    }
}
