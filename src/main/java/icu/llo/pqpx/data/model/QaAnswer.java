/*
 * Holds one selectable answer as three strings: an id, the answer and a content text.
 */
package icu.llo.pqpx.data.model;

/**
 * One answer of a QaMessage.
 */
public class QaAnswer {
    /**
     * The id is text, so matching a chosen answer back to its question needs an equals comparison.
     */
    private String answerId;
    private String answer;
    /**
     * content is separate from answer, and the two may hold different texts.
     */
    private String content;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
