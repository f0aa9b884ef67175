package icu.llo.pqpx.ui.pay.contract;

import android.content.Context;

import java.util.List;

/**
 * The three-plan VIP screen (DredgeVipFragment): the presenter loads the VIP price list and hands
 * each plan, the buyers' marquee and the sale countdown to the view.
 */
public interface DredgeContract {

    interface DredgeView {
        Context getViewContext();

        void showTip(String text);

        /** des: the plan's description, price: its price, id: its service id, showPrice: the
         * per-month text, extra: the bonus text handed to the checkout. */
        void setFirstService(String des, String price, String id, String showPrice, String extra);

        void setSecondService(String des, String price, String id, String showPrice, String extra);

        void setThirdService(String des, String price, String id, String showPrice, String extra);

        void setMarqueeData(List<String> titleList, List<String> contentList);

        /** Seconds left of the VIP sale. */
        void startCountdown(int time);
    }
}
