/*
 * Runs the login screen with credentials kept in UserPrefs. initialize prefills the fields from
 * the stored values. login checks the trimmed fields and calls loginByAccount; on success it
 * stores the token and the parts of the user detail, marks the user logged in, notifies AppManager
 * and closes the view. findPassword shows the stored account and password, or an error when either
 * is missing.
 */
package icu.llo.pqpx.ui.login;

import android.text.TextUtils;

import app.data.user.AnchorCache;
import app.data.user.BeanCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.Login;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.ui.login.view.LoginView;

/**
 * Login by account and password for the Gen-B LoginActivity, through the same call and stores as
 * the program's own login (ServerApi.loginByAccount, UserPrefs).
 */
public class LoginPresenter {

    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Fills in the account and password stored on this device.
     */
    public void initialize() {
        view.setAccount(UserPrefs.getAccount());
        view.setPassword(UserPrefs.getPassword());
    }

    public void login() {
        // The trimmed values are both checked and sent, so input made only of spaces counts as
        // empty.
        final String account = view.getAccount().trim();
        final String password = view.getPassword().trim();
        // The account is checked first, so when both fields are empty only the account prompt
        // appears.
        if (TextUtils.isEmpty(account)) {
            view.showMessage("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.showMessage("请输入密码");
            return;
        }
        // Both callbacks call hideLoading first, so the indicator is hidden whatever the outcome.
        view.showLoading();
        ServerApi.loginByAccount(account, password, new ResultCallback<Login>() {
            @Override
            public void onResult(Login login, boolean isCache) {
                view.hideLoading();
                // The token is stored first. Each part of the detail is saved only when present,
                // so a missing part does not overwrite what is already stored for it.
                UserPrefs.setToken(login.getUserToken());
                UserDetail detail = login.getUserDetail();
                if (detail != null) {
                    if (detail.getUserBase() != null) {
                        UserPrefs.saveUserInfo(detail.getUserBase());
                    }
                    if (detail.getUserBean() != null) {
                        BeanCache.saveBean(detail.getUserBean());
                    }
                    if (detail.getHostInfo() != null) {
                        AnchorCache.saveHostInfo(detail.getHostInfo());
                    }
                }
                // The logged-in flag is set only after everything is stored, and only then are
                // AppManager and the view told.
                UserPrefs.setLoggedIn(true);
                AppManager.onLoginSuccess();
                view.finishView();
            }

            @Override
            public void onError(String message, boolean isNetError) {
                view.hideLoading();
                // A network error or a blank message shows the generic login_error text; otherwise
                // the server's message is shown.
                view.showMessage(isNetError || TextUtils.isEmpty(message)
                        ? view.getContext().getString(R.string.login_error) : message);
            }
        });
    }

    /**
     * The account of this device is generated at registration; "find password" shows the one
     * stored here.
     */
    public void findPassword() {
        String account = UserPrefs.getAccount();
        String password = UserPrefs.getPassword();
        // If either stored value is missing, an error is shown instead of a dialog with blank
        // fields.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            view.showMessage(view.getContext().getString(R.string.find_pwd_error));
        } else {
            view.showFindPasswordDialog(account, password);
        }
    }
}
