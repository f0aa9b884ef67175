package icu.llo.pqpx.data.model;

/**
 * Reply model for the detail of another user.
 */
public class UserDetailforOther extends BaseModel {
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
