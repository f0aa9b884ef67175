package icu.llo.pqpx.data.model;

/**
 * Reply of the call heartbeat; data is the server time stamp.
 */
public class HeartBeatResult extends BaseResult {
    private long data;

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
