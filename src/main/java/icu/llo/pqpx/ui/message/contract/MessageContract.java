package icu.llo.pqpx.ui.message.contract;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import icu.llo.pqpx.ui.message.presenter.MessagePresenter;

/**
 * What MessagePresenter asks of the message list screen.
 */
public interface MessageContract {

    interface MessageView {

        Context getViewContext();

        /** The conversation list's adapter. */
        void setChatAdapter(RecyclerView.Adapter adapter);

        /** Shows the header of newly matched users (when there are any). */
        void showMatchUsersSection();

        void setMatchAdapter(MessagePresenter.MatchUserAdapter adapter);

        void hideLoading();

        void showToast(String message);

        /** 0 loaded, 1 no more pages. */
        void setLoadState(int state);
    }
}
