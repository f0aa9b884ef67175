/*
 * Sets the activity's back-button field from its view tree and clears it on unbind.
 * findRequiredViewAsType throws if the id is absent or the view is not a RelativeLayout.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class CharmandAndDrankingListActivity_ViewBinding implements Unbinder {
  private CharmandAndDrankingListActivity target;

  public CharmandAndDrankingListActivity_ViewBinding(CharmandAndDrankingListActivity target,
      View source) {
    this.target = target;

    target.rl_back = Utils.findRequiredViewAsType(source, R.id.activity_charmand_dranking_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CharmandAndDrankingListActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
  }
}
