/*
 * Carries one chat message as a plain mutable bean, with the implicit no-argument constructor and
 * one getter and one setter per field, so that it can be filled field by field and read back with
 * no logic in between. The sender and the receiver are each described by four parallel fields: id,
 * account, name and icon. No value is checked, converted or defaulted here. An unset string stays
 * null and an unset number stays 0.
 */
package icu.llo.pqpx.data.model;

/**
 * A chat message as the server hands it out (over the long connection or in a reply). Ids are
 * numbers; sendTime is the send time as text.
 */
public class NettyMessage {
    /**
     * The message id is text while the user ids are longs, so ids must be compared with equals,
     * not ==.
     */
    private String msgId;
    /**
     * An unset sender id reads 0, so an id of 0 cannot be told apart from a message that carried
     * no sender.
     */
    private long sendUserId;
    private String sendUserAccount;
    private String sendUserName;
    private String sendUserIcon;
    /**
     * Kept exactly as the text received, and nothing here parses it. Sorting or comparing by time
     * therefore means parsing it first, or relying on the text order.
     */
    private String sendTime;
    /**
     * The receiver fields mirror the sender fields, with the same types and the same null or 0
     * when unset.
     */
    private long recvUserId;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    /**
     * baseType is a long and extendType is an int. No values for either are defined in this class,
     * so the code that branches on them decides what each number means.
     */
    private long baseType;
    private int extendType;
    private String content;
    private String url;
    private String thumbnail;
    /**
     * isUrl and withdraw are int flags with no constants behind them, and both read 0 until they
     * are set.
     */
    private int isUrl;
    private int withdraw;
    /**
     * Held as plain text rather than as a QaMessage, so any question structure has to be parsed by
     * the caller.
     */
    private String qaContent;
    /**
     * The gift id is text, matching the text picId of PicInfo rather than a number.
     */
    private String giftId;
    private String notice;
    private int hostCallTag;
    /**
     * Free extra text with no structure imposed here.
     */
    private String ext;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public void setSendUserAccount(String sendUserAccount) {
        this.sendUserAccount = sendUserAccount;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getRecvUserId() {
        return recvUserId;
    }

    public void setRecvUserId(long recvUserId) {
        this.recvUserId = recvUserId;
    }

    public String getRecvUserAccount() {
        return recvUserAccount;
    }

    public void setRecvUserAccount(String recvUserAccount) {
        this.recvUserAccount = recvUserAccount;
    }

    public String getRecvUserName() {
        return recvUserName;
    }

    public void setRecvUserName(String recvUserName) {
        this.recvUserName = recvUserName;
    }

    public String getRecvUserIcon() {
        return recvUserIcon;
    }

    public void setRecvUserIcon(String recvUserIcon) {
        this.recvUserIcon = recvUserIcon;
    }

    public long getBaseType() {
        return baseType;
    }

    public void setBaseType(long baseType) {
        this.baseType = baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public void setExtendType(int extendType) {
        this.extendType = extendType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public void setHostCallTag(int hostCallTag) {
        this.hostCallTag = hostCallTag;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
