/*
 * Fills FindUserActivity's input, root layout, search button and back area from the given view
 * tree, and nulls them again on unbind. findRequiredViewAsType fails at bind time if an ID is
 * missing or the view has another type, so layout and field types must stay in step.
 */
package icu.llo.pqpx.ui.follow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class FindUserActivity_ViewBinding implements Unbinder {
  private FindUserActivity target;

  /**
   * The lookups use source, the inflated view passed in, rather than the activity, so source must
   * already contain all four IDs.
   */
  public FindUserActivity_ViewBinding(FindUserActivity target, View source) {
    this.target = target;

    target.et_id = Utils.findRequiredViewAsType(source, R.id.find_user_activity_et_id, "field 'et_id'", EditText.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.find_user_activity_rl_root, "field 'mLlRoot'", LinearLayout.class);
    target.btn_find = Utils.findRequiredViewAsType(source, R.id.find_user_activity_btn_find, "field 'btn_find'", Button.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.find_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields. A second unbind therefore finds it null and
    // throws IllegalStateException.
    this.target = null;

    target.et_id = null;
    target.mLlRoot = null;
    target.btn_find = null;
    target.rl_back = null;
  }
}
