/*
 * Finds the four views of the withdrawal record layout by id and writes them into the fragment's
 * package-private fields; unbind nulls them again. Every lookup is required, so a missing or
 * wrongly typed view fails during binding with a message naming the field.
 */
package icu.llo.pqpx.ui.pay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;

public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private WithdrawalRecordFragment target;

  public WithdrawalRecordFragment_ViewBinding(WithdrawalRecordFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_swiperefresh, "field 'mSwipeRefresh'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.fragment_withdrawalrecored_ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawalRecordFragment target = this.target;
    // Calling unbind again throws, so it may run at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the view fields on the fragment are set to null.
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.ll_root = null;
    target.tv_error = null;
  }
}
