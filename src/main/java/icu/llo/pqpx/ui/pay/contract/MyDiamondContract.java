/*
 * Declares the view for the diamond recharge screen.
 */
package icu.llo.pqpx.ui.pay.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.ui.pay.adapter.PayDictAdapter;

public interface MyDiamondContract {
    /**
     * The presenter calls showLoading, then setAdapter on success, then initPopupView.
     */
    interface MyDiamondView extends ToastBridge {
        void showNetworkErrorSnackbar();

        void initPopupView();

        void showDiamonds(String diamonds);

        void showLoading();

        void setAdapter(PayDictAdapter adapter);
    }
}
