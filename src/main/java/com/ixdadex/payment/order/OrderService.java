package com.ixdadex.payment.order;

/**
 * Description: 支付服务接口
 * <p></p>
 */
public interface OrderService {
    /**
     * 微信支付
     *
     * @param dataJson 订单信息
     */
    void payWechat(String dataJson);

    /**
     * 支付宝支付
     *
     * @param dataJson 订单信息
     */
    void payAlipay(String dataJson);
}
