/*
 * Callback for a failed channel creation; subclasses implement run with no arguments.
 */
package com.velriren.task;

/**
 * 创建频道失败回调
 */
public abstract class AbstractCreateChannelFailureTask {

    public abstract void run();

}
