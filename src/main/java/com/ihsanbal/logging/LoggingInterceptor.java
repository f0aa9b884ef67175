/*
 * Adds the headers and query parameters collected in a Builder to each outgoing OkHttp request.
 * Then, when logging is switched on and the level is not NONE, it logs the request, obtains a
 * response, times it and logs the response. Requests and responses whose content subtype contains
 * json, xml, plain or html go to Printer's JSON methods; all others go to its file methods, and
 * their response body is left unread. Each log call runs inline, or on the Builder's executor when
 * one is set, through the Runnable factories. When mocking is on, the chain is skipped and a 200
 * response is built from the mock provider's JSON.
 */
package com.ihsanbal.logging;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Simple Okhttp3 request interceptor
 *
 */

public class LoggingInterceptor implements Interceptor {

    /**
     * The Builder itself is kept, not copied. Its getters return its live maps, so headers and
     * query parameters added to it after build() still apply to this interceptor.
     */
    private final Builder config;
    private final boolean logEnabled;

    private LoggingInterceptor(Builder builder) {
        this.config = builder;
        // Only logEnabled is copied, so calling setLogEnabled after build() has no effect on this
        // interceptor.
        this.logEnabled = builder.logEnabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HashMap<String, String> headers = config.getHeaders();
        // An empty map leaves the request untouched. Otherwise OkHttp's addHeader appends, so a
        // header the request already carries ends up with two values rather than being replaced.
        if (headers.size() > 0) {
            Request.Builder requestBuilder = request.newBuilder();

            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }

            request = requestBuilder.build();
        }

        HashMap<String, String> queryParams = config.getQueryParams();
        if (queryParams.size() > 0) {
            // newBuilder(String) resolves the full URL string against itself, which gives a
            // builder for the same URL. addQueryParameter then appends, so with ?page=1 on the URL
            // and page=2 configured the result is ?page=1&page=2.
            HttpUrl.Builder urlBuilder = request.url().newBuilder(request.url().toString());

            for (String key : queryParams.keySet()) {
                urlBuilder.addQueryParameter(key, queryParams.get(key));
            }

            request = request.newBuilder().url(urlBuilder.build()).build();
        }

        // Headers and query parameters are added before this check, so they reach the server even
        // when logging is off. logEnabled defaults to false in the Builder, so nothing is logged
        // unless setLogEnabled(true) was called before build().
        if (!logEnabled || config.getLevel() == Level.NONE) {
            return chain.proceed(request);
        }

        final RequestBody requestBody = request.body();

        final boolean hasRequestBody = requestBody != null;
        // The subtype is the part after the slash: application/json; charset=utf-8 gives json. A
        // missing body or content type gives null, which isPrintableType rejects, so the file
        // printer is used.
        final String requestSubtype = hasRequestBody && requestBody.contentType() != null ? requestBody.contentType().subtype() : null;

        final Executor executor = config.executor;

        if (isPrintableType(requestSubtype)) { // 如果是可打印的类型
            if (executor != null) {
                executor.execute(createRequestLogTask(config, request));
            } else {
                Printer.printJsonRequest(config, request);
            }

        } else  {
            if (executor != null) {
                executor.execute(createRawRequestLogTask(config, request));
            } else {
                Printer.printFileRequest(config, request);
            }

        }

        final Response response;
        // Timing starts after the request is logged, so inline request logging is not counted,
        // while the mock delay below is.
        final long startNs = System.nanoTime();

        // In mock mode the network is skipped. The thread sleeps mockDelay milliseconds; an
        // interrupt is printed and the mock response is still built. The response carries
        // chain.request(), the request before the headers and query parameters above were added.
        if (config.mockEnabled) {
            try {
                TimeUnit.MILLISECONDS.sleep(config.mockDelay);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            response = new Response.Builder().body(ResponseBody.create(MediaType.parse("application/json"), config.mockProvider.getJsonResponse(request)))
                    .request(chain.request())
                    .protocol(Protocol.HTTP_2)
                    .message("Mock")
                    .code(200)
                    .build();
        } else {
            response = chain.proceed(request); // 这一行是真正可以拿到响应的
        }

        // For example, 250,000,000 elapsed nanoseconds give tookMs 250; the conversion truncates,
        // so 999,999 ns gives 0.
        final long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        final List<String> segmentList = request.url().encodedPathSegments();
        final String header = response.headers().toString();
        final int code = response.code();

        final boolean isSuccessful = response.isSuccessful();

        final String message = response.message();

        final ResponseBody responseBody = response.body();
        final MediaType contentType = responseBody.contentType();

        String body = null;
        if (isPrintableType(null != contentType ? contentType.subtype() : null)) {
            // string() reads the whole body into memory and consumes the stream, which is why a
            // new body is created from the text before returning.
            final String responseBodyString = responseBody.string();// 响应体
            body = Printer.getJsonString(responseBodyString);
            // The URL comes from response.request(). For a mocked response that is the request
            // without the added headers and query parameters.
            final String url = response.request().url().toString();

            if (executor != null) {
                executor.execute(createResponseLogTask(config, tookMs, isSuccessful, code, header, body, segmentList, message, url));
            } else {
                Printer.printJsonResponse(config, tookMs, isSuccessful, code, header, body, segmentList, message, url);
            }

            // The caller receives the string returned by getJsonString, not the raw body that was read.
            ResponseBody responseOutBody = ResponseBody.create(contentType, body);
            return response.newBuilder().body(responseOutBody).build();
        } else {
            if (executor != null) {
                executor.execute(createResponseLogTaskWithoutBody(config, tookMs, isSuccessful, code, header, segmentList, message));
            } else {
                Printer.printFileResponse(config, tookMs, isSuccessful, code, header, segmentList, message);
            }

            // Non-printable responses are returned as received with the body unread, so binary or
            // streamed content is not buffered here.
            return response;
        }
    }

