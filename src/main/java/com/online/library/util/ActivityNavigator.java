/*
 * Builds an explicit Intent for an activity class, starts it from the given context with at most
 * one Parcelable, and reads that Parcelable back in the started activity. Every start method,
 * under whichever name, ends in startActivity(Context, Class, Parcelable), which builds its Intent
 * with newIntent. The forms without a Parcelable pass null, so no extra is added. The class is a
 * lazily created singleton with no state of its own.
 */
package com.online.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ellarex.library.util.LaunchHelper;

/**
 * Starts activities with explicit Intents and an optional Parcelable. The Parcelable travels under
 * LaunchHelper's key, so screens started by either helper read it the same way.
 */
public class ActivityNavigator {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ActivityNavigator sInstance;

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (ActivityNavigator.class) {
                if (sInstance == null) {
                    sInstance = new ActivityNavigator();
                }
            }
        }
        return sInstance;
    }

    public static ActivityNavigator get() {
        return getInstance();
    }

    /**
     * A non-Activity context (the application, a service) needs a new task to start an activity.
     */
    private Intent newIntent(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With a null Parcelable no extra is put, so getParcelable in the started activity returns
        // null.
        if (parcelable != null) {
            intent.putExtra(LaunchHelper.INTENT_KEY_COMMON, parcelable);
        }
        return intent;
    }

    public void startActivity(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        context.startActivity(newIntent(context, cls, parcelable));
    }

    public void startActivityWithParcelable(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        startActivity(context, cls, parcelable);
    }

    public void launch(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
    }

    public void launch(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        startActivity(context, cls, parcelable);
    }

    public void launchWithData(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        startActivity(context, cls, parcelable);
    }

    public void launchWithParcelable(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        startActivity(context, cls, parcelable);
    }

    public void navigate(Context context, Class<? extends Activity> cls) {
        startActivity(context, cls, null);
    }

    public void navigate(Context context, Class<? extends Activity> cls, Parcelable parcelable) {
        startActivity(context, cls, parcelable);
    }

    /**
     * The Parcelable the activity was started with, or null.
     */
    public <T extends Parcelable> T getParcelable(Activity activity) {
        Intent intent = activity.getIntent();
        // The cast is unchecked: T at the call site must match the class that was put in, or the
        // assignment there throws a ClassCastException.
        return intent == null ? null : (T) intent.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON);
    }
}
