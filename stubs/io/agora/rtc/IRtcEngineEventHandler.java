/*
 * Stand-in for io.agora.rtc.IRtcEngineEventHandler (Agora RTC SDK 3.4.0): the callbacks
 * icu.llo.pqpx.common.AgoraManager overrides. See RtcEngine.
 */
package io.agora.rtc;

/**
 * Engine callbacks that do nothing until overridden; unlike Agora's SDK, RtcStats here holds only
 * totalDuration.
 */
public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onConnectionLost() {
    }

    public void onError(int err) {
    }
}
