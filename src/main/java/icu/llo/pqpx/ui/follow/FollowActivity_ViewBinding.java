/*
 * Fills FollowActivity's RecyclerView, refresh layout, root layout and toolbar from the given view
 * tree, checking each ID and view type, and nulls them again on unbind. A layout that lacks one of
 * these IDs, or uses another view type for it, fails at bind time rather than when the field is
 * first used.
 */
package icu.llo.pqpx.ui.follow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.view.ToolbarLayout;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  /**
   * source must be the inflated content that holds all four IDs. The toolbar is looked up as the
   * app's own ToolbarLayout class.
   */
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_follow = Utils.findRequiredViewAsType(source, R.id.fragment_follow_ll, "field 'll_follow'", LinearLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
  }

  @Override
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the null check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.ll_follow = null;
    target.toolbarLayout = null;
  }
}
