package com.ixdadex.payment.net.request;

/**
 * The body posted to /ali/order and /wechat/order: the order data the app passes to pay() (the
 * service id) and the configured platform info.
 */
public class CreateOrderRequest {
    private final String data;
    private final String platform;

    public CreateOrderRequest(String data, String platform) {
        this.data = data;
        this.platform = platform;
    }

    public String getData() {
        return data;
    }

    public String getPlatform() {
        return platform;
    }
}
