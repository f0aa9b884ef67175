package icu.llo.pqpx.data.model;

/**
 * An entry of the video call history.
 */
public class VideoRecord {
    private UserBase userBase;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }
}
