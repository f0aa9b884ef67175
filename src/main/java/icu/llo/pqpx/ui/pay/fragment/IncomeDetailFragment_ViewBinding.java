/*
 * Looks up the four views of the income detail layout by id and stores them in the fragment's
 * package-private fields. unbind sets those fields back to null. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time with a message that names the field.
 */
package icu.llo.pqpx.ui.pay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;

public class IncomeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings were cleared.
   */
  private IncomeDetailFragment target;

  public IncomeDetailFragment_ViewBinding(IncomeDetailFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.fragment_incomedetail_rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeDetailFragment target = this.target;
    // A second unbind throws, so each binding must be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then each view field on the fragment is nulled.
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.rl_root = null;
    target.tv_error = null;
  }
}
