/*
 * Callback for a failed heartbeat; subclasses implement run with no arguments.
 */
package com.velriren.task;

public abstract class AbstractHeartbeatFailureTask {

    public abstract void run();

}
