/*
 * Declares the view that receives the gift-mobile data.
 */
package icu.llo.pqpx.ui.pay.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.data.model.GiveMobileModel;

public interface GiveMobileContract {
    /**
     * showGiveMobile may receive null from the presenter.
     */
    interface GiveMobileView extends ToastBridge {
        void showGiveMobile(GiveMobileModel data);
    }
}
