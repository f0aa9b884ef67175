/*
 * Wires AlbumActivity's three bound fields to their views. The constructor looks up each id in the
 * source view and casts it, and fails if a view is missing or of another type. unbind clears the
 * fields again.
 */
package icu.llo.pqpx.ui.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.activity_album_rl_root, "field 'rl_root'", LinearLayout.class);
    target.rl_bak = Utils.findRequiredViewAsType(source, R.id.album_activity_rl_back, "field 'rl_bak'", RelativeLayout.class);
    target.mReclerview = Utils.findRequiredViewAsType(source, R.id.album_activity_relcverview, "field 'mReclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
    target.rl_bak = null;
    target.mReclerview = null;
  }
}
