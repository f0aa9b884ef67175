package icu.llo.pqpx.data.model;

import java.util.ArrayList;

/**
 * Reply of the gift list call: the gifts and the lastTime to send with the next request.
 */
public class GiftListResult extends BaseResult {
    private GiftData data;

    public GiftData getData() {
        return data;
    }

    public void setData(GiftData data) {
        this.data = data;
    }

    /**
     * The gifts and the time stamp of the list.
     */
    public static class GiftData {
        private long lastTime;
        private ArrayList<Gift> gifts;

        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public ArrayList<Gift> getGifts() {
            return gifts;
        }

        public void setGifts(ArrayList<Gift> gifts) {
            this.gifts = gifts;
        }
    }
}
