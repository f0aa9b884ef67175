/*
 * Opened by WeChat to return a payment result. It passes each incoming intent to PaymentManager's
 * WeChat API, which calls back onReq or onResp. onResp turns the error code into one
 * PaymentCallback call and then closes the activity. The back key is consumed, so the screen
 * closes only through finish().
 */
package com.ixdadex.payment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.util.PaymentLogger;
import com.ixdadex.payment.constant.PayStatus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * @description 微信支付回调的基类
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private final static String TAG = "BaseWXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A false return from handleIntent is reported as PARAMETER_ERROR, its code string
            // "-777" parsed to an int, and the activity closes; any exception thrown here closes
            // it with no report.
            if (!PaymentManager.getWXApi().handleIntent(getIntent(), this)) {
                PaymentManager.getPaymentCallback().onPaymentFailure(Integer.valueOf(PayStatus.PARAMETER_ERROR.getCode()), PayStatus.PARAMETER_ERROR.getMessage());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest intent, whose result reaches onResp
        // and finishes the activity.
        setIntent(intent);
        PaymentManager.getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Type 3 and 4 requests are only logged; no request changes payment state.
        switch (req.getType()) {
            // 微信请求获取消息
            case 3:
                PaymentLogger.log("COMMAND_GETMESSAGE_FROM_WX");
                break;
            // 微信请求显示消息
            case 4:
                PaymentLogger.log("COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Logged only in debug mode.
        PaymentLogger.log("WeChat Pay onResp :: [errCode：" + resp.errCode + ",errStr：" + resp.errStr + ",transaction：" + resp.transaction + ",openId：" + resp.openId + "]");
        // Only ERR_OK and ERR_USER_CANCEL have their own outcome. Every other error code is
        // reported as WXPAY_ERROR with code -1. Each branch skips the call when no callback is
        // registered.
        switch (resp.errCode) {
            // 支付结果：成功
            case BaseResp.ErrCode.ERR_OK:
                if (PaymentManager.getPaymentCallback() != null) {
                    PaymentManager.getPaymentCallback().onPaymentSuccess();
                }
                break;
            // 支付结果：取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (PaymentManager.getPaymentCallback() != null) {
                    PaymentManager.getPaymentCallback().onPaymentCancel();
                }
                break;
            // 支付结果：失败
            default:
                if (PaymentManager.getPaymentCallback() != null) {
                    PaymentManager.getPaymentCallback().onPaymentFailure(Integer.valueOf(PayStatus.WXPAY_ERROR.getCode()), PayStatus.WXPAY_ERROR.getMessage());
                }
                break;
        }
        // Closes after every result, whether or not a callback received it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it does not dismiss the screen; other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
