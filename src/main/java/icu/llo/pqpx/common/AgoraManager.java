/*
 * Holds one RtcEngine and the state of the current call in a single shared instance. joinChannel
 * resets the state and fetches the app id and key from the server. join then creates the engine on
 * first use, attaches any local view already set up, and enters the channel. Engine callbacks
 * update the flags and post events that carry no data, so screens read the state back through the
 * getters. release leaves the channel and destroys the engine, so the next join creates a new one.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.online.library.util.Logger;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.VideoCallState;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.AgoraEvent;
import icu.llo.pqpx.event.AgoraMediaEvent;

import org.greenrobot.eventbus.EventBus;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * The in-app video call's media engine (Agora RtcEngine): local preview, joining a channel with
 * the key the server gives (GET_CHANNEL_KEY), the remote view, mic mute and camera switch.
 * Engine callbacks are kept here (joined, remote uid, remote gone, connection lost) and announced
 * on the EventBus: AgoraMediaEvent when a remote video can be shown, AgoraEvent for every change
 * of the channel state; VideoPresenter2 reads the state back from here.
 */
public final class AgoraManager {

    private static final AgoraManager INSTANCE = new AgoraManager();

    /**
     * Created in join and kept across calls until release. While it is null, the mute, switch and
     * leave methods do nothing.
     */
    private RtcEngine engine;
    /**
     * Kept so join can attach the preview when the view was set up before the engine existed.
     */
    private SurfaceView localView;
    private String channel;
    private boolean joined;
    /**
     * Stays 0 until a remote user joins or its video is decoded. setupRemoteView binds whatever
     * value it holds at that moment.
     */
    private int remoteUid;
    private boolean remoteLeft;
    private boolean connectionLost;

    private AgoraManager() {
    }

    public static AgoraManager getInstance() {
        return INSTANCE;
    }

    public static void log(String text) {
        Logger.d("Agora: " + text);
    }

    private final IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String ch, int uid, int elapsed) {
            log("onJoinChannelSuccess: " + ch + " uid=" + uid);
            joined = true;
            EventBus.getDefault().post(new AgoraEvent());
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            joined = false;
            EventBus.getDefault().post(new AgoraEvent());
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            remoteUid = uid;
            remoteLeft = false;
            EventBus.getDefault().post(new AgoraEvent());
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            remoteUid = uid;
            EventBus.getDefault().post(new AgoraMediaEvent());
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Only the tracked remote user's departure counts; other users going offline change
            // nothing.
            if (uid == remoteUid) {
                remoteLeft = true;
                EventBus.getDefault().post(new AgoraEvent());
            }
        }

        @Override
        public void onConnectionLost() {
            // Cleared only by the next joinChannel.
            connectionLost = true;
            EventBus.getDefault().post(new AgoraEvent());
        }

        @Override
        public void onError(int err) {
            // Errors are only logged; no flag changes and no event is posted.
            log("onError: " + err);
        }
    };

    /** Puts the local camera picture into the container (it is handed to the engine at join). */
    public void setupLocalView(Context context, FrameLayout container) {
        // A new renderer replaces whatever the container held. If no engine exists yet, join
        // attaches this view later.
        localView = RtcEngine.CreateRendererView(context);
        container.removeAllViews();
        container.addView(localView);
        if (engine != null) {
            engine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            engine.startPreview();
        }
    }

    /** Shows the remote user's picture in the container. */
    public void setupRemoteView(Context context, FrameLayout container) {
        SurfaceView view = RtcEngine.CreateRendererView(context);
        container.removeAllViews();
        container.addView(view);
        if (engine != null) {
            engine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
        }
    }

    /** Asks the server for the channel key, then joins the channel under this user's id. */
    public void joinChannel(final String channelName) {
        // The channel is stored before the request so the response can be matched. For example, if
        // join("a") is followed by join("b") before a's key arrives, a's result sees channel "b"
        // and is dropped. leaveChannel clears the channel with the same effect.
        channel = channelName;
        joined = false;
        remoteLeft = false;
        connectionLost = false;
        remoteUid = 0;
        ServerApi.fetchChannelKey(channelName, new ResultCallback<VideoCallState>() {
            @Override
            public void onResult(VideoCallState result, boolean isFromCache) {
                // A response without data is also dropped, with no event posted.
                if (!TextUtils.equals(channel, channelName) || result.getData() == null) {
                    return;
                }
                join(result.getData().appId, result.getData().key, channelName);
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                log("channel key failed: " + errMsg);
                // A failed key request is reported to screens as a lost connection.
                connectionLost = true;
                EventBus.getDefault().post(new AgoraEvent());
            }
        });
    }

    private void join(String appId, String key, String channelName) {
        try {
            // The engine is built with the app id from the first successful key. Later joins reuse
            // it until release.
            if (engine == null) {
                engine = RtcEngine.create(BaseApplication.getAppContext(), appId, handler);
                engine.enableVideo();
            }
        } catch (Exception e) {
            log("engine create failed: " + e);
            // A failed engine creation is also reported as a lost connection, and no join is
            // attempted.
            connectionLost = true;
            EventBus.getDefault().post(new AgoraEvent());
            return;
        }
        if (localView != null) {
            engine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            engine.startPreview();
        }
        int uid = 0;
        try {
            // A numeric user id becomes the channel uid, e.g. "12345" gives 12345. Null,
            // non-numeric or out-of-int-range ids throw NumberFormatException and leave 0.
            uid = Integer.parseInt(UserPreference.getId());
        } catch (NumberFormatException ignored) {
            // 0 lets the engine pick one
        }
        engine.joinChannel(key, channelName, null, uid);
    }

    public void muteMic() {
        if (engine != null) {
            engine.muteLocalAudioStream(true);
        }
    }

    public void unmuteMic() {
        if (engine != null) {
            engine.muteLocalAudioStream(false);
        }
    }

    public void muteLocalVideo(boolean muted) {
        if (engine != null) {
            engine.muteLocalVideoStream(muted);
        }
    }

    public void switchCamera() {
        if (engine != null) {
            engine.switchCamera();
        }
    }

    public void leaveChannel() {
        // Clearing the channel makes any pending key response be ignored. joined turns false only
        // when onLeaveChannel arrives.
        channel = null;
        if (engine != null) {
            engine.leaveChannel();
        }
    }

    /** Leaves the channel and frees the engine. */
    public void release() {
        leaveChannel();
        if (engine != null) {
            engine.stopPreview();
            // After destroy, the next join creates a fresh engine.
            engine = null;
            RtcEngine.destroy();
        }
        // The local view is dropped, so setupLocalView must run again before a later call shows a
        // preview.
        localView = null;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isRemoteLeft() {
        return remoteLeft;
    }

    public boolean isConnectionLost() {
        return connectionLost;
    }
}
