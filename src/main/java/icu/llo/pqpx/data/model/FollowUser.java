package icu.llo.pqpx.data.model;

import java.util.List;

/**
 * Reply model for the follower and following lists: one page of users and the total count.
 */
public class FollowUser extends BaseModel {
    private List<UserBase> followUserList;
    private int totalCount;

    public List<UserBase> getFollowUserList() {
        return followUserList;
    }

    public void setFollowUserList(List<UserBase> followUserList) {
        this.followUserList = followUserList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
