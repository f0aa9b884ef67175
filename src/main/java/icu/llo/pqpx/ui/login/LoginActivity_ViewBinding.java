/*
 * Binds the nine views of the login layout to LoginActivity's fields and releases them again. Each
 * lookup fails with an exception naming the field if the id is missing or the view has another
 * type. unbind may run only once.
 */
package icu.llo.pqpx.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.login_root, "field 'mLlRoot'",
        RelativeLayout.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mBtnLogin'", Button.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'mTvRegister'",
        TextView.class);
    target.mTvFindPassword = Utils.findRequiredViewAsType(source, R.id.find_password, "field 'mTvFindPassword'",
        TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.login_activity_et_account, "field 'et_account'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.login_activity_et_pwd, "field 'et_pwd'", EditText.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.login_activity_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // rl_root comes from a separate id from mLlRoot, and showMessage anchors only on mLlRoot.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target before nulling makes a repeated unbind throw IllegalStateException. The nine
    // fields cleared below match the constructor's lookups one for one, so both lists must change
    // together.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mBtnLogin = null;
    target.mTvRegister = null;
    target.mTvFindPassword = null;
    target.et_account=null;
    target.et_pwd=null;
    target.rl_back=null;
    target.iv_more=null;
    target.rl_root=null;

  }
}
