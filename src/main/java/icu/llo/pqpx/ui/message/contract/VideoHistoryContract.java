/*
 * Declares what VideoHistoryPresenter drives on the call history tab: the refresh and load-more
 * spinners, the empty and error states, short messages, and the adapter it binds records to or
 * appends them to.
 */
package icu.llo.pqpx.ui.message.contract;

import android.content.Context;

import icu.llo.pqpx.ui.message.adapter.VideoHistoryAdapter;

/**
 * What VideoHistoryPresenter asks of the call history tab.
 */
public interface VideoHistoryContract {

    interface VideoHistoryView {
        Context getHostContext();

        void showMessage(String info);

        void showError(boolean isMoreLoad, String error);

        /**
         * VideoHistoryPresenter passes true with the empty text to show this state, and false with
         * null to hide it once a refresh brings records.
         */
        void showEmptyState(boolean isMore, String msg);

        void stopRefreshAfter(int seconds);

        void showLoadingMore();

        void finishLoadMore();

        void showNoMoreData();

        VideoHistoryAdapter getAdapter();
    }
}