    /**
     * Matching is by substring, so subtypes such as vnd.api+json or xhtml+xml also count as
     * printable, while null counts as not printable.
     */
    private boolean isPrintableType(String requestSubtype) {
        return requestSubtype != null &&
                (
                        requestSubtype.contains("json")
                                || requestSubtype.contains("xml")
                                || requestSubtype.contains("plain")
                                || requestSubtype.contains("html")
                );
    }

    //region Runnables
    private static Runnable createRequestLogTask(final Builder config, final Request request) {
        // Each factory captures only values already computed on the calling thread. The response
        // tasks receive the body as a String, so logging on the executor never touches the
        // response stream.
        return new Runnable() {
            @Override
            public void run() {
                Printer.printJsonRequest(config, request);
            }
        };
    }

    private static Runnable createRawRequestLogTask(final Builder config, final Request request) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.printFileRequest(config, request);
            }
        };
    }

    private static Runnable createResponseLogTask(final Builder config, final long tookMs, final boolean isSuccessful, final int code,
                                                  final String header, final String body, final List<String> segmentList, final String message,
                                                  final String responseUrl) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.printJsonResponse(config, tookMs, isSuccessful, code, header, body, segmentList, message, responseUrl);
            }
        };
    }

    private static Runnable createResponseLogTaskWithoutBody(final Builder config, final long tookMs, final boolean isSuccessful, final int code,
                                                             final String header, final List<String> segmentList, final String message) {
        return new Runnable() {
            @Override
            public void run() {
                Printer.printFileResponse(config, tookMs, isSuccessful, code, header, segmentList, message);
            }
        };
    }
    //endregion

    public static class Builder {

        /**
         * Static and non-final, so one value is shared by every Builder.
         */
        private static String TAG = "LoggingI";

        /**
         * Both maps are handed out by reference through getHeaders and getQueryParams. Adding the
         * same key twice keeps only the last value, and the order in which entries are applied to
         * a request is not defined.
         */
        private final HashMap<String, String> headers = new HashMap<>();
        private final HashMap<String, String> queryParams = new HashMap<>();
        private boolean logEnabled;
        /**
         * Defaults to BASIC. Level.NONE makes intercept skip all logging but still add headers and
         * query parameters.
         */
        private Level
                level = Level.BASIC;
        private Logger formatter;
        private boolean debug = false;
        /**
         * android.util.Log priority of the logged lines (4 = Log.INFO).
         */
        private int logPriority = 4;
        private String requestTag;
        private String responseTag;
        private boolean mockEnabled;
        private long mockDelay;
        private Executor executor;
        private BufferListener mockProvider;

        int getLogPriority() {
            return logPriority;
        }

        /**
         * 日志输出级别
         */
        public Builder setLevel(final Level level) {
            this.level = level;
            return this;
        }

        Level getLevel() {
            return level;
        }

        HashMap<String, String> getHeaders() {
            return headers;
        }

        HashMap<String, String> getQueryParams() {
            return queryParams;
        }

        String resolveTag(boolean isRequest) {
            if (isRequest) {
                // TAG is the fallback whenever the tag is null or empty.
                return TextUtil.isEmpty(requestTag) ? TAG : requestTag;
            } else {
                return TextUtil.isEmpty(responseTag) ? TAG : responseTag;
            }
        }

        Logger getFormatter() {
            return formatter;
        }

        boolean isDebug() {
            return debug;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * 网络请求信息单独tag
         */
        public Builder setRequestTag(String tag) {
            requestTag = tag;
            return this;
        }

        /**
         * 网络响应信息单独tag
         */
        public Builder setResponseTag(String tag) {
            responseTag = tag;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setLogPriority(int logPriority) {
            this.logPriority = logPriority;
            return this;
        }

        /**
         * Every interceptor built from the same Builder shares its maps, so a later addHeader on
         * the Builder affects all of them.
         */
        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
