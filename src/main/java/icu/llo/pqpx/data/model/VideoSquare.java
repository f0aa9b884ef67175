/*
 * Pairs one user's UserBase with one video show and two int flags for the viewer, forming one
 * entry of VideoSquareList's page.
 */
package icu.llo.pqpx.data.model;

/**
 * An entry of the video square: the user, the video and the follow and greeting state.
 */
public class VideoSquare {
    private UserBase userBase;
    private TUserVideoShow tUserVideoShow;
    private int isFollow;
    private int isSayHello;

    public UserBase getUserBase() {
        return userBase;
    }

    public void setUserBase(UserBase userBase) {
        this.userBase = userBase;
    }

    /**
     * The accessors keep the field's lowercase t, giving gettUserVideoShow and settUserVideoShow;
     * renaming them changes the property name they expose.
     */
    public TUserVideoShow gettUserVideoShow() {
        return tUserVideoShow;
    }

    public void settUserVideoShow(TUserVideoShow tUserVideoShow) {
        this.tUserVideoShow = tUserVideoShow;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }
}
