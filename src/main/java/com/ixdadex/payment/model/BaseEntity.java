package com.ixdadex.payment.model;

/**
 * The payment server's reply: code 1 is success, data the order (a WXPayEntity for WeChat, the
 * Alipay order string for Alipay).
 */
public class BaseEntity<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 1;
    }
}
