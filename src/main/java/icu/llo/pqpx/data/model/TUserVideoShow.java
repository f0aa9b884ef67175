/*
 * Holds one show video as three URLs and an int audit state, with only getters and setters.
 */
package icu.llo.pqpx.data.model;

/**
 * A show video of a user. auditStatus 1 means it passed the audit.
 */
public class TUserVideoShow {
    /**
     * The video, thumbnail and icon URLs are independent, and none falls back to another when
     * null.
     */
    private String videoUrl;
    private String thumbnailUrl;
    private String iconUrl;
    /**
     * An unset audit state reads 0, which is not 1, so a video whose state was never filled counts
     * as not passed.
     */
    private int auditStatus;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
