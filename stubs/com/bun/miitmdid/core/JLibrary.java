/*
 * Stand-in for the MSA OAID SDK's JLibrary (the vendor aar is not served by the package registry).
 * The real one loads the SDK's native library; there is none here.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
