/*
 * Declares the password view contract, which only inherits ToastBridge's toast capability.
 */
package icu.llo.pqpx.ui.register.contract;

import icu.llo.pqpx.bridge.ToastBridge;

public interface PasswordContract {

    interface PasswordView extends ToastBridge {

    }
}
