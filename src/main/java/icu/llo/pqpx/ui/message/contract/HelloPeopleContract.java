package icu.llo.pqpx.ui.message.contract;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What HelloPeoplePresenter asks of the greeting list screen.
 */
public interface HelloPeopleContract {

    interface HelloPeopleView {
        Context getHostContext();

        void showMessage(String info);

        void setHistoryAdapter(RecyclerView.Adapter adapter);

        /** Ends the pull-to-refresh spinner after the given seconds. */
        void stopRefreshAfter(int seconds);
    }
}
