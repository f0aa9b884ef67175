/*
 * Describes one stored photo of a user with an id, three file addresses and an audit status.
 * UserDetail keeps a list of these, and UpLoadMyPhoto returns one after an upload.
 */
package icu.llo.pqpx.data.model;

/**
 * A photo of a user in three sizes. status "1" means the photo passed the audit.
 */
public class UserPhoto {
    private long guid;
    private String fileUrl;
    private String fileUrlMiddle;
    private String fileUrlMinimum;
    /**
     * Text, not an int, so a check for the passed state must compare against the string "1".
     */
    private String status;

    public long getGuid() {
        return guid;
    }

    public void setGuid(long guid) {
        this.guid = guid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileUrlMiddle() {
        return fileUrlMiddle;
    }

    public void setFileUrlMiddle(String fileUrlMiddle) {
        this.fileUrlMiddle = fileUrlMiddle;
    }

    public String getFileUrlMinimum() {
        return fileUrlMinimum;
    }

    public void setFileUrlMinimum(String fileUrlMinimum) {
        this.fileUrlMinimum = fileUrlMinimum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
