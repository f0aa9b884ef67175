/*
 * ButterKnife binding for PhoneFeeDesActivity. The constructor finds the two clickable views,
 * casts them into the activity's fields and attaches debouncing listeners that call
 * target.onClick, then binds the description text. The clickable views are also kept in their own
 * fields, so unbind can remove those listeners after nulling the activity's fields.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class PhoneFeeDesActivity_ViewBinding implements Unbinder {
  private PhoneFeeDesActivity target;

  private View rlBackView;

  private View tvDes1View;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public PhoneFeeDesActivity_ViewBinding(final PhoneFeeDesActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_fee_activity_rl_back, "field 'phoneFeeActivityRlBack' and method 'onClick'");
    target.phoneFeeActivityRlBack = Utils.castView(view, R.id.phone_fee_activity_rl_back, "field 'phoneFeeActivityRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on tv_des_1
    // toggles the description only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_des_1, "field 'tvDes1' and method 'onClick'");
    target.tvDes1 = Utils.castView(view, R.id.tv_des_1, "field 'tvDes1'", TextView.class);
    tvDes1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDes1Des = Utils.findRequiredViewAsType(source, R.id.tv_des_1_des, "field 'tvDes1Des'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneFeeDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneFeeActivityRlBack = null;
    target.tvDes1 = null;
    target.tvDes1Des = null;

    // Listeners are removed from the saved views so the captured target is released even if the
    // views outlive the binding.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvDes1View.setOnClickListener(null);
    tvDes1View = null;
  }
}
