/*
 * Lists what the account view gives its presenter: display setters, password input getters and a
 * success callback.
 */
package icu.llo.pqpx.ui.register.contract;

import icu.llo.pqpx.bridge.ToastBridge;

public interface RegisterContract {

    interface AccountView extends ToastBridge {
        void setAccount(String account);
        void setPassword(String pwd);
        String getNewPassword();
        String getConfirmPassword();
        void showPasswordChanged();
    }
}
