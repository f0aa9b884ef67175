/*
 * Logs each call at debug level: the request before chain.proceed, the response after it returns.
 * Reading a text response body with string() consumes it. So logResponse hands back a rebuilt
 * response holding the same text, which later interceptors and the caller can still read. isText
 * picks the bodies to print by media type: type "text", or a subtype containing json, xml, html or
 * x-www-form-urlencoded. Other bodies are only named by type.
 */
package com.ellarex.okhttp.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request (method, url, headers, text body) and its response (code, url, text body)
 * under the given tag. Bodies that are not text are only named by type.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        // A null or empty tag falls back to "OkHttp".
        this.tag = TextUtils.isEmpty(tag) ? "OkHttp" : tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        return logResponse(response);
    }

    private void logRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url());
        if (request.headers().size() > 0) {
            sb.append('\n').append(request.headers());
        }
        if (request.body() != null) {
            MediaType type = request.body().contentType();
            if (isText(type)) {
                try {
                    Buffer buffer = new Buffer();
                    // The body is copied into an in-memory buffer and read as UTF-8 whatever
                    // charset it declares; proceed then sends the request unchanged.
                    request.body().writeTo(buffer);
                    sb.append('\n').append(buffer.readUtf8());
                } catch (IOException e) {
                    sb.append("\n(body unreadable: ").append(e.getMessage()).append(')');
                }
            } else {
                sb.append("\n(").append(type).append(" body)");
            }
        }
        Log.d(tag, sb.toString());
    }

    /**
     * A text body is read here, so the response is rebuilt with a fresh copy of it.
     */
    private Response logResponse(Response response) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("<-- ").append(response.code()).append(' ').append(response.request().url());
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            String text = body.string();
            sb.append('\n').append(text);
            Log.d(tag, sb.toString());
            // The new body keeps the original content type around the same text, because string()
            // has already read and closed the original.
            return response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build();
        }
        Log.d(tag, sb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype() == null ? "" : type.subtype().toLowerCase();
        // Matching is by substring, so "application/vnd.api+json" or "application/soap+xml" counts
        // as text, while "image/png" has no body printed.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
