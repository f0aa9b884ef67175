/*
 * Shows the change-password screen. The AccountPresenter created in initData loads the account
 * details and can push them back through setAccount and setPassword, which fill the id and
 * original-password fields. The confirm button hands control to presenter.changePassword. The
 * presenter can read the entries through getNewPassword and getConfirmPassword and reply through
 * showToast or showPasswordChanged, which closes the screen.
 */
package icu.llo.pqpx.ui.register;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.ui.register.contract.RegisterContract;
import app.ui.register.presenter.AccountPresenter;

/**
 * 修改密码
 *
 */
public class ChangePasswordActivity extends BaseAppCompatActivity implements View.OnClickListener, RegisterContract.AccountView {

    @BindView(R.id.change_password_activity_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.change_password_activity_rl_back)
    RelativeLayout rl_back;       //返回
    @BindView(R.id.change_password_activity_tv_id)
    TextView tv_id;             //id
    @BindView(R.id.change_password_activity_et_new_password)
    EditText et_new_password;
    @BindView(R.id.change_password_activity_et_sure_password)
    EditText et_sure_password;
    @BindView(R.id.change_password_activity_btn_sure)
    TextView btn_sure;
    @BindView(R.id.change_password_activity_tv_original_password)
    TextView tv_original_password;

    private AccountPresenter presenter;

    @Override
    protected void onDataReceived(Parcelable parcelable) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean isImmersionEnabled() {
        // The status-bar call runs as a side effect whenever the base class asks this question,
        // and the result of the inner call is passed as the argument to the outer one. The method
        // itself always returns false.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected View getContentRootView() {
        return ll_root;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void initData() {
        // onClick relies on this presenter, so initData has to run before the confirm button can
        // be pressed.
        presenter = new AccountPresenter(this);
        presenter.loadAccountInfo();
    }

    @Override
    protected void initListeners() {
        btn_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showToast(String message) {
        // Messages appear as a short snackbar anchored on the root layout, the same view returned
        // by getContentRootView.
        SnackBarUtil.showShort(ll_root, message);
    }

    @Override
    public String getNewPassword() {
        // Surrounding whitespace is removed here but kept by getConfirmPassword.
        return et_new_password.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return et_sure_password.getText().toString();
    }

    @Override
    public void showPasswordChanged() {
        finish();
    }

    @Override
    public void setAccount(String account) {
        tv_id.setText(account);
    }

    @Override
    public void setPassword(String password) {
        tv_original_password.setText(password);
    }

    @Override
    public void onClick(View view) {
        // Only the back area and the confirm button have this listener attached in initListeners,
        // so these two ids are the only cases.
        switch (view.getId()) {
            case R.id.change_password_activity_rl_back://退出
                finish();
                break;
            case R.id.change_password_activity_btn_sure:
                presenter.changePassword();
                break;
        }
    }
}
