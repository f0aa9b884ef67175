/*
 * Describes one gallery item. The three-argument constructor sets the picture, the video flag and
 * the video address, and the four-argument one calls it and then adds the guid.
 */
package icu.llo.pqpx.data.model;

/**
 * An item of a photo/video gallery: the image url, whether it is a video and the video url.
 */
public class VideoOrImage {
    private String bitmapUrl;
    private boolean video;
    private String videoUrl;
    /**
     * Null when the three-argument constructor is used.
     */
    private String guid;

    public VideoOrImage(String bitmapUrl, boolean video, String videoUrl) {
        this.bitmapUrl = bitmapUrl;
        this.video = video;
        this.videoUrl = videoUrl;
    }

    public VideoOrImage(String bitmapUrl, boolean video, String videoUrl, String guid) {
        // Delegates first so both constructors set the shared fields the same way; guid is set
        // last.
        this(bitmapUrl, video, videoUrl);
        this.guid = guid;
    }

    public String getBitmapUrl() {
        return bitmapUrl;
    }

    public void setBitmapUrl(String bitmapUrl) {
        this.bitmapUrl = bitmapUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
