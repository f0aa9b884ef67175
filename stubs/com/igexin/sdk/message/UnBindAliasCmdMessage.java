/*
 * Stand-in for the GeTui push SDK's UnBindAliasCmdMessage (the SDK is not served by the package registry): the
 * unbind-alias command result, with the request's serial number and the result code.
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String appid, String clientId, String sn, String code) {
        super(appid, null, clientId, 10011);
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
