/*
 * Keeps the details of one pending video invite in the "video_invite_parcelable" preference file
 * so they can be read from anywhere through static getters. Creating an instance is what stores
 * the invite: the constructor writes every argument into the file, and the object itself holds no
 * state. setPlayMp3(false) blanks the string fields, and after that the getters return empty
 * strings until the next invite is constructed.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;

public class SaveVideoInvitePreference {

    /**
     * The uid is stored as text, so a uId of 1024 is saved as "1024". Each new instance overwrites
     * every value left by the previous invite.
     */
    public SaveVideoInvitePreference(String channelId, boolean isInvited, long uId, String account, String nickName, String avatarUrl, int type, int inviteType, String videoUrl){
        SaveVideoInvitePreference.setChannelId(channelId);
        setInvited(isInvited);
        SaveVideoInvitePreference.setuid("" + uId);
        SaveVideoInvitePreference.setAccount(account);
        SaveVideoInvitePreference.setNickname(nickName);
        SaveVideoInvitePreference.setAvatarUrl(avatarUrl);
        setType(type);
        setInviteType(inviteType);
        SaveVideoInvitePreference.setVideoUrl(videoUrl);
    }

    /**
     * Blanks only the six string entries; isInvited, type and inviteType keep their last values.
     */
    private static void clearDate(){
        setChannelId("");
        setuid("");
        setAccount("");
        setNickname("");
        setAvatarUrl("");
        setVideoUrl("");
    }

    public static final String NAME = "video_invite_parcelable";
    private static Context mContext = BaseApplication.getAppContext();
    /**
     * Clearing happens before the flag is written, so after a call with false the invite strings
     * are already empty by the time isPlayMp3 reads false.
     */
    public static void setPlayMp3(boolean isPlay){
        if(!isPlay){
            clearDate();
        }
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isPlayMp3", isPlay);
    }
    /**
     * Returns false when the flag was never saved.
     */
    public static boolean isPlayMp3(){
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isPlayMp3", false);
    }

    private static void setChannelId(String channelId){
        SharedPreferenceUtil.setStringValue(mContext, NAME, "channelId", channelId);
    }
    public static String getChannelId(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "channelId", "");
    }

    private void setInvited(boolean isInvited){
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isInvited", isInvited);
    }
    /**
     * Defaults to true, unlike isPlayMp3, so an entry that was never set reads as invited.
     */
    public static boolean isInvited(){
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isInvited", true);
    }

    private static void setuid(String uid){
        SharedPreferenceUtil.setStringValue(mContext, NAME, "uId", uid);
    }
    public static String getUid(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "uId", "");
    }

    private static void setAccount(String account){
        SharedPreferenceUtil.setStringValue(mContext, NAME, "account", account);
    }
    public static String getAccount(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "account", "");
    }

    private static void setNickname(String nickname){
        SharedPreferenceUtil.setStringValue(mContext, NAME, "nickname", nickname);
    }
    public static String getNickName(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "nickname", "");
    }

    private static void setAvatarUrl(String avatarUrl){
        SharedPreferenceUtil.setStringValue(mContext, NAME, "avatarUrl", avatarUrl);
    }
    public static String getAvatarUrl(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "avatarUrl", "");
    }

    private void setType(int type){
        SharedPreferenceUtil.setIntValue(mContext, NAME, "type", type);
    }
    /**
     * Both int fields default to 0 when unset.
     */
    public static int getType(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, "type", 0);
    }

    private void setInviteType(int inviteType){
        SharedPreferenceUtil.setIntValue(mContext, NAME, "inviteType", inviteType);
    }
    public static int getInviteType(){
        return SharedPreferenceUtil.getIntValue(mContext, NAME, "inviteType", 0);
    }

    private static void setVideoUrl(String videoUrl){
        SharedPreferenceUtil.setStringValue(mContext, NAME, "videoUrl", videoUrl);
    }
    public static String getVideoUrl(){
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "videoUrl", "");
    }

}
