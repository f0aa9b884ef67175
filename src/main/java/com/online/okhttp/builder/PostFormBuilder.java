/*
 * Builds a POST request from the shared url, headers and params. The body is a url-encoded form
 * when no file was added, and multipart/form-data once at least one file is present, with params
 * sent as text parts before the file parts.
 */
package com.online.okhttp.builder;

import com.online.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST form: url-encoded when no file is added, multipart/form-data otherwise.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * One file part: its form field name, the file name sent in the part header, and the file read
     * for the part body.
     */
    private static class FileInput {
        final String name;
        final String fileName;
        final File file;

        FileInput(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }

    private final List<FileInput> files = new ArrayList<>();

    /**
     * Adds a file part under the form field name, sent with fileName.
     */
    public PostFormBuilder addFile(String name, String fileName, File file) {
        files.add(new FileInput(name, fileName, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // A FormBody url-encodes each key and value in the order the params were added.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            // FORM sets the multipart/form-data content type, with parts in insertion order.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FileInput input : files) {
                // The part's media type is guessed from the file name, not from the file's
                // contents.
                multipart.addFormDataPart(input.name, input.fileName,
                        RequestBody.create(MediaType.parse(guessMimeType(input.fileName)), input.file));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .post(body)
                .build();
        return new RequestCall(request, id);
    }

    private static String guessMimeType(String fileName) {
        // The guess uses only the file name's extension. A null name, or an unknown extension,
        // falls back to application/octet-stream.
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName);
        return type == null ? "application/octet-stream" : type;
    }
}
