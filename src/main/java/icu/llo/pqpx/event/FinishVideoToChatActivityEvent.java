package icu.llo.pqpx.event;

/**
 * Posted when the video call screen closes, naming the user of that call (id, IM account,
 * nickname, avatar) and a type. The class exposes no getters.
 */
public class FinishVideoToChatActivityEvent {

    private long userId;
    private String account;
    private String nickname;
    private String avatarUrl;
    private int type;

    public FinishVideoToChatActivityEvent(long userId, String account, String nickname, String avatarUrl, int type) {
        this.userId = userId;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.type = type;
    }
}
