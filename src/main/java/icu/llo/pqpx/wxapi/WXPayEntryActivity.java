package icu.llo.pqpx.wxapi;

import com.ixdadex.payment.wxapi.BaseWXPayEntryActivity;

/**
 * 微信支付回调页面
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
