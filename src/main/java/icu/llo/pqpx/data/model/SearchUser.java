/*
 * Holds one listed user as flat fields: a numeric id, display texts and int flags. There are
 * getters and setters only, and no field is derived from another.
 */
package icu.llo.pqpx.data.model;

/**
 * A user in a search or recommendation list.
 */
public class SearchUser {
    /**
     * The user id is a long and reads 0 when unset. Use the name uesrId as spelled, since the
     * getter and setter follow it.
     */
    private long uesrId;
    private String nickName;
    /**
     * Age and gender are text, so an age comparison such as "9" against "18" needs parsing first.
     */
    private String age;
    private String gender;
    /**
     * Two icon URLs are kept side by side, and neither falls back to the other when it is null.
     */
    private String iconUrlMiddle;
    private String iconUrlMininum;
    private String ownWords;
    /**
     * status and onlineStatus are separate ints, so changing one does not touch the other.
     */
    private int status;
    private int onlineStatus;
    /**
     * vipDays reads 0 when it is absent.
     */
    private int vipDays;
    /**
     * An int flag that reads 0 until it is set.
     */
    private int isSayHello;
    /** In a ranking: the gifts the user received (charm) or sent (wealth). */
    private int giftCount;

    public long getUesrId() {
        return uesrId;
    }

    public void setUesrId(long uesrId) {
        this.uesrId = uesrId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIconUrlMiddle() {
        return iconUrlMiddle;
    }

    public void setIconUrlMiddle(String iconUrlMiddle) {
        this.iconUrlMiddle = iconUrlMiddle;
    }

    public String getIconUrlMininum() {
        return iconUrlMininum;
    }

    public void setIconUrlMininum(String iconUrlMininum) {
        this.iconUrlMininum = iconUrlMininum;
    }

    public String getOwnWords() {
        return ownWords;
    }

    public void setOwnWords(String ownWords) {
        this.ownWords = ownWords;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getVipDays() {
        return vipDays;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public int getIsSayHello() {
        return isSayHello;
    }

    public void setIsSayHello(int isSayHello) {
        this.isSayHello = isSayHello;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
