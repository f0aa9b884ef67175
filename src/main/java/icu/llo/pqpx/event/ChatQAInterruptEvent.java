/*
 * Holds one content String, set only in the constructor and returned by getContent.
 */
package icu.llo.pqpx.event;

public class ChatQAInterruptEvent {
    private String content;
    public ChatQAInterruptEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
