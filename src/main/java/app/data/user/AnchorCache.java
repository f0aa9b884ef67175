/*
 * Flattens a HostInfo into single values in the "pre_anchor" preference group: saveHostInfo hands
 * each field to its own setter, and the public getters read single values back. Price, income,
 * balance and monthly income are stored as strings, while audio price and the three send totals
 * are stored as ints. A value therefore has to be read back with the same type it was written
 * with.
 */
package app.data.user;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.HostInfo;

public class AnchorCache {
    private static Context context = BaseApplication.getAppContext();

    /**
     * A null HostInfo writes nothing, and every value stored earlier stays in place.
     */
    public static void saveHostInfo(HostInfo hostInfo) {
        if (hostInfo != null) {
            // The (int) casts narrow price and total income before they become strings. If those
            // getters return floating values, the fraction is dropped, so 19.9 is stored as "19".
            setPrice((int) hostInfo.getPrice());
            setIncome((int) hostInfo.getTotalIncome());
            setIncomeBalance(hostInfo.getIncomeBalance());
            setMonthlyIncome(hostInfo.getMonthlyIncome());
            setAudioPrice(hostInfo.getAudioPrice());
            setTotalSendText(hostInfo.getTotalSendText());
            setTotalSendPhoto(hostInfo.getTotalSendPhoto());
            setTotalSendVideo(hostInfo.getTotalSendVideo());
        }
    }

    private static void setTotalSendVideo(int num) {
        SharedPreferenceUtil.setValue(context, "pre_anchor", "total_send_video", num);
    }

    private static void setTotalSendPhoto(int num) {
        SharedPreferenceUtil.setValue(context, "pre_anchor", "total_send_photo", num);
    }

    private static void setTotalSendText(int num) {
        SharedPreferenceUtil.setValue(context, "pre_anchor", "total_send_text", num);
    }


    public static void setAudioPrice(int price) {
        SharedPreferenceUtil.setValue(context, "pre_anchor", "anchor_audio_price", price);
    }

    public static int getAudioPrice() {
        return SharedPreferenceUtil.getValue(context, "pre_anchor", "anchor_audio_price", 0);
    }

    public static void setPrice(int price) {
        String price_ = String.valueOf(price);
        SharedPreferenceUtil.setValue(context, "pre_anchor", "anchor_price", price_);
    }

    public static String getPrice() {
        // Returns the string "0" when no price has been saved yet.
        return SharedPreferenceUtil.getValue(context, "pre_anchor", "anchor_price", "0");
    }


    public static void setIncome(int income) {
        String b = String.valueOf(income);
        SharedPreferenceUtil.setValue(context, "pre_anchor", "anchor_income", b);
    }

    public static void setIncomeBalance(float balance) {
        SharedPreferenceUtil.setValue(context, "pre_anchor", "anchor_IncomeBalance", String.valueOf(balance));
    }

    public static void setMonthlyIncome(long banlance) {
        SharedPreferenceUtil.setValue(context, "pre_anchor", "anchor_month_banlance", String.valueOf(banlance));
    }

}
