/*
 * Binds the about screen's two views into the activity's fields and clears them on unbind. The
 * constructor looks each id up in the given source view, and unbind may run only once.
 */
package icu.llo.pqpx.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class AbuoutUsActivity_ViewBinding implements Unbinder {
  private AbuoutUsActivity activity;

  public AbuoutUsActivity_ViewBinding(AbuoutUsActivity activity, View source) {
    this.activity = activity;
    activity.tv_version = Utils.findRequiredViewAsType(source, R.id.about_activity_tv_version, "field 'tv_version'", TextView.class);
    activity.rl_back = Utils.findRequiredViewAsType(source, R.id.about_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AbuoutUsActivity target = this.activity;
    // A second unbind fails fast because the first call already nulled the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    target.tv_version = null;
    target.rl_back = null;
  }
}
