/*
 * Stand-in for ihsanbal LoggingInterceptor's Printer (the library is not served by the package
 * registry): writes requests and responses to the log (android.util.Log, or the builder's Logger),
 * as much of each as the builder's Level asks for.
 */
package com.ihsanbal.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

final class Printer {

    private static final int JSON_INDENT = 3;
    /** Longest piece written in one call; logcat cuts longer lines. */
    private static final int MAX_CHUNK = 3000;
    private static final String OMITTED_BODY = "Omitted body (not a text type)";

    private Printer() {
    }

    /** Logs a request whose body is text (JSON, XML, plain, HTML). */
    static void printJsonRequest(LoggingInterceptor.Builder builder, Request request) {
        printRequest(builder, request, bodyToString(request));
    }

    /** Logs a request whose body is not text (or that has none). */
    static void printFileRequest(LoggingInterceptor.Builder builder, Request request) {
        printRequest(builder, request, request.body() == null ? "" : OMITTED_BODY);
    }

    /** Logs a response whose text body was read. */
    static void printJsonResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful, int code,
                                  String headers, String body, List<String> segments, String message, String responseUrl) {
        StringBuilder text = new StringBuilder();
        text.append("URL: ").append(responseUrl).append('\n');
        appendResponse(builder, text, chainMs, isSuccessful, code, headers, segments, message);
        if (hasBody(builder.getLevel())) {
            text.append("Body:\n").append(body);
        }
        log(builder, builder.resolveTag(false), text.toString());
    }

    /** Logs a response whose body was not read. */
    static void printFileResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful, int code,
                                  String headers, List<String> segments, String message) {
        StringBuilder text = new StringBuilder();
        appendResponse(builder, text, chainMs, isSuccessful, code, headers, segments, message);
        if (hasBody(builder.getLevel())) {
            text.append(OMITTED_BODY);
        }
        log(builder, builder.resolveTag(false), text.toString());
    }

    /**
     * Returns the text indented when it is a JSON object or array, else unchanged.
     */
    static String getJsonString(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(JSON_INDENT);
            } else if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON after all: keep it as it is
        }
        return text;
    }

    private static void printRequest(LoggingInterceptor.Builder builder, Request request, String body) {
        StringBuilder text = new StringBuilder();
        text.append("URL: ").append(request.url()).append('\n');
        text.append("Method: @").append(request.method()).append('\n');
        if (hasHeaders(builder.getLevel()) && request.headers().size() > 0) {
            text.append("Headers:\n").append(request.headers());
        }
        if (hasBody(builder.getLevel()) && !TextUtil.isEmpty(body)) {
            text.append("Body:\n").append(body);
        }
        log(builder, builder.resolveTag(true), text.toString());
    }

    private static void appendResponse(LoggingInterceptor.Builder builder, StringBuilder text, long chainMs,
                                       boolean isSuccessful, int code, String headers, List<String> segments, String message) {
        text.append("/").append(join(segments)).append('\n');
        text.append("is success: ").append(isSuccessful).append(" - Received in: ").append(chainMs).append("ms\n");
        text.append("Status Code: ").append(code).append(" / ").append(message).append('\n');
        if (hasHeaders(builder.getLevel()) && !TextUtil.isEmpty(headers)) {
            text.append("Headers:\n").append(headers);
        }
    }

    private static String join(List<String> segments) {
        StringBuilder path = new StringBuilder();
        for (String segment : segments) {
            if (path.length() > 0) {
                path.append('/');
            }
            path.append(segment);
        }
        return path.toString();
    }

    private static boolean hasHeaders(Level level) {
        return level == Level.BASIC || level == Level.HEADERS;
    }

    private static boolean hasBody(Level level) {
        return level == Level.BASIC || level == Level.BODY;
    }

    private static String bodyToString(Request request) {
        RequestBody body = request.body();
        if (body == null) {
            return "";
        }
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return getJsonString(buffer.readUtf8());
        } catch (IOException e) {
            return "Body not readable: " + e.getMessage();
        }
    }

    /** Writes the text line by line, cutting lines longer than logcat takes. */
    private static void log(LoggingInterceptor.Builder builder, String tag, String text) {
        Logger logger = builder.getFormatter();
        int priority = builder.getLogPriority();
        for (String line : text.split("\n")) {
            for (int start = 0; start == 0 || start < line.length(); start += MAX_CHUNK) {
                String piece = line.substring(start, Math.min(line.length(), start + MAX_CHUNK));
                if (logger != null) {
                    logger.log(priority, tag, piece);
                } else {
                    Log.println(priority, tag, piece);
                }
            }
        }
    }
}
