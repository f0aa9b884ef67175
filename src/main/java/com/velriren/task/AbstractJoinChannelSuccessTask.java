/*
 * Callback for a successful channel join; subclasses implement run taking the channel id.
 */
package com.velriren.task;

/**
 * 加入频道成功回调
 */
public abstract class AbstractJoinChannelSuccessTask {

    public abstract void run(String channelId);
}
