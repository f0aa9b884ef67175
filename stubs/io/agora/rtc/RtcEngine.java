/*
 * Stand-in for io.agora.rtc.RtcEngine (Agora RTC SDK 3.4.0, io.agora.rtc:full-sdk). The real
 * engine needs its native libraries, which can't load under Robolectric or on this host. Only the
 * members icu.llo.pqpx.common.AgoraManager calls are here. It sends and receives no media: it
 * keeps the state it is told (channel, canvases, mute flags) and reports to its handler what the
 * real engine reports for the local side (joined, left); nothing ever arrives from a remote user.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public abstract class RtcEngine {

    private static Impl instance;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new Impl(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int enableVideo();

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteLocalVideoStream(boolean muted);

    public abstract int switchCamera();

    private static final class Impl extends RtcEngine {
        private final IRtcEngineEventHandler handler;
        private String channel;

        Impl(IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public int enableVideo() {
            return 0;
        }

        @Override
        public int setupLocalVideo(VideoCanvas local) {
            return 0;
        }

        @Override
        public int setupRemoteVideo(VideoCanvas remote) {
            return 0;
        }

        @Override
        public int startPreview() {
            return 0;
        }

        @Override
        public int stopPreview() {
            return 0;
        }

        @Override
        public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
            if (channelName == null || channelName.isEmpty()) {
                return -2; // ERR_INVALID_ARGUMENT
            }
            channel = channelName;
            if (handler != null) {
                handler.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
            return 0;
        }

        @Override
        public int leaveChannel() {
            if (channel != null) {
                channel = null;
                if (handler != null) {
                    handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                }
            }
            return 0;
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            return 0;
        }

        @Override
        public int muteLocalVideoStream(boolean muted) {
            return 0;
        }

        @Override
        public int switchCamera() {
            return 0;
        }
    }
}
