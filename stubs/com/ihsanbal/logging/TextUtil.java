/*
 * Stand-in for ihsanbal LoggingInterceptor's TextUtil (the library is not served by the package
 * registry). Plain Java, so the interceptor does not need android.text.TextUtils.
 */
package com.ihsanbal.logging;

final class TextUtil {

    private TextUtil() {
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
