/*
 * Persists device and app environment details, plus the login and push tokens, in the
 * "pre_platform" preference file. setPlatfromInfo spreads a PlatformInfo across one string entry
 * per field, getPlatformInfo rebuilds a PlatformInfo from those entries, and getPlatformJsonString
 * serializes that rebuilt object with Gson under a "platformInfo" key. The tokens are kept apart
 * from this: they are read and written only through their own accessors and never pass through
 * PlatformInfo here. Every getter returns null when its entry was never saved.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

public class PlatformPreference {
    private PlatformPreference(){}

    public static final String NAME = "pre_platform";
    /**
     * Taken once at class load and shared by all the static accessors.
     */
    private static Context mContext = BaseApplication.getAppContext();
    private static final String KEY_PID = "pid";
    private static final String KEY_IMSI = "imsi";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PHONE_TYPE = "phonetype";
    private static final String KEY_FID = "fid";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_NET_TYPE = "netType";
    private static final String KEY_MOBILE_IP = "mobileIP";
    private static final String KEY_RELEASE_TIME = "releaseTime";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_SYSTEM_VERSION = "systemVersion";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PUSH_TOKEN = "push_token";
    /**
     * Merges rather than replaces: each field goes through saveIfNotEmpty, so a null or empty
     * field keeps whatever was stored before. A null info writes nothing at all.
     */
    public static void setPlatfromInfo(PlatformInfo info){
        if(info != null){
            saveIfNotEmpty(PlatformPreference.KEY_PID, info.getPid());
            saveIfNotEmpty(PlatformPreference.KEY_IMSI, info.getImsi());
            saveIfNotEmpty(PlatformPreference.KEY_WIDTH, info.getW());
            saveIfNotEmpty(PlatformPreference.KEY_HEIGHT, info.getH());
            saveIfNotEmpty(PlatformPreference.KEY_VERSION, info.getVersion());
            saveIfNotEmpty(PlatformPreference.KEY_PHONE_TYPE, info.getPhonetype());
            saveIfNotEmpty(PlatformPreference.KEY_PRODUCT_ID, info.getProduct());
            saveIfNotEmpty(PlatformPreference.KEY_NET_TYPE, info.getNetType());
            saveIfNotEmpty(PlatformPreference.KEY_MOBILE_IP, info.getMobileIP());
            saveIfNotEmpty(PlatformPreference.KEY_RELEASE_TIME, info.getRelease());
            saveIfNotEmpty(PlatformPreference.KEY_PLATFORM, info.getPlatform());
            saveIfNotEmpty(KEY_SYSTEM_VERSION, info.getSystemVersion());
            saveIfNotEmpty(KEY_LANGUAGE, info.getLanguage());
            saveIfNotEmpty(KEY_COUNTRY, info.getCountry());
            saveIfNotEmpty(KEY_FID, info.getFid());

        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so neither one can clear a stored value
     * through this path.
     */
    private static void saveIfNotEmpty(String key, String value){
        if(!TextUtils.isEmpty(value)){
            SharedPreferenceUtil.setStringValue(mContext, PlatformPreference.NAME, key, value);
        }
    }

    /**
     * Reads each field separately. An entry that was never saved, or only ever offered as empty,
     * comes back null.
     */
    public static PlatformInfo getPlatformInfo(){
        PlatformInfo info = new PlatformInfo();
        info.setPid(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PID, null));
        info.setImsi(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_IMSI, null));
        info.setW(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_WIDTH, null));
        info.setH(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_HEIGHT, null));
        info.setVersion(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_VERSION, null));
        info.setPhonetype(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PHONE_TYPE, null));
        info.setFid(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_FID, null));
        info.setProduct(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PRODUCT_ID,null));
        info.setNetType(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_NET_TYPE, null));
        info.setMobileIP(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_MOBILE_IP, null));
        info.setRelease(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_RELEASE_TIME, null));
        info.setPlatform(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PLATFORM, null));
        info.setSystemVersion(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_SYSTEM_VERSION, null));
        info.setLanguage(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_LANGUAGE, null));
        info.setCountry(SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_COUNTRY, null));

        return info;
    }

    /**
     * Produces an object shaped like {"platformInfo": {...}}. With a default Gson instance, null
     * fields are left out of the output.
     */
    public static String getPlatformJsonString(){
        Map<String, Object> platform = new HashMap<String, Object>();
        platform.put("platformInfo", getPlatformInfo());
        Gson gson = new Gson();
        return gson.toJson(platform);
    }

    public static String getToken(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_TOKEN, null);
    }

    /**
     * Unlike setPlatfromInfo, this writes without any check, so the value passed in is stored
     * exactly as given.
     */
    public static void setToken(String token){
        SharedPreferenceUtil.setStringValue(mContext, NAME, KEY_TOKEN, token);
    }

    public static String getPushToken(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_PUSH_TOKEN, null);
    }

    public static void setPushToken(String token){
        SharedPreferenceUtil.setStringValue(mContext, NAME, KEY_PUSH_TOKEN, token);
    }

    /**
     * Reads the same fid entry that setPlatfromInfo writes and getPlatformInfo copies into its
     * result.
     */
    public static String getKeyFid(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, KEY_FID, null);
    }


}
