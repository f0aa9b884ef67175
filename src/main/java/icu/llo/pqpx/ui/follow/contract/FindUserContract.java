package icu.llo.pqpx.ui.follow.contract;

import android.content.Context;

/**
 * Find a user by account: the screen gives the typed account and shows hints and messages.
 */
public interface FindUserContract {

    interface FindUserView {
        Context getViewContext();

        void showMessage(String message);

        /**
         * The typed account, trimmed.
         */
        String getInputId();

        /**
         * Looks up the user whose account is id.
         */
        void findUser(String id);

        void showHint(String message);
    }
}
