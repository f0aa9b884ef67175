package icu.llo.pqpx.config;

/**
 * Build settings of the app. The server address is a setting: the system property
 * "pqpx.server" (e.g. -Dpqpx.server=http://localhost:8090), else the server on this machine.
 */
public final class AppConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "icu.llo.pqpx";
    public static final String PACKAGE_NAME = APPLICATION_ID;
    public static final int VERSION_CODE = 1;
    public static final String APP_VERSION = "1.0";
    /**
     * The product name sent in the platform info.
     */
    public static final String PRODUCT = "pqpx";
    public static final String UMENG_APP_KEY = "";
    public static final String BUGLY_APP_ID = "";

    /**
     * The app's server, without a trailing slash.
     */
    public static String baseUrl = System.getProperty("pqpx.server", "http://localhost:8090");
    public static final String BASE_URL = baseUrl;
    /**
     * The payment host; the payment library posts its orders there.
     */
    public static final String PAYMENT_KEY = System.getProperty("pqpx.payment", baseUrl);

    private AppConfig() {
    }
}
