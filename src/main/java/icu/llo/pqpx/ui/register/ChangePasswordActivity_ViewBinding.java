/*
 * Looks up each of the seven views of the change-password layout by id in the given root and
 * assigns it to the matching activity field. The cast is checked against the expected widget type.
 * unbind nulls those same fields so the activity no longer holds its views. The target reference
 * is cleared first, so a second unbind call throws.
 */
package icu.llo.pqpx.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // A view that is missing from the layout, or that has a different type, fails here during
    // binding rather than later in the activity.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.change_password_activity_ll_root, "field 'll_root'", LinearLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.change_password_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_id, "field 'tv_id'", TextView.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_new_password, "field 'et_new_password'", EditText.class);
    target.et_sure_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_et_sure_password, "field 'et_sure_password'", EditText.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.change_password_activity_btn_sure, "field 'btn_sure'", TextView.class);
    target.tv_original_password = Utils.findRequiredViewAsType(source, R.id.change_password_activity_tv_original_password, "field 'tv_original_password'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches any repeated call.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must also be
    // added to the other.
    target.ll_root = null;
    target.rl_back = null;
    target.tv_id = null;
    target.et_new_password = null;
    target.et_sure_password = null;
    target.btn_sure = null;
    target.tv_original_password = null;
  }
}
