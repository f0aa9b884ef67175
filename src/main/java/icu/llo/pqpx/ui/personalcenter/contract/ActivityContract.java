/*
 * Holds ContextView, a view type whose methods all come from ToastBridge.
 */
package icu.llo.pqpx.ui.personalcenter.contract;

import icu.llo.pqpx.bridge.ToastBridge;

public interface ActivityContract {
    interface ContextView extends ToastBridge{}
}
