/*
 * Wraps a built OkHttp Request and its id. execute enqueues the request asynchronously on the
 * client held by OkHttpHelper at that moment. On the network thread, a canceled call, a non-2xx
 * status, an IO failure or an exception from parseNetworkResponse is routed to sendError. A
 * successful parse is posted to onSuccess on the main thread.
 */
package com.online.okhttp.request;

import com.online.okhttp.OkHttpHelper;
import com.online.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it on the shared client; the response is parsed on the network
 * thread and the result delivered to the callback on the main thread. A non-2xx status, an IO
 * failure or a parse failure ends in onError.
 */
public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Request getRequest() {
        return request;
    }

    public Call execute(final Callback callback) {
        // The helper is looked up at execute time, so the client used is whichever one init last
        // set.
        final OkHttpHelper helper = OkHttpHelper.getInstance();
        Call call = helper.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(helper, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call canceled after its response arrived is reported as an error, not
                    // parsed.
                    if (call.isCanceled()) {
                        sendError(helper, callback, call, new IOException("Canceled"));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(helper, callback, call,
                                new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    // Parsing runs here on the network thread. It must consume the body before the
                    // finally block below closes it. With no callback, the response is skipped.
                    final Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    helper.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result, id);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown by the parser arrive here and become onError; the body is
                    // still closed afterwards.
                    sendError(helper, callback, call, e);
                } finally {
                    // Closing the body returns the connection to OkHttp's pool on every path out
                    // of onResponse.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
        // The returned Call lets the caller cancel the request.
        return call;
    }

    /**
     * With no callback the error is dropped. Otherwise onError runs on the main thread with this
     * request's id.
     */
    private void sendError(OkHttpHelper helper, final Callback callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        helper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
