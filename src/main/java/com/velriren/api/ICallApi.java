/*
 * Declares the requests the call plug-in asks the host to send: creating, joining, keeping alive,
 * refusing and leaving a channel, plus sending gifts and private messages and a monitoring log.
 * Channel create, join and heartbeat report through typed success and failure task classes. Refuse
 * and leave take plain IBaseTask callbacks. The gift, message and monitoring methods declare no
 * callback at all. Each method comes in a short form and a long form taking an extra Serializable.
 */
package com.velriren.api;

import android.content.Context;

import com.velriren.task.AbstractCreateChannelFailureTask;
import com.velriren.task.AbstractCreateChannelSuccessTask;
import com.velriren.task.AbstractHeartbeatFailureTask;
import com.velriren.task.AbstractHeartbeatSuccessTask;
import com.velriren.task.AbstractJoinChannelFailureTask;
import com.velriren.task.AbstractJoinChannelSuccessTask;
import com.velriren.task.IBaseTask;

import java.io.Serializable;

/**
 * 通话插件调用宿主的网络接口（频道的创建、加入、心跳、拒接、离开，送礼，私信）。
 * The host implements it (com.ixdadex.callplugin.callapi.CallApiImpl); the call plug-in calls it.
 * Each call has a variant with an extra Serializable the implementations may ignore.
 */
public interface ICallApi {

    /**
     * The anchor id and call type identify the call; the result arrives through okTask or
     * errorTask.
     */
    void createChannel(int callType, long anchorId, AbstractCreateChannelSuccessTask okTask, AbstractCreateChannelFailureTask errorTask);

    void createChannel(int callType, long anchorId, Serializable param, AbstractCreateChannelSuccessTask okTask, AbstractCreateChannelFailureTask errorTask);

    void joinChannel(String roomId, AbstractJoinChannelSuccessTask okTask, AbstractJoinChannelFailureTask errorTask);

    void joinChannel(String roomId, Serializable param, AbstractJoinChannelSuccessTask okTask, AbstractJoinChannelFailureTask errorTask);

    /**
     * Heartbeat for an ongoing call, keyed by room id and chat id.
     */
    void heartBeat(String roomId, long chatId, AbstractHeartbeatSuccessTask okTask, AbstractHeartbeatFailureTask errorTask);

    void heartBeat(String roomId, long chatId, Serializable param, AbstractHeartbeatSuccessTask okTask, AbstractHeartbeatFailureTask errorTask);

    /**
     * The short form takes no room id, while the long form below adds one together with the
     * Serializable.
     */
    void refuseCall(long userId, int refuseType, IBaseTask okTask, IBaseTask errorTask);

    void refuseCall(String roomId, long userId, int refuseType, Serializable param, IBaseTask okTask, IBaseTask errorTask);

    void leaveChannel(String roomId, IBaseTask okTask, IBaseTask errorTask);

    void leaveChannel(String roomId, Serializable param, IBaseTask okTask, IBaseTask errorTask);

    /**
     * No callback is declared, so the caller gets no result for the gift.
     */
    void giveGift(Context context, long giftId, long receiveId, String roomId, int giftNum);

    void giveGift(Context context, long giftId, long receiveId, String roomId, int giftNum, Serializable param);

    void sendPrivateMessage(String remoteUid, String xmppAppId, String xmppTokenId, String targetJid);

    void sendPrivateMessage(String remoteUid, String xmppAppId, String xmppTokenId, String targetJid, Serializable param);

    void logMonitoring(String videoUrl);

    /**
     * The extra argument is named optional here, unlike param in the other overloads.
     */
    void logMonitoring(String videoUrl, Serializable optional);
}
