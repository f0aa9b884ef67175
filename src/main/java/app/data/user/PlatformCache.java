/*
 * Persists device and app details in the "pre_platform" group and rebuilds them into a
 * PlatformInfo. savePlatformInfo writes each non-empty field under a fixed key. getPlatformInfo
 * reads the same keys back and fills the rest from AppConfig or constants. getPlatformInfoJson
 * wraps the result as JSON, so the read side must use the same key strings as the write side.
 */
package app.data.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.data.model.PlatformInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机设备的信息
 */
public class PlatformCache {

    private static Context context = BaseApplication.getAppContext();

    public PlatformCache() {
    }

    /**
     * Null or empty values are skipped, so a partial PlatformInfo never erases a value saved
     * earlier under the same key.
     */
    private static void setPlatformValue(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            SharedPreferenceUtil.setValue(context, "pre_platform", key, value);
        }

    }

    public static void savePlatformInfo(PlatformInfo platform) {
        if (platform != null) {
            setPlatformValue("pid", platform.getPid());
            setPlatformValue("imsi", platform.getImsi());
            setPlatformValue("oaid", platform.getOaid());
            // Width and height are stored as the strings the PlatformInfo holds, under the keys
            // "width" and "height", which getPlatformInfo reads back into setW and setH.
            setPlatformValue("width", platform.getW());
            setPlatformValue("height", platform.getH());
            setPlatformValue("version", platform.getVersion());
            setPlatformValue("phonetype", platform.getPhonetype());
            setPlatformValue("productId", platform.getProduct());
            setPlatformValue("netType", platform.getNetType());
            setPlatformValue("mobileIP", platform.getMobileIP());
            setPlatformValue("releaseTime", platform.getRelease());
            setPlatformValue("platform", platform.getPlatform());
            setPlatformValue("systemVersion", platform.getSystemVersion());
            setPlatformValue("language", platform.getLanguage());
            setPlatformValue("country", platform.getCountry());
            setPlatformValue("fid", platform.getFid());
            setPlatformValue("packageName", platform.getPackageName());
        }
    }



    public static PlatformInfo getPlatformInfo(){
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setPid(SharedPreferenceUtil.getValue(context, "pre_platform", "pid", null));
        platformInfo.setImsi(SharedPreferenceUtil.getValue(context, "pre_platform", "imsi", null));
        platformInfo.setOaid(SharedPreferenceUtil.getValue(context, "pre_platform", "oaid", null));
        platformInfo.setW(SharedPreferenceUtil.getValue(context, "pre_platform", "width", null));
        platformInfo.setH(SharedPreferenceUtil.getValue(context, "pre_platform", "height", null));
        platformInfo.setVersion(SharedPreferenceUtil.getValue(context, "pre_platform", "version", null));
        platformInfo.setPhonetype(SharedPreferenceUtil.getValue(context, "pre_platform", "phonetype", null));
        platformInfo.setFid(SharedPreferenceUtil.getValue(context, "pre_platform", "fid", null));
        platformInfo.setProduct(SharedPreferenceUtil.getValue(context, "pre_platform", "productId", null));
        platformInfo.setNetType(SharedPreferenceUtil.getValue(context, "pre_platform", "netType", null));
        platformInfo.setMobileIP(SharedPreferenceUtil.getValue(context, "pre_platform", "mobileIP", null));
        // The version code is taken from AppConfig at read time, not from storage, so it follows
        // the running code rather than what was saved.
        platformInfo.setVersionCode(AppConfig.VERSION_CODE + "");
        platformInfo.setPlatform(SharedPreferenceUtil.getValue(context, "pre_platform", "platform", null));
        platformInfo.setSystemVersion(SharedPreferenceUtil.getValue(context, "pre_platform", "systemVersion", null));
        platformInfo.setLanguage(SharedPreferenceUtil.getValue(context, "pre_platform", "language", null));
        platformInfo.setCountry(SharedPreferenceUtil.getValue(context, "pre_platform", "country", null));
        // When no package name was stored, AppConfig.PACKAGE_NAME is used instead of null.
        platformInfo.setPackageName(SharedPreferenceUtil.getValue(context, "pre_platform", "packageName", AppConfig.PACKAGE_NAME));
        // The easemob flag is set to 1 on every call, whatever was stored.
        platformInfo.setEasemob(1);
        return platformInfo;
    }

    public static String getPlatformInfoJson(){
        // The PlatformInfo is nested under "platformInfo", which gives JSON shaped like
        // {"platformInfo":{"pid":...}}. Gson leaves out null fields by default, so keys that were
        // never saved are absent.
        Map params = new HashMap();
        params.put("platformInfo", getPlatformInfo());
        return new Gson().toJson(params);
    }

}
