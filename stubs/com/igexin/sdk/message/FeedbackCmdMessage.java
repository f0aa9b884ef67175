/*
 * Stand-in for the GeTui push SDK's FeedbackCmdMessage (the SDK is not served by the package
 * registry): the result of a feedback (action report) command.
 */
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {

    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(String appid, String taskId, String clientId, String actionId, String result, long timeStamp) {
        super(appid, taskId, clientId, 10006);
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
