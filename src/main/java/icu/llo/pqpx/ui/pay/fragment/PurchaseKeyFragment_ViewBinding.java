/*
 * Fills the four @BindView fields of PurchaseKeyFragment from the inflated view and clears them
 * again. unbind may run only once; a second call throws.
 */
package icu.llo.pqpx.ui.pay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class PurchaseKeyFragment_ViewBinding implements Unbinder {
  private PurchaseKeyFragment target;

  public PurchaseKeyFragment_ViewBinding(PurchaseKeyFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_list_tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.fragment_purchase_product_tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseKeyFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mRecyclerView = null;
    target.tv_detail = null;
    target.tv_num = null;
  }
}
