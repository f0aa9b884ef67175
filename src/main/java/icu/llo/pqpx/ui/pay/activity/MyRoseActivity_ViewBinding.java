/*
 * Connects MyRoseActivity's view fields to views found by id under a source view, and routes
 * clicks to the activity. The constructor looks up each required view, casts it and stores it in
 * the activity's package-private field. The five clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick, and they are kept here so their
 * listeners can be removed later. unbind clears the activity fields and the listeners; it works
 * once, and a second call throws IllegalStateException.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.view.ToolbarLayout;

public class MyRoseActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private MyRoseActivity target;
    /**
     * The clickable views are held only so unbind can detach their listeners.
     */
    private View viewExit;
    private View viewRose1;
    private View viewRose2;
    private View viewRose3;
    private View viewBuyButton;

    public MyRoseActivity_ViewBinding(final MyRoseActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when a view is missing or has the wrong type, using the
        // quoted field text in the message.
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        // This view is both stored in a field and given a listener, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
        target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
        viewExit = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRoseNum = Utils.findRequiredViewAsType(source, R.id.tv_rose_num, "field 'tvRoseNum'", TextView.class);
        target.tvRoseNum1 = Utils.findRequiredViewAsType(source, R.id.tv_rose_num_1, "field 'tvRoseNum1'", TextView.class);
        target.tvRosePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_rose_price_1, "field 'tvRosePrice1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rose_1, "field 'rlRose1' and method 'onClick'");
        target.rlRose1 = Utils.castView(view, R.id.rl_rose_1, "field 'rlRose1'", RelativeLayout.class);
        viewRose1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRoseNum2 = Utils.findRequiredViewAsType(source, R.id.tv_rose_num_2, "field 'tvRoseNum2'", TextView.class);
        target.tvRosePrice2 = Utils.findRequiredViewAsType(source, R.id.tv_rose_price_2, "field 'tvRosePrice2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rose_2, "field 'rlRose2' and method 'onClick'");
        target.rlRose2 = Utils.castView(view, R.id.rl_rose_2, "field 'rlRose2'", RelativeLayout.class);
        viewRose2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRoseNum3 = Utils.findRequiredViewAsType(source, R.id.tv_rose_num_3, "field 'tvRoseNum3'", TextView.class);
        target.tvRosePrice3 = Utils.findRequiredViewAsType(source, R.id.tv_rose_price_3, "field 'tvRosePrice3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_rose_3, "field 'rlRose3' and method 'onClick'");
        target.rlRose3 = Utils.castView(view, R.id.rl_rose_3, "field 'rlRose3'", RelativeLayout.class);
        viewRose3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rose_bug_btn, "field 'tvRoseBugBtn' and method 'onClick'");
        target.tvRoseBugBtn = Utils.castView(view, R.id.tv_rose_bug_btn, "field 'tvRoseBugBtn'", TextView.class);
        viewBuyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyRoseActivity target = this.target;
        // A second unbind fails here instead of clearing fields on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.exit = null;
        target.tvRoseNum = null;
        target.tvRoseNum1 = null;
        target.tvRosePrice1 = null;
        target.rlRose1 = null;
        target.tvRoseNum2 = null;
        target.tvRosePrice2 = null;
        target.rlRose2 = null;
        target.tvRoseNum3 = null;
        target.tvRosePrice3 = null;
        target.rlRose3 = null;
        target.tvRoseBugBtn = null;

        // The anonymous listeners capture the target, so removing them stops these views from
        // holding the activity.
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewRose1.setOnClickListener(null);
        viewRose1 = null;
        viewRose2.setOnClickListener(null);
        viewRose2 = null;
        viewRose3.setOnClickListener(null);
        viewRose3 = null;
        viewBuyButton.setOnClickListener(null);
        viewBuyButton = null;
    }
}
