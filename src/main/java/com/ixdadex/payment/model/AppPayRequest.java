package com.ixdadex.payment.model;

/**
 * The UnionPay mini-program order: the mini program's original id and page path.
 */
public class AppPayRequest {
    private String miniuser;
    private String minipath;

    public String getMiniuser() {
        return miniuser;
    }

    public String getMinipath() {
        return minipath;
    }
}
