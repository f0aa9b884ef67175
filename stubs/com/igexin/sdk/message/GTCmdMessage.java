/*
 * Stand-in for the GeTui push SDK's GTCmdMessage (the SDK is not served by the package registry):
 * the result of a command (set tag 10009, bind alias 10010, unbind alias 10011, feedback 10006).
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {

    private final int action;

    public GTCmdMessage(String appid, String taskId, String clientId, int action) {
        super(appid, taskId, null, null, clientId);
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
