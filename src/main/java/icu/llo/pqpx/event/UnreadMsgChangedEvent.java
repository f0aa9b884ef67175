/*
 * Carries the count in a public int field that callers read or change directly.
 */
package icu.llo.pqpx.event;

/**
 * 未读消息数量改变
 */

public class UnreadMsgChangedEvent {
    public int unreadCount;
    public UnreadMsgChangedEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
