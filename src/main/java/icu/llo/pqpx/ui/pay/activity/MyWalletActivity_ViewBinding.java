/*
 * Looks up six MyWalletActivity view fields by id under the source view and stores them in the
 * activity; no click listeners are set, because the activity registers its own in initListeners.
 * unbind clears those fields once and throws IllegalStateException if called again.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.view.ToolbarLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private MyWalletActivity target;

    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_vp, "field 'mViewPager'", ViewPager.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_ll_root, "field 'mRoot'", LinearLayout.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tab, "field 'mTab'", TabLayout.class);
        target.btn_tixian = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_btn_tixian, "field 'btn_tixian'", Button.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.mywallet_activity_tv_money, "field 'tv_money'", TextView.class);
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.mViewPager = null;
        target.mRoot = null;
        target.mTab = null;
        target.btn_tixian = null;
        target.tv_money = null;
    }
}
