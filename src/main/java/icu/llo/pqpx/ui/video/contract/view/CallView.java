package icu.llo.pqpx.ui.video.contract.view;

import android.content.Context;

/**
 * The anchor's mass call screen as CallPresenter drives it.
 */
public interface CallView {
    Context getContext();

    /** Time since the mass call went out, in milliseconds. */
    void onTimeUpdate(long diff);

    void onStatusChanged(String status);

    /** The call ended without being taken (or was closed): the screen closes. */
    void onHangUp();

    /** The screen came back from its overlay window. */
    void onReturnFromFloat();

    void setPrice(String price);

    /** A user took the call. */
    void onConnected();

    void setFloatVisible(boolean b);
}
