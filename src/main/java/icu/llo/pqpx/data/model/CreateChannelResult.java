package icu.llo.pqpx.data.model;

/**
 * Reply of the create-channel call; data is the new channel (room) id.
 */
public class CreateChannelResult extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CreateChannelResult{" +
                "code=" + getCode() +
                ", msg=" + getMsg() +
                ", data=" + data +
                '}';
    }
}
