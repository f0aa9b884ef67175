/*
 * Parses the gift dictionary JSON and spreads it over several preference groups. saveGifts keeps
 * the raw string, the comma-joined ask and secret-message values, up to nineteen icon URLs in
 * numbered slots, and a name, icon, price and count record for each gift, stored through PicCache
 * and keyed by gift id. The class also holds the VIP and diamond purchase ids, the rose count and
 * the diamond count. BeanCache.setBeanCount and saveHeartBeatInfo both overwrite the diamond
 * count, so whichever runs last decides the stored balance.
 */
package app.data.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.DictPayGift;
import icu.llo.pqpx.data.model.GiftsDictiorary;
import icu.llo.pqpx.data.model.PicInfo;

import java.util.List;

public class GiftCache {
    /**
     * Application context from BaseApplication, taken once when the class loads and used for every
     * read and write below.
     */
    private static Context context = BaseApplication.getAppContext();

    //gift_icon
    public static void setGiftIcon1(String giftIcon1) {
        // Slots 1 to 19 share the "name_gifts_icon" group and differ only in key, so gift_icon1
        // holds the first gift of the most recently saved list.
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon1", giftIcon1);
    }

    public static void setGiftIcon2(String giftIcon2) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon2", giftIcon2);
    }


    public static void setGiftIcon3(String giftIcon3) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon3", giftIcon3);
    }

    public static void setGiftIcon4(String giftIcon4) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon4", giftIcon4);
    }

    public static void setGiftIcon5(String giftIcon5) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon5", giftIcon5);
    }

    public static void setGiftIcon6(String giftIcon6) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon6", giftIcon6);
    }

    public static void setGiftIcon7(String giftIcon7) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon7", giftIcon7);
    }

    public static void setGiftIcon8(String giftIcon8) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon8", giftIcon8);
    }

    public static void setGiftIcon9(String giftIcon9) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon9", giftIcon9);
    }

    public static void setGiftIcon10(String giftIcon10) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon10", giftIcon10);
    }


    public static void setGiftIcon11(String giftIcon11) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon11", giftIcon11);
    }

    public static void setGiftIcon12(String giftIcon12) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon12", giftIcon12);
    }

    public static void setGiftIcon13(String giftIcon13) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon13", giftIcon13);
    }

    public static void setGiftIcon14(String giftIcon14) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon14", giftIcon14);
    }


    public static void setGiftIcon15(String giftIcon15) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon15", giftIcon15);
    }

    public static void setGiftIcon16(String giftIcon16) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon16", giftIcon16);
    }

    public static void setGiftIcon17(String giftIcon17) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon17", giftIcon17);
    }

    public static void setGiftIcon18(String giftIcon18) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon18", giftIcon18);
    }

    public static void setGiftIcon19(String giftIcon19) {
        SharedPreferenceUtil.setValue(context, "name_gifts_icon", "gift_icon19", giftIcon19);
    }

    /**
     * @param result giftList
     */
    public static void saveGifts(String result) {
        // The raw JSON is stored before any parsing, so it is kept even when it turns out to hold
        // no gift list.
        SharedPreferenceUtil.setValue(context, "name_gift", "send_gifts", result);
        Log.e("giftinfo", result);
        // An empty or null result skips parsing; only the raw value is written.
        if (!TextUtils.isEmpty(result)) {
            GiftsDictiorary diction = new Gson().fromJson(result, GiftsDictiorary.class);
            if (diction != null) {
                // Every pass of this loop writes the same three values, each built by joining the
                // first three entries of its array with commas; for example askGiftVideo [5, 10,
                // 20] is stored as "5,10,20". When askGiftVideo is empty, none of the three groups
                // is written.
                for (int i = 0; i < diction.getAskGiftVideo().length; i++
                        ) {
                    SharedPreferenceUtil.setValue(context, "askGiftVideo", "askGiftVideo", diction.getAskGiftVideo()[0] + "," + diction.getAskGiftVideo()[1] + "," + diction.getAskGiftVideo()[2]);
                    SharedPreferenceUtil.setValue(context, "askGiftPhoto", "askGiftPhoto", diction.getAskGiftPhoto()[0] + "," + diction.getAskGiftPhoto()[1] + "," + diction.getAskGiftPhoto()[2]);
                    SharedPreferenceUtil.setValue(context, "secretMessage", "secretMessage", diction.getSecretMessage()[0] + "," + diction.getSecretMessage()[1] + "," + diction.getSecretMessage()[2]);
                }

                List<DictPayGift> list = diction.getGiftList();

                // The first nineteen gifts fill icon slots 1 to 19 in list order; slots beyond the
                // list size are left as they are.
                if (list != null && list.size() > 0) {
                    setGiftIcon1(list.get(0).getGiftUrl());
                    if (list.size() > 1) setGiftIcon2(list.get(1).getGiftUrl());
                    if (list.size() > 2) setGiftIcon3(list.get(2).getGiftUrl());
                    if (list.size() > 3) setGiftIcon4(list.get(3).getGiftUrl());
                    if (list.size() > 4) setGiftIcon5(list.get(4).getGiftUrl());
                    if (list.size() > 5) setGiftIcon6(list.get(5).getGiftUrl());
                    if (list.size() > 6) setGiftIcon7(list.get(6).getGiftUrl());
                    if (list.size() > 7) setGiftIcon8(list.get(7).getGiftUrl());
                    if (list.size() > 8) setGiftIcon9(list.get(8).getGiftUrl());
                    if (list.size() > 9) setGiftIcon10(list.get(9).getGiftUrl());
                    if (list.size() > 10) setGiftIcon11(list.get(10).getGiftUrl());
                    if (list.size() > 11) setGiftIcon12(list.get(11).getGiftUrl());
                    if (list.size() > 12) setGiftIcon13(list.get(12).getGiftUrl());
                    if (list.size() > 13) setGiftIcon14(list.get(13).getGiftUrl());
                    if (list.size() > 14) setGiftIcon15(list.get(14).getGiftUrl());
                    if (list.size() > 15) setGiftIcon16(list.get(15).getGiftUrl());
                    if (list.size() > 16) setGiftIcon17(list.get(16).getGiftUrl());
                    if (list.size() > 17) setGiftIcon18(list.get(17).getGiftUrl());
                    if (list.size() > 18) setGiftIcon19(list.get(18).getGiftUrl());

                    // Every non-null gift gets a PicCache record keyed by its gift id, not only
                    // the first nineteen. A later gift with the same id overwrites the name, icon,
                    // count and price of the earlier one.
                    for (int i = 0; i < list.size(); i++) {
                        DictPayGift gift = list.get(i);
                        if (gift != null) {
                            // The count field is filled with the literal "num", and the price with
                            // String.valueOf of the gift price, so an int price of 30 becomes
                            // "30".
                            PicInfo picInfo = new PicInfo(gift.getGiftId(), gift.getGiftName(), String.valueOf(gift.getPrice()), "num", gift.getGiftUrl());
                            PicCache.setPicId(picInfo.getPicId());
                            PicCache.setPicName(picInfo.getPicId(), picInfo.getPicName());
                            PicCache.setPicIcon(picInfo.getPicId(), picInfo.getPicIcon());
                            PicCache.setPicNum(picInfo.getPicId(), picInfo.getPicNum());
                            PicCache.setPicPrice(picInfo.getPicId(), picInfo.getPicPrice());
                        }
                    }
                }
            }
        }
    }

    /**
     * vip top
     *
     * @param topId_vip
     */
    public static void setVipPurchase(String topId_vip) {
        // Overwrites the single VIP purchase id kept in the "pay_vip" group.
        SharedPreferenceUtil.setValue(context, "pay_vip", "pay_vip_purchase", topId_vip);
    }


    public static void setDiamondPurchase(String topId_diamond) {
        SharedPreferenceUtil.setValue(context, "pay_diamond", "pay_diamond_purchase", topId_diamond);
    }

    public static String getDiamondPurchase() {
        // Returns null when no diamond purchase id has been stored.
        return SharedPreferenceUtil.getValue(context, "pay_diamond", "pay_diamond_purchase", null);
    }

    public static void setDionmadsNum(int dionmadsNum) {
        // The diamond balance is a single key. BeanCache.setBeanCount and saveHeartBeatInfo both
        // write it, and getDionmadsNum reads it with 0 as the default.
        SharedPreferenceUtil.setValue(context, "name_dionmads", "dionmads_num", dionmadsNum);
    }

    public static int getDionmadsNum() {
        return SharedPreferenceUtil.getValue(context, "name_dionmads", "dionmads_num", 0);
    }

    /**
     * A call heartbeat answers the diamonds left after the minutes charged so far; they become the
     * stored balance (what the call plug-in reads through getDiamondBalance).
     */
    public static void saveHeartBeatInfo(long diamondsLeft) {
        // Values up to Integer.MAX_VALUE are stored unchanged; larger ones wrap through the (int)
        // cast.
        setDionmadsNum((int) diamondsLeft);
    }

    public static void setRoseNum(int roseNum) {
        // The rose count lives in its own "name_rose" group, apart from the diamond count.
        SharedPreferenceUtil.setValue(context, "name_rose", "rose_num", roseNum);
    }

}
