/*
 * Stand-in for the GeTui push SDK's SetTagCmdMessage (the SDK is not served by the package registry): the
 * set-tag command result, with the request's serial number and the result code.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public SetTagCmdMessage(String appid, String clientId, String sn, String code) {
        super(appid, null, clientId, 10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
