/*
 * A plain mutable record of one chat message with no logic of its own: each field has a getter and
 * a setter and starts at Java's default (null, 0 or 0L). MessageStore.toValues copies every field
 * except id into the column of the same meaning, and MessageStore.read builds a new Message from a
 * row by calling each setter. Only insert writes id back, and only when the row was actually
 * stored. updateSendResult later rewrites just msgId, url, content, audioDuration, createTime and
 * sendStatus, matched on id.
 */
package com.ixdadex.im.db;

/**
 * One stored chat message, as MessageStore keeps it and ImClient.queryMessages returns it.
 */
public class Message {

    /**
     * Values of sendStatus; the store keeps them in send_status and rewrites that column through
     * updateSendResult once a send finishes.
     */
    public static final int SEND_SENDING = 0;
    public static final int SEND_SUCCESS = 1;
    public static final int SEND_FAILED = 2;

    /** Local row id; 0 until stored. */
    private long id;
    /** Server message id (a local id until the server accepted a sent message). */
    private String msgId;
    /** The signed-in user who owns this row. */
    private String localUid;
    /** The other user of the conversation. */
    private String peerUid;
    /**
     * The peer fields go to the peer_* columns, so the newest row of a conversation, which
     * queryConversations returns, carries the partner's account, name and avatar.
     */
    private String peerAccount;
    private String peerNickName;
    private String peerAvatar;
    /**
     * The from fields name whoever sent this message, so for a sent row (flag 1) they describe the
     * local user, unlike the peer fields.
     */
    private String fromUid;
    private String fromAccount;
    private String fromNickName;
    private String fromAvatar;
    /** 0 received, 1 sent by the local user. */
    private int flag;
    /** 1 text, 2 voice, 3 image, 4 link; 10 is a tip row the app adds, never stored. */
    private int type;
    /**
     * Kept as given in extend_type; the store reads no meaning into it.
     */
    private int extendType;
    private String content;
    /** Voice or image address (a local file path for a sent one until the server gives its own). */
    private String url;
    /** Seconds. */
    private int audioDuration;
    private String thumbnail;
    private String giftId;
    private String qaContent;
    private int qaClickStatus;
    private int withdraw;
    private String notice;
    private int hostCallTag;
    private int isUrl;
    /** Extra values as JSON text. */
    private String ext;
    /** Milliseconds since the epoch. */
    private long createTime;
    /** 0 unread, 1 read. */
    private int readStatus;
    /** For sent messages: SEND_SENDING, SEND_SUCCESS or SEND_FAILED. */
    private int sendStatus;

    /**
     * Stays 0 until insert stores the row; AUTOINCREMENT ids start at 1, so updateSendResult on a
     * message never inserted matches no row.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Together with localUid it forms the table's unique key; SQLite treats NULLs as distinct in a
     * UNIQUE key, so rows with a null msgId are never deduplicated.
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getLocalUid() {
        return localUid;
    }

    public void setLocalUid(String localUid) {
        this.localUid = localUid;
    }

    public String getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }

    public String getPeerAccount() {
        return peerAccount;
    }

    public void setPeerAccount(String peerAccount) {
        this.peerAccount = peerAccount;
    }

    public String getPeerNickName() {
        return peerNickName;
    }

    public void setPeerNickName(String peerNickName) {
        this.peerNickName = peerNickName;
    }

    public String getPeerAvatar() {
        return peerAvatar;
    }

    public void setPeerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    /**
     * countUnread and markRead look only at rows with flag 0, so sent messages never count as
     * unread.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getQaContent() {
        return qaContent;
    }

    public void setQaContent(String qaContent) {
        this.qaContent = qaContent;
    }

    public int getQaClickStatus() {
        return qaClickStatus;
    }

    public void setQaClickStatus(int qaClickStatus) {
        this.qaClickStatus = qaClickStatus;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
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

    public int getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(int isUrl) {
        this.isUrl = isUrl;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Sort key for query and queryConversations, with the row id breaking ties, so two messages in
     * the same millisecond keep the order they were stored in.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * markRead changes this from 0 to 1 and nothing in the store resets it.
     */
    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
