package icu.llo.pqpx.ui.follow.contract;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The follow list ("我喜欢的"): what FollowPresenter asks of the screen hosting it
 * (FollowActivity or FollowFragment).
 */
public interface FollowContract {

    interface FollowCallback {
        /** The list's adapter; a refresh brings a new one. total is the number of users followed. */
        void showAdapter(RecyclerView.Adapter adapter, int total);

        void showError(boolean show, String message);

        void showEmpty(boolean show, String message);

        void showMessage(String status);

        void onCountChanged(int count);

        void onLoadingShow();

        void onLoadingHide();

        FragmentManager getManager();

        Context getViewContext();
    }
}
