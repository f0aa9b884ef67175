/*
 * Builds a GET request. Params are appended as query parameters after any query already in the
 * url. HttpUrl.get throws when the url is null or malformed.
 */
package com.online.okhttp.builder;

import com.online.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET; parameters are appended to the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        // Values were turned into strings by addParam, and HttpUrl encodes each pair.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .headers(Headers.of(headers))
                .get()
                .build();
        return new RequestCall(request, id);
    }
}
