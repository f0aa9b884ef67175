/*
 * Assigns RrankingListFragment's list and refresh-layout fields from its inflated view, looking up
 * the list first, and clears both on unbind. Each lookup throws if the id is missing or the view
 * is not the named widget type.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;

public class RrankingListFragment_ViewBinding implements Unbinder {
  private RrankingListFragment target;

  public RrankingListFragment_ViewBinding(RrankingListFragment target, View source) {
    this.target = target;

    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.ranking_list_recyclerview, "field 'recyclerView2'", XRecyclerView.class);
    target.mSwiperefresh2 = Utils.findRequiredViewAsType(source, R.id.ranking_list_swiperefresh, "field 'mSwiperefresh2'", AutoSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RrankingListFragment target = this.target;
    // unbind works only once; a repeat call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView2 = null;
    target.mSwiperefresh2 = null;
  }
}
