/*
 * Looks up the tab fragment's two indicator images, its two tab labels and the container by id,
 * assigns them into its fields, and sets all five back to null on unbind. Each lookup throws if
 * the id is missing from the inflated view or the view has a different type, so the layout must
 * keep all five ids and widget types.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class CharmandAndDrankingListFragment_ViewBinding implements Unbinder {
  private CharmandAndDrankingListFragment target;

  public CharmandAndDrankingListFragment_ViewBinding(CharmandAndDrankingListFragment target,
      View source) {
    this.target = target;

    target.iv_ranking = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_iv_ranking, "field 'iv_ranking'", ImageView.class);
    target.iv_charmand = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_iv_charmand, "field 'iv_charmand'", ImageView.class);
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_tv_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_charmand = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_tv_charmand, "field 'tv_charmand'", TextView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.charmand_and_rangkinglist_framelayout_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CharmandAndDrankingListFragment target = this.target;
    // unbind works only once: after the first call target is null, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ranking = null;
    target.iv_charmand = null;
    target.tv_ranking = null;
    target.tv_charmand = null;
    target.fl_container = null;
  }
}
