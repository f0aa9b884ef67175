/*
 * Records which chat message, by id and account, carried a question, together with an int status.
 * It can be built empty or in one step with all three values.
 */
package icu.llo.pqpx.data.model;

/**
 * The chat message that carried a question, to be removed once it is answered.
 */
public class QaMsg {
    private String msgId;
    private String account;
    /**
     * The status is an int with no constants defined here, and it reads 0 when built with the
     * empty constructor.
     */
    private int status;

    public QaMsg() {
    }

    /**
     * Takes msgId, account and status in that order and stores them as given.
     */
    public QaMsg(String msgId, String account, int status) {
        this.msgId = msgId;
        this.account = account;
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
