/*
 * Finds the fragment's pager and more button by id in the given view and assigns them to its
 * fields. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and
 * unbind clears the fields again.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.tab.NewVerticalViewPager;

import icu.llo.pqpx.R;

public class VideoListFragment_ViewBinding implements Unbinder {
    private VideoListFragment target;

    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.vvp_video_list, "field 'viewpager'", NewVerticalViewPager.class);
        target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoListFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.rl_more = null;
    }
}
