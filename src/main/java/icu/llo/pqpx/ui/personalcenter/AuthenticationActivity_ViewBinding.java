/*
 * Binds eight views of an AuthenticationActivity to its fields by looking each one up by resource
 * id in the given source view, and clears them again on unbind. The constructor fills the fields
 * and unbind empties them; a second unbind throws IllegalStateException because the target
 * reference is dropped on the first call.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; null after unbind, which marks the binding as
   * cleared.
   */
  private AuthenticationActivity target;

  public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
    this.target = target;

    // Each lookup casts to the stated class, and the quoted text names the field in the error
    // raised when the required view is missing.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.activity_authentication_rl_root, "field 'mLlRoot'", LinearLayout.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.activity_authentication_tv_commit, "field 'tv_submit'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.activity_authentication_iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.activity_authentication_playview, "field 'playView'", PlayView.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.activity_authentication_iv_record, "field 'iv_record'", ImageView.class);
    target.iv_re_record = Utils.findRequiredViewAsType(source, R.id.activity_authentication_iv_re_record, "field 'iv_re_record'", ImageView.class);
    target.rl_playView = Utils.findRequiredViewAsType(source, R.id.activity_authentication_rl_playview, "field 'rl_playView'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.authentication_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so a repeated call hits the check above instead of
    // clearing twice.
    this.target = null;

    target.mLlRoot = null;
    target.tv_submit = null;
    target.iv_avatar = null;
    target.playView = null;
    target.iv_record = null;
    target.iv_re_record = null;
    target.rl_playView = null;
    target.rl_back = null;
  }
}
