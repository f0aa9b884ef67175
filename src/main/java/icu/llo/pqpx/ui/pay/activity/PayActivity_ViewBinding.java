/*
 * ButterKnife binding for PayActivity. The constructor looks up each annotated view in source by
 * id and assigns it to the activity's field. Utils.findRequiredViewAsType throws if a view is
 * missing or has another type. unbind nulls the same fields and may run only once.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind uses this to detect a second
   * call.
   */
  private PayActivity target;

  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Views are only assigned here, with no listeners. PayActivity uses no @OnClick, so its clicks
    // are wired in initListeners and in the dialog builders.
    target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
    target.rlWeChatPay = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_wx_pay, "field 'rlWeChatPay'", RelativeLayout.class);
    target.rlWeChatPay_2 = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_wx_pay_2, "field 'rlWeChatPay_2'", RelativeLayout.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.pay_activity_rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.pay_activity_tv_purchase_product, "field 'tvService'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.pay_activity_tv_purchase_money, "field 'tvMoney'", TextView.class);
    target.tvAliPresent = Utils.findRequiredViewAsType(source, R.id.tv_alipay_present, "field 'tvAliPresent'", TextView.class);
    target.tvWeixinPresent = Utils.findRequiredViewAsType(source, R.id.tv_weixin_present, "field 'tvWeixinPresent'", TextView.class);
    target.tvWeixinPresent_2 = Utils.findRequiredViewAsType(source, R.id.tv_weixin_present_2, "field 'tvWeixinPresent_2'", TextView.class);
    target.ivMorePay = Utils.findRequiredViewAsType(source, R.id.iv_more_pay, "field 'ivMorePay'", ImageView.class);
    target.ivMorePay_2 = Utils.findRequiredViewAsType(source, R.id.iv_more_pay_2, "field 'ivMorePay_2'", ImageView.class);
    target.llMorePay = Utils.findRequiredViewAsType(source, R.id.ll_more_pay, "field 'llMorePay'", LinearLayout.class);
    target.llMorePay_2 = Utils.findRequiredViewAsType(source, R.id.ll_more_pay_2, "field 'llMorePay_2'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_pay_h5, "field 'webView'", WebView.class);
    target.ll_phone_des = Utils.findRequiredViewAsType(source, R.id.ll_phone_des, "field 'll_phone_des'", LinearLayout.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'mPhoneNum'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity.
    this.target = null;

    // Fields are nulled in the order they were bound; any use of them after this throws
    // NullPointerException.
    target.rlAlipay = null;
    target.rlWeChatPay = null;
    target.rlWeChatPay_2 = null;
    target.rlBack = null;
    target.tvService = null;
    target.tvMoney = null;
    target.tvAliPresent = null;
    target.tvWeixinPresent = null;
    target.tvWeixinPresent_2 = null;
    target.ivMorePay = null;
    target.ivMorePay_2 = null;
    target.llMorePay = null;
    target.llMorePay_2 = null;
    target.webView = null;
    target.ll_phone_des = null;
    target.mPhoneNum = null;
    target.llPhone = null;
  }
}
