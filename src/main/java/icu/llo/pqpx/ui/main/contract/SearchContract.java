/*
 * Declares the two view callbacks the search presenter drives: showing found users and reacting to
 * VIP activation.
 */
package icu.llo.pqpx.ui.main.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.data.model.SearchUser;

import java.util.List;

public interface SearchContract {

    interface View2 extends ToastBridge {

        void showSearchUsers(List<SearchUser> searchUsers);

        void onVipActivated();

    }

}
