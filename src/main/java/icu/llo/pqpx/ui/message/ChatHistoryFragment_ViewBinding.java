/*
 * Binds ChatHistoryFragment's root frame, refresh layout and recycler view from source, and clears
 * them again in unbind. Each lookup throws IllegalStateException, naming the quoted field, if the
 * id is missing or the view has the wrong type.
 */
package icu.llo.pqpx.ui.message;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;

public class ChatHistoryFragment_ViewBinding implements Unbinder {
    public ChatHistoryFragment_ViewBinding(ChatHistoryFragment target, View source) {
        this.target = target;
        target.mFlRoot = Utils.findRequiredViewAsType(source,R.id.chat_history_root,"field 'mFlRoot'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.chat_history_refresh,"field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.chat_history_list,"field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChatHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so a repeated unbind throws at the check above rather than
        // nulling the fields again.
        this.target = null;
        target.mFlRoot = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }

    private ChatHistoryFragment target;
}
