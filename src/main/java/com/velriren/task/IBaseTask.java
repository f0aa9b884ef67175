/*
 * Single-method contract: implementers supply run, which takes no arguments and returns nothing.
 */
package com.velriren.task;

public interface IBaseTask {
    public abstract void run();
}
