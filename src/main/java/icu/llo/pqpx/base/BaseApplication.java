/*
 * Application class that sets up process-wide services at startup: plugin framework hooks, crash
 * reporting, HTTP client, analytics, photo directory and refresh-layout defaults. A lifecycle
 * callback counts started activities to mark the app as foreground or background in UserPrefs,
 * tell the IM client its state and register or drop a screen-state broadcast receiver. initImSdk
 * builds the IM client lazily and, through ImInitHandler, retries every 3 s until cached platform
 * info exists. Static fields hold the application context, IM client, receiver and plugin class
 * loader for the rest of the app.
 */
package icu.llo.pqpx.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.ixdadex.im.ImClient;
import com.ixdadex.im.util.ThreadUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.online.library.util.AppUtils;
import com.online.library.util.Logger;
import com.online.okhttp.OkHttpHelper;
import com.qihoo360.replugin.RePlugin;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

import icu.llo.pqpx.R;
import icu.llo.pqpx.AppConstants;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.common.BuglyHelper;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.receiver.HomeWatcherReceiver;
import icu.llo.pqpx.ui.photo.StorageUtil;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import app.data.user.VideoInviteCache;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    /**
     * 上下文
     */
    private static Context appContext;
    /**
     * Null until initImSdk succeeds; the lifecycle callback checks for null before reporting app
     * state.
     */
    public static ImClient imClient;
    private static final String TAG = BaseApplication.class.getSimpleName();
    private static HomeWatcherReceiver homeWatcherReceiver;
    /**
     * Raised on each activity start and lowered on each stop; the callback's foreground test reads
     * it.
     */
    private int startedActivityCount; // 已启动的Activity数量
    private static ClassLoader pluginClassLoader;
    private static ImInitHandler retryHandler;

    static {
        // Runs when the class loads, before onCreate, so every SmartRefreshLayout created later
        // gets a classic header with the app's primary colors and a classic footer with drawable
        // size 5.0.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                refreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new ClassicsHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(5.0F);
            }
        });
    }

    /**
     * Null until onCreate runs; attachBaseContext and the static block run before it is set.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the initializers below, and initImSdk, read it through getAppContext.
        appContext = getApplicationContext();
        BuglyHelper.getInstance().init(appContext);
        // The plugin framework was attached in attachBaseContext, which runs before onCreate.
        RePlugin.App.onCreate();
        initPluginPreload();
        AppUtils.init(getAppContext());
        AppManager.init(this);
        // 注册mdid
        try {
            // A failure here is only printed, so startup continues without it.
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initOkHttp();
        initPhotoStorage(appContext);
        initUmeng();
        registerActivityCallbacks();
        hideHiddenApiWarning();
    }

    private void initPluginPreload() {
        // Preloading runs on a background thread; onSuccess receives the returned flag but only
        // logs, and onFail logs the throwable.
        ThreadUtils.execute(new ThreadUtils.Task<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                return RePlugin.preload("callPlugin");
            }

            @Override
            public void onSuccess(Boolean success) {
                Logger.d("callPlugin preload success...");
            }

            @Override
            public void onFail(Throwable throwable) {
                Logger.d("callPlugin preload failure：" + throwable.getMessage());
            }
        });
    }

    /**
     * 注册Activity生命周期回调,需要实现 {@link Application.ActivityLifecycleCallbacks}
     */
    private void registerActivityCallbacks() {
        // Activity生命周期监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Trace: A starts (1), B starts (2) and drops the home watcher, A stops (1) and
                // registers it again; when B then stops (0) the app is marked background and the
                // watcher stays registered.
                startedActivityCount++;
                // A count that was zero or more is at least 1 after the increment, so normal
                // starts take this branch.
                if (startedActivityCount > 0) {
                    // 前台
                    UserPrefs.setReception(true);
                    unregisterHomeWatcher(appContext);
                    if (VideoInviteCache.isPlayMp3() && !Util.isTopActivity("Video")) {
                        initNoop();
                    }
                    if (imClient != null) {
                        imClient.setAppState(0, true);
                    }
                } else {
                    // 后台
                    UserPrefs.setReception(false);
                    if (imClient != null) {
                        imClient.setAppState(1, true);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Above zero means another activity is still started, so the app stays foreground;
                // zero means the last started activity has stopped.
                startedActivityCount--;
                if (startedActivityCount > 0) {
                    // 前台
                    UserPrefs.setReception(true);
                    registerHomeWatcher(appContext);
                    if (imClient != null) {
                        imClient.setAppState(0, true);
                    }
                } else {
                    // 后台
                    UserPrefs.setReception(false);
                    if (imClient != null) {
                        imClient.setAppState(1, true);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 初始化友盟SDK
     */
    private void initUmeng() {
        // 获取渠道号
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // isEmpty also covers a null channel.
        if (TextUtils.isEmpty(channel)) {
            channel = AppConstants.DEFAULT_CHANNEL;
        }
        // The push secret is passed as null.
        UMConfigure.init(appContext, AppConfig.UMENG_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static ClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    /**
     * getPluginClassLoader returns null until a caller stores a loader here.
     */
    public static void setPluginClassLoader(ClassLoader pluginClassLoader) {
        BaseApplication.pluginClassLoader = pluginClassLoader;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The plugin framework must be attached here, before onCreate; host classes serve as a
        // fallback for plugins and detailed logs follow AppConfig.DEBUG, then MultiDex installs on
        // the base context.
        super.attachBaseContext(base);
        // 使用RE架构
        com.qihoo360.replugin.RePluginConfig config = new com.qihoo360.replugin.RePluginConfig();
        config.setPrintDetailLog(AppConfig.DEBUG);
        config.setUseHostClassIfNotFound(true);
        RePlugin.App.attachBaseContext(this, config);
        MultiDex.install(base);
    }

    /**
     * 内存低
     */
    @Override
    public void onLowMemory() {
        // Memory and configuration events go to the plugin framework after the default handling.
        super.onLowMemory();
        RePlugin.App.onLowMemory();
    }

    /**
     * 内存分配超出
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        RePlugin.App.onTrimMemory(level);
    }

    /**
     * 配置档变化
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RePlugin.App.onConfigurationChanged(newConfig);
    }


    /**
     * 初始化图片存储目录
     */
    private void initPhotoStorage(Context context) {
        // A failure to create the directory is only printed.
        try {
            StorageUtil.createDirectory(AppConstants.PHOTO_DIR);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化OkHttp
     */
    private void initOkHttp() {
        // Logging is on only when AppConfig.DEBUG is true, at BASIC level and INFO priority, and
        // the interceptor also adds a version header with AppConfig.APP_VERSION; OkHttpHelper then
        // receives the client for shared use.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(new LoggingInterceptor.Builder()
                        .setLogEnabled(AppConfig.DEBUG)
                        .setLevel(Level.BASIC)//打印的等级
                        .setLogPriority(4) // android.util.Log.INFO
                        .setRequestTag("Request")
                        .setResponseTag("Response")
                        .addHeader("version", AppConfig.APP_VERSION)
                        .build())
                .build();
        OkHttpHelper.init(okHttpClient);
    }

    //注册屏幕开关与解锁的广播监听
    private static void registerHomeWatcher(Context context) {
        // Each call creates a fresh receiver and replaces the field, so only the latest one can be
        // unregistered later; errors are swallowed.
        try {
            homeWatcherReceiver = new HomeWatcherReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.USER_PRESENT");
            context.registerReceiver(homeWatcherReceiver, filter);
        } catch (Exception e) {
        }
    }

    //取消注册屏幕开关与解锁的广播监听
    private static void unregisterHomeWatcher(Context context) {
        // The field is not cleared after unregistering, so a second call tries again and its
        // exception is swallowed.
        if (homeWatcherReceiver != null) {
            try {
                context.unregisterReceiver(homeWatcherReceiver);
            } catch (Exception e) {
            }
        }
    }

    public static void initImSdk(boolean isInitDataBase) {
        // Once the client exists, later calls return at once, even with a different
        // isInitDataBase.
        if (imClient != null) {
            return;
        }
        String platformInfo = PlatformCache.getPlatformInfoJson();
        Map<String, String> params = new HashMap<>(1);
        // Without cached platform info the client is not built and a retry is queued 3 s later
        // with the same flag.
        if (TextUtils.isEmpty(platformInfo)) {
            Logger.d("ApolloIM sdk init failure, retry init, initDatabase=" + isInitDataBase);
            // 平台信息为空，延时重试
            scheduleImInit(isInitDataBase);
            return;
        } else {
            params.put("platformInfo", platformInfo);
        }
        imClient = new ImClient.Builder().setUrl(AppConfig.BASE_URL).setUrl(ApiUrls.BASE_URL).setParams(params).build();
        imClient.init(getAppContext());
        imClient.setOfflineTime(3L);
        if (isInitDataBase) {
            imClient.initDatabase();
        }
        // On success the flag is stored and any queued retries are removed; a retry that fires
        // anyway returns early on the non-null client.
        UserPrefs.setInitIm(true);
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        Logger.d("ApolloIM sdk init success, initDatabase=" + isInitDataBase);
    }

    /**
     * 设置延时初始化IM
     */
    private static void scheduleImInit(boolean isInitDataBase) {
        // Made lazily with the no-argument constructor, so it is bound to the looper of the thread
        // that first schedules a retry, and that thread must have one.
        if (retryHandler == null) {
            retryHandler = new ImInitHandler();
        }
        Message message = new Message();
        // The flag is boxed into obj and unboxed by ImInitHandler; each call queues one message,
        // so several callers can queue several retries.
        message.obj = isInitDataBase;
        retryHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * 通过反射关闭使用非公开API时的警告提示
     */
    private static void hideHiddenApiWarning() {
        // Each step sits in its own try so a failure in the first does not stop the second.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class aClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = aClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object currentActivityThreadInstance = currentActivityThread.invoke(null);
            // The field is set on the instance returned by the static currentActivityThread
            // method.
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(currentActivityThreadInstance, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNoop() {
    }

    /**
     * IM sdk初始化失败重试，延时3秒处理
     */
    private static class ImInitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each delayed message retries initImSdk with its stored flag, which queues another
            // retry if platform info is still missing.
            if (msg != null) {
                initImSdk((Boolean) msg.obj);
            }
        }
    }
}
