package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Reply model for the gift dictionary: the payable gifts and the gift ids asked for photos, videos and secret messages.
 */
public class GiftsDictiorary extends BaseModel {
    private List<DictPayGift> giftList;
    private int[] askGiftPhoto;
    private int[] askGiftVideo;
    private int[] secretMessage;

    public List<DictPayGift> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<DictPayGift> giftList) {
        this.giftList = giftList;
    }

    public int[] getAskGiftPhoto() {
        return askGiftPhoto;
    }

    public void setAskGiftPhoto(int[] askGiftPhoto) {
        this.askGiftPhoto = askGiftPhoto;
    }

    public int[] getAskGiftVideo() {
        return askGiftVideo;
    }

    public void setAskGiftVideo(int[] askGiftVideo) {
        this.askGiftVideo = askGiftVideo;
    }

    public int[] getSecretMessage() {
        return secretMessage;
    }

    public void setSecretMessage(int[] secretMessage) {
        this.secretMessage = secretMessage;
    }
}
