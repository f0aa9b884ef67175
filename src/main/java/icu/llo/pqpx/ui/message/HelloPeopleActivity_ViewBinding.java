/*
 * Binds HelloPeopleActivity's back and add buttons, title, recycler view and refresh layout from
 * source, and clears them in unbind. Each lookup throws IllegalStateException, naming the quoted
 * field, if the id is missing or the view is not of the requested type.
 */
package icu.llo.pqpx.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;

public class HelloPeopleActivity_ViewBinding implements Unbinder {
    public HelloPeopleActivity_ViewBinding(HelloPeopleActivity target, View source) {
        this.target = target;
        target.rl_back = Utils.findRequiredViewAsType(source,R.id.auto_reply_activity_rl_back,"field 'rl_back'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source,R.id.auto_reply_activity_tv_title,"field 'tv_title'", TextView.class);
        target.rl_add = Utils.findRequiredViewAsType(source,R.id.auto_reply_activity_rl_add,"field 'rl_add'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.chat_history_list,"field 'mRecyclerView'",RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,R.id.chat_history_refresh,"field 'mSwipeRefreshLayout'",AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HelloPeopleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind throws at the check above. After
        // unbind, the delayed stop-refresh runnable finds a null layout and skips its work.
        this.target = null;
        target.rl_back = null;
        target.tv_title = null;
        target.rl_add = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }

    private HelloPeopleActivity target;
}
