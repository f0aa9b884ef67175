/*
 * Looks up the bind screen's four views by id in the given source view and assigns them to the
 * activity's fields. unbind clears those fields again.
 */
package icu.llo.pqpx.ui.binding;

import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import icu.llo.pqpx.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The view binding that ButterKnife's annotation processor makes for BindingMobileActivity,
 * written out like the others, as the build runs no annotation processor.
 */
public class BindingMobileActivity_ViewBinding implements Unbinder {
  private BindingMobileActivity target;

  public BindingMobileActivity_ViewBinding(final BindingMobileActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, so a layout mismatch fails here at bind time rather than as a later null.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.binding_mobile_rl_back, "field 'rlBack'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.binding_mobile_et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.binding_mobile_et_password, "field 'etPassword'", EditText.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.binding_mobile_btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    // target is nulled at the end of the first unbind, so a second call throws instead of silently
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.rlBack = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnSure = null;
    target = null;
  }
}
