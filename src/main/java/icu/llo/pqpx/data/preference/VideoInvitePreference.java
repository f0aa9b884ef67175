/*
 * Keeps the details of one video invite in the "video_invite" preference file: two independent
 * invite flags, plus the inviter's id, account, nickname, image URL and two int type codes. Each
 * setter overwrites a single stored value, so only the latest write of each field is kept. Unset
 * values read as false, 0, 0L or an empty string.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;

/**
 * 视频邀请信息设置（SharedPreference）
 */
public class VideoInvitePreference {

	public static final String NAME = "video_invite";
	public static final String ISINVITE = "is_invite";
	public static final String ISINVITE_2 = "invite_2";

	public static final String UID = "uId";
	public static final String ACCOUNT = "account";
	public static final String NICKNAME = "nickname";
	public static final String TYPE = "type";
	public static final String IMGEURL = "imgageUrl";
	public static final String INVITETYPE = "inviteType";
	
	private static Context mContext = BaseApplication.getAppContext();

	/**
	 * 保存视频邀请状态
	 */
	public static void setIsInvite2(boolean isInvite) {
		// ISINVITE_2 and ISINVITE are separate keys, so setting one leaves the other unchanged.
		SharedPreferenceUtil.setBooleanValue(mContext,NAME,ISINVITE_2,isInvite);
	}
	
	public static boolean isinvite2() {
		return SharedPreferenceUtil.getBooleanValue(mContext,NAME,ISINVITE_2,false);
	}

	/**
	 * 保存视频邀请状态
	 */
	public static void setIsInvite(boolean isInvite) {
		SharedPreferenceUtil.setBooleanValue(mContext,NAME,ISINVITE,isInvite);
	}

	public static boolean isinvite() {
		return SharedPreferenceUtil.getBooleanValue(mContext,NAME,ISINVITE,false);
	}

	public static void setUid(long uid) {
		// Stored as a long, so it must be read back through getLongValue. Reads 0L when unset.
		SharedPreferenceUtil.setLongValue(mContext,NAME,UID,uid);
	}

	public static long getUid(){
		return SharedPreferenceUtil.getLongValue(mContext,NAME,UID,0L);

	}

	public static void setAccount(String account) {
		SharedPreferenceUtil.setStringValue(mContext,NAME,ACCOUNT,account);
	}
	public static String getAccount(){
		return  SharedPreferenceUtil.getStringValue(mContext,NAME,ACCOUNT,"");
	}
	public static void setNickname(String nickname) {
		SharedPreferenceUtil.setStringValue(mContext,NAME,NICKNAME,nickname);
	}

	public static String getNickname(){
		return SharedPreferenceUtil.getStringValue(mContext,NAME,NICKNAME,"");
	}

	public static void setType(int type) {
		SharedPreferenceUtil.setIntValue(mContext,NAME,TYPE,type);
	}

	public static int getType(){
		return SharedPreferenceUtil.getIntValue(mContext,NAME,TYPE,0);
	}

	public static void setInvitetype(int invitetype) {
		// Independent of TYPE. Both are ints that read 0 when unset.
		SharedPreferenceUtil.setIntValue(mContext,NAME,INVITETYPE,invitetype);
	}

	public static int getInvitetype(){
		return SharedPreferenceUtil.getIntValue(mContext,NAME,INVITETYPE,0);
	}

	public static void setImgeurl(String url) {
		SharedPreferenceUtil.setStringValue(mContext,NAME,IMGEURL,url);
	}

	public static String getImgUrl() {
		return SharedPreferenceUtil.getStringValue(mContext,NAME,IMGEURL,"");
	}
}
