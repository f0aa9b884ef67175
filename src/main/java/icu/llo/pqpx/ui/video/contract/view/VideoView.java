package icu.llo.pqpx.ui.video.contract.view;

import android.content.Context;
import android.widget.FrameLayout;

import icu.llo.pqpx.data.model.VideoMsg;

/**
 * The in-app video call screen as VideoPresenter2 drives it.
 */
public interface VideoView {
    Context getContext();

    void showTip(String string);

    void exitActivity();

    /** Runs the runnable after delayTime seconds. */
    void postDelayed(Runnable runnable, int delayTime);

    void resetState();

    /** The call went from ringing to talking. */
    void onCallStatusChanged();

    FrameLayout getLocalView();

    FrameLayout getRemoteView();

    /** Starts the call-time counter. */
    void startTimer();

    String getInputText();

    String getDurationText();

    void clearInput();

    void addMessage(VideoMsg msg);
}
