/*
 * Holds one row of the conversation list: the partner's id, name, icon and account, plus the last
 * message, its time, the unread count, a read flag and a type code. The nine-argument constructor
 * fills every field in declaration order, and the empty one leaves them null or 0 for the setters.
 */
package icu.llo.pqpx.data.model;

/**
 * A conversation partner as stored for the conversation list.
 */
public class HuanXinUser {
    private String userId;
    private String nickName;
    private String icon;
    private String account;
    /**
     * isRead is stored as text rather than as a boolean, and time is text as well, so both keep
     * exactly the string they are given.
     */
    private String isRead;
    private String lastMessage;
    /**
     * This class enforces no lower or upper bound on unreadCount.
     */
    private int unreadCount;
    private String time;
    /**
     * extendType is an int code whose values are not defined in this class.
     */
    private int extendType;

    public HuanXinUser() {
    }

    /**
     * Five Strings come first, so swapping two of them, for example nickName and icon, still
     * compiles and silently stores them in the wrong fields.
     */
    public HuanXinUser(String userId, String nickName, String icon, String account, String isRead,
                       String lastMessage, int unreadCount, String time, int extendType) {
        this.userId = userId;
        this.nickName = nickName;
        this.icon = icon;
        this.account = account;
        this.isRead = isRead;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.time = time;
        this.extendType = extendType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }
}
