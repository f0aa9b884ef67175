package com.online.okhttp.callback;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Delivers the response body parsed by Gson. The target type is the first parameter of the
 * handleResponse(T, int) method the subclass declares; without one the body String is delivered.
 */
public abstract class JsonCallback extends Callback {

    private static final Gson GSON = new Gson();

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        Type type = findResponseType();
        if (type == null || type == String.class) {
            return body;
        }
        return GSON.fromJson(body, type);
    }

    private Type findResponseType() {
        for (Class<?> cls = getClass(); cls != null && cls != JsonCallback.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if ("handleResponse".equals(method.getName()) && method.getParameterTypes().length == 2
                        && method.getParameterTypes()[1] == int.class) {
                    return method.getGenericParameterTypes()[0];
                }
            }
        }
        return null;
    }
}
