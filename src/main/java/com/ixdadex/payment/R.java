package com.ixdadex.payment;

/**
 * Description: 资源
 * <p></p>
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820595;

        private string() {
        }
    }
}
