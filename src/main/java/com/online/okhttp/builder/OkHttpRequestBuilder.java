package com.online.okhttp.builder;

import com.online.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders: url, headers and parameters.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected int id;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * Request id handed back to the callback; 0 unless set.
     */
    public T id(int id) {
        this.id = id;
        return self();
    }

    /**
     * A null value is sent as "".
     */
    public T addHeader(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return self();
    }

    /**
     * The value is sent as its string form; null is sent as "".
     */
    public T addParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public abstract RequestCall build();
}
