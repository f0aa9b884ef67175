/*
 * Binds the views of MyDiamondActivity with ButterKnife and clears them again. The constructor
 * assigns the back row, the package grid, the diamond count, the title, the pay button, the banner
 * pager and the dot container. It sets no click listeners, because the activity registers its own
 * in initListeners. unbind nulls the same fields and throws if it is called a second time.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class MyDiamondActivity_ViewBinding implements Unbinder {
    private MyDiamondActivity target;

    public MyDiamondActivity_ViewBinding(MyDiamondActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not of the given type, with the quoted
        // text in the error message; every view here is therefore required by the layout.
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
        target.mRecyelerView = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_recyclerview, "field 'mRecyelerView'", RecyclerView.class);
        target.tv_dionmads = Utils.findRequiredViewAsType(source, R.id.mydiamond_activity_tv_dionmads, "field 'tv_dionmads'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPay'", Button.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.pointContainer = Utils.findRequiredViewAsType(source, R.id.point_container, "field 'll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyDiamondActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind hits the IllegalStateException
        // above instead of nulling twice.
        this.target = null;

        target.rl_back = null;
        target.mRecyelerView = null;
        target.tv_dionmads = null;
        target.mTitle = null;
        target.mPay = null;
        target.viewPager = null;
        target.pointContainer = null;
    }
}
