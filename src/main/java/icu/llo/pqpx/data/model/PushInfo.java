/*
 * Push record like Push, but with a sendUserId, without ext or a group flag, and not Serializable.
 * Most setters return this so calls can be chained, as in new
 * PushInfo().setType(3).setTitle(t).setText(s). setSendUserId and setRecall return void, so they
 * have to be called as separate statements. The nested PushType enum ties names to int codes 0 to
 * 16 through getType.
 */
package icu.llo.pqpx.data.model;

public class PushInfo {

    private String pushId;
    private int type;
    private long recvUserId;
    private long sendUserId;
    private String title;
    private String text;
    private long roomId;
    private String recall;

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getPushId() {
        return pushId;
    }

    public PushInfo setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public int getType() {
        return type;
    }

    public PushInfo setType(int type) {
        this.type = type;
        return this;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public PushInfo setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PushInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getText() {
        return text;
    }

    public PushInfo setText(String text) {
        this.text = text;
        return this;
    }

    public long getRoomId() {
        return roomId;
    }

    public PushInfo setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    /**
     * Codes here run 0 to 16, with NOTHING as 0, and the names differ from Push's names for the
     * same numbers. For example, 4 is INVITE_MIC here but PUSH_TYPE_INVITE_LIVE_BROADCAST in Push.
     */
    public enum PushType {

        // 有新消息
        MESSAGE(1),
        LIKE(2),
        // 送礼物
        GIFT(3),
        // 邀请上麦
        INVITE_MIC(4),
        // 话题活动
        ACTIVE(5),
        // 查看
        VISITOR(6),
        // 求加微信
        ASK_FOR_FRIEND(7),
        // 同意上麦
        AGREE_MIC(8),
        // 拒绝上麦
        REFUSE_MIC(9),
        // 申请上麦
        ASK_FOR_MIC(10),
        // 社区
        ROOM_CHAT(11),
        // 社区
        ROOM_LOGIN(12),
        // 社区
        ROOM_LOGOUT(13),
        // 视频上麦
        ROOM_VIDEO_ONLINE(14),
        ROOM_VIDEO_OFFLINE(15),
        ROOM_FORCE_OFFLINE(16),
        //其它
        NOTHING(0);

        /**
         * Set only by the constructor, so each constant keeps the code given in its declaration.
         */
        private int type;

        private PushType(int type) {
            this.type = type;
        }

        /**
         * Returns the declared code; for example, GIFT gives 3 and ROOM_FORCE_OFFLINE gives 16.
         */
        public int getType() {
            return type;
        }
    }
}
