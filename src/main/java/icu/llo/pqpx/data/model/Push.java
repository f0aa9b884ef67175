/*
 * Serializable push record: an int type taken from the codes below, a pushId, receiving user,
 * title, text, room, a recall String, an ext map of extra String pairs and a groupPush flag.
 * Callers fill it through setters and read it through getters, and none of these methods checks or
 * converts a value. toString writes out every field in one string.
 */
package icu.llo.pqpx.data.model;

import java.io.Serializable;
import java.util.HashMap;

public class Push implements Serializable {
    /**
     * Java serialization accepts stored or sent Push objects only while this value stays the same.
     */
    private static final long serialVersionUID = 8184883012515927374L;

    /**
     * Type codes for the type field run 1 to 40 without gaps; setType does not check them, so any
     * other int is kept as is.
     */
    public static final int PUSH_TYPE_NEW_MSG = 1;//有新消息
    public static final int PUSH_TYPE_PRAISE_ME = 2;//有人赞了我
    public static final int PUSH_TYPE_RECV_GIFT = 3;//收到礼物
    public static final int PUSH_TYPE_INVITE_LIVE_BROADCAST = 4;//邀请开直播
    public static final int PUSH_TYPE_DYNAMIC_UPDATES = 5;//动态更新
    public static final int PUSH_TYPE_SEE_ME = 6;//看过我
    public static final int PUSH_TYPE_ADD_USER = 7;//请求加好友
    public static final int PUSH_TYPE_ACCEPT = 8;//接受好友请求
    public static final int PUSH_TYPE_REJECT = 9;//拒绝好友请求
    public static final int PUSH_TYPE_USER_APPLY = 10;
    public static final int PUSH_TYPE_ROOM_TEXT_MSG = 11;//房间内
    public static final int PUSH_TYPE_ENTER_ROOM = 12;//进入房间
    public static final int PUSH_TYPE_EXIT_ROOM = 13;//离开房间
    public static final int PUSH_TYPE_CONNECTION = 14;
    public static final int PUSH_TYPE_OFFLINE_SUCCESS = 15;
    public static final int PUSH_TYPE_KICK_OUT = 16;
    public static final int PUSH_TYPE_ROOM_GIFT = 17;//房间礼物
    public static final int PUSH_TYPE_AGREE_ADD_FRIEND = 18;
    public static final int PUSH_TYPE_ENTER_DATING_ROOM = 19;
    public static final int PUSH_TYPE_ENTER_CHAT = 20;
    public static final int PUSH_TYPE_ENTER_MSGBOX = 21;//新添加的消息盒子
    public static final int PUSH_TYPE_AUTH_LOVERS = 22;//新添加的情侣身份认证
    public static final int PUSH_TYPE_HOME_DATING_INVITE = 23;
    public static final int PUSH_TYPE_RECALL = 24;//撤回消息
    public static final int PUSH_TYPE_ACCEPT_AND_LIVE = 25;//对方接受好友申请并一起聊天时的一个参数
    public static final int PUSH_TYPE_RECEIVER_NEW_DYNAMIC = 26;//喜欢用户发布新动态
    public static final int PUSH_TYPE_RECOMMEND_USER = 27;//用户获得推荐
    public static final int PUSH_TYPE_INVITE_VIDEO_CALL = 28;//视频邀请拨打
    public static final int PUSH_TYPE_REFUSE_VIDEO_CALL = 29;
    public static final int PUSH_TYPE_BUSYNESS_REFUSE_VIDEO_CALL = 30;// 忙线中 拒绝视频通话请求
    public static final int PUSH_TYPE_CANCEL_VIDEO_CALL_BY_CALLER = 31;
    public static final int PUSH_TYPE_SYSTEM_INVITE_VIDEO_CALL = 32;//系统邀请用户视频
    public static final int PUSH_TYPE_NEW_VIDEO_CALL_INVITE = 33;//新 视频通话请求
    public static final int PUSH_TYPE_NEW_VOICE_CALL_INVITE = 34;//新 语音通话请求
    public static final int PUSH_TYPE_NEW_CANCEL_CALL_INVITE = 35;//取消 通话  视频/语音
    public static final int PUSH_TYPE_NEW_REFUSE_CALL_INVITE = 36;//拒绝 通话 视频/语音
    public static final int PUSH_TYPE_NEW_BUSYNESS_REFUSE_CALL_INVITE = 37;//忙线中 拒绝  通话 视频/语音
    public static final int PUSH_TYPE_NEW_SYSTEM_VIDEO_CALL_INVITE = 38;//系统邀请用户视频
    public static final int PUSH_TYPE_NEW_SYSTEM_VOICE_CALL_INVITE = 39;//系统邀请用户语音
    public static final int PUSH_TYPE_NEW_GIVE_GIFT = 40;//赠送礼物

    /**
     * pushId is a String, while recvUserId and roomId below are primitive longs that read 0 when
     * never set.
     */
    private String pushId;
    private int type;
    private long recvUserId;
    private String title;
    private String text;
    private long roomId;

    //撤回消息
    private String recall;

    /**
     * Declared as HashMap rather than Map, so the field's type is itself Serializable.
     */
    private HashMap<String, String> ext;

    //是否为组合推送
    private boolean groupPush = false;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns the stored map itself, so changes made through it change this Push.
     */
    public HashMap<String, String> getExt() {
        return ext;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Stays false unless setGroupPush(true) is called, because the field starts false.
     */
    public boolean isGroupPush() {
        return groupPush;
    }

    public void setGroupPush(boolean groupPush) {
        this.groupPush = groupPush;
    }

    public String getRecall() {
        return recall;
    }

    public void setRecall(String recall) {
        this.recall = recall;
    }

    /**
     * Wraps every value in single quotes, numbers and the boolean included, and prints ext with
     * HashMap's own toString. For example, type 3 with a null ext gives type='3' and ext='null',
     * and a map with one pair k to v gives ext='{k=v}'.
     */
    @Override
    public String toString() {
        return "Push {" +
                "pushId='" + pushId + '\'' +
                ", type='" + type + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", roomId='" + roomId + '\'' +
                ", recall='" + recall + '\'' +
                ", groupPush='" + groupPush + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
