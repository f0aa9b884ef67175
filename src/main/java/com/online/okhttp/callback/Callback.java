package com.online.okhttp.callback;

import okhttp3.Response;

/**
 * Result of a request. parseNetworkResponse runs on the network thread; onSuccess and onError run
 * on the main thread.
 */
public abstract class Callback {

    /**
     * Turns a successful response into the object onSuccess receives.
     */
    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onSuccess(Object response, int id);

    public abstract void onError(okhttp3.Call call, Exception e, int id);
}
