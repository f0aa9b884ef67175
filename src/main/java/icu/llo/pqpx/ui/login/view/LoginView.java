/*
 * The screen operations LoginPresenter calls: reading and filling the fields, messages, the
 * loading indicator, closing the screen and the find-password dialog.
 */
package icu.llo.pqpx.ui.login.view;

import android.content.Context;

/**
 * What LoginPresenter needs from the login screen (Gen-B LoginActivity).
 */
public interface LoginView {

    Context getContext();

    void showMessage(String message);

    void setAccount(String account);

    void setPassword(String password);

    String getAccount();

    String getPassword();

    void showLoading();

    void hideLoading();

    void finishView();

    /**
     * LoginPresenter passes the stored account as id.
     */
    void showFindPasswordDialog(String id, String password);
}
