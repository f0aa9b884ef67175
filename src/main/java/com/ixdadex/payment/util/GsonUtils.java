/*
 * Keeps two process-wide Gson instances, one that writes null fields and one that omits them.
 * Default serialization and all parsing use the null-writing instance. The null setting affects
 * only output.
 */
package com.ixdadex.payment.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * @description Gson 解析的封装类
 */
public final class GsonUtils {
    private static final Gson gsonWithNulls = createGson(true);
    private static final Gson gson = createGson(false);

    public static String toJson(Object src) {
        return toJson(src, true);
    }

    public static String toJson(Object src, boolean serializeNulls) {
        // With false, a null field is left out instead of written as "k":null.
        return serializeNulls ? gsonWithNulls.toJson(src) : gson.toJson(src);
    }

    public static Gson getGson() {
        return gsonWithNulls;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gsonWithNulls.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gsonWithNulls.fromJson(json, typeOfT);
    }

    /**
     * Whether json reads as classOfT; malformed text gives false instead of throwing.
     */
    public static boolean canParse(String json, Class<?> classOfT) {
        try {
            // The parsed value is discarded. Only whether Gson threw JsonParseException, or a
            // subclass such as JsonSyntaxException, decides the result. Other exceptions still
            // propagate.
            gsonWithNulls.fromJson(json, classOfT);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }

    private static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls)
            builder.serializeNulls(); // 设置 Gson 自动序列化空属性，否则默认是忽略空属性的
        return builder.create();
    }
}
