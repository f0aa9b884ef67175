/*
 * Binds the three view fields of WithdrawRecordActivity from its layout and nulls them on unbind,
 * which may run only once per instance.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
    private WithdrawRecordActivity target;

    public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is absent from source or belongs to
        // another view type.
        target.mFlRecord = Utils.findRequiredViewAsType(source, R.id.withdraw_record, "field 'mFlRecord'", FrameLayout
                .class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_record_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.withdraw_record_list, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        WithdrawRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlRecord = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
