/*
 * Callback for a failed channel join; subclasses implement run with no arguments.
 */
package com.velriren.task;

/**
 * 加入频道失败回调
 */
public abstract class AbstractJoinChannelFailureTask {

    public abstract void run();
}
