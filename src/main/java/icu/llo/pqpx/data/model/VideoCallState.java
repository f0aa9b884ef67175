package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * The server's answer for the in-app (Agora) video call and the anchor's mass call
 * ({"code":1,"msg":..,"data":{...}}): the call's channel, type (1 video, 2 voice), status
 * ("calling" until answered, then "talking", then "closed"), price per minute, start time (ms),
 * seconds talked, how many users a mass call reached, the media app id and channel key, and the
 * peer's in-call messages after the index the client sent.
 */
public class VideoCallState extends BaseResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String channel;
        public int type;
        public String status;
        public String price;
        public long startTime;
        public long seconds;
        public int count;
        public String appId;
        public String key;
        public int msgIndex;
        public List<Msg> messages;
    }

    public static class Msg {
        public long userId;
        public String nickname;
        public String text;
    }
}
