/*
 * Fills CharmandFragment's refresh-layout field and list field from its inflated view, and nulls
 * both on unbind. A missing id, or a view of another type, makes the constructor throw, so the
 * fragment's layout must keep both ids with these widget types.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;

public class CharmandFragment_ViewBinding implements Unbinder {
  private CharmandFragment target;

  public CharmandFragment_ViewBinding(CharmandFragment target, View source) {
    this.target = target;

    target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.fragment_charmand_list_swiperefresh, "field 'mSwiperefresh'", AutoSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_charmand_list_recyclerview, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    CharmandFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a target that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwiperefresh = null;
    target.recyclerView = null;
  }
}
