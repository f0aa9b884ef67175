/*
 * Holds one server message as Gson fills it, matching JSON keys to field names; there are only
 * getters, so values come only from parsing. The send and receive fields name both users, baseType
 * gives the kind of message, and the rest carry its payload. getExtJson turns ext, which may
 * arrive as a JSON object or as a string, into one plain text form, the kind Message keeps in its
 * ext field.
 */
package com.ixdadex.im.model;

import com.google.gson.JsonElement;

/**
 * A message as the server sends it: in the answer to a send, and in the list of received messages.
 * Numbers may come as JSON numbers or numeric strings. ext is a JSON object (or a string holding
 * one) of extra values such as hostPrice.
 */
public class ResultMessage {

    private String msgId;
    private String sendUserId;
    private String sendUserAccount;
    private String sendUserName;
    private String sendUserIcon;
    /**
     * Kept as text, because the server's time format is not parsed here.
     */
    private String sendTime;
    private String recvUserId;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    private int baseType;
    private int extendType;
    private String content;
    private String url;
    private int audioSeconds;
    private String thumbnail;
    private String giftId;
    private String qaContent;
    private int withdraw;
    private String notice;
    private int hostCallTag;
    private int isUrl;
    /**
     * A JsonElement accepts both forms of ext without a parse error, where a String field would
     * fail on an object.
     */
    private JsonElement ext;

    public String getMsgId() {
        return msgId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserAccount() {
        return sendUserAccount;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getRecvUserId() {
        return recvUserId;
    }

    public int getBaseType() {
        return baseType;
    }

    public int getExtendType() {
        return extendType;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getAudioSeconds() {
        return audioSeconds;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getQaContent() {
        return qaContent;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public String getNotice() {
        return notice;
    }

    public int getHostCallTag() {
        return hostCallTag;
    }

    public int getIsUrl() {
        return isUrl;
    }

    /**
     * ext as JSON text, or null when absent.
     */
    public String getExtJson() {
        // A missing key leaves the field null; an explicit JSON null may give a JsonNull, and both
        // give null here.
        if (ext == null || ext.isJsonNull()) {
            return null;
        }
        // A string primitive yields its inner text with no quotes, so ext "{\"hostPrice\":5}" and
        // ext {"hostPrice":5} both become {"hostPrice":5}. A number primitive gives its digits,
        // and an array gives its JSON text.
        return ext.isJsonPrimitive() ? ext.getAsString() : ext.toString();
    }

    @Override
    public String toString() {
        // Only identifying and payload fields are printed; names, icons and ext are left out.
        return "ResultMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", baseType=" + baseType +
                ", extendType=" + extendType +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
