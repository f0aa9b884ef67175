package icu.llo.pqpx.data.model;

/**
 * A user who bought VIP, shown in the pay screens.
 */
public class UserVip {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
