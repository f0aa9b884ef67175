/*
 * Holds WeChat's native pay parameters as read by Gson from an order's JSON. The class has no
 * setters or constructor arguments, so its fields are filled only by deserialization.
 */
package com.ixdadex.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's native pay parameters (the fields of PayReq).
 */
public class WXPayParams {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Gson reads the JSON key package into this field, because package is a Java keyword and
     * cannot be a field name.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // sign is left out of the text, so logging this object does not print it.
        return "WXPayParams{appid='" + appid + "', partnerid='" + partnerid + "', prepayid='" + prepayid
                + "', noncestr='" + noncestr + "', timestamp='" + timestamp + "', package='" + packageX + "'}";
    }
}
