/*
 * Callback for a created channel; subclasses implement run taking its channel id.
 */
package com.velriren.task;

/**
 * 创建频道成功回调
 */
public abstract class AbstractCreateChannelSuccessTask {

    public abstract void run(String channelId);

}
