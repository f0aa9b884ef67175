package icu.llo.pqpx.data.model;

/**
 * Reply model for a match request. isMatcher is "1" on a match; message is a message to send at once.
 */
public class MatchInfo extends BaseModel {
    private String isMatcher;
    private UserBase matcherUser;
    private NettyMessage message;

    public String getIsMatcher() {
        return isMatcher;
    }

    public void setIsMatcher(String isMatcher) {
        this.isMatcher = isMatcher;
    }

    public UserBase getMatcherUser() {
        return matcherUser;
    }

    public void setMatcherUser(UserBase matcherUser) {
        this.matcherUser = matcherUser;
    }

    public NettyMessage getMessage() {
        return message;
    }

    public void setMessage(NettyMessage message) {
        this.message = message;
    }
}
