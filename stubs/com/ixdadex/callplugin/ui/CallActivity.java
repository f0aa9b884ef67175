/*
 * Stand-in for the call screen of the call plug-in "callPlugin" (com.ixdadex.callplugin.ui.CallActivity),
 * a separate program loaded by RePlugin that is not in the sources. No audio/video engine runs
 * here: the screen drives the host's ICallApi / ICallService (the host classes
 * com.ixdadex.callplugin.callapi.CallApiImpl / CallServiceImpl, loaded by name the way a plug-in
 * loads host classes) the way the host code expects: for an outgoing call (inviteCallType 0) it
 * joins the channel the host created (or creates one when roomId is 0), sends a heartbeat at once
 * and every 10 s, and leaves on hang-up; for an incoming invite (1, 2) it rings until the user
 * accepts (join, heartbeats) or refuses (refuseCall). A heartbeat failure (no diamonds) or a
 * cancel/refuse/busy notice from the host (see com.ixdadex.callplugin.App) ends the call.
 * Views: TextViews tagged "name" and "status", buttons tagged "accept", "refuse", "hangup".
 */
package com.ixdadex.callplugin.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callplugin.aidl.CallPluginConnection;
import com.ixdadex.callplugin.App;
import com.qihoo360.replugin.RePlugin;
import com.velriren.api.ICallApi;
import com.velriren.api.ICallService;
import com.velriren.task.AbstractCreateChannelFailureTask;
import com.velriren.task.AbstractCreateChannelSuccessTask;
import com.velriren.task.AbstractHeartbeatFailureTask;
import com.velriren.task.AbstractHeartbeatSuccessTask;
import com.velriren.task.AbstractJoinChannelFailureTask;
import com.velriren.task.AbstractJoinChannelSuccessTask;
import com.velriren.task.IBaseTask;

public class CallActivity extends Activity {

    public static final long HEARTBEAT_MS = 10_000;
    /** refuseType sent when the user declines an invite. */
    private static final int REFUSE_BY_USER = 1;

    private static CallActivity current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ICallApi callApi;
    private ICallService callService;
    private long roomId;
    private int roomType;
    private long remoteUid;
    private int inviteCallType;
    private boolean inCall;
    private boolean ended;
    private long talkStart;
    private TextView statusView;
    private Button acceptButton, refuseButton, hangupButton;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (!inCall) {
                return;
            }
            callApi.heartBeat(String.valueOf(roomId), remoteUid, new AbstractHeartbeatSuccessTask() {
                @Override
                public void run(long diamondsLeft) {
                    if (inCall) {
                        handler.postDelayed(heartbeat, HEARTBEAT_MS);
                    }
                }
            }, new AbstractHeartbeatFailureTask() {
                @Override
                public void run() {
                    status("余额不足，通话结束");
                    hangUp();
                }
            });
        }
    };

    /** The call screen on show, or null. */
    public static CallActivity current() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        RePlugin.registerPluginBinder("callPlugin", "callPluginConnection2", new CallPluginConnection.Stub() {
            @Override
            public void sendMessage(String intentUri) {
                App.messenger(intentUri);
            }
        });
        try {
            ClassLoader host = getClassLoader();
            callApi = (ICallApi) host.loadClass("com.ixdadex.callplugin.callapi.CallApiImpl").newInstance();
            callService = (ICallService) host.loadClass("com.ixdadex.callplugin.callapi.CallServiceImpl").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("host call API missing", e);
        }
        Intent intent = getIntent();
        roomId = intent.getLongExtra("roomId", 0);
        roomType = intent.getIntExtra("roomType", 8);
        remoteUid = intent.getLongExtra("remoteUid", 0);
        inviteCallType = intent.getIntExtra("inviteCallType", 0);
        buildViews(intent.getStringExtra("remoteNickname"));

        if (inviteCallType == 0) {
            status(roomType == 9 ? "语音呼叫中..." : "视频呼叫中...");
            acceptButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
            startCall();
        } else {
            status(roomType == 9 ? "邀请你语音通话" : "邀请你视频通话");
            hangupButton.setVisibility(View.GONE);
            callService.startCallInviteSound(false);
        }
    }

    private void buildViews(String nickname) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView nameView = new TextView(this);
        nameView.setTag("name");
        nameView.setText(nickname);
        root.addView(nameView);
        statusView = new TextView(this);
        statusView.setTag("status");
        root.addView(statusView);
        acceptButton = button(root, "accept", "接听", v -> accept());
        refuseButton = button(root, "refuse", "拒绝", v -> refuse());
        hangupButton = button(root, "hangup", "挂断", v -> hangUp());
        setContentView(root);
    }

    private Button button(LinearLayout root, String tag, String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setTag(tag);
        b.setText(text);
        b.setOnClickListener(listener);
        root.addView(b);
        return b;
    }

    private void status(String text) {
        statusView.setText(text);
    }

    private void accept() {
        callService.stopCallInviteSound();
        acceptButton.setVisibility(View.GONE);
        refuseButton.setVisibility(View.GONE);
        hangupButton.setVisibility(View.VISIBLE);
        startCall();
    }

    private void refuse() {
        callService.stopCallInviteSound();
        callApi.refuseCall(remoteUid, REFUSE_BY_USER, null, null);
        end();
    }

    /** Creates the channel first when the host gave none, then joins it. */
    private void startCall() {
        if (roomId != 0) {
            join();
            return;
        }
        callApi.createChannel(roomType, remoteUid, new AbstractCreateChannelSuccessTask() {
            @Override
            public void run(String channelId) {
                roomId = Long.parseLong(channelId);
                join();
            }
        }, new AbstractCreateChannelFailureTask() {
            @Override
            public void run() {
                end();
            }
        });
    }

    private void join() {
        callApi.joinChannel(String.valueOf(roomId), new AbstractJoinChannelSuccessTask() {
            @Override
            public void run(String mediaToken) {
                if (ended) {
                    return;
                }
                inCall = true;
                talkStart = System.currentTimeMillis();
                status("通话中");
                heartbeat.run();
            }
        }, new AbstractJoinChannelFailureTask() {
            @Override
            public void run() {
                end();
            }
        });
    }

    /** Leaves the channel (also when it was only being called) and closes the screen. */
    public void hangUp() {
        if (ended) {
            return;
        }
        handler.removeCallbacks(heartbeat);
        if (roomId != 0) {
            callApi.leaveChannel(String.valueOf(roomId), null, null);
        }
        end();
    }

    /** A notice the host forwarded: 14 caller cancelled, 15 refused, 16 busy; 19 a gift. */
    public void onNotice(Intent notice) {
        int type = notice.getIntExtra("type", 0);
        if (type == 14 || type == 15 || type == 16) {
            status(notice.getStringExtra("content"));
            callService.stopCallInviteSound();
            hangUp();
        } else if (type == 19) {
            status(notice.getStringExtra("content"));
        }
    }

    private void end() {
        if (ended) {
            return;
        }
        ended = true;
        inCall = false;
        handler.removeCallbacks(heartbeat);
        long seconds = talkStart == 0 ? 0 : (System.currentTimeMillis() - talkStart) / 1000;
        String time = String.valueOf(seconds);
        callService.onCallActivityFinish(remoteUid, roomType == 9 ? time : "0", roomType == 9 ? "0" : time);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(heartbeat);
        if (current == this) {
            current = null;
            RePlugin.registerPluginBinder("callPlugin", "callPluginConnection2", null);
        }
        super.onDestroy();
    }
}
