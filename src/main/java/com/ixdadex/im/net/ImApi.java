/*
 * Posts message requests to the server and returns each answer as a JsonObject. post sends a
 * URL-encoded form and upload sends multipart/form-data with a "file" part. Both first add the
 * common params, then the request's own fields, and skip null values. execute sends the request to
 * the base url plus the path, turns a failed status, an empty body or an answer that is not a JSON
 * object into an IOException, and always closes the response. Calls block the calling thread, so
 * they must run off Android's main thread.
 */
package com.ixdadex.im.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Form posts to the message endpoints. Every request carries the client's common params (the
 * platformInfo JSON) besides its own fields; every answer is a JSON object.
 */
public class ImApi {

    /** Endpoint paths under the server url; the same as the app's ApiUrls message URLs. */
    public static final String SEND_TEXT_MESSAGE = "/msg/sendtextmessage.json";
    public static final String SEND_AUDIO_MESSAGE = "/msg/sendaudiomessage.json";
    public static final String SEND_IMAGE_MESSAGE = "/msg/sendimagemessage.json";
    public static final String IS_PAY_INTERCEPT = "/msg/ispayintercept.json";
    public static final String MESSAGE_RECEIVED = "/msg/messagereceived.json";
    public static final String MESSAGE_READ = "/msg/messageread.json";

    /**
     * Every uploaded file is sent with this generic type, whatever its format.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Joined to each path by plain concatenation, so the base must not end with a slash or the URL
     * gets a double one.
     */
    private final String url;
    /**
     * Kept as given, not copied, so later changes to the map show up in later requests.
     */
    private final Map<String, String> commonParams;
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    public ImApi(String url, Map<String, String> commonParams) {
        this.url = url;
        this.commonParams = commonParams;
        // The long write timeout leaves room for voice and image uploads.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Posts the fields as a form and returns the answer.
     */
    public JsonObject post(String path, Map<String, String> fields) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // Common params go first; a field using the same key as a common param is not replaced but
        // added a second time.
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            addField(body, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            addField(body, entry.getKey(), entry.getValue());
        }
        return execute(path, body.build());
    }

    /**
     * Posts the fields and the file (part "file") as multipart/form-data and returns the answer.
     */
    public JsonObject upload(String path, Map<String, String> fields, File file) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The part takes the file's own name, and its bytes are read from disk only when the
        // request is written.
        body.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
        return execute(path, body.build());
    }

    /**
     * A null value is dropped instead of being sent as an empty field.
     */
    private static void addField(FormBody.Builder body, String key, String value) {
        if (value != null) {
            body.add(key, value);
        }
    }

    private JsonObject execute(String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(url + path).post(body).build();
        // A network failure throws IOException here, before there is any response to close.
        Response response = client.newCall(request).execute();
        try {
            // Any status outside 200 to 299 fails with the code and path in the message.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            String text = response.body().string();
            try {
                // A body such as [] parses but is not an object, so getAsJsonObject throws
                // IllegalStateException. Both parse errors become IOException, which gives callers
                // one failure type to handle.
                return new JsonParser().parse(text).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                throw new IOException("Not a JSON object from " + path + ": " + text, e);
            }
        } finally {
            // Closing in finally frees the connection on success and on every thrown error alike.
            response.close();
        }
    }
}
