/*
 * Runs the login screen. initData wires a LoginPresenter to this activity, which serves as its
 * LoginView: it supplies and fills the account and password fields and shows messages, a loading
 * dialog and a recovered-password dialog. Login and find-password taps go to the presenter, and
 * the register link opens FirstPageActivity. The back control and the hardware back key both ask
 * for confirmation before finishing. UserPreference.exitFromLoginView is set true when the screen
 * starts and false just before leaving for registration or starting a login. The screen also
 * finishes on a FinishEvent and shows a notice when it receives a CallParams message.
 */
package icu.llo.pqpx.ui.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.parcelable.CallParams;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.FinishEvent;
import app.ui.dialog.DialogShowHelper;
import icu.llo.pqpx.ui.login.view.LoginView;
import icu.llo.pqpx.ui.register.FirstPageActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */
public class LoginActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener, LoginView {
    /**
     * The presenter is created in initData, so onClick and any other call into it relies on
     * initData having run first.
     */
    private LoginPresenter presenter;

    /**
     * 根布局
     */
    @BindView(R.id.login_root)
    RelativeLayout mLlRoot;
    /**
     * 登录按钮
     */
    @BindView(R.id.login)
    Button mBtnLogin;
    /**
     * 注册
     */
    @BindView(R.id.login_register)
    TextView mTvRegister;
    /**
     * 找回密码
     */
    @BindView(R.id.find_password)
    TextView mTvFindPassword;
    @BindView(R.id.login_activity_rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.login_activity_et_account)
    EditText et_account;
    @BindView(R.id.login_activity_et_pwd)
    EditText et_pwd;

    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    /**
     * Holds the last message passed to onDataReceived. It is null until one arrives, or when
     * that message was null.
     */
    private CallParams loginState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    protected void initExtra() {

    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void initData() {
        initExtra();
        initTitleBar();
        // Marks the user as being on the login view. onClick sets it to false before leaving for
        // registration or logging in, so it stays true when the screen is left any other way.
        UserPreference.exitFromLoginView(true);
        presenter = new LoginPresenter(this);
        // initialize runs right after the presenter is built and before the button is enabled.
        // setAccount and setPassword are the view hooks it can use to prefill the fields.
        presenter.initialize();
        enableLoginButton();
        // inputMethodManager is assigned only here, so onTouchEvent depends on initData having run
        // before the first touch.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListeners() {
        mBtnLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvFindPassword.setOnClickListener(this);
        et_pwd.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    protected void initTitleBar() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_register:
                // The flag is cleared before registration is launched, so the stored value no
                // longer says the user left from the login view.
                UserPreference.exitFromLoginView(false);
                LaunchHelper.getInstance().launch(activityContext, FirstPageActivity.class);
                break;
            case R.id.find_password:
                presenter.findPassword();
                break;
            case R.id.login:
                // The flag is cleared before login, so it is already false by the time the
                // presenter acts.
                UserPreference.exitFromLoginView(false);
                presenter.login();
                break;

            // Tapping the password field re-enables the login button.
            case R.id.login_activity_et_pwd:
                enableLoginButton();
                break;
            case R.id.login_activity_rl_back:
                showExitDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void showMessage(final String message) {
        // Messages appear as a short snackbar anchored to the layout bound to mLlRoot.
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public void setAccount(String account) {
        et_account.setText(account);
    }

    @Override
    public void setPassword(String password) {
        et_pwd.setText(password);
    }

    @Override
    public String getAccount() {
        // Returns the raw field text without trimming, so an empty field yields an empty string.
        return et_account.getText().toString();
    }

    @Override
    public String getPassword() {
        return et_pwd.getText().toString();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showFindPasswordDialog(String id, String password) {
        // Builds two lines, account then password, from format string resources. The cast to
        // String holds because every part passed in is a plain String. For example, an id of 1001
        // and a password of abc give the two formatted lines joined by one newline.
        String text = (String) TextUtils.concat(
                getString(R.string.find_pwd_account, id), "\n",
                getString(R.string.find_pwd_password, password));

        // Only the message and the confirm label 确定 are given; the remaining arguments are null or
        // false.
        DialogShowHelper.showTwoButtonDialog(getSupportFragmentManager(), null, text, "确定", null, false, null);
    }

    /**
     * 设置登录按钮可用
     */
    private void enableLoginButton() {
        mBtnLogin.setEnabled(true);
    }

    /**
     * Any FinishEvent received through EventBus closes this screen.
     */
    @Subscribe
    public void onEvent(FinishEvent event) {
        this.finish();
    }

    @Override
    protected void onDataReceived(Parcelable message) {
        // The cast assumes the message is a CallParams or null; a non-null message of another
        // Parcelable type throws ClassCastException. A null message leaves loginState null and
        // shows nothing. Any CallParams, whatever its contents, triggers the toast saying the
        // account was signed in on another device.
        loginState = (CallParams) message;
        if (loginState != null) {
            Toast.makeText(LoginActivity.this, "您的账号在另一设备上登录", Toast.LENGTH_SHORT).show();
        }
    }

    InputMethodManager inputMethodManager;

    //重写触摸事件，收起键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, and only when some view has focus with a window token.
        // Other touches pass straight to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called and false is returned for every key, so the base
        // classes' key handling is skipped here. For back, this method only shows the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();

        }
        return false;
    }

    private void showExitDialog() {
        // The positive button calls finish on this activity. The negative one has an empty
        // listener, so the dialog just closes and the screen stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出应用吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.show();
    }
}
