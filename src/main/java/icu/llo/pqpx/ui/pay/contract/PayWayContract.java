/*
 * Declares the view for choosing a payment way.
 */
package icu.llo.pqpx.ui.pay.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.data.model.PayWay;

public interface PayWayContract {
    /**
     * Unlike the diamond view, this view gets the raw PayWay with nothing filtered.
     */
    interface PayWayView extends ToastBridge {
        void showNetworkErrorSnackbar();

        void initPopupView();

        void showLoading();

        void showPayWays(PayWay data);

        void showRose(String rose);

    }
}
