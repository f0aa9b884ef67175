package com.online.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.online.okhttp.builder.GetBuilder;
import com.online.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the app's HTTP helper: holds the shared OkHttpClient (set once by init) and
 * starts request builders.
 * <pre>
 * OkHttpHelper.post().url(url).addHeader(k, v).addParam(k, v).build().execute(callback);
 * </pre>
 * Callbacks run on the main thread.
 */
public class OkHttpHelper {

    private static volatile OkHttpHelper sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpHelper(OkHttpClient client) {
        mOkHttpClient = client == null ? new OkHttpClient() : client;
    }

    /**
     * Sets the client every request uses. A later call replaces it.
     */
    public static OkHttpHelper init(OkHttpClient client) {
        synchronized (OkHttpHelper.class) {
            sInstance = new OkHttpHelper(client);
        }
        return sInstance;
    }

    /**
     * The helper set by init, or one with a default client when init has not run.
     */
    public static OkHttpHelper getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpHelper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpHelper(null);
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Runs the task on the main thread (at once when already there).
     */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
