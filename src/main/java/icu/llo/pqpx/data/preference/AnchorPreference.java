/*
 * Caches an anchor's price, income, balances and send counts in the "pre_anchor" preference file
 * so screens can read them without asking the server again. saveHostInfo copies one HostInfo
 * snapshot into the file field by field, and each getter reads its value back on demand, falling
 * back to zero when nothing was saved. The counts and the audio price are kept as ints, while the
 * price, income and both balances are kept as strings, so their getters return text.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.HostInfo;

public class AnchorPreference {
    private AnchorPreference(){}
    public static final String NAME = "pre_anchor";
    public static final String ANCHOR_STATUS = "auditStatus";
    public static final String ANCHOR_SHOW_STATUS = "showStatus";
    public static final String ANCHOR_PRICE = "anchor_price";
    public static final String ANCHOR_AUDIO_PRICE = "anchor_audio_price";
    public static final String ANCHOR_INCOME = "anchor_income";
    public static final String ANCHOR_BALANCE = "anchor_IncomeBalance";
    public static final String ANCHOR_MONTH_BALANCE = "anchor_month_banlance";
    public static final String TOTAL_SEND_TEXT = "total_send_text";
    public static final String TOTAL_SEND_PHOTO = "total_send_photo";
    public static final String TOTAL_SEND_VIDEO = "total_send_video";
    /**
     * Captured once when the class loads; every read and write below goes through this context.
     */
    private static Context mContext = BaseApplication.getAppContext();

    /**
     * A null info writes nothing, so earlier values stay in place. Price and income are narrowed
     * with an int cast before they are stored.
     */
    public static void saveHostInfo(HostInfo info){
        if(info != null){
            setPrice((int)info.getPrice());
            setIncome((int)info.getTotalIncome());
            setCurrentBalance(info.getIncomeBalance());
            setMonthBalance(info.getMonthlyIncome());
            setAudioPrice(info.getAudioPrice());
            setTotalSendText(info.getTotalSendText());
            setTotalSendPhoto(info.getTotalSendPhoto());
            setTotalSendVideo(info.getTotalSendVideo());

        }
    }

    /**
     * The three send-count setters are private, so these counts change only through saveHostInfo.
     */
    private static void setTotalSendVideo(int video){
        SharedPreferenceUtil.setIntValue(mContext, NAME, TOTAL_SEND_VIDEO, video);
    }
    public static int getTotalSendVideo(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME,TOTAL_SEND_VIDEO, 0);
    }

    private static void setTotalSendPhoto(int photo){
        SharedPreferenceUtil.setIntValue(mContext, NAME, TOTAL_SEND_PHOTO, photo);
    }
    public static int getTotalSendPhoto(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME,TOTAL_SEND_PHOTO, 0);
    }

    private static void setTotalSendText(int text){
        SharedPreferenceUtil.setIntValue(mContext, NAME, TOTAL_SEND_TEXT, text);
    }
    public static int getTotalSendText(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME,TOTAL_SEND_TEXT, 0);
    }

    public static void setAudioPrice(int price){
        SharedPreferenceUtil.setIntValue(mContext, NAME, ANCHOR_AUDIO_PRICE, price);
    }
    public static int getAudioPrice(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, ANCHOR_AUDIO_PRICE, 0);
    }

    /**
     * Stored as text, so a price of 30 becomes "30", and getPrice returns "0" until something is
     * saved.
     */
    public static void setPrice(int price){
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_PRICE, String.valueOf(price));
    }
    public static String getPrice(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_PRICE, "0");
    }

    public static void setIncome(int income){
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_INCOME, String.valueOf(income));
    }
    public static String getIncome(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_INCOME, "0");
    }

    /**
     * String.valueOf on a float keeps the decimal part: 12.5f is stored as "12.5" and 0f as "0.0",
     * while a balance that was never saved reads as "0".
     */
    public static void setCurrentBalance(float Balance){
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_BALANCE, String.valueOf(Balance));
    }
    public static String getCurrentBalance(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_BALANCE, "0");
    }

    /**
     * A long is written without a decimal part, so 1200 is stored as "1200".
     */
    public static void setMonthBalance(long Balance){
        SharedPreferenceUtil.setStringValue(mContext, NAME, ANCHOR_MONTH_BALANCE, String.valueOf(Balance));
    }
    /**
     * Reads the entry written by setMonthBalance; the method names differ but the key is the same.
     */
    public static String getAnchorMonthBalance(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, ANCHOR_MONTH_BALANCE, "0");
    }

}
