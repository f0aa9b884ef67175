package com.ixdadex.payment.constant;

/**
 * @description 支付类型
 */
public enum PayType {

    /**
     * 支付宝支付
     */
    ALIPAY,

    /**
     * 微信支付
     */
    WXPAY

}
