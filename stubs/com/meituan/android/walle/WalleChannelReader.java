/*
 * Stand-in for Walle's WalleChannelReader (com.meituan.android.walle is not served by the package
 * registry). The real one reads the channel written into the APK signing block; this build writes
 * none, so there is no channel and callers use their default.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
