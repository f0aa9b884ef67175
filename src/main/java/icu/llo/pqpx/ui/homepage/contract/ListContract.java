/*
 * View driven by ListPresenter: it receives the SearchUserAdapter to display and the loading state
 * after each request.
 */
package icu.llo.pqpx.ui.homepage.contract;

import androidx.recyclerview.widget.RecyclerView;

import icu.llo.pqpx.bridge.ToastBridge;

public interface ListContract {
    interface ListView2 extends ToastBridge {
        void setAdapter(RecyclerView.Adapter adapter);

        void setLoadingState(int state);

    }


}
