/*
 * Declares the view side of the balance screen.
 */
package icu.llo.pqpx.ui.pay.contract;

import icu.llo.pqpx.bridge.ToastBridge;

public interface BalanceContract {
    /**
     * Shows the balance text and the VIP marker.
     */
    interface BalanceView extends ToastBridge {
        void showBalance(String balance);
        void showVip();
    }
}
