package icu.llo.pqpx.ui.register.contract;

import android.content.Context;

/**
 * The tag step after registration (CompleteSelfhoodInfoActivity and its CompleteInfoPresenter).
 */
public interface TagSelector {

    interface TagSelectionListener {
        /** A message for the user from the presenter. */
        void onMessage(String msg);

        Context getContext();

        /** The female choices, one per radio group; null while nothing is checked in the group. */
        String getFirstTag();

        String getSecondTag();

        String getThirdTag();
    }
}
