package icu.llo.pqpx.ui.personalcenter.contract;

import android.content.Context;

/**
 * The anchor's price screen (SetPriceActivity) and SetPricePresenter.
 */
public interface PriceContract {

    interface PriceView {
        Context getViewContext();

        void showLoading();

        void dismissLoading();

        void showNetworkError();

        /** The video price a minute as shown. */
        String getVideoPrice();

        /** The voice price a minute as shown. */
        String getVoicePrice();

        void onPriceUpdated();

        void onTimeLoaded(String time);

        /** A mass video call is still ringing: seconds until another may start. */
        void setVideoWaitTime(long times);

        /** A mass voice call is still ringing: seconds until another may start. */
        void setVoiceWaitTime(long times);
    }
}
