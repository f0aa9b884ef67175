/*
 * The Gen-B withdrawal history screen as WithdrawRecordPresenter drives it: views for an empty or
 * failed first load, refresh and load-more indicators, and the adapter that the presenter fills.
 */
package icu.llo.pqpx.ui.personalcenter.contract;

import android.content.Context;

import icu.llo.pqpx.ui.personalcenter.adapter.WithdrawRecordAdapter;

/**
 * The Gen-B withdrawal history (WithdrawRecordActivity) and its presenter.
 */
public interface WithdrawRecordContract {

    interface WithdrawRecordView {
        Context getContext();

        void showMessage(String message);

        /**
         * opt shows or hides the view. The presenter shows it with the empty-list text and hides
         * it, with null, before filling data.
         */
        void showErrorView(boolean opt, String message);

        void showRetryView(boolean opt, String message);

        /** delay in seconds. */
        void stopRefreshDelayed(int delay);

        void showLoadMore();

        void hideLoadMore();

        void showLoadEmpty();

        WithdrawRecordAdapter getAdapter();
    }
}
