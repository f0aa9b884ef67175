/*
 * Binds PhoneFeeFreeActivity's four view fields from the inflated layout by id, and routes clicks
 * on the VIP button and the back button to the activity's onClick. Both clickable views are also
 * kept here, so unbind can detach their listeners and null every field. A second unbind throws.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class PhoneFeeFreeActivity_ViewBinding implements Unbinder {
  private PhoneFeeFreeActivity target;

  private View viewRlBack;

  private View viewTvGoVip;

  public PhoneFeeFreeActivity_ViewBinding(final PhoneFeeFreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the text names both the field and the
    // click method for the error.
    view = Utils.findRequiredView(source, R.id.tv_go_vip, "field 'tvGoVip' and method 'onClick'");
    target.tvGoVip = Utils.castView(view, R.id.tv_go_vip, "field 'tvGoVip'", TextView.class);
    // Kept so unbind can later remove the click listener from this exact view.
    viewTvGoVip = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been released on the main thread, which prevents double navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views only need fields and no click handling, so they are looked up and cast in
    // one step.
    target.flGiveFee = Utils.findRequiredViewAsType(source, R.id.fl_give_fee, "field 'flGiveFee'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneFeeFreeActivity target = this.target;
    // The target reference doubles as the bound flag, so calling unbind twice fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoVip = null;
    target.flGiveFee = null;
    target.recyclerView = null;
    target.rlBack = null;

    // Detaching the listener drops its reference to the activity.
    viewTvGoVip.setOnClickListener(null);
    viewTvGoVip = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
  }
}
