/*
 * Binds the VIP purchase screen's views into fields of DredgeVipFragment and later clears them.
 * The constructor looks up each view by id under the given root view and stores it, cast to the
 * field's type, on the target. unbind nulls every one of those fields and drops the target
 * reference. The calls must come in this order: construct once after the layout exists, then call
 * unbind once; a second unbind throws.
 */
package icu.llo.pqpx.ui.pay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.MarqueeView;
import icu.llo.pqpx.customload.TextViewSplash;

public class DredgeVipFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until unbind, and null here means the
   * bindings were already cleared.
   */
  private DredgeVipFragment target;

  /**
   * Each findRequiredViewAsType call fails with an exception naming the quoted field if the id is
   * missing from source or the view is not of the given class, so the layout must contain every id
   * below.
   */
  public DredgeVipFragment_ViewBinding(DredgeVipFragment target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_gundong = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'tv_gundong'", MarqueeView.class);
    // Service name, price button, description and service id come in three parallel sets numbered
    // 1 to 3, bound as separate fields rather than as a list.
    target.tv_service_name3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_name3, "field 'tv_service_name3'", TextView.class);
    target.tv_service_name2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_name2, "field 'tv_service_name2'", TextView.class);
    target.tv_service_name1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_name1, "field 'tv_service_name1'", TextView.class);
    target.btn_price3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_btn_price3, "field 'btn_price3'", Button.class);
    target.btn_price2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_btn_price2, "field 'btn_price2'", Button.class);
    target.btn_price1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_btn_price1, "field 'btn_price1'", Button.class);
    target.tv_des3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_des3, "field 'tv_des3'", TextView.class);
    target.tv_des2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_des2, "field 'tv_des2'", TextView.class);
    target.tv_des1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_des1, "field 'tv_des1'", TextView.class);
    target.tv_service_id3 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_id3, "field 'tv_service_id3'", TextView.class);
    target.tv_service_id2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_id2, "field 'tv_service_id2'", TextView.class);
    target.tv_service_id1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_service_id1, "field 'tv_service_id1'", TextView.class);
    target.rl_forver = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_forver, "field 'rl_forver'", RelativeLayout.class);
    target.rl_vip2 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip2, "field 'rl_vip2'", RelativeLayout.class);
    target.rl_vip1 = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip1, "field 'rl_vip1'", RelativeLayout.class);
    // The declared class is the custom TextViewSplash, so the layout's view for this id must be
    // that class or a subclass for the cast to succeed.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_time, "field 'tv_time'", TextViewSplash.class);
    target.tv_cutdown = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_tv_cutdown, "field 'tv_cutdown'", TextView.class);
    target.iv_changxiao = Utils.findRequiredViewAsType(source, R.id.fragment_dredge_vip_iv_changxiao, "field 'iv_changxiao'", ImageView.class);
    // From here the ids lack the fragment_dredge_vip prefix, so they must still be unique within
    // this fragment's inflated layout.
    target.tvPriceWhole = Utils.findRequiredViewAsType(source, R.id.tv_price_whole, "field 'tvPriceWhole'", TextView.class);
    target.tvPriceThreeMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_three_month, "field 'tvPriceThreeMonth'", TextView.class);
    target.tvAverageThreeMouth = Utils.findRequiredViewAsType(source, R.id.tv_average_three_mouth, "field 'tvAverageThreeMouth'", TextView.class);
    target.tvPriceOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_price_one_month, "field 'tvPriceOneMonth'", TextView.class);
    target.tvAverageOneMouth = Utils.findRequiredViewAsType(source, R.id.tv_average_one_mouth, "field 'tvAverageOneMouth'", TextView.class);
    target.tvVipChatPrivate = Utils.findRequiredViewAsType(source, R.id.tv_vip_chat_private, "field 'tvVipChatPrivate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local first so the field can be cleared before the views are
    // released through the local.
    DredgeVipFragment target = this.target;
    // Guards against a second unbind, which would otherwise run on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected while the fragment object itself may
    // still live on.
    target.mLlRoot = null;
    target.mRecyclerView = null;
    target.tv_gundong = null;
    target.tv_service_name3 = null;
    target.tv_service_name2 = null;
    target.tv_service_name1 = null;
    target.btn_price3 = null;
    target.btn_price2 = null;
    target.btn_price1 = null;
    target.tv_des3 = null;
    target.tv_des2 = null;
    target.tv_des1 = null;
    target.tv_service_id3 = null;
    target.tv_service_id2 = null;
    target.tv_service_id1 = null;
    target.rl_forver = null;
    target.rl_vip2 = null;
    target.rl_vip1 = null;
    target.tv_time = null;
    target.tv_cutdown = null;
    target.iv_changxiao = null;
    target.tvPriceWhole = null;
    target.tvPriceThreeMonth = null;
    target.tvAverageThreeMouth = null;
    target.tvPriceOneMonth = null;
    target.tvAverageOneMouth = null;
    target.tvVipChatPrivate = null;
  }
}
