/*
 * Declares a header view contract that adds nothing beyond ToastBridge.
 */
package icu.llo.pqpx.ui.detail.contract;

import icu.llo.pqpx.bridge.ToastBridge;

public interface HeaderContract {

    interface HeaderView extends ToastBridge {

    }
}
