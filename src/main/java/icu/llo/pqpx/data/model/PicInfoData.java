package icu.llo.pqpx.data.model;

/**
 * A typed wrapper around a PicInfo, serialized to JSON as a gift message; type 0 is a gift.
 */
public class PicInfoData {
    private int type;
    private PicInfo data;

    public PicInfoData() {
    }

    public PicInfoData(int type, PicInfo data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PicInfo getData() {
        return data;
    }

    public void setData(PicInfo data) {
        this.data = data;
    }
}
