/*
 * Keeps process-wide static state for the payment flow: the application context, the config, the
 * order service, the WeChat API handle, the current result callback and a weak reference to the
 * paying activity. init saves the config to SharedPreferences and builds a RestClient-backed order
 * service. pay can rebuild both from those preferences when the statics are empty, then sends the
 * order to the Alipay or WeChat path. Other classes read the callback, activity and WeChat API
 * through the static getters. So pay must run before they do, and each pay call replaces the
 * callback and activity from the previous one.
 */
package com.ixdadex.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixdadex.payment.order.OrderService;
import com.ixdadex.payment.order.impl.OrderServiceImpl;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.config.Config;
import com.ixdadex.payment.constant.PayStatus;
import com.ixdadex.payment.constant.PayType;
import com.ixdadex.payment.net.RestClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

/**
 * Description: 入口类
 * <p></p>
 */
@SuppressLint("StaticFieldLeak")
public class PaymentManager {
    /**
     * 上下文
     */
    private static Context mContext;
    /**
     * 生成统一支付订单
     */
    private static OrderService mGenerateOrderService;
    /**
     * 授权信息
     */
    private static Config mConfig;
    /**
     * 微信支付Api接口
     */
    private static IWXAPI mWXApi;
    /**
     * 支付结果回调
     */
    private static PaymentCallback mPaymentCallback;
    /**
     * 弱引用，避免内存溢出
     */
    private static WeakReference<Activity> mActivityWeakReference;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param config  授权信息
     */
    public static void init(Context context, Config config) {
        // The application context is stored, not the passed one, so this static field never keeps
        // an activity alive.
        mContext = context.getApplicationContext();
        mConfig = config;

        // 授权信息缓存到本地
        saveConfig(mContext, mConfig);

        // 初始化
        initialize();
    }

    // 授权信息缓存到本地
    private static void saveConfig(Context context, Config config) {
        // The file name and keys must match getCacheConfig, which reads them back when pay runs
        // with no config in memory.
        SharedPreferences preferences = context.getSharedPreferences("payment-core", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // SharedPreferences treats a null value as a removal, so a config with a null field is
        // later read as empty and getCacheConfig returns null.
        edit.putString("host", config.getHost());
        edit.putString("token", config.getToken());
        edit.putString("platform", config.getPlatform());
        // apply writes to disk asynchronously; the in-memory preferences are updated at once, so a
        // read later in the same process already sees the values.
        edit.apply();
    }

    // 获取缓存在本地的授权信息
    private static Config getCacheConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("payment-core", Context.MODE_PRIVATE);
        String host = preferences.getString("host", "");
        String token = preferences.getString("token", "");
        String platform = preferences.getString("platform", "");
        // All three values are needed to rebuild the Builder; one empty value makes the whole
        // cache unusable, and pay then reports INITIALIZE_ERROR.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(token) || TextUtils.isEmpty(platform)) {
            return null;
        }
        return new Config.Builder(host, token, platform).build();
    }

    private static void initialize() {
        // RestClient is built from the current mContext and mConfig, so both must be set first;
        // calling this again replaces the service.
        RestClient restClient = new RestClient(mContext, mConfig);
        mGenerateOrderService = new OrderServiceImpl(restClient);
    }

    /**
     * 发起支付
     *
     * @param activity 上下文
     * @param payType  支付方式
     * @param dataJson 订单信息
     */
    public static void pay(Activity activity, PayType payType, String dataJson, PaymentCallback paymentCallback) {
        try {
            // Both are stored before any check, so the failure reports below and the later async
            // results can reach this call's callback and activity.
            mPaymentCallback = paymentCallback;
            mActivityWeakReference = new WeakReference<>(activity);
            // Covers pay being called without init, for example after the process was recreated
            // and the statics were reset.
            if (mContext == null) {
                mContext = activity.getApplicationContext();
            }
            if (mConfig == null) {
                mConfig = getCacheConfig(mContext);
                if (mConfig == null) {
                    if (mPaymentCallback != null) {
                        // PayStatus codes are strings and are turned into an Integer here; pay
                        // then returns without sending any request.
                        mPaymentCallback.onPaymentFailure(Integer.valueOf(PayStatus.INITIALIZE_ERROR.getCode()), PayStatus.INITIALIZE_ERROR.getMessage());
                    }
                    return;
                }
            }

            // 再次校验初始化参数并初始化
            if (mGenerateOrderService == null) {
                // Needed when the config came from the cache, because init, which normally builds
                // the service, did not run in this process.
                initialize();
            }
            // Any payType other than ALIPAY, including null, takes the WeChat path.
            if (PayType.ALIPAY == payType) {
                mGenerateOrderService.payAlipay(dataJson);
            } else { // PayType.WECHAT
                mGenerateOrderService.payWechat(dataJson);
            }
        } catch (Exception e) {
            // Only exceptions thrown while pay is running reach here; they are reported as
            // UNKNOWN_ERROR rather than passed to the caller.
            if (mPaymentCallback != null) {
                mPaymentCallback.onPaymentFailure(Integer.valueOf(PayStatus.UNKNOWN_ERROR.getCode()), PayStatus.UNKNOWN_ERROR.getMessage());
            }
        }
    }

    /**
     * 上下文
     *
     * @return Context 返回上下文
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 统一支付服务
     *
     * @return OrderService
     */
    public static OrderService getGenerateOrderService() {
        return mGenerateOrderService;
    }

    /**
     * 创建微信api
     *
     * @param wxAppId 微信appId
     */
    public static void createWXApi(String wxAppId) {
        // An empty id leaves any earlier API instance in place.
        if (TextUtils.isEmpty(wxAppId)) {
            return;
        }
        // Each call replaces the shared instance, so the last app id passed wins for every later
        // getWXApi caller.
        mWXApi = WXAPIFactory.createWXAPI(mContext, wxAppId);
    }

    /**
     * 微信api
     *
     * @return IWXAPI 返回微信api接口
     */
    public static IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * 支付结果回调
     *
     * @return PaymentCallback
     */
    public static PaymentCallback getPaymentCallback() {
        return mPaymentCallback;
    }

    /**
     * 返回弱引用
     *
     * @return Activity
     */
    public static WeakReference<Activity> getActivity() {
        // Callers must call get(), which returns null once the activity has been collected.
        return mActivityWeakReference;
    }

}
