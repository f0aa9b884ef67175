/*
 * A single eagerly created instance; init passes the given context, AppConfig's Bugly app id and
 * its debug flag to Bugly's crash reporter.
 */
package icu.llo.pqpx.common;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import icu.llo.pqpx.config.AppConfig;

/**
 * Crash reporting through Bugly.
 */
public class BuglyHelper {

    private static final BuglyHelper INSTANCE = new BuglyHelper();

    private BuglyHelper() {
    }

    public static BuglyHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        CrashReport.initCrashReport(context, AppConfig.BUGLY_APP_ID, AppConfig.DEBUG);
    }
}
