/*
 * Connects LoginNewActivity to its layout. The constructor looks up each required view in the
 * source, stores it in the activity's fields, and sends clicks on the two login buttons and the
 * register link to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners. It may run once; a second call throws IllegalStateException.
 */
package icu.llo.pqpx.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
    private LoginNewActivity target;

    /**
     * These references let unbind remove the click listeners; the register view has no field on
     * the activity, so viewRegister is its only reference.
     */
    private View viewLoginWeixin;
    private View viewLoginPhone;
    private View viewRegister;

    public LoginNewActivity_ViewBinding(final LoginNewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mLlRoot'", FrameLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.login_weixin, "field 'loginWeixin' and method 'onViewClicked'");
        target.loginWeixin = Utils.castView(view, R.id.login_weixin, "field 'loginWeixin'", LinearLayout.class);
        viewLoginWeixin = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
        target.loginPhone = Utils.castView(view, R.id.login_phone, "field 'loginPhone'", LinearLayout.class);
        viewLoginPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a click binding here, since the activity has no field for tv_register.
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginNewActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRoot = null;
        target.videoView = null;
        target.ivAvatar = null;
        target.loginWeixin = null;
        target.loginPhone = null;

        viewLoginWeixin.setOnClickListener(null);
        viewLoginWeixin = null;
        viewLoginPhone.setOnClickListener(null);
        viewLoginPhone = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
    }
}
