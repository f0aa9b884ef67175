package icu.llo.pqpx.event;

/**
 * 关注: the follow list changed; userId is the user followed or unfollowed, when the sender knows
 * it (null otherwise).
 */

public class UpdataFollowUser {

    private String userId;

    public UpdataFollowUser() {
    }

    public UpdataFollowUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
