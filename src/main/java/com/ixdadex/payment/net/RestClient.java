/*
 * Sends order-creation requests over OkHttp and delivers each outcome to a BaseCallback on the
 * main thread. The body is wrapped with the configured platform and posted as JSON to host plus
 * path. The interceptor gives each request the configured token as a "Token" header. Response
 * reading and GsonConverter parsing happen on OkHttp's worker thread. Only the callback calls are
 * posted to the main Handler.
 */
package com.ixdadex.payment.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.payment.util.PaymentLogger;
import com.ixdadex.payment.config.Config;
import com.ixdadex.payment.net.request.CreateOrderRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @description 网络请求的配置类（OkHttp）
 */
public class RestClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Config config;
    private OkHttpClient client;
    /**
     * Bound to the main Looper, so posted callbacks run on the UI thread whichever thread built
     * this client.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RestClient(Context context, Config config) {
        this.config = config;
        initClient(context);
    }

    private void initClient(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                // 默认请求头
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Token", config.getToken()).build()))
                .build();
    }

    /**
     * The body string is wrapped with the configured platform in a CreateOrderRequest and
     * serialized with null fields included. The callback runs on the main thread.
     */
    public <T> void createOrderRequest(String url, String body, final BaseCallback<T> callback) {
        String json = GsonUtils.toJson(new CreateOrderRequest(body, config.getPlatform()));
        PaymentLogger.log("JuZhi-PaymentCore post " + url + " " + json);
        Request request = new Request.Builder()
                .url(getAbsoluteUrl(url))
                .post(RequestBody.create(JSON, json))
                .build();
        // onStart runs synchronously on the calling thread before the call is queued, so it
        // precedes onException or onResponse.
        callback.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The handler and onEnd share one main-thread task, so onEnd runs right after
                // onException here or onResponse below.
                mainHandler.post(() -> {
                    callback.onException(e);
                    callback.onEnd();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // A missing body is converted as an empty string; string() consumes the stream
                // here, off the main thread.
                String text = response.body() == null ? "" : response.body().string();
                final SimpleResponse<T, com.ixdadex.payment.model.BaseEntity> result =
                        new GsonConverter().convert(callback.getSucceed(), code, text);
                mainHandler.post(() -> {
                    callback.onResponse(result);
                    callback.onEnd();
                });
            }
        });
    }

    private String getAbsoluteUrl(String url) {
        // Plain concatenation with no separator added: host "api/" and url "order" give
        // "api/order".
        return config.getHost() + url;
    }

}
