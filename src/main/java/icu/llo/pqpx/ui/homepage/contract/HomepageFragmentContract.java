/*
 * View for VipCheckPresenter, which needs only its fragment manager to show the VIP dialog.
 */
package icu.llo.pqpx.ui.homepage.contract;

import androidx.fragment.app.FragmentManager;

import icu.llo.pqpx.bridge.ToastBridge;

public interface HomepageFragmentContract {

    interface FragmentView extends ToastBridge {

        FragmentManager getFragmentManager();
    }
}
