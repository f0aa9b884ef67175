package com.online.okhttp.builder;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON bodies for requests posted as application/json.
 */
public class JSONHelper {

    private static final Gson GSON = new Gson();

    private JSONHelper() {
    }

    public static String toJSON(Map<String, ?> map) {
        return GSON.toJson(map);
    }
}
