/*
 * Callbacks that HomepagePresenter drives on its screen: installing an adapter with a footer
 * layout, error and empty tips, loading state, load-more progress, ending a refresh, and a signal
 * that data arrived.
 */
package icu.llo.pqpx.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.ui.homepage.HomepageAdapter;

public interface HomepageContract {
    interface HomepageView extends ToastBridge {
        void setAdapterWithFooter(HomepageAdapter adapter, int layoutResID);

        void showErrorTip(boolean tipFlag, String errorTip);

        void showEmptyState(boolean tipFlag, String errorTip);

        void setLoadingState(int state);

        FragmentManager getFragmentManager();

        void showLoadingMore();

        void onDataLoaded();

        void stopRefreshing();

    }
}
