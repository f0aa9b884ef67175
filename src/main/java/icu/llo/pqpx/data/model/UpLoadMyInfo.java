package icu.llo.pqpx.data.model;

/**
 * Reply model for a profile update: the updated user.
 */
public class UpLoadMyInfo extends BaseModel {
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
