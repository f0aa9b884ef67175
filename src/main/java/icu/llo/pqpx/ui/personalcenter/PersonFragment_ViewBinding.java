/*
 * Wires the personal-center fragment to its layout with ButterKnife. The constructor finds each
 * required view in source, casts it into the matching field of target, and sends clicks on nine
 * views to the single target.onClick. The clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the fragment's references.
 * Construction must happen before unbind, and unbind may run only once.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.RingView;
import icu.llo.pqpx.view.ItemView;

public class PersonFragment_ViewBinding implements Unbinder {
    private PersonFragment target;

    /**
     * These views are held here only so unbind can remove their listeners. The last two, edit-info
     * and settings, have no matching field on target.
     */
    private View userAvatarView;
    private View vipView;
    private View vip2View;
    private View diamondView;
    private View roseView;
    private View charmView;
    private View refundHelpView;
    private View editInfoView;
    private View settingsView;

    public PersonFragment_ViewBinding(PersonFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has another type, so the layout and these fields must stay in step. The quoted
        // text names the member in that error message.
        target.mRlUser = Utils.findRequiredViewAsType(source, R.id.person_user_layout, "field 'mRlUser'", RelativeLayout.class);
        // Lookup and cast are split here because the same view is cast into a field and also
        // receives a click listener.
        View view = Utils.findRequiredView(source, R.id.person_user_avatar, "field 'mIvUserAvatar' and method 'onClick'");
        target.mIvUserAvatar = Utils.castView(view, R.id.person_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        userAvatarView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after
        // another, so a quick double tap reaches target.onClick once. The clicked view is passed
        // along unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.ivTificationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_tification_success, "field 'ivTificationSuccess'", ImageView.class);
        target.user_avater_status = Utils.findRequiredViewAsType(source, R.id.user_avater_status, "field 'user_avater_status'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.person_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.person_user_id, "field 'mTvUserId'", TextView.class);
        target.mMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mMy'", TextView.class);
        target.ringView = Utils.findRequiredViewAsType(source, R.id.ring_view, "field 'ringView'", RingView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'mSwitch'", Switch.class);
        target.vipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'vipLogo'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemViewVip' and method 'onClick'");
        target.itemViewVip = Utils.castView(view, R.id.item_vip, "field 'itemViewVip'", ItemView.class);
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_vip_2, "field 'itemViewVip_2' and method 'onClick'");
        target.itemViewVip_2 = Utils.castView(view, R.id.item_vip_2, "field 'itemViewVip_2'", ItemView.class);
        vip2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_diamond, "field 'itemViewDiamond' and method 'onClick'");
        target.itemViewDiamond = Utils.castView(view, R.id.item_diamond, "field 'itemViewDiamond'", ItemView.class);
        diamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_rose, "field 'itemRose' and method 'onClick'");
        target.itemRose = Utils.castView(view, R.id.item_rose, "field 'itemRose'", ItemView.class);
        roseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_person_charm, "field 'itemViewCharm' and method 'onClick'");
        target.itemViewCharm = Utils.castView(view, R.id.item_person_charm, "field 'itemViewCharm'", ItemView.class);
        charmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_refund_help, "field 'itemViewRefundHelp' and method 'onClick'");
        target.itemViewRefundHelp = Utils.castView(view, R.id.item_refund_help, "field 'itemViewRefundHelp'", ItemView.class);
        refundHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The edit-info and settings rows are bound for clicks only, so the fragment gets no field
        // for them.
        view = Utils.findRequiredView(source, R.id.item_edit_info, "method 'onClick'");
        editInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.item_settings, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be nulled first. A second call then fails fast
        // with IllegalStateException instead of touching views that are already null.
        PersonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlUser = null;
        target.mIvUserAvatar = null;
        target.ivTificationSuccess = null;
        target.user_avater_status = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mMy = null;
        target.ringView = null;
        target.mSwitch = null;
        target.vipLogo = null;
        target.itemViewVip = null;
        target.itemViewVip_2 = null;
        target.itemViewDiamond = null;
        target.itemRose = null;
        target.itemViewCharm = null;
        target.itemViewRefundHelp = null;

        // Each listener is removed because the anonymous listeners reference target. The view
        // field is nulled afterwards so this object no longer holds the view.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        vip2View.setOnClickListener(null);
        vip2View = null;
        diamondView.setOnClickListener(null);
        diamondView = null;
        roseView.setOnClickListener(null);
        roseView = null;
        charmView.setOnClickListener(null);
        charmView = null;
        refundHelpView.setOnClickListener(null);
        refundHelpView = null;
        editInfoView.setOnClickListener(null);
        editInfoView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
