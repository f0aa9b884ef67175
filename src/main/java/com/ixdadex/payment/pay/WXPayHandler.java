/*
 * Starts a WeChat payment in one of four ways, chosen by the entity's type string: a native SDK
 * pay request, an H5 page in a WebView, a mini-program launch, or a bank mini-program launch. It
 * creates the shared IWXAPI through PaymentManager.createWXApi and reads it back through getWXApi,
 * so each branch sets the API up before sending. Failures are either returned from pay for the
 * caller to report, or reported here directly through PaymentManager's callback.
 */
package com.ixdadex.payment.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.model.AppPayRequest;
import com.ixdadex.payment.model.WXPayEntity;
import com.ixdadex.payment.model.WXPayParams;
import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.payment.util.PaymentLogger;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 微信支付
 * <p></p>
 */
public class WXPayHandler {
    /**
     * This comes from the weak reference in PaymentManager and can be null; only the H5 path
     * checks it.
     */
    private Activity activity;
    private final WXPayEntity payEntity;

    public WXPayHandler(Activity activity, WXPayEntity wxPayEntity) {
        this.activity = activity;
        this.payEntity = wxPayEntity;
    }

    /**
     * Returns null once a request has been handed off or a failure reported here, or a status that
     * the caller reports as a failure. Types are compared as strings from "1" to "4"; any other
     * value gives WXPAY_TYPE_ERROR.
     */
    public PayStatus pay() {
        // Logging runs before the null check, so a missing entity is also recorded.
        PaymentLogger.log(payEntity == null ? "wxPayEntity is null" : payEntity.toString());
        if (payEntity == null) {
            return PayStatus.PARAMETER_ERROR;
        }
        // 创建微信api
        if (!TextUtils.isEmpty(payEntity.getAppid())) {
            // Set up from the entity's appid when there is one; the type 1 and type 4 branches
            // create it again, and the last call wins.
            PaymentManager.createWXApi(payEntity.getAppid());
        }

        // type返回1为原生支付
        if (TextUtils.equals("1", payEntity.getType())) {
            // 解析微信支付对象
            WXPayParams wxPayParams = GsonUtils.fromJson(payEntity.getWeixinPayOrder(), WXPayParams.class);
            // Native pay replaces the API with one built from the parsed params' own appid, which
            // then signs the PayReq.
            PaymentManager.createWXApi(wxPayParams.getAppid());
            // 发起微信原生支付
            sendNativePay(wxPayParams);
        } // type返回2为H5支付
        else if (TextUtils.equals("2", payEntity.getType())) {
            // 发起微信H5支付
            openH5Pay(payEntity.getWebUrl(), payEntity.getReferer());
        } // type返回3为小程序支付
        else if (TextUtils.equals("3", payEntity.getType())) {
            // 发起微信小程序支付
            openMiniProgram(payEntity.getOriginId(), payEntity.getWeixinPayOrder());
        } // type返回4为银联APP支付
        else if (TextUtils.equals("4", payEntity.getType())) {
            // 银联微信小程序
            if (TextUtils.isEmpty(payEntity.getWeixinPayOrder())) {
                // The failure is reported directly, and null is returned so OrderServiceImpl does
                // not report it a second time.
                PaymentManager.getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.PARAMETER_ERROR.getCode()), PayStatus.PARAMETER_ERROR.getMessage());
                return null;
            }
            AppPayRequest appPayRequest = GsonUtils.fromJson(payEntity.getWeixinPayOrder(), AppPayRequest.class);
            // Type 4 needs both a parsed request and a non-empty entity appid, because the API is
            // rebuilt from that appid next.
            if (appPayRequest == null || TextUtils.isEmpty(payEntity.getAppid())) {
                PaymentManager.getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.PARAMETER_ERROR.getCode()), PayStatus.PARAMETER_ERROR.getMessage());
                return null;
            }
            // 创建微信Api
            PaymentManager.createWXApi(payEntity.getAppid());
            // checkWxApi and checkWxInstalled report their failure through the callback before
            // returning false.
            if (!checkWxApi()) {
                return null;
            }

            // 检测是否安装微信
            if (!checkWxInstalled()) {
                return null;
            }

            // 打开微信小程序
            openBankMiniProgram(appPayRequest.getMiniuser(), appPayRequest.getMinipath(), payEntity.getWeixinPayOrder());
        } else {
            return PayStatus.WXPAY_TYPE_ERROR;
        }
        return null;
    }

    // 检测微信api
    private boolean checkWxApi() {
        if (PaymentManager.getWXApi() == null) {
            PaymentManager.getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.WXPAY_INIT_ERROR.getCode()), PayStatus.WXPAY_INIT_ERROR.getMessage());
            return false;
        }
        return true;
    }

    // 检测是否安装微信
    private boolean checkWxInstalled() {
        // This returns false without reporting when the API is null; in pay, checkWxApi runs first
        // and has already reported that case.
        if (PaymentManager.getWXApi() != null) {
            if (!PaymentManager.getWXApi().isWXAppInstalled()) {
                PaymentManager.getPaymentCallback().onPaymentFailure(Integer.parseInt(PayStatus.UNINSTALL_WX_APP.getCode()), PayStatus.UNINSTALL_WX_APP.getMessage());
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 发起微信原生支付
     *
     * @param wxPayParams 微信支付对象
     */
    private void sendNativePay(WXPayParams wxPayParams) {
        PaymentLogger.log("微信原生支付 | wxPayParams -> " + wxPayParams.toString());
        PayReq req = new PayReq();
        req.appId = wxPayParams.getAppid();
        req.partnerId = wxPayParams.getPartnerid();
        req.prepayId = wxPayParams.getPrepayid();
        req.nonceStr = wxPayParams.getNoncestr();
        req.timeStamp = wxPayParams.getTimestamp();
        req.packageValue = wxPayParams.getPackageX();
        req.sign = wxPayParams.getSign();
        // A fixed extData string goes with every native request.
        req.extData = "app data";
        // If the API is missing, checkWxApi reports WXPAY_INIT_ERROR and no request is sent.
        if (checkWxApi()) {
            PaymentManager.getWXApi().sendReq(req);
        }
    }

    /**
     * 发起微信H5支付
     *
     * @param url     请求地址
     * @param referer 识别码
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void openH5Pay(String url, String referer) {
        PaymentLogger.log("微信H5支付 | url -> " + url + " | referer -> " + referer);
        // Without an activity there is nothing to host the WebView, so the H5 path ends quietly
        // with no callback.
        if (activity == null) {
            return;
        }
        WebView webView = new WebView(activity);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 启用DOM Storage API
        webView.getSettings().setDomStorageEnabled(true);
        Map<String, String> extraHeaders = new HashMap<>();
        // The first load carries the server-supplied Referer header.
        extraHeaders.put("Referer", referer);
        webView.loadUrl(url, extraHeaders);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                        return true;
                    } else if (url.startsWith("https://wx.tenpay.com")) {
                        // Navigation to wx.tenpay.com is loaded again in the same view with the
                        // same Referer, because a plain navigation would not carry it.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception, such as a failure from startActivity, is swallowed, and the
                    // navigation is cancelled.
                    return true;
                }
                // All other URLs load in the same view without the extra header, and returning
                // true keeps the system from handling them as well.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时中止加载
                handler.cancel();
            }
        });
    }

    /**
     * 发起小程序支付
     *
     * @param originId 原始id
     * @param path     拉起小程序页面的可带参路径，不填默认拉起小程序首页
     */
    private void openMiniProgram(String originId, String path) {
        PaymentLogger.log("微信小程序支付 | originId -> " + originId + " | path -> " + path);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The path is the fixed confirm page with the server's order string appended as its query,
        // for example "page/component/confirm/index?" + "a=1".
        req.userName = originId;  // 小程序原始id
        // path为带参数的路径即可,格式为page/component/confirm/index?xx=xx&xx=xx  这种。
        req.path = "page/component/confirm/index?" + path;
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        if (checkWxApi()) {
            PaymentManager.getWXApi().sendReq(req);
        }
    }

    private void openBankMiniProgram(String originId, String miniPath, String payData) {
        PaymentLogger.log("银联微信小程序支付 | originId = " + originId + ", miniPath = " + miniPath + ", payData = " + payData);

        // The default path is used unless miniPath is non-empty and does not already contain the
        // query key. For example, "pages/pay" becomes "pages/pay?appPayRequest=", while
        // "x?appPayRequest=" keeps the default.
        String path = "miniPay/pages/appPay/index?appPayRequest=";
        if (!TextUtils.isEmpty(miniPath) && !miniPath.contains("?appPayRequest=")) {
            path = miniPath + "?appPayRequest=";
        }
        if (TextUtils.isEmpty(originId)) {
            // A fixed fallback id is used when the request gives no mini-program user.
            originId = "gh_000000000000";
        }


        String newPath = "";
        try {
            if (!TextUtils.isEmpty(payData)) {
                // getBytes uses the platform default charset and decodes as UTF-8, which is the
                // default on Android, so the text is unchanged. It is then URL-encoded, for
                // example {"a":1} becomes %7B%22a%22%3A1%7D.
                newPath = URLEncoder.encode(new String(payData.getBytes(), "UTF-8"), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch does not run in practice; if it
            // did, newPath would stay empty.
            e.printStackTrace();
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId;  // 填小程序原始id
        req.path = path + newPath;
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        // There is no API check here because pay has already run checkWxApi and checkWxInstalled
        // before calling this method.
        PaymentManager.getWXApi().sendReq(req);
    }

}
