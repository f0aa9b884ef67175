package icu.llo.pqpx.ui.video.presenter;

import android.text.TextUtils;
import android.view.View;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.AgoraManager;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.VideoCallState;
import icu.llo.pqpx.data.model.VideoMsg;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.AgoraEvent;
import icu.llo.pqpx.event.AgoraMediaEvent;
import icu.llo.pqpx.ui.video.contract.view.VideoView;

import java.util.Locale;

/**
 * The in-app video call. The calling side (callType 1) opens the call on the server
 * (CALL_CREATE) and waits for the other user; the called side answers it (CALL_ANSWER). A
 * heartbeat every few seconds (CALL_HEARTBEAT) keeps it alive and brings the call's state and the
 * peer's messages: "talking" shows both pictures and starts the call time, "closed" ends the screen.
 * Messages go out through SEND_CALL_MSG; hanging up closes the call (CALL_CLOSE) and leaves the
 * media channel (AgoraManager).
 */
public class VideoPresenter2 {
    private static final int HEARTBEAT_SECONDS = 3;

    private final VideoView view;
    private final String channel;
    private final String nickname;
    private boolean talking;
    private boolean ended;
    private boolean active = true;
    private int msgIndex;

    public VideoPresenter2(VideoView view, String channel, String nickname, String avatarUrl, String userId,
                           String account, int callType, boolean skipRelease) {
        this.view = view;
        this.channel = channel;
        this.nickname = nickname;
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        ResultCallback<VideoCallState> opened = new ResultCallback<VideoCallState>() {
            @Override
            public void onResult(VideoCallState result, boolean isFromCache) {
                onState(result.getData());
                heartbeat();
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                end(TextUtils.isEmpty(errMsg) ? view.getContext().getString(R.string.tip_network_error) : errMsg);
            }
        };
        if (callType == 1) {
            ServerApi.createVideoCall(channel, userId, 1, opened);
        } else {
            ServerApi.answerVideoCall(channel, opened);
        }
    }

    private void heartbeat() {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ended) {
                    return;
                }
                ServerApi.videoCallHeartbeat(channel, msgIndex, new ResultCallback<VideoCallState>() {
                    @Override
                    public void onResult(VideoCallState result, boolean isFromCache) {
                        onState(result.getData());
                        heartbeat();
                    }

                    @Override
                    public void onError(String errMsg, boolean isFromCache) {
                        if (isFromCache) {
                            heartbeat(); // offline now: the screen's network check hangs up if it stays so
                        } else {
                            end(errMsg);
                        }
                    }
                });
            }
        }, HEARTBEAT_SECONDS);
    }

    private void onState(VideoCallState.Data state) {
        if (ended || state == null) {
            return;
        }
        if (state.messages != null) {
            for (VideoCallState.Msg m : state.messages) {
                view.addMessage(new VideoMsg(TextUtils.isEmpty(m.nickname) ? nickname : m.nickname, m.text, 1));
            }
        }
        msgIndex = Math.max(msgIndex, state.msgIndex);
        if ("talking".equals(state.status) && !talking) {
            talking = true;
            view.getLocalView().setVisibility(View.VISIBLE);
            view.getRemoteView().setVisibility(View.VISIBLE);
            AgoraManager.getInstance().setupRemoteView(view.getContext(), view.getRemoteView());
            view.startTimer();
            view.onCallStatusChanged();
        } else if ("closed".equals(state.status)) {
            end("对方已挂断");
        }
    }

    /** The media engine found the remote picture: show it. */
    public void onMediaEvent(AgoraMediaEvent event) {
        if (!ended) {
            AgoraManager.getInstance().setupRemoteView(view.getContext(), view.getRemoteView());
        }
    }

    /** A change in the media channel: the remote user or the connection gone ends the call. */
    public void onAgoraEvent(AgoraEvent event) {
        if (ended) {
            return;
        }
        if (AgoraManager.getInstance().isRemoteLeft()) {
            AgoraManager.log("remote left: Channel=" + channel);
            hangUp();
        } else if (AgoraManager.getInstance().isConnectionLost()) {
            AgoraManager.log("connection lost: Channel=" + channel);
            hangUp();
        }
    }

    public void hangUp() {
        if (ended) {
            view.exitActivity();
            return;
        }
        ServerApi.closeVideoCall(channel, new ResultCallback<VideoCallState>() {
            @Override
            public void onResult(VideoCallState result, boolean isFromCache) {
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
            }
        });
        ended = true;
        AgoraManager.getInstance().leaveChannel();
        view.exitActivity();
    }

    /** Ends the call from the server's side: shows why, then closes the screen a moment later. */
    private void end(String tip) {
        if (ended) {
            return;
        }
        ended = true;
        AgoraManager.getInstance().leaveChannel();
        if (!TextUtils.isEmpty(tip)) {
            view.showTip(tip);
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.exitActivity();
            }
        }, 1);
    }

    public void switchCamera(boolean front) {
        AgoraManager.getInstance().switchCamera();
    }

    /** Sends the typed line to the other user (account) and shows it as this user's. */
    public void sendMessage(String account) {
        final String text = view.getInputText().trim();
        if (TextUtils.isEmpty(text)) {
            view.showTip("请输入消息内容");
            return;
        }
        if (ended) {
            return;
        }
        ServerApi.sendVideoCallMessage(channel, text, new ResultCallback<VideoCallState>() {
            @Override
            public void onResult(VideoCallState result, boolean isFromCache) {
                view.addMessage(new VideoMsg(UserPreference.getNickname(), text, 0));
                view.clearInput();
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                view.showTip(TextUtils.isEmpty(errMsg) ? view.getContext().getString(R.string.tip_network_error) : errMsg);
            }
        });
    }

    /** "mm:ss" under an hour, else "h:mm:ss". */
    public String formatTime(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The screen is in front (true) or not: the camera is only sent while it is. */
    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            AgoraManager.getInstance().muteLocalVideo(!active);
        }
    }

    /** The screen is gone: close the call if still open and free the engine. */
    public void release() {
        if (!ended) {
            hangUp();
        }
        AgoraManager.getInstance().release();
    }
}
