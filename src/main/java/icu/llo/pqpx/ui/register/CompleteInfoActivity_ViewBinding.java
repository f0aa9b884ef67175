/*
 * Connects CompleteInfoActivity's annotated view fields to views found by id under a source view,
 * and clears them again on unbind.
 */
package icu.llo.pqpx.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class CompleteInfoActivity_ViewBinding implements Unbinder {
  private CompleteInfoActivity target;

  public CompleteInfoActivity_ViewBinding(CompleteInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.complete_info_iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_age, "field 'tv_age'", TextView.class);
    target.btn_finish = Utils.findRequiredViewAsType(source, R.id.complete_info_btn_finish, "field 'btn_finish'", Button.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.complete_info_et_nickname, "field 'et_nickname'", EditText.class);
    target.ll_age = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_age, "field 'll_age'", LinearLayout.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.complete_info_tv_gender, "field 'tv_gender'", TextView.class);
    target.ll_gender = Utils.findRequiredViewAsType(source, R.id.complete_info_ll_gender, "field 'll_gender'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.iv_avatar = null;
    target.ll_root = null;
    target.tv_age = null;
    target.btn_finish = null;
    target.et_nickname = null;
    target.ll_age = null;
    target.tv_gender = null;
    target.ll_gender = null;
  }
}
