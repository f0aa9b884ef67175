/*
 * Binds the main screen's views into MainActivity's fields and wires three unread-info views to
 * its onViewClicked handler, then undoes all of it in unbind. The constructor looks up each view
 * in source and fails fast if any view is missing or has the wrong type. The three clickable views
 * are also kept in this object so unbind can detach their listeners. An instance is meant to be
 * unbound once: after unbind clears target, a second call throws.
 */
package icu.llo.pqpx.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // id is not under source or the view found is not a TextView.
        target.tv_tab = Utils.findRequiredViewAsType(source, R.id.main_activity_tv_tab, "field 'tv_tab'", TextView.class);
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
        View view;
        // Each clickable view is first found as a plain View so the same reference can be cast
        // into the activity's field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.tv_unread_info, "field 'tvUnreadInfo' and method 'onViewClicked'");
        target.tvUnreadInfo = Utils.castView(view, R.id.tv_unread_info, "field 'tvUnreadInfo'", TextView.class);
        unreadInfoClickView = view;
        // The debouncing listener drops a repeat click that arrives in quick succession, so a
        // double tap reaches onViewClicked once. The clicked view is passed on so the activity can
        // tell which of the three views fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_unread_exit, "field 'ivUnreadExit' and method 'onViewClicked'");
        target.ivUnreadExit = Utils.castView(view, R.id.iv_unread_exit, "field 'ivUnreadExit'", ImageView.class);
        unreadExitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_unread_info, "field 'llUnreadInfo' and method 'onViewClicked'");
        target.llUnreadInfo = Utils.castView(view, R.id.ll_unread_info, "field 'llUnreadInfo'", LinearLayout.class);
        llUnreadInfoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_tab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rl_tab'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields are nulled, so any later unbind fails at the check
        // above instead of running again.
        this.target = null;
        target.tv_tab = null;
        target.rl_all = null;
        target.rl_root = null;
        target.fl_main = null;
        target.tvUnreadInfo = null;
        target.ivUnreadExit = null;
        target.llUnreadInfo = null;
        target.rl_tab = null;
        // Each anonymous listener holds the activity, so the listeners are removed here; without
        // this the views would keep the activity reachable after unbind.
        unreadInfoClickView.setOnClickListener(null);
        unreadInfoClickView = null;
        unreadExitClickView.setOnClickListener(null);
        unreadExitClickView = null;
        llUnreadInfoClickView.setOnClickListener(null);
        llUnreadInfoClickView = null;
    }

    private MainActivity target;
    private View unreadInfoClickView;
    private View unreadExitClickView;
    private View llUnreadInfoClickView;
}
