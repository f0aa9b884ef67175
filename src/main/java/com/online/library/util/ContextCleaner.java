package com.online.library.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Drops references that the system InputMethodManager keeps to a closing activity's views, so
 * the activity can be collected.
 */
public class ContextCleaner {

    private static final String[] FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private ContextCleaner() {
    }

    public static void release(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views that belong to this context are cleared.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // The field is absent or inaccessible on this release; nothing to clear.
            }
        }
    }
}
