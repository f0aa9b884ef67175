package icu.llo.pqpx.ui.personalcenter.contract;

import android.content.Context;

/**
 * The video show screen (VideoShowActivity) and VideoShowPresenter.
 */
public interface VideoShowContract {

    interface VideoShowView {
        Context getContext();

        void showMessage(String message);

        void showLoading();

        void hideLoading();

        /** The server found the profile incomplete. */
        void onProfileIncomplete();

        void onLoadFailed();

        /** The show was uploaded: the screen closes. */
        void onExit();
    }
}
