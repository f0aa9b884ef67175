package icu.llo.pqpx.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ellarex.library.util.LaunchHelper;

import app.data.user.UserPrefs;
import icu.llo.pqpx.base.CommonWebActivity;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.ui.login.LoginNewActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.register.MyPersonalityLabelsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the app goes next: the main screen, the personality-labels step, the login screen and
 * the in-app web page; it also keeps the started activities so that finishAll can close them.
 */
public final class AppManager {

    private static Context appContext;
    private static final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    activities.remove(activity);
                }
            }
        });
    }

    public static void addActivity(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    /**
     * Finishes every activity that is still open.
     */
    public static void finishAll() {
        List<Activity> open;
        synchronized (activities) {
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void openMain() {
        start(MainNewActivity.class);
    }

    /**
     * The personality-labels step, which a new account finishes before the main screen.
     */
    public static void enterMain() {
        start(MyPersonalityLabelsActivity.class);
    }

    public static void openLogin() {
        start(LoginNewActivity.class);
    }

    /**
     * After a login: the labels step while it is unfinished, else the main screen.
     */
    public static void onLoginSuccess() {
        if (UserPrefs.isIntoPersonalityLabels()) {
            enterMain();
        } else {
            openMain();
        }
    }

    public static void onRegisterSuccess() {
        enterMain();
    }

    public static void onRegisterComplete() {
        openMain();
    }

    public static void openWebView(CommonWebParams request) {
        LaunchHelper.getInstance().launch(appContext, CommonWebActivity.class, request);
    }

    /**
     * The checkout: PayActivity with the service to buy under "payParams" (the name its ARouter
     * injector reads).
     */
    public static void startPay(icu.llo.pqpx.parcelable.PayInfoParcelable payInfo) {
        Intent intent = new Intent(appContext, icu.llo.pqpx.ui.pay.activity.PayActivity.class);
        intent.putExtra("payParams", payInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Opens the chat with the event's user (after a call, from a profile, customer service...).
     */
    public static void startChat(CallArgs.CallEndEvent event) {
        LaunchHelper.getInstance().launch(appContext, app.ui.chat.ChatActivity.class,
                new icu.llo.pqpx.parcelable.ChatParcelable(event.userId, event.account, event.nickname,
                        event.imageUrl, event.flag));
    }

    /**
     * Plays a video message or video show (url) full screen, its thumbnail shown while it loads.
     */
    public static void playMedia(CallArgs.MediaMessageParcel media) {
        LaunchHelper.getInstance().launch(appContext, app.ui.chat.VideoPlayerActivity.class, media);
    }

    private static void start(Class<? extends Activity> screen) {
        Intent intent = new Intent(appContext, screen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
