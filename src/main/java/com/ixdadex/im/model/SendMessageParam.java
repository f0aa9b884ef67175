/*
 * An immutable description of one outgoing message: who it goes to, who sends it, and either its
 * text or a file. The two public constructors both delegate to the private one, the text form
 * passing a null file and the file form a null content. type and extendType are stored as given;
 * neither constructor checks that type matches the kind of payload supplied.
 */
package com.ixdadex.im.model;

import java.io.File;

/**
 * One message to send. type is the base type (1 text, 2 voice, 3 image); extendType is passed on
 * to the server and stored with the message (1 plain chat, 2 gift or system content, ...).
 */
public class SendMessageParam {

    /**
     * All fields are final with no setters, so a param can be passed between threads and stays the
     * same.
     */
    private final String targetUid;
    private final String targetAccount;
    private final String targetNickName;
    private final String targetAvatar;
    private final String selfUid;
    private final String content;
    private final File file;
    private final int type;
    private final int extendType;

    /**
     * Text form: file is always null.
     */
    public SendMessageParam(String targetUid, String targetAccount, String targetNickName, String targetAvatar,
                            String selfUid, String content, int type, int extendType) {
        this(targetUid, targetAccount, targetNickName, targetAvatar, selfUid, content, null, type, extendType);
    }

    /**
     * For voice (type 2) and image (type 3) messages: the file is uploaded with the message.
     */
    public SendMessageParam(String targetUid, String targetAccount, String targetNickName, String targetAvatar,
                            String selfUid, File file, int type, int extendType) {
        this(targetUid, targetAccount, targetNickName, targetAvatar, selfUid, null, file, type, extendType);
    }

    /**
     * The one place fields are assigned; both public constructors pass through here.
     */
    private SendMessageParam(String targetUid, String targetAccount, String targetNickName, String targetAvatar,
                             String selfUid, String content, File file, int type, int extendType) {
        this.targetUid = targetUid;
        this.targetAccount = targetAccount;
        this.targetNickName = targetNickName;
        this.targetAvatar = targetAvatar;
        this.selfUid = selfUid;
        this.content = content;
        this.file = file;
        this.type = type;
        this.extendType = extendType;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getSelfUid() {
        return selfUid;
    }

    /**
     * null for a param built with a file.
     */
    public String getContent() {
        return content;
    }

    /**
     * null for a param built with text content.
     */
    public File getFile() {
        return file;
    }

    public int getType() {
        return type;
    }

    public int getExtendType() {
        return extendType;
    }
}
