/*
 * Moves app start-up work onto an IntentService worker thread. start() sends an intent tagged with
 * ACTION_INIT, and onHandleIntent runs queued intents one at a time. For that action only, it
 * initializes AppInitializer, Stetho and the shared OkHttp client handed to OkHttpHelper.
 */
package icu.llo.pqpx.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.online.okhttp.OkHttpHelper;
import com.ellarex.okhttp.log.LoggerInterceptor;

import icu.llo.pqpx.common.AppInitializer;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

/**
 * Application Main Thread Will be Busy When Application Initialize. So Using
 * This Service To Handle Some Time-Consuming Operations.
 */
public class InitializeService extends IntentService {
    /**
     * Must be the same in start() and onHandleIntent, otherwise the intent is ignored.
     */
    private static final String ACTION_INIT = "com.online.face2face.service.PAOPAO_CREATE";

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * Starts this service to perform initialize, if the service is already performing a task this
     * action will be queued.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Null intents and any other action do nothing; each call to start() runs the full
            // initialization again.
            if (!TextUtils.isEmpty(action) && ACTION_INIT.equals(action)) {
                AppInitializer.getInstance().init(this);
                Stetho.initializeWithDefaults(this);
                setupHttpClient();
            }
        }
    }

    /**
     * @desc 初始化网络框架
     */
    private void setupHttpClient() {

        // Application interceptors run in the order added, logger first, and see each call once;
        // the Stetho network interceptor sees each request actually sent, including redirects.
        OkHttpHelper.init(new OkHttpClient()

                .newBuilder()
                .addInterceptor(new LoggerInterceptor("AAA"))
                .addInterceptor(new Interceptor() {

                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {


                        Request request = chain.request();
                        if (request.body() instanceof FormBody) {
                            FormBody body = (FormBody) request.body();
                            if (body != null && body.size() > 0) {
                                for (int i = 0; i < body.size(); i++) {

                                }
                            }
                        }
                        // The request is passed on unchanged, so this interceptor does not alter
                        // traffic.
                        return chain.proceed(request);
                    }
                })

                /**
                 * 网络请求拦截
                 */
                .addNetworkInterceptor(
                        new StethoInterceptor()
                )

                .build());


    }
}
