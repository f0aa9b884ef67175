package com.ixdadex.payment.net;

import android.content.Context;

import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.payment.config.Config;
import com.ixdadex.payment.net.request.CreateOrderRequest;
import com.yanzhenjie.kalle.connect.a_2;
import com.yanzhenjie.kalle.cookie.c;
import com.yanzhenjie.kalle.i;
import com.yanzhenjie.kalle.j;
import com.yanzhenjie.kalle.k;
import com.yanzhenjie.kalle.simple.d;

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
        k.a builder = k.a();
        builder
                .a(new com.yanzhenjie.kalle.connect.a.e("JuZhi-PaymentCore", config.isDebug()))
                .a(new a_2(context))
                .a(30, TimeUnit.SECONDS)
                .b(20, TimeUnit.SECONDS)
                .a(c.a(context).a());
        j.a(builder.a());

        // 默认请求头
        j.a()
                .e()
                .b("Token", config.getToken());
    }

    /**
     * The body string is wrapped with the configured platform in a CreateOrderRequest and
     * serialized with null fields included.
     */
    public void createOrderRequest(String url, String body, d callback) {
        j.b(getAbsoluteUrl(url))
                .a(new i(GsonUtils.toJson(new CreateOrderRequest(body, config.getPlatform()))))
                .a(new GsonConverter())
                .a(callback);
    }

    /**
     * Plain concatenation with no separator added: host "h" and url "/pay" give "h/pay", so
     * exactly one of them should carry the slash.
     */
    private String getAbsoluteUrl(String url) {
        return config.getHost() + url;
    }

}
