/*
 * Carries out both payment types by posting the order JSON to a server endpoint through the
 * RestClient. When the reply is usable, it passes the returned data to the WeChat handler or the
 * Alipay task. Both paths read the activity and the callback from PaymentManager when the response
 * arrives, so they rely on pay having stored them first.
 */
package com.ixdadex.payment.order.impl;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.order.OrderService;
import com.ixdadex.payment.pay.AliPayTask;
import com.ixdadex.payment.pay.WXPayHandler;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.model.BaseEntity;
import com.ixdadex.payment.model.WXPayEntity;
import com.ixdadex.payment.net.BaseCallback;
import com.ixdadex.payment.net.RestClient;
import com.ixdadex.payment.net.SimpleResponse;

public class OrderServiceImpl implements OrderService {
    private final RestClient client;

    public OrderServiceImpl(RestClient client) {
        this.client = client;
    }

    @Override
    public void payWechat(String dataJson) {
        // 获取微信统一订单
        client.createOrderRequest("/wechat/order", dataJson, new BaseCallback<BaseEntity<WXPayEntity>>() {
            @Override
            public void onResponse(SimpleResponse<BaseEntity<WXPayEntity>, BaseEntity> response) {
                // A payment starts only if the transport succeeded and the entity is non-null with
                // isOk(); a null or not-ok entity falls through to the failure branch below.
                if (response.isSucceed()) {
                    // 成功
                    BaseEntity<WXPayEntity> baseEntity = response.succeed();
                    if (baseEntity != null && baseEntity.isOk()) {
                        WXPayEntity entity = baseEntity.getData();
                        // 发起微信支付
                        PayStatus status = new WXPayHandler(PaymentManager.getActivity().get(), entity).pay();
                        // A non-null status means the handler did not start a payment, so it is
                        // reported here. Null means the request went out or the handler already
                        // reported the failure itself.
                        if (status != null) {
                            PaymentManager.getPaymentCallback().onPaymentFailure(Integer.parseInt(status.getCode()), status.getMessage());
                        }
                        // Returning here keeps the failure branch from also firing after a payment
                        // was started.
                        return;
                    }
                }
                // 失败
                BaseEntity entity = response.failed();
                // The server entity's code is already an int, so unlike PayStatus it needs no
                // parsing.
                PaymentManager.getPaymentCallback().onPaymentFailure(entity.getCode(), entity.getMessage());

            }
        });
    }

    @Override
    public void payAlipay(String dataJson) {
        // 获取支付宝统一订单
        client.createOrderRequest("/ali/order", dataJson, new BaseCallback<BaseEntity<String>>() {
            @Override
            public void onResponse(SimpleResponse<BaseEntity<String>, BaseEntity> response) {
                if (response.isSucceed()) {
                    // 成功
                    BaseEntity<String> baseEntity = response.succeed();
                    // The data string is the order info passed as-is to AliPayTask; the outcome is
                    // reported later from that task's onPostExecute.
                    if (baseEntity != null && baseEntity.isOk()) {
                        // 发起支付宝支付
                        new AliPayTask(PaymentManager.getActivity().get()).execute(baseEntity.getData());
                        return;
                    }
                }
                // 失败
                BaseEntity entity = response.failed();
                // Reached both when the transport fails and when the server's entity is not ok.
                PaymentManager.getPaymentCallback().onPaymentFailure(entity.getCode(), entity.getMessage());
            }
        });
    }
}
