/*
 * Connects a VipNewActivity to the views in its inflated layout. The constructor looks up each
 * view by resource ID inside the given source view, casts it to the field's declared type and
 * stores it on the target. It also attaches debounced click listeners to the back area and the
 * three plan rows, and each listener forwards to the target's onViewClicked. unbind reverses all
 * of this by nulling every target field and detaching the four listeners. unbind works only once
 * per instance, because it clears the stored target that it checks on entry.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.MarqueeView;

public class VipNewActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind. After unbind it is null, and that is how a second
     * unbind call is detected and rejected.
     */
    private VipNewActivity target;

    /**
     * These four views are kept here, apart from the target's fields, so unbind can still reach
     * them to detach their click listeners after it has nulled the target's fields.
     */
    private View viewBack;
    private View viewVip3;
    private View viewVip2;
    private View viewVip1;

    public VipNewActivity_ViewBinding(final VipNewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the ID is absent from source,
        // and the message names the quoted field. A layout missing any of these views therefore
        // fails here at bind time instead of causing a NullPointerException later. The quoted text
        // is used only in that message.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTitle_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'mTitle_1'", TextView.class);
        View view;
        // Views that also get a click handler are first found as a plain View and then cast. The
        // same reference is needed both for the field and for registering the listener. The
        // description names both the field and the method, so a missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack' and method 'onViewClicked'");
        target.mydiamondActivityRlBack = Utils.castView(view, R.id.mydiamond_activity_rl_back, "field 'mydiamondActivityRlBack'", RelativeLayout.class);
        viewBack = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still pending, so a quick double tap reaches onViewClicked once. The clicked view is
        // passed through, so the target can tell the back area and the rows apart by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVipMeal = Utils.findRequiredViewAsType(source, R.id.tv_vip_meal, "field 'tvVipMeal'", TextView.class);
        // No type is requested for the divider views, so any View subclass under this ID is
        // accepted and no cast can fail.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvVipName3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_name_3, "field 'tvVipName3'", TextView.class);
        target.tvVipWordRight3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_right_3, "field 'tvVipWordRight3'", TextView.class);
        target.tvVipWordBottom3 = Utils.findRequiredViewAsType(source, R.id.tv_vip_word_bottom_3, "field 'tvVipWordBottom3'", TextView.class);
        target.tvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'tvPrice3'", TextView.class);
        target.tvCutdown3 = Utils.findRequiredViewAsType(source, R.id.tv_cutdown_3, "field 'tvCutdown3'", TextView.class);
        target.tvEveryDayPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_every_day_price_3, "field 'tvEveryDayPrice3'", TextView.class);
        // Plan row 3 follows the same pattern as the back area. Its clicks go to the same
        // onViewClicked, which tells the rows apart by view ID.
        view = Utils.findRequiredView(source, R.id.rl_vip_3, "field 'rlVip3' and method 'onViewClicked'");
        target.rlVip3 = Utils.castView(view, R.id.rl_vip_3, "field 'rlVip3'", RelativeLayout.class);
        viewVip3 = view;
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
        viewVip2 = view;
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
        viewVip1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvChargeList = Utils.findRequiredViewAsType(source, R.id.tv_charge_list, "field 'tvChargeList'", TextView.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        // If the layout declares a class other than MarqueeView under this ID, the cast inside
        // findRequiredViewAsType fails and an IllegalStateException naming tv_gundong2 is thrown.
        target.tv_gundong2 = Utils.findRequiredViewAsType(source, R.id.fragment_dregevip_tv_gundong, "field 'tv_gundong2'", MarqueeView.class);
    }

    @Override
    public void unbind() {
        VipNewActivity target = this.target;
        // Calling unbind a second time throws here. The target is first copied into a local so the
        // nulling below still has a reference after the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the detached view hierarchy be collected even if the target
        // object itself lives on.
        target.vp = null;
        target.ll = null;
        target.mTitle = null;
        target.mTitle_1 = null;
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

        // Removing the listeners drops the anonymous classes' captured reference to the target,
        // which would otherwise stay reachable through these views.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewVip3.setOnClickListener(null);
        viewVip3 = null;
        viewVip2.setOnClickListener(null);
        viewVip2 = null;
        viewVip1.setOnClickListener(null);
        viewVip1 = null;
    }
}
