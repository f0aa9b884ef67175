package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * A page of the video call history (GET_CALL_RECORDS).
 */
public class VideoRecordList extends BaseModel {
    private List<VideoRecord> videoRecordList;

    public List<VideoRecord> getVideoRecordList() {
        return videoRecordList;
    }

    public void setVideoRecordList(List<VideoRecord> videoRecordList) {
        this.videoRecordList = videoRecordList;
    }
}
