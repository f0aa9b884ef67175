/*
 * Caches gift picture details in shared preferences, using one preference file per attribute
 * (pic_name, pic_price and so on) with the picture id as the entry key inside each file.
 * addPicInfo writes all five attributes for one id, and getPicInfo reads them back into a fresh
 * PicInfo, so the same id string must be used for both. Every value is text, and a missing entry
 * reads as null.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.PicInfo;

public class GiftPreference {
    private GiftPreference(){}

    public static final String PIC_ID = "pic_id";
    public static final String PIC_NAME = "pic_name";
    public static final String PIC_PRICE = "pic_price";
    public static final String PIC_NUM = "pic_num";
    public static final String PIC_ICON = "pic_icon";
    private String picPrice;
    private String picNum;
    private String picIcon;
    private String picId;
    private String picName;
    private static Context mContext = BaseApplication.getAppContext();

    /**
     * Records the id in the pic_id file, using the id as both the entry key and its value.
     */
    public static void setPicId(String picId){
        SharedPreferenceUtil.setStringValue(mContext, PIC_ID,picId, picId);
    }
    /**
     * Returns the id if setPicId recorded it, otherwise null.
     */
    public static String getPicId(String picId){
        return SharedPreferenceUtil.getStringValue(mContext, PIC_ID, picId,null);
    }

    public static void setPicName(String picId, String picName){
        SharedPreferenceUtil.setStringValue(mContext, PIC_NAME, picId, picName);
    }
    public static String getPicName(String picId){
        return SharedPreferenceUtil.getStringValue(mContext, PIC_NAME, picId,null);
    }

    public static void setPicPrice(String picId, String price){
        SharedPreferenceUtil.setStringValue(mContext, PIC_PRICE, picId, price);
    }
    public static String getPicPrice(String picId){
        return SharedPreferenceUtil.getStringValue(mContext, PIC_PRICE, picId,null);
    }

    public static void setPicNum(String picId, String num){
        SharedPreferenceUtil.setStringValue(mContext, PIC_NUM, picId, num);
    }
    public static String getPicNum(String picId){
        return SharedPreferenceUtil.getStringValue(mContext, PIC_NUM, picId, null);
    }


    public static void setPicIcon(String picId, String icon){
        SharedPreferenceUtil.setStringValue(mContext,  PIC_ICON,picId, icon);
    }
    public static String getPicIcon(String picId){
        return SharedPreferenceUtil.getStringValue(mContext, PIC_ICON, picId,null);
    }

    /**
     * Builds a new PicInfo on each call. The id is copied from the argument, and any attribute
     * never saved for that id comes back null.
     */
    public static PicInfo getPicInfo(String picId){
        PicInfo picInfo = new PicInfo();

        picInfo.setPicId(picId);
        picInfo.setPicName(getPicName(picId));
        picInfo.setPicIcon(getPicIcon(picId));
        picInfo.setPicNum(getPicNum(picId));
        picInfo.setPicPrice(getPicPrice(picId));

        return picInfo;
    }

    /**
     * Each write goes to a separate file, so their order does not matter; calling again with the
     * same id overwrites that id's earlier values.
     */
    public static void addPicInfo(String id, String name, String price, String num, String icon){

        GiftPreference.setPicId(id);
        GiftPreference.setPicName(id, name);
        GiftPreference.setPicIcon(id, icon);
        GiftPreference.setPicNum(id, num);
        GiftPreference.setPicPrice(id, price);

    }
}
