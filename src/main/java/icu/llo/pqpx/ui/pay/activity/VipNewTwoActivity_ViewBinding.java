/*
 * Binds the views of a VIP purchase screen into fields of VipNewTwoActivity and routes clicks on
 * the back row and the three VIP tier rows to its onViewClicked. The constructor looks up every
 * required view in source by id, casts it to the field's type and assigns it to the target. The
 * four clickable views are also kept here so that unbind can detach their listeners. unbind nulls
 * every target field and then removes the listeners; calling it twice throws.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.MarqueeView;

/**
 * Holds the bound activity and the clickable views between the constructor and unbind.
 */
public class VipNewTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VipNewTwoActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on this view.
   */
  private View viewRlBack;

  private View viewRlVip3;

  private View viewRlVip2;

  private View viewRlVip1;

  /**
   * source is the view tree to search, normally the activity's root; every lookup is required, so
   * a missing id or a wrong widget type fails here instead of leaving a null field.
   */
  public VipNewTwoActivity_ViewBinding(VipNewTwoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so an error message for a
    // missing id points at both bindings.
    view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
    target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
    viewRlBack = view;
    // A debouncing listener drops repeated rapid taps, so one tap on the back row reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvVipMeal = Utils.findRequiredViewAsType(source, R.id.tv_vip_meal, "field 'tvVipMeal'", TextView.class);
    // The divider lines are stored as plain View, so no cast is made and no widget type is
    // checked.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvVipName3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_3, "field 'tvVipName3'", TextView.class);
    target.tvVipWordRight3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_3, "field 'tvVipWordRight3'", TextView.class);
    target.tvVipWordBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_3, "field 'tvVipWordBottom3'", TextView.class);
    target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tvPrice3'", TextView.class);
    target.tvCutdown3 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_3, "field 'tvCutdown3'", TextView.class);
    target.tvEveryDayPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_3, "field 'tvEveryDayPrice3'", TextView.class);
    // The tier rows are bound in the order 3, 2, 1, and each shares the same onViewClicked, which
    // must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_vip_3, "field 'rlVip3' and method 'onViewClicked'");
    target.rlVip3 = Utils.castView(view, R.id.rl_vip_3, "field 'rlVip3'", RelativeLayout.class);
    viewRlVip3 = view;
    // Same forwarding as the back row; the listener reads target from the constructor parameter,
    // not the field, so it keeps working after unbind nulls this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvVipName2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_2, "field 'tvVipName2'", TextView.class);
    target.tvVipWordRight2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_2, "field 'tvVipWordRight2'", TextView.class);
    target.tvVipWordBottom2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_2, "field 'tvVipWordBottom2'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tvPrice2'", TextView.class);
    target.tvCutdown2 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_2, "field 'tvCutdown2'", TextView.class);
    target.tvEveryDayPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_2, "field 'tvEveryDayPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_2, "field 'rlVip2' and method 'onViewClicked'");
    target.rlVip2 = Utils.castView(view, R.id.rl_vip_2, "field 'rlVip2'", RelativeLayout.class);
    viewRlVip2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.tvVipName1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_1, "field 'tvVipName1'", TextView.class);
    target.tvVipWordRight1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_1, "field 'tvVipWordRight1'", TextView.class);
    target.tvVipWordBottom1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_1, "field 'tvVipWordBottom1'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'tvPrice1'", TextView.class);
    target.tvCutdown1 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_1, "field 'tvCutdown1'", TextView.class);
    target.tvEveryDayPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_1, "field 'tvEveryDayPrice1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip_1, "field 'rlVip1' and method 'onViewClicked'");
    target.rlVip1 = Utils.castView(view, R.id.rl_vip_1, "field 'rlVip1'", RelativeLayout.class);
    viewRlVip1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChargeList = Utils.findRequiredViewAsType(source, R.id.tv_charge_list, "field 'tvChargeList'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    // The scrolling text view uses the project's MarqueeView type, so the layout must declare that
    // class under this id or the cast fails.
    target.tv_gundong2 = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'tv_gundong2'", MarqueeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared first, so a second call sees null and throws
    // before touching anything.
    VipNewTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after it is unbound.
    target.mydiamondActivityRlBack = null;
    target.tvVipMeal = null;
    target.line1 = null;
    target.tvVipName3 = null;
    target.tvVipWordRight3 = null;
    target.tvVipWordBottom3 = null;
    target.tvPrice3 = null;
    target.tvCutdown3 = null;
    target.tvEveryDayPrice3 = null;
    target.rlVip3 = null;
    target.line2 = null;
    target.tvVipName2 = null;
    target.tvVipWordRight2 = null;
    target.tvVipWordBottom2 = null;
    target.tvPrice2 = null;
    target.tvCutdown2 = null;
    target.tvEveryDayPrice2 = null;
    target.rlVip2 = null;
    target.line3 = null;
    target.tvVipName1 = null;
    target.tvVipWordRight1 = null;
    target.tvVipWordBottom1 = null;
    target.tvPrice1 = null;
    target.tvCutdown1 = null;
    target.tvEveryDayPrice1 = null;
    target.rlVip1 = null;
    target.tvChargeList = null;
    target.line4 = null;
    target.tv_gundong2 = null;
    target.recyclerView = null;

    // Listeners are removed after the fields are cleared, using the views kept in this class,
    // because the target's fields are already null.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlVip3.setOnClickListener(null);
    viewRlVip3 = null;
    viewRlVip2.setOnClickListener(null);
    viewRlVip2 = null;
    viewRlVip1.setOnClickListener(null);
    viewRlVip1 = null;
  }
}
