package icu.llo.pqpx.ui.pay.activity;

import android.view.View;

import android.widget.RelativeLayout;
import icu.llo.pqpx.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The view binding that ButterKnife's annotation processor makes for VipActivity,
 * written out like the others, as the build runs no annotation processor.
 */
public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.vip_activity_rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.rlBack = null;
    target = null;
  }
}
