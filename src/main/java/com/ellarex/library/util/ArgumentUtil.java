/*
 * Wraps one Parcelable in a Bundle under a fixed key and reads it back. getArgumentParcelable
 * returns null for a null bundle or for one built without that key.
 */
package com.ellarex.library.util;

import android.os.Bundle;
import android.os.Parcelable;

public class ArgumentUtil {
    private static final String ARGUMENT_KEY = "fragment_argument";

    private ArgumentUtil() {
    }

    public static Bundle setArgumentBundle(Parcelable parcelable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_KEY, parcelable);
        return bundle;
    }

    public static Parcelable getArgumentParcelable(Bundle bundle) {
        if (bundle != null) {
            return bundle.getParcelable(ARGUMENT_KEY);
        }
        return null;
    }
}
