/*
 * Stores gift or picture attributes with one preference group per attribute ("pic_name",
 * "pic_price", "pic_num", "pic_icon") and the picture id as the key. getPicInfo gathers them back
 * into a PicInfo. GiftCache.saveGifts writes all four attributes plus the id for each gift.
 */
package app.data.user;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.PicInfo;

public class PicCache {
    private static Context context = BaseApplication.getAppContext();

    public PicCache() {
    }


    public static void setPicId(String picId) {
        // The id is stored as both key and value in "pic_id", which records every id that has been
        // saved.
        SharedPreferenceUtil.setValue(context, "pic_id", picId, picId);
    }


    public static void setPicName(String picId, String picName) {
        SharedPreferenceUtil.setValue(context, "pic_name", picId, picName);
    }

    public static String getPicName(String picId) {
        return SharedPreferenceUtil.getValue(context, "pic_name", picId, null);
    }

    public static void setPicPrice(String picId, String picPrice) {
        SharedPreferenceUtil.setValue(context, "pic_price", picId, picPrice);
    }


    public static String getPicPrice(String picId) {
        return SharedPreferenceUtil.getValue(context, "pic_price", picId, null);

    }

    public static void setPicNum(String picId, String picNum) {
        SharedPreferenceUtil.setValue(context, "pic_num", picId, picNum);

    }


    public static String getPicNum(String picId) {
        return SharedPreferenceUtil.getValue(context, "pic_num", picId, null);
    }

    public static void setPicIcon(String picId, String picIcon) {
        SharedPreferenceUtil.setValue(context, "pic_icon", picId, picIcon);
    }


    public static String getPicIcon(String picId) {
        return SharedPreferenceUtil.getValue(context, "pic_icon", picId, null);
    }

    public static PicInfo getPicInfo(String picId) {
        // Each attribute is read separately, so an id that was never saved gives a PicInfo with
        // that id and a null name, icon, count and price.
        PicInfo picInfo = new PicInfo();
        picInfo.setPicId(picId);
        picInfo.setPicName(getPicName(picId));
        picInfo.setPicIcon(getPicIcon(picId));
        picInfo.setPicNum(getPicNum(picId));
        picInfo.setPicPrice(getPicPrice(picId));
        return picInfo;
    }
}
