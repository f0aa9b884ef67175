/*
 * Runs the Alipay SDK's payV2 call on a background thread and maps its resultStatus to a
 * PayStatus. It then reports the result on the main thread through PaymentManager's callback. The
 * ALIPAY_CODE_9000 status counts as success and ALIPAY_CODE_6001 as a cancel; every other status,
 * including UNKNOWN_ERROR when there is no result, is reported as a failure.
 */
package com.ixdadex.payment.pay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.model.AliPayResult;
import com.ixdadex.payment.util.PaymentLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Description: 支付宝支付异步任务
 * <p></p>
 */
public class AliPayTask extends AsyncTask<String, Void, PayStatus> {

    /**
     * A weak reference keeps the running task from holding the activity; get() may already return
     * null by the time doInBackground runs.
     */
    private WeakReference<Activity> activityRef;

    public AliPayTask(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected PayStatus doInBackground(String... strings) {
        if (strings != null) {
            // Only the first argument is used; OrderServiceImpl passes exactly one order string.
            String orderInfo = strings[0];
            // 构造PayTask 对象
            PayTask alipay = new PayTask(activityRef.get());
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            // A null SDK result falls through to UNKNOWN_ERROR, the same as a null argument array.
            if (result != null) {
                AliPayResult payResult = new AliPayResult(result);
                String resultInfo = payResult.getResult();
                // 结果码
                String resultStatus = payResult.getResultStatus();
                PaymentLogger.log("AliPay result :: [resultStatus：,result：" + resultInfo + "]");
                return PayStatus.getPayStatusByCode(resultStatus);
            }
        }
        return PayStatus.UNKNOWN_ERROR;
    }

    @Override
    protected void onPostExecute(PayStatus payStatus) {
        super.onPostExecute(payStatus);
        // If no callback is registered the result is dropped; the status was still logged in
        // doInBackground.
        if (PaymentManager.getPaymentCallback() != null) {
            if (PayStatus.ALIPAY_CODE_9000 == payStatus) {
                PaymentManager.getPaymentCallback().onPaymentSuccess();
            } else if (PayStatus.ALIPAY_CODE_6001 == payStatus) {
                PaymentManager.getPaymentCallback().onPaymentCancel();
            } else {
                // The string code is converted with Integer.valueOf for the callback's int
                // parameter.
                PaymentManager.getPaymentCallback().onPaymentFailure(Integer.valueOf(payStatus.getCode()), payStatus.getMessage());
            }
        }
    }
}
