/*
 * Gives typed access to the main screen's pager, unread count and four tab icons, and wires the
 * tab icons to a TabListener. setTabListener sets click listeners on the views found by bind, so
 * it must be called after bind.
 */
package icu.llo.pqpx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import icu.llo.pqpx.R;
import icu.llo.pqpx.ui.main.MainNewActivity;

/**
 * Binding of layout activity_main_new: the page pager, the unread count and the four tabs. The
 * layout's tabListener variable makes a click on tab i select page i.
 */
public final class MainNewBinding extends ViewDataBinding {

    public final ViewPager viewPager;
    public final TextView tvUnreadCount;
    public final ImageView tabHome;
    public final ImageView tabRecommend;
    public final ImageView tabMessage;
    public final ImageView tabPerson;

    private MainNewBinding(View root) {
        super(root);
        viewPager = requireView(root, R.id.view_pager);
        tvUnreadCount = requireView(root, R.id.tv_unread_count);
        tabHome = requireView(root, R.id.tab_home);
        tabRecommend = requireView(root, R.id.tab_recommend);
        tabMessage = requireView(root, R.id.tab_message);
        tabPerson = requireView(root, R.id.tab_person);
    }

    public static MainNewBinding bind(View root) {
        return new MainNewBinding(root);
    }

    public void setTabListener(MainNewActivity.TabListener tabListener) {
        // The array order fixes each tab's index: home is 0, recommend 1, message 2 and person 3.
        ImageView[] tabs = {tabHome, tabRecommend, tabMessage, tabPerson};
        for (int i = 0; i < tabs.length; i++) {
            // A lambda can only capture an effectively final variable, so each click keeps its own
            // index this way.
            final int position = i;
            // Passing null clears every tab's click listener instead of installing a handler that
            // would call a null listener.
            tabs[i].setOnClickListener(tabListener == null ? null : v -> tabListener.selectTab(position));
        }
    }
}
