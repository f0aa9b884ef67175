package com.ixdadex.payment.net;

import android.content.Context;

import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.payment.config.Config;
import com.ixdadex.payment.net.request.CreateOrderRequest;
import com.yanzhenjie.kalle.connect.BroadcastNetwork;
import com.yanzhenjie.kalle.cookie.DBCookieStore;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.simple.Callback;

import java.util.concurrent.TimeUnit;

/**
 * @description 网络请求框架 Kalle 的配置类
 */
public class RestClient {

    private final Config config;

    /**
     * The network setup runs in the constructor and uses the config's debug flag and token.
     */
    public RestClient(Context context, Config config) {
        this.config = config;
        initKalle(context);
    }

    private void initKalle(Context context) {
        KalleConfig.Builder builder = KalleConfig.newBuilder();
        builder
                .addInterceptor(new com.yanzhenjie.kalle.connect.http.LoggerInterceptor("JuZhi-PaymentCore", config.isDebug()))
                .network(new BroadcastNetwork(context))
                .connectionTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cookieStore(DBCookieStore.newBuilder(context).build());
        Kalle.setConfig(builder.build());

        // 默认请求头
        Kalle.getConfig()
                .getHeaders()
                .set("Token", config.getToken());
    }

    /**
     * The body string is wrapped with the configured platform in a CreateOrderRequest and
     * serialized with null fields included.
     */
    public void createOrderRequest(String url, String body, Callback callback) {
        Kalle.post(getAbsoluteUrl(url))
                .body(new JsonBody(GsonUtils.toJson(new CreateOrderRequest(body, config.getPlatform()))))
                .converter(new GsonConverter())
                .perform(callback);
    }

    /**
     * Plain concatenation with no separator added: host "h" and url "/pay" give "h/pay", so
     * exactly one of them should carry the slash.
     */
    private String getAbsoluteUrl(String url) {
        return config.getHost() + url;
    }

}
