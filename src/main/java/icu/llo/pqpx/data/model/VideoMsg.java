package icu.llo.pqpx.data.model;

/**
 * A line of the message list shown over a video: sender name, text and type (0 text, 1 gift).
 */
public class VideoMsg {
    private String nickname;
    private String message;
    private int type;

    public VideoMsg(String nickname, String message, int type) {
        this.nickname = nickname;
        this.message = message;
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
