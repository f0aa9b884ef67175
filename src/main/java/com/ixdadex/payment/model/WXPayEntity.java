package com.ixdadex.payment.model;

/**
 * The WeChat order: type "1" native (weixinPayOrder is a WXPayParams JSON), "2" H5 (webUrl,
 * referer), "3" mini program (originId, weixinPayOrder as the path query), "4" UnionPay mini
 * program (weixinPayOrder is an AppPayRequest JSON).
 */
public class WXPayEntity {
    private String appid;
    private String type;
    private String weixinPayOrder;
    private String webUrl;
    private String referer;
    private String originId;

    public String getAppid() {
        return appid;
    }

    public String getType() {
        return type;
    }

    public String getWeixinPayOrder() {
        return weixinPayOrder;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getReferer() {
        return referer;
    }

    public String getOriginId() {
        return originId;
    }

    @Override
    public String toString() {
        return "WXPayEntity{appid='" + appid + "', type='" + type + "', weixinPayOrder='" + weixinPayOrder
                + "', webUrl='" + webUrl + "', referer='" + referer + "', originId='" + originId + "'}";
    }
}
