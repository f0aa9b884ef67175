package icu.llo.pqpx.data.model;

/**
 * Reply model for the own user info. giveRose is 1 when roses were given to the user.
 */
public class MyInfo extends BaseModel {
    private int giveRose;
    private UserDetail userDetail;

    public int getGiveRose() {
        return giveRose;
    }

    public void setGiveRose(int giveRose) {
        this.giveRose = giveRose;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
