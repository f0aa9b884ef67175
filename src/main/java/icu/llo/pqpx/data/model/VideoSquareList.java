package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * VIDEO_SQUARE_URL answer: one page of users' video shows for the video square.
 */
public class VideoSquareList extends BaseModel {
    private List<VideoSquare> videoSquareList;

    public List<VideoSquare> getVideoSquareList() {
        return videoSquareList;
    }

    public void setVideoSquareList(List<VideoSquare> videoSquareList) {
        this.videoSquareList = videoSquareList;
    }
}
