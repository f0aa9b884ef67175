/*
 * Runs two self-rescheduling main-thread loops for the mass call screen. tick reports elapsed time
 * every second, and poll fetches the call's state about every three seconds; each loop checks
 * viewGone first. start must come first: it reads the saved start time, or saves the current time
 * if there is none. stop halts both loops for good, and a "closed" status stops them, clears the
 * saved time and hangs up.
 */
package icu.llo.pqpx.ui.video.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.VideoCallState;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.ui.video.contract.view.CallView;

/**
 * The anchor's mass call (sent before the screen opens, SEND_MASS_CALL_MSG): counts the time since
 * it went out (kept in DataPreference, so a screen reopened from the overlay goes on counting),
 * and asks the server every few seconds (GET_MASS_MSG) for its price and state: "talking" once a
 * user took it, "closed" when it ran out unanswered or was closed. It stops when its screen is
 * destroyed.
 */
public class CallPresenter {
    /**
     * The next poll is queued only once the previous answer or error arrives, so 3000 gives about
     * one request every three seconds plus the reply time.
     */
    private static final int POLL_MS = 3000;

    private final CallView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String type = "1";
    private long startTime;
    private boolean connected;
    private boolean stopped;

    public CallPresenter(CallView view) {
        this.view = view;
    }

    /** "1" video, "2" voice. */
    public void setType(String type) {
        this.type = type;
    }

    public void start() {
        view.onReturnFromFloat();
        startTime = DataPreference.getTime();
        // A saved value of 0 or less means no count is running. A screen reopened from the overlay
        // instead finds the earlier time and counts on from it.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
            DataPreference.saveTime(startTime);
        }
        // Both loops run once right away and then reschedule themselves. stopped is never reset,
        // so a start after stop only updates the screen once and no loop keeps running.
        tick.run();
        poll.run();
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(poll);
    }

    private boolean viewGone() {
        if (stopped) {
            return true;
        }
        // A destroyed activity stops both loops here, so replies that arrive after the screen is
        // gone never reach it.
        if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isDestroyed()) {
            stop();
            return true;
        }
        return false;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (viewGone()) {
                return;
            }
            view.onTimeUpdate(System.currentTimeMillis() - startTime);
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (viewGone()) {
                return;
            }
            ServerApi.fetchMassCall(new ResultCallback<VideoCallState>() {
                @Override
                public void onResult(VideoCallState result, boolean isFromCache) {
                    if (viewGone()) {
                        return;
                    }
                    // A reply without data keeps polling and leaves the screen untouched.
                    if (result.getData() == null) {
                        handler.postDelayed(poll, POLL_MS);
                        return;
                    }
                    show(result.getData());
                }

                @Override
                public void onError(String errMsg, boolean isFromCache) {
                    if (!viewGone()) {
                        handler.postDelayed(poll, POLL_MS);
                    }
                }
            });
        }
    };

    private void show(VideoCallState.Data call) {
        // The server's time wins when it differs. For example, with a saved 1000 and a server
        // value of 1500, startTime becomes 1500, is saved, and the next tick shows the time since
        // 1500.
        if (call.startTime > 0 && call.startTime != startTime) {
            startTime = call.startTime;
            DataPreference.saveTime(startTime);
        }
        view.setPrice(call.price);
        view.onStatusChanged(call.status);
        if ("closed".equals(call.status)) {
            stop();
            // Resetting the saved time to 0 makes the next start begin a fresh count instead of
            // resuming this one.
            DataPreference.saveTime(0L);
            view.onHangUp();
            return;
        }
        // "talking" comes back on every poll, so connected keeps onConnected to a single call;
        // polling goes on while the call is being talked.
        if ("talking".equals(call.status) && !connected) {
            connected = true;
            view.onConnected();
        }
        handler.postDelayed(poll, POLL_MS);
    }
}
