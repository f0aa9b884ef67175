/*
 * Looks up the activity's single PlayView by resource id and assigns it to the playView field,
 * clearing it on unbind. A second unbind throws IllegalStateException, because the first call
 * drops the target reference.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.playView = Utils.findRequiredViewAsType(source, R.id.play_activity_palayview, "field 'playView'", PlayView.class);
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playView = null;
  }
}
