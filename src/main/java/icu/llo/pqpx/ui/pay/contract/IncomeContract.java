/*
 * Declares the view shared by the income-record and withdraw-record lists.
 */
package icu.llo.pqpx.ui.pay.contract;

import androidx.recyclerview.widget.RecyclerView;

import icu.llo.pqpx.bridge.ToastBridge;

public interface IncomeContract {
    interface IncomeView extends ToastBridge {
        void setAdapter(RecyclerView.Adapter adapter);

        void showError(boolean isNetwork, String string);

        /**
         * Both presenters always pass 1 as which.
         */
        void hideLoading(int which);
    }
}
