/*
 * Checks under Robolectric that SharedPreferenceUtil keeps values apart by file name. A key
 * written to one file must not be read from another, and clearing one file drops all its keys
 * while other files keep theirs.
 */
package com.ellarex.library.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceUtilTest {

    @Test
    public void valuesAreKeptPerFileAndClearedWithIt() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.setStringValue(context, "user", "account", "10001");
        SharedPreferenceUtil.setBooleanValue(context, "user", "vip", true);
        SharedPreferenceUtil.setIntValue(context, "other", "count", 3);

        assertEquals("10001", SharedPreferenceUtil.getStringValue(context, "user", "account", null));
        assertTrue(SharedPreferenceUtil.getBooleanValue(context, "user", "vip", false));
        // count was written only to "other", so reading it from "user" must give the default 0.
        assertEquals(0, SharedPreferenceUtil.getIntValue(context, "user", "count", 0));

        SharedPreferenceUtil.clearXml(context, "user");
        // After clearing, each getter must fall back to the supplied default. "none" differs from
        // the stored value, so an entry that survived would show.
        assertEquals("none", SharedPreferenceUtil.getStringValue(context, "user", "account", "none"));
        assertFalse(SharedPreferenceUtil.getBooleanValue(context, "user", "vip", false));
        // The other file's value is still 3, which proves clearXml emptied only the named file.
        assertEquals(3, SharedPreferenceUtil.getIntValue(context, "other", "count", 0));
    }
}
