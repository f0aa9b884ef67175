/*
 * Records one video invitation in the "video_invite_parcelable" group. Creating an instance writes
 * every field straight to storage, and the object holds no state of its own. setPlayMp3 stores the
 * isPlayMp3 flag and, when the flag is false, first blanks the string fields; isPlayMp3 reads the
 * flag back with false as the default.
 */
package app.data.user;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;

public class VideoInviteCache {
    private static Context context = BaseApplication.getAppContext();

    /**
     * 设置邀请对方视频或者别人邀请自己视频的用户详细信息
     * <p>
     * channelId;   房间ID
     * isInvited;  是否是邀请
     * uId;   用户ID
     * account;  用户账号
     * nickname;  用户昵称
     * avatarUrl;  用户头像
     * type;
     * inviteType;
     * videoUrl
     */
    public VideoInviteCache(String channelId, boolean isInvited, long uId, String account, String nickname, String avatarUrl, int type, int inviteType, String videoUrl) {
        // Each constructor argument goes to its own key; uId is turned into a string first, so 42
        // is stored as "42".
        setChannelId(channelId);
        setInvited(isInvited);
        setUId("" + uId);
        setAccount(account);
        setNickname(nickname);
        setAvatarUrl(avatarUrl);
        setType(type);
        setInviteType(inviteType);
        setVideoUrl(videoUrl);
    }

    /**
     * Only the six string fields are set to ""; isInvited, type and inviteType keep their last
     * stored values.
     */
    private static void clear() {
        setChannelId("");
        setUId("");
        setAccount("");
        setNickname("");
        setAvatarUrl("");
        setVideoUrl("");
    }

    public static void setPlayMp3(boolean isPlayMp3) {
        if (!isPlayMp3) {
            // Clearing runs before the flag is stored, so the string fields are already blank when
            // false is written.
            clear();
        }
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "isPlayMp3", isPlayMp3);
    }

    public static boolean isPlayMp3() {
        return SharedPreferenceUtil.getValue(context, "video_invite_parcelable", "isPlayMp3", false);
    }

    private static void setChannelId(String channelId) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "channelId", channelId);
    }


    /**
     * This setter and the other instance setters are private and not static, so only the
     * constructor can call them.
     */
    private void setInvited(boolean invited) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "isInvited", invited);
    }


    private static void setUId(String uId) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "uId", uId);
    }


    private static void setAccount(String account) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "account", account);
    }


    private static void setNickname(String nickname) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "nickname", nickname);
    }


    //头像URL
    private static void setAvatarUrl(String avatarUrl) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "avatarUrl", avatarUrl);
    }

    private void setType(int type) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "type", type);
    }

    private void setInviteType(int inviteType) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "inviteType", inviteType);
    }


    private static void setVideoUrl(String videoUrl) {
        SharedPreferenceUtil.setValue(context, "video_invite_parcelable", "videoUrl", videoUrl);
    }


}
