package com.ellarex.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharePreference工具类
 */

public class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    /**
     * 获取SharePreference
     *
     * @param context 文件上下文
     * @param fileName 文件名
     */
    public static SharedPreferences getSharePreferences(Context context, String fileName) {
        // Returns null when context is null. Every caller below checks context first, so none of
        // them dereferences that null. MODE_PRIVATE limits the file to this app.
        return context == null?null:context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 获取布尔值
     *
     * @param context 文件上下文
     * @param fileName 文件名
     * @param keyId 对应Key
     * @param defaultValue 默认值
     */
    public static boolean getBooleanValue(Context context, String fileName, String keyId, boolean defaultValue) {
        // Here only a null context falls back to the default. Unlike the other getters, fileName
        // is not checked for being empty.
        return context == null?defaultValue:getSharePreferences(context, fileName).getBoolean(keyId, defaultValue);
    }

    /**
     * 设置布尔值
     *
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param value 布尔值
     */
    public static void setBooleanValue(Context context, String fileName, String keyId, boolean value) {
        // A null context or an empty file name makes the write a no-op.
        if(context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        // apply() updates the in-memory values at once and writes to disk in the background. A
        // read right after sees the new value, but a process kill just after can lose it.
        getSharePreferences(context, fileName).edit().putBoolean(keyId, value).apply();
    }

    /**
     * 获取String 值
     *
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param defaultValue 默认值
     */
    public static String getStringValue(Context context, String fileName, String keyId, String defaultValue) {
        return context != null && !TextUtils.isEmpty(fileName)?getSharePreferences(context, fileName).getString(keyId, defaultValue):defaultValue;
    }

    /**
     * 设置String 值
     *
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param value String 值
     */
    public static void setStringValue(Context context, String fileName, String keyId, String value) {
        if(context != null && !TextUtils.isEmpty(fileName)) {
            getSharePreferences(context, fileName).edit().putString(keyId, value).apply();
        }
    }

    /**
     * 获取int值
     *
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param defaultValue 默认值
     */
    public static int getIntValue(Context context, String fileName, String keyId, int defaultValue) {
        return context != null && !TextUtils.isEmpty(fileName)?getSharePreferences(context, fileName).getInt(keyId, defaultValue):defaultValue;
    }

    /**
     * 设置int值
     *
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param value int值
     */
    public static void setIntValue(Context context, String fileName, String keyId, int value) {
        if(context != null && !TextUtils.isEmpty(fileName)) {
            getSharePreferences(context, fileName).edit().putInt(keyId, value).apply();
        }
    }

    /**
     * 获取long值
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param defaultValue 默认值
     */
    public static long getLongValue(Context context, String fileName, String keyId, long defaultValue) {
        return context != null && !TextUtils.isEmpty(fileName)?getSharePreferences(context, fileName).getLong(keyId, defaultValue):defaultValue;
    }

    /**
     * 设置long值
     * @param context 对象
     * @param fileName 文件名
     * @param keyId Key值
     * @param value long值
     */
    public static void setLongValue(Context context, String fileName, String keyId, long value) {
        if(context != null && !TextUtils.isEmpty(fileName)) {
            getSharePreferences(context, fileName).edit().putLong(keyId, value).apply();
        }
    }

    /**
     * 清除指定的SharedPreferences文件
     * @param context 对象
     * @param fileName 文件名
     */
    public static void clearXml(Context context, String fileName) {
        if(context != null && !TextUtils.isEmpty(fileName)) {
            // clear() removes every key but leaves the file itself in place.
            getSharePreferences(context, fileName).edit().clear().apply();
        }
    }

    /**
     * 移除某个key值已经对应的值
     * @param context 对象
     * @param fileName 文件名
     * @param key key值
     */
    public static void removeKey(Context context, String fileName, String key) {
        // An empty key is ignored, the same as an empty file name.
        if(context != null && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(key)) {
            getSharePreferences(context, fileName).edit().remove(key).apply();
        }
    }

    /*
     * getValue / setValue pick the typed getter or setter above by the type of the value.
     */

    public static String getValue(Context context, String fileName, String keyId, String defaultValue) {
        return getStringValue(context, fileName, keyId, defaultValue);
    }

    public static int getValue(Context context, String fileName, String keyId, int defaultValue) {
        return getIntValue(context, fileName, keyId, defaultValue);
    }

    public static long getValue(Context context, String fileName, String keyId, long defaultValue) {
        return getLongValue(context, fileName, keyId, defaultValue);
    }

    public static boolean getValue(Context context, String fileName, String keyId, boolean defaultValue) {
        return context == null || TextUtils.isEmpty(fileName) ? defaultValue : getBooleanValue(context, fileName, keyId, defaultValue);
    }

    public static void setValue(Context context, String fileName, String keyId, String value) {
        setStringValue(context, fileName, keyId, value);
    }

    public static void setValue(Context context, String fileName, String keyId, int value) {
        setIntValue(context, fileName, keyId, value);
    }

    public static void setValue(Context context, String fileName, String keyId, long value) {
        setLongValue(context, fileName, keyId, value);
    }

    public static void setValue(Context context, String fileName, String keyId, boolean value) {
        setBooleanValue(context, fileName, keyId, value);
    }

}
