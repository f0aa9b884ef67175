/*
 * Binds WithdrawActivity's twelve @BindView fields to their layout views with ButterKnife and
 * clears them again. No click listeners are set here, because the activity attaches its own in
 * initListeners, so unbind only nulls fields. The constructor must run before unbind, and unbind
 * may run only once.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;

    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing from source or the view
        // has another type, so the layout must contain all twelve views with these types.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.rl_weixin_tixian = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_rl_weixin_tixian, "field 'rl_weixin_tixian'", RelativeLayout.class);
        target.rl_alipay_tixian = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_rl_alipay_tixian, "field 'rl_alipay_tixian'", RelativeLayout.class);
        target.rl_alipay_info = Utils.findRequiredViewAsType(source, R.id.rl_alipay_info, "field 'rl_alipay_info'", RelativeLayout.class);
        target.rl_wechat_info = Utils.findRequiredViewAsType(source, R.id.rl_wechat_info, "field 'rl_wechat_info'", RelativeLayout.class);
        target.iv_weixin_selected = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_iv_weixin, "field 'iv_weixin_selected'", ImageView.class);
        target.iv_alipay_selected = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_iv_alipay, "field 'iv_alipay_selected'", ImageView.class);
        target.tv_weixin_detail = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_weixin_detail, "field 'tv_weixin_detail'", TextView.class);
        target.tv_alipay_detail = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_alipay_detail, "field 'tv_alipay_detail'", TextView.class);
        target.tv_start_tixian = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_tixian_start, "field 'tv_start_tixian'", TextView.class);
        target.et_tixianmoney = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_et_tixian_money, "field 'et_tixianmoney'", EditText.class);
        target.tv_tixian_detail = Utils.findRequiredViewAsType(source, R.id.withdraw_activity_tv_tixian_detail, "field 'tv_tixian_detail'", TextView.class);
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second call fails fast here rather than nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so this binding no longer refers to
        // the activity.
        this.target = null;

        target.rl_back = null;
        target.rl_weixin_tixian = null;
        target.rl_alipay_tixian = null;
        target.rl_alipay_info = null;
        target.rl_wechat_info = null;
        target.iv_weixin_selected = null;
        target.iv_alipay_selected = null;
        target.tv_weixin_detail = null;
        target.tv_alipay_detail = null;
        target.tv_start_tixian = null;
        target.et_tixianmoney = null;
        target.tv_tixian_detail = null;
    }
}
