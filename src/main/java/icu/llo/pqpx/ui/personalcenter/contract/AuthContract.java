package icu.llo.pqpx.ui.personalcenter.contract;

import android.content.Context;

/**
 * The anchor verification screen (AuthenticationActivity) and its presenter.
 */
public interface AuthContract {

    interface AuthView {
        Context obtainContext();

        void showMessage(String msg);

        /** The user's number (account) shown with the verification video. */
        void setNumber(String number);

        /** Called when the presenter is done with the view. */
        void release();
    }
}
