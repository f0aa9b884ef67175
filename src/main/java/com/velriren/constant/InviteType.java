/*
 * Source-only int constants for the call direction: an outgoing call, a received call request, or
 * a system notification.
 */
package com.velriren.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InviteType {
    /**
     * 主动呼叫
     */
    int SEND = 0;
    /**
     * 收到呼叫请求
     */
    int RECEIVED_INVITE = 1;
    /**
     * 收到系统通知
     */
    int RECEIVED_SYS_INVITE = 2;
}
