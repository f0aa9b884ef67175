/*
 * Holds one chatData String that is exposed through a getter.
 */
package icu.llo.pqpx.event;

/**
 * 更新聊天数据
 */

public class UpdateChatDataEvent {

    private String chatData;

    public String getChatData() {
        return chatData;
    }
}
