/*
 * Maps result codes from the Alipay and WeChat SDKs, plus local error codes, to display messages.
 * Codes are strings and are not unique: "-2" and "-666" each appear twice, and both lookups return
 * the first matching constant in declaration order.
 */
package com.ixdadex.payment.constant;

import android.text.TextUtils;

/**
 * @description 支付状态信息
 */
public enum PayStatus {
    /**
     * 支付宝相关
     */
    ALIPAY_CODE_9000("9000", "支付成功"),
    ALIPAY_CODE_8000("8000", "正在处理中..."),
    ALIPAY_CODE_4000("4000", "支付失败"),
    ALIPAY_CODE_5000("5000", "请勿重复提交订单！"),
    ALIPAY_CODE_6001("6001", "支付取消！"),
    ALIPAY_CODE_6002("6002", "网络连接错误！"),
    ALIPAY_CODE_6004("6004", "支付结果未知！"),
    /**
     * 微信相关
     */
    WXPAY_SUCCESS("0", "支付成功！"),
    WXPAY_ERROR("-1", "支付失败！"),
    WXPAY_CANCEL("-2", "支付取消！"),
    WXPAY_INIT_ERROR("-666", "微信支付初始化失败！"),
    WXPAY_TYPE_ERROR("-2", "微信支付方式错误！"),
    UNINSTALL_WX_APP("-3", "未安装微信客户端！"),
    /**
     * 其他状态
     */
    INITIALIZE_ERROR("-666", "支付SDK初始化失败！"),
    PARAMETER_ERROR("-777", "支付参数错误！"),
    GENERATE_ORDER_ERROR("-888", "订单创建失败！"),
    /**
     * 未知错误，不在支付错误码列表中
     */
    UNKNOWN_ERROR("-999", "未知错误！");

    private String code;
    private String message;

    PayStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /**
     * The setters change the single shared constant, so every caller and both lookups below see
     * the new value.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取支付结果的描述信息
     *
     * @param code 支付返回的状态码
     * @return 根据 status 返回相关的信息
     */
    public static String getMessage(String code) {
        // A null code matches nothing and yields "未知状态！"; "-2" returns WXPAY_CANCEL's message
        // because it is declared before WXPAY_TYPE_ERROR.
        for (PayStatus status : PayStatus.values()) {
            if (status.getCode().equals(code)) {
                return status.getMessage();
            }
        }
        return "未知状态！";
    }

    public static PayStatus getPayStatusByCode(String code) {
        // Unlike getMessage, an unmatched or null code returns the UNKNOWN_ERROR constant rather
        // than a string; "-666" resolves to WXPAY_INIT_ERROR, not INITIALIZE_ERROR.
        for (PayStatus status : PayStatus.values()) {
            if (TextUtils.equals(status.getCode(), code)) {
                return status;
            }
        }
        return UNKNOWN_ERROR;
    }

}
