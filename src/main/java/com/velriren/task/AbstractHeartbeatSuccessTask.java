/*
 * Callback for a successful heartbeat; subclasses implement run taking a long timestamp.
 */
package com.velriren.task;

public abstract class AbstractHeartbeatSuccessTask {

    public abstract void run(long timeStamp);

}
