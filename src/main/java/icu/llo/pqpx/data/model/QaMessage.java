package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * A question sent in a chat message, with the answers to choose from.
 */
public class QaMessage {
    private String questionContent;
    private List<QaAnswer> answers;

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public List<QaAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QaAnswer> answers) {
        this.answers = answers;
    }
}
