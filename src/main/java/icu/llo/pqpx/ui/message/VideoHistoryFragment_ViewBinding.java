/*
 * Binds VideoHistoryFragment's root frame, refresh layout and XRecyclerView list from source, and
 * clears them in unbind. Each lookup throws IllegalStateException, naming the field, if the id is
 * missing or the view has the wrong type.
 */
package icu.llo.pqpx.ui.message;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;

public class VideoHistoryFragment_ViewBinding implements Unbinder {
    public VideoHistoryFragment_ViewBinding(VideoHistoryFragment target, View source) {
        this.target = target;
        target.mFlRoot = Utils.findRequiredViewAsType(source,R.id.video_history_root,"field 'mFlRoot'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.video_history_refresh,"field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.video_history_list,"field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws. Once the fields are null, the
        // fragment's delayed stop-refresh runnable finds a null layout and does nothing.
        this.target = null;
        target.mFlRoot = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }

    private VideoHistoryFragment target;
}
