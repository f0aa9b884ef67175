/*
 * Bundles a QaMessage, a QaMsg, a user account and a guid. All four are set once in the
 * constructor and exposed by getters, with no setters.
 */
package icu.llo.pqpx.event;

import icu.llo.pqpx.data.model.QaMessage;
import icu.llo.pqpx.data.model.QaMsg;

public class QAEvent {
    private QaMessage qaMessage;
    private String userAccount;
    private String guid;
    private QaMsg qaMsg;

    public QAEvent(QaMessage qaMessage, String userAccount, String guid, QaMsg qaMsg) {
        this.qaMessage = qaMessage;
        this.userAccount = userAccount;
        this.guid = guid;
        this.qaMsg = qaMsg;
    }

    public QaMessage getQaMessage() {
        return qaMessage;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getGuid() {
        return guid;
    }

    public QaMsg getQaMsg() {
        return qaMsg;
    }

    /**
     * Quotes the two Strings but not the message objects. A null guid therefore prints as
     * guid='null', while a null qaMsg prints as qaMsg=null.
     */
    @Override
    public String toString() {
        return "QAEvent{" +
                "qaMessage=" + qaMessage +
                ", userAccount='" + userAccount + '\'' +
                ", guid='" + guid + '\'' +
                ", qaMsg=" + qaMsg +
                '}';
    }
}
