package icu.llo.pqpx.common;

import icu.llo.pqpx.base.BaseApplication;

/**
 * The Gen-B screens' handle on the IM session: the app's one ImClient (BaseApplication.imClient),
 * which receives messages by polling the server.
 */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** True once the IM client exists (it polls from then on). */
    public boolean isConnected() {
        return BaseApplication.imClient != null;
    }

    /** Builds the IM client if it isn't yet (BaseApplication retries while platform info is missing) and (re)starts polling. */
    public void connect() {
        BaseApplication.initImSdk(true);
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.startPolling();
        }
    }

    /** Starts the IM client's polling afresh (a call screen opening): what arrived meanwhile is fetched at once. */
    public void reset() {
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.stopPolling();
            BaseApplication.imClient.startPolling();
        }
    }
}
