package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class WithdrawExplainActivity_ViewBinding implements Unbinder {
    private WithdrawExplainActivity target;

    public WithdrawExplainActivity_ViewBinding(WithdrawExplainActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.withdrawexplain_activity_iv_back, "field 'iv_back'", ImageView.class);    }

    @Override
    public void unbind() {
        WithdrawExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
    }
}
