/*
 * Stand-in for ihsanbal LoggingInterceptor's Logger (the library is not served by the package
 * registry): a sink for the log lines in place of android.util.Log.
 */
package com.ihsanbal.logging;

public interface Logger {

    void log(int priority, String tag, String message);
}
