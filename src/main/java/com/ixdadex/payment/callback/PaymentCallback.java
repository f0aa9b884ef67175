/*
 * Receives the outcome of a payment: success, failure with a numeric code and message, or
 * cancellation.
 */
package com.ixdadex.payment.callback;

/**
 * @description 支付状态的统一回调接口
 */
public interface PaymentCallback {

    void onPaymentSuccess();

    void onPaymentFailure(int code, String message);

    void onPaymentCancel();

}
