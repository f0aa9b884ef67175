package icu.llo.pqpx.data.model;

/**
 * Reply model with a random nickname suggested by the server.
 */
public class NickName extends BaseModel {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
