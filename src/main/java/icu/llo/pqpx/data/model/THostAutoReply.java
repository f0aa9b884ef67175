/*
 * Holds one auto reply as strings only: id, content type, content, audio length, audit state, use
 * state and reply page. Because every field is text, values such as "1" must be compared with
 * equals, not as numbers.
 */
package icu.llo.pqpx.data.model;

/**
 * An auto reply of an anchor. contentType "1" is text, otherwise audio (content is the file url).
 */
public class THostAutoReply {
    private String guid;
    /**
     * Compare contentType with "1" using equals. Any other value, including null, falls into the
     * audio case.
     */
    private String contentType;
    private String content;
    /**
     * The audio length is text, so "10" sorts before "9" as a string. Parse it before doing
     * arithmetic or ordering.
     */
    private String audioSecond;
    /**
     * auditStatus is a String here but an int in TUserVideoShow, so the two cannot be compared
     * directly.
     */
    private String auditStatus;
    /**
     * useStatus is text with no values defined in this class.
     */
    private String useStatus;
    /** "1" or "2": which of the two auto-reply pages the reply belongs to. */
    private String replyType;

    /**
     * The replyType accessors come before the others, and their order has no effect on behavior.
     */
    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudioSecond() {
        return audioSecond;
    }

    public void setAudioSecond(String audioSecond) {
        this.audioSecond = audioSecond;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }
}
