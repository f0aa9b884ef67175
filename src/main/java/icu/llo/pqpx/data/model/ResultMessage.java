/*
 * Message record with sender and receiver details, base and extended types, content, a url, an
 * audio length and an ext map. Every field is a String except ext. Only content has a getter and
 * setter; the other fields are read only by toString.
 */
package icu.llo.pqpx.data.model;

import java.util.Map;

public class ResultMessage {

    /**
     * Ids, times and the audio length are Strings, not numbers, so no parsing happens in this
     * class.
     */
    private String msgId;
    private String sendUserName;
    private String sendUserIcon;
    private String sendUserId;
    private String sendUserFrom;
    private String sendTime;
    private String sendUserAccount;
    private String recvUserAccount;
    private String recvUserName;
    private String recvUserIcon;
    private String recvUserId;
    private String recvUserFrom;
    private String baseType;
    private String extendType;
    private String content;
    private String url;
    private String audioSeconds;
    private Map<String, String> ext;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Quotes each String field but not ext, which prints through the Map's own toString. A null
     * String field shows as url='null', while a null map shows as ext=null.
     */
    @Override
    public String toString() {
        return "ResultMessage{" +
                "msgId='" + msgId + '\'' +
                ", sendUserName='" + sendUserName + '\'' +
                ", sendUserIcon='" + sendUserIcon + '\'' +
                ", sendUserId='" + sendUserId + '\'' +
                ", sendUserFrom='" + sendUserFrom + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", sendUserAccount='" + sendUserAccount + '\'' +
                ", recvUserAccount='" + recvUserAccount + '\'' +
                ", recvUserName='" + recvUserName + '\'' +
                ", recvUserIcon='" + recvUserIcon + '\'' +
                ", recvUserId='" + recvUserId + '\'' +
                ", recvUserFrom='" + recvUserFrom + '\'' +
                ", baseType='" + baseType + '\'' +
                ", extendType='" + extendType + '\'' +
                ", content='" + content + '\'' +
                ", url='" + url + '\'' +
                ", audioSeconds='" + audioSeconds + '\'' +
                ", ext=" + ext +
                '}';
    }
}
