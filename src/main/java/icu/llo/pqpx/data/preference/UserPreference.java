/*
 * Persists the signed-in user's profile, app feature switches and assorted per-user and
 * per-message flags through SharedPreferenceUtil. Every call uses one application context that is
 * captured when the class is initialised. Most values live in the "pre_user" file under the
 * constants below. A few groups each use their own file name: refund help URL, country id,
 * register and login flags, mass-send counters, image cache, and chat and message flags.
 * saveUserInfo copies a UserBase into the profile keys and clearUserInfo overwrites those same
 * keys, leaving every other stored value alone. Each getter supplies its own default, so an unset
 * boolean, string or int reads as that default.
 */
package icu.llo.pqpx.data.preference;

import android.content.Context;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.UserBase;

/**
 * 应用程序 个人信息设置（SharedPreference）
 */
public class UserPreference {

	/**
	 * Name of the main preference file. Most keys below, and the caller-supplied keys of
	 * setCancelInvite, setDetailFlag and setIsShowVideo, are stored in it.
	 */
	public static final String NAME = "pre_user";
	public static final String NAME_CHECK = "name_check";
	public static final String NAME_LIST = "user_list";
	public static final String CHECK_AUTHOR = "check_author";
	public static final String IS_FIRST_REGISTER = "is_first_register";
	public static final String REGISTER_GUIDE = "register_guide";
	public static final String SAVE_SEND_GIFT_MSG = "save_send_gift_msg";

	private static final String IS_ANCHOR = "is_anchor"; // 是否为网红
	private static final String IS_VIP = "is_vip";

	private static final String ACTIVATION = "activation";
	private static final String My_ACTIVATION = "my_activation";
	private static final String USER_ID = "user_id";
	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";
	private static final String STATUS = "status";
	private static final String IMG_ORIGINAL = "img_original";
	private static final String IMG_MIDDLE = "img_middle";
	private static final String IMG_SMALL = "img_small";

	private static final String NICKNAME = "nickname";
	private static final String AGE = "age";
	private static final String GENDER = "gender";
	private static final String INTRODUCATION = "introducation";
	private static final String COUNTRY = "country";
	private static final String STATE = "state";
	private static final String CITY = "city";
	private static final String SPOKEN_LANGUAGE = "spoken_language";
	
	private static final String SEVICE_ID_1 = "serviceId1";
	private static final String SEVICE_ID_2 = "serviceId2";
	private static final String SEVICE_ID_3 = "serviceId3";
	
	private static final String REGIND = "regid";
	/**
	 * Used as a preference file name rather than a key, as are COUNTRY_ID, IS_REGISTER, IS_LOGIN
	 * and IS_QUN_FA.
	 */
	private static final String REFUNDHELP = "refundhelp";
	private static final String COUNTRY_ID = "country_id";
	private static final String IS_REGISTER = "is_register";
	private static final String IS_LOGIN = "is_login";
	private static final String IS_QUN_FA = "is_qun_fa_video";
	private static final String IS_SHOW_CHARGE = "is_show_charge";

	/**
	 * Resolved once when the class is initialised and reused by every read and write below.
	 */
	private static Context mContext = BaseApplication.getAppContext();

	private UserPreference() {
	}

	/**
	 * 保存引导页标识
	 */
	public static void guided() {
		// Paired with guidedModification, which writes false to the same key. isGuided reads false
		// until guided has been called.
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, REGISTER_GUIDE, true);
	}
	
	public static void guidedModification() {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, REGISTER_GUIDE, false);
	}
	
	public static boolean isGuided() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, REGISTER_GUIDE, false);
	}
	
	
	
	/**
	 * 保存需要发送礼物的内容
	 */
	public static void saveGiftsContent(String content) {
		SharedPreferenceUtil.setStringValue(mContext, NAME, SAVE_SEND_GIFT_MSG, content);
	}
	
	/**
	 * 获取需要发送的礼物内容
	 */
	public static String getGiftsContent() {
		// Unset content reads as the string "0" rather than null or an empty string.
		return SharedPreferenceUtil.getStringValue(mContext, NAME, SAVE_SEND_GIFT_MSG, "0");
	}
	
	/**
	 * 保存是否第一次注册
	 */
	public static void registered() {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_FIRST_REGISTER, true);
	}
	
	public static void registerModification() {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_FIRST_REGISTER, false);
	}
	
	/**
	 * Reads IS_FIRST_REGISTER in the main file. It is independent of isRegisterSign, which keeps
	 * its flag in a separate file.
	 */
	public static boolean isRegister() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_FIRST_REGISTER, false);
	}

	/**
	 * 保存用户用户激活状态
	 */
	public static void activation() {
		// No method in this class writes false to this key, so isActived stays true once this has
		// run.
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, ACTIVATION, true);
	}

	public static boolean isActived() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, ACTIVATION, false);
	}
	
	/**
	 * 保存自己用户激活状态
	 */
	public static void mActivation() {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, My_ACTIVATION, true);
	}

	public static boolean isMactived() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, My_ACTIVATION, false);
	}

	/**
	 * This class only ever writes false here, and isShowCharge defaults to true, so charge is
	 * shown until hideCharge runs.
	 */
	public static void hideCharge() {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_SHOW_CHARGE, false);
	}

	public static boolean isShowCharge() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_SHOW_CHARGE, true);
	}

	/**
	 * 保存字符串值（空值同样写入，用于清除）
	 */
	private static void saveIfNotEmpty(String key, String value) {
		// Writes whatever it is given, including null or an empty string, so each string setter
		// routed through here overwrites the stored entry unconditionally.
		SharedPreferenceUtil.setStringValue(mContext, NAME, key, value);
	}

	/**
	 * 获取值
	 */
	private static String getValue(String key) {
		// Missing keys read as null, unlike getRegid and getUserVideo, which default to an empty
		// string.
		return SharedPreferenceUtil.getStringValue(mContext, NAME, key, null);
	}

	/**
	 * A null UserBase leaves every stored value unchanged. Numeric fields are stored as strings:
	 * for example, age 25 becomes "25" and gender 0 becomes "0", which is the form isMale compares
	 * against.
	 */
	public static void saveUserInfo(UserBase userBase) {
		if (userBase != null) {
			setAccount(userBase.getAccount());
			setPassword(userBase.getPassword());
			// userType is reduced to a boolean. Only 1 marks an anchor, and any other value such
			// as 0 or 2 stores false.
			setIsAnchor(userBase.getUserType());
			setId(String.valueOf(userBase.getGuid()));
			setStatus(userBase.getStatus());
			setOriginalImage(userBase.getIconUrl());
			setMiddleImage(userBase.getIconUrlMiddle());
			setSmallImage(userBase.getIconUrlMininum());
			setNickname(userBase.getNickName());
			setAge(String.valueOf(userBase.getAge()));
			setGender(String.valueOf(userBase.getGender()));
			setIntroducation(userBase.getOwnWords());
			setCountry(userBase.getCountry());
			setState(userBase.getState());
			setCity(userBase.getCity());
			setSpokenLanguage(userBase.getSpokenLanguage());
		}
	}

	/**
	 * Resets only the sixteen fields that saveUserInfo writes. VIP, payment accounts, service ids,
	 * regid and all switches keep their values. Passing -1 to setIsAnchor stores false because it
	 * is not 1.
	 */
	public static void clearUserInfo() {
		setAccount(null);
		setPassword(null);
		setIsAnchor(-1);
		setId(null);
		setStatus(null);
		setOriginalImage(null);
		setMiddleImage(null);
		setSmallImage(null);
		setNickname(null);
		setAge(null);
		setGender(null);
		setIntroducation(null);
		setCountry(null);
		setState(null);
		setCity(null);
		setSpokenLanguage(null);
	}

	/**
	 * Payment names and accounts share the main file, but neither saveUserInfo nor clearUserInfo
	 * touches them.
	 */
	public static void setAlipayName(String alipayName) {
		saveIfNotEmpty("alipayname", alipayName);
	}

	public static String getAlipayName() {
		return getValue("alipayname");
	}

	public static void setAlipayAccount(String alipayAccount) {
		saveIfNotEmpty("alipayAccount", alipayAccount);
	}

	public static String getAlipayAccount() {
		return getValue("alipayAccount");
	}

	public static void setWechatName(String wechatName) {
		saveIfNotEmpty("wechatname", wechatName);
	}

	public static String getWechatName() {
		return getValue("wechatname");
	}

	public static void setWechatAccount(String wechataccount) {
		saveIfNotEmpty("wechataccount", wechataccount);
	}

	public static String getWechatAccount() {
		return getValue("wechataccount");
	}

	public static void setAccount(String account) {
		saveIfNotEmpty(ACCOUNT, account);
	}

	public static String getAccount() {
		return getValue(ACCOUNT);
	}

	public static void setPassword(String password) {
		saveIfNotEmpty(PASSWORD, password);
	}

	public static String getPassword() {
		return getValue(PASSWORD);
	}

	public static void setIsAnchor(int isAnchor) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_ANCHOR, isAnchor == 1 ? true : false);
	}

	public static boolean isAnchor() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_ANCHOR, false);
	}

	public static void setIsVip(int isVip) {
		// Any non-zero value counts as VIP, so 2 stores true, whereas setIsAnchor accepts only 1.
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_VIP, isVip == 0 ? false : true);
	}
	
	/**
	 * Writes the same IS_VIP key as the int overload, so the most recent call of either one wins.
	 */
	public static void setIsVip(boolean isVip) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_VIP, isVip);
	}

	public static boolean isVip() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_VIP, false);
	}
	
	public static void setIsShowVip(boolean isShowVip) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "is_show_vip", isShowVip);
	}

	public static boolean isShowVip() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "is_show_vip", false);
	}

	public static void setId(String id) {
		saveIfNotEmpty(USER_ID, id);
	}

	public static String getId() {
		return getValue(USER_ID);
	}

	public static void setStatus(String status) {
		saveIfNotEmpty(STATUS, status);
	}

	public static String getStatus() {
		return getValue(STATUS);
	}

	public static void setOriginalImage(String originalImage) {
		saveIfNotEmpty(IMG_ORIGINAL, originalImage);
	}

	public static String getOriginalImage() {
		return getValue(IMG_ORIGINAL);
	}

	public static void setMiddleImage(String middleImage) {
		saveIfNotEmpty(IMG_MIDDLE, middleImage);
	}

	public static String getMiddleImage() {
		return getValue(IMG_MIDDLE);
	}

	public static void setSmallImage(String smallImage) {
		saveIfNotEmpty(IMG_SMALL, smallImage);
	}

	public static String getSmallImage() {
		return getValue(IMG_SMALL);
	}

	public static void setNickname(String nickname) {
		saveIfNotEmpty(NICKNAME, nickname);
	}

	public static String getNickname() {
		return getValue(NICKNAME);
	}

	public static void setAge(String age) {
		saveIfNotEmpty(AGE, age);
	}

	public static String getAge() {
		return getValue(AGE);
	}

	public static void setGender(String gender) {
		saveIfNotEmpty(GENDER, gender);
	}
	
	/**
	 * Compares the stored gender string with "0". A missing gender falls back to "0", so an unset
	 * profile is reported as male, and any other value such as "1" gives false.
	 */
	public static boolean isMale() {
		// 0为男
		return "0".equals(SharedPreferenceUtil.getStringValue(mContext, NAME, GENDER, "0"));
	}

	public static void setIntroducation(String introducation) {
		saveIfNotEmpty(INTRODUCATION, introducation);
	}

	public static String getIntroducation() {
		return getValue(INTRODUCATION);
	}

	public static void setCountry(String country) {
		saveIfNotEmpty(COUNTRY, country);
	}

	public static String getCountry() {
		return getValue(COUNTRY);
	}

	public static void setState(String state) {
		saveIfNotEmpty(STATE, state);
	}

	public static String getState() {
		return getValue(STATE);
	}

	public static void setCity(String city) {
		saveIfNotEmpty(CITY, city);
	}

	public static String getCity() {
		return getValue(CITY);
	}

	public static void setSpokenLanguage(String spokenLanguage) {
		saveIfNotEmpty(SPOKEN_LANGUAGE, spokenLanguage);
	}

	public static String getSpokenLanguage() {
		return getValue(SPOKEN_LANGUAGE);
	}
	
	public static void setRefundHelpUrl(String refundHelpUrl) {
		// Kept in the "refundhelp" file rather than the main one. Unset reads as null.
		SharedPreferenceUtil.setStringValue(mContext, REFUNDHELP, "refundhelpurl", refundHelpUrl);
	}
	
	public static String getRefundHelpUrl() {
		return SharedPreferenceUtil.getStringValue(mContext, REFUNDHELP, "refundhelpurl", null);
	}
	
	public static void setCountryId(String id) {
		// Kept in the file named by COUNTRY_ID under the fixed key "contry_key"; getCountryId must
		// use the same spelling to find it.
		SharedPreferenceUtil.setStringValue(mContext, COUNTRY_ID, "contry_key", id);
	}
	
	public static String getCountryId() {
		return SharedPreferenceUtil.getStringValue(mContext, COUNTRY_ID, "contry_key", null);
	}
	
	/**
	 * Written to the file named by IS_REGISTER, separate from the IS_FIRST_REGISTER flag used by
	 * registered and isRegister.
	 */
	public static void setRegisterSign(boolean isSign) {
		SharedPreferenceUtil.setBooleanValue(mContext, IS_REGISTER, "is_register_key", isSign);
	}
	
	public static boolean isRegisterSign() {
		return SharedPreferenceUtil.getBooleanValue(mContext, IS_REGISTER, "is_register_key", false);
	}
	
	/**
	 * Shares the file named by IS_LOGIN with the reception flag written by setReception, under a
	 * different key.
	 */
	public static void exitFromLoginView(boolean isLogin) {
		SharedPreferenceUtil.setBooleanValue(mContext, IS_LOGIN, "is_login_key", isLogin);
	}
	
	public static boolean isExitFromLoginView() {
		return SharedPreferenceUtil.getBooleanValue(mContext, IS_LOGIN, "is_login_key", false);
	}

	/**
	 * 保存群发标识
	 */
	public static void setQuanFa(int isQunFa) {
		// Both mass-send values are ints in the file named by IS_QUN_FA, and both read as 0 when
		// unset.
		SharedPreferenceUtil.setIntValue(mContext,IS_QUN_FA,"is_qun_fa",isQunFa);
	}
	
	/**
	 * 读取群发标识
	 */
	public static int isQunFa() {
		return SharedPreferenceUtil.getIntValue(mContext,IS_QUN_FA,"is_qun_fa",0);
	}

	public static void setIsQunFaNum(int num) {
		SharedPreferenceUtil.setIntValue(mContext,IS_QUN_FA,"is_qun_fa_num",num);
	}
	public static int isQunFaNum() {
		return SharedPreferenceUtil.getIntValue(mContext,IS_QUN_FA,"is_qun_fa_num",0);
	}

	/**
	 * Three independent service id slots in the main file, each read as null until written.
	 */
	public static void setServiceId1(String service) {
		saveIfNotEmpty(SEVICE_ID_1, service);
	}

	public static String getServiceId1() {
		return getValue(SEVICE_ID_1);
	}

	public static void setServiceId2(String service2) {
		saveIfNotEmpty(SEVICE_ID_2, service2);
	}

	public static String getServiceId2() {
		return getValue(SEVICE_ID_2);
	}

	public static void setServiceId3(String service3) {
		saveIfNotEmpty(SEVICE_ID_3,service3);
	}

	public static String getServiceId3() {
		return getValue(SEVICE_ID_3);
	}

	public static void setCacheIg(String key,String path){
		// Caches one path per caller key in the "cacheImg" file. An unknown key reads as null.
		SharedPreferenceUtil.setStringValue(mContext,"cacheImg",key,path);
	}

	public static String getCacheIg(String key){
		return SharedPreferenceUtil.getStringValue(mContext,"cacheImg",key,null);
	}

	/**
	 * 保存regid
	 */
	public static void setRegId(String regId) {
		saveIfNotEmpty(REGIND, regId);
	}
	/**
	 * Reads the same key that setRegId writes, but defaults to an empty string instead of the null
	 * that getValue would return.
	 */
	public static String getRegid() {
		return SharedPreferenceUtil.getStringValue(mContext, UserPreference.NAME, REGIND,"");
	}

	/**
	 * 是否已入驻
	 */
	public static void setReception(boolean isReception) {
		SharedPreferenceUtil.setBooleanValue(mContext, IS_LOGIN, "is_reception", isReception);
	}

	/**
	 * Inverts the stored flag into a code: a missing or false value gives 1, and true gives 0. The
	 * initial 1 is overwritten in both branches.
	 */
	public static int isReception() {
		boolean value = SharedPreferenceUtil.getBooleanValue(mContext, IS_LOGIN, "is_reception", false);
		int reception = 1;
		if (!value){ // 1 没有入驻
			reception = 1;
		}else { // 0 已经入驻
			reception = 0;
		}

		return reception;
	}
	
	public static void setLockScreen(boolean value) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "is_Lock_Screen", value);
	}
	
	public static boolean isLockScreen() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "is_Lock_Screen", false);
	}

	/**
	 * 是否第一次进入聊天界面outid 为key
     */
	public static boolean isFirstInfoChat(String outId){
		// Tracks one flag per outId in the "is_first_into_caht" file. An unseen id reads true, and
		// setFirstIntoChat turns it false; no method here sets it back to true.
		return SharedPreferenceUtil.getBooleanValue(mContext, "is_first_into_caht", outId, true);
	}

	/**
	 * 设置第一次进入聊天界面
	 */
	public static void setFirstIntoChat(String outId){
		SharedPreferenceUtil.setBooleanValue(mContext, "is_first_into_caht", outId, false);
	}
	
	/**
	 * 设置是否撤销消息
	 */
	public static void setWithdrawMsg(String name, String key) {
		// The caller chooses both the file and the key, so isWithdrawMsg must be given the same
		// pair to read this flag.
		SharedPreferenceUtil.setBooleanValue(mContext, name, key, true);
	}

	/**
	 * 读取是否撤销消息
	 */
	public static boolean isWithdrawMsg(String name, String key) {
		return SharedPreferenceUtil.getBooleanValue(mContext, name, key, false);
	}
	
	/**
	 * 设置消息已删除
	 */
	public static void setDeleteMsg(String key) {
		// Per-message flags in the "delete_msg" file. No method here clears them once they are set
		// true.
		SharedPreferenceUtil.setBooleanValue(mContext, "delete_msg", key, true);
	}

	/**
	 * 读取消息是否已删除
	 */
	public static boolean isDeleteMsg(String key) {
		return SharedPreferenceUtil.getBooleanValue(mContext, "delete_msg", key, false);
	}
	
	public static void nativeWithdraw(String key) {
		// Always uses the "withdraw_msg" file, so it shares state with setWithdrawMsg only when
		// that method is passed the same file name.
		SharedPreferenceUtil.setBooleanValue(mContext, "withdraw_msg", key, true);
	}

	public static boolean isNativeWithdraw(String key) {
		return SharedPreferenceUtil.getBooleanValue(mContext, "withdraw_msg", key, false);
	}
	
	
	
	public static void setLockVideoId(String value){
		// Goes through saveIfNotEmpty, so null or an empty string overwrites the stored id.
		saveIfNotEmpty("lock_video_id",value);
	}
	
	public static String getLockVideoId(){
		return getValue("lock_video_id");
	}
	
	public static void setClickNotification(boolean flag){
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "ClickNotification", flag);
	}
	
	public static boolean isClickNotification() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "ClickNotification", false);
	}
	
	public static void setIntoVideo(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isInto_video", flag);
	}
	
	public static boolean isIntoVideo() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isInto_video", false);
	}
	
	public static void setCancelInvite(String key, boolean flag) {
		// Caller keys go into the main file beside the fixed keys. This method, setDetailFlag and
		// setIsShowVideo therefore share one namespace. The same key read through isCancelInvite,
		// isIntoDetailFlag or isShowVideo returns the same value. A key equal to a fixed key such
		// as "is_vip" reads and writes that entry.
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, key, flag);
	}
	
	public static boolean isCancelInvite(String key) {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, key, false);
	}
	
	public static void setPabTest(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isPabTest", flag);
	}
	
	public static boolean isPabTest() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isPabTest", false);
	}
	
	public static void setDetailFlag(String key, boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, key, flag);
	}
	
	public static boolean isIntoDetailFlag(String key) {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, key, false);
	}
	
	public static void setFirstIntoChatActivity(String key) {
		// Unlike isFirstInfoChat, this flag starts false and is set true. It lives in the
		// "FirstIntoChatActivity" file, so the two chat flags are independent.
		SharedPreferenceUtil.setBooleanValue(mContext, "FirstIntoChatActivity", key, true);
	}
	
	public static boolean isFirstIntoChat(String key) {
		return SharedPreferenceUtil.getBooleanValue(mContext, "FirstIntoChatActivity", key, false);
	}
	
	public static void setGiftSwitch(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isHideGift", flag);
	}
	
	public static boolean isHideGift() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isHideGift", false);
	}
	
	public static void setInviteCode(Boolean isInviteCode) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "is_invite_code", isInviteCode);
	}
	
	public static boolean isInviteCode() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "is_invite_code", false);
	}
	
	public static void setUserVideo(String videoId) {
		SharedPreferenceUtil.setStringValue(mContext, NAME, "user_video_url", videoId);
	}
	
	public static String getUserVideo() {
		// Unset reads as an empty string, not null.
		return SharedPreferenceUtil.getStringValue(mContext, NAME, "user_video_url", "");
	}
	
	public static void setWixinPaySwitch(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isHideWeixinPay", flag);
	}
	
	public static boolean isHideWeinxinPay() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isHideWeixinPay", false);
	}
	
	public static void setAliPaySwitch(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isHideAliPay", flag);
	}
	
	public static boolean isHideAliPay() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isHideAliPay", false);
	}
	
	/**
	 * 设置是否开启 1V1视频邀请
	 */
	private static void setVideoType(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isOneToOneVideo", flag);
	}
	
	/**
	 * 是否开启 1V1视频邀请
	 */
	public static boolean isOneToOneVideo() {
		// Defaults to true, so 1V1 invites count as enabled until false is stored.
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isOneToOneVideo", true);
	}
	
	/**
	 * 是否关闭 广场tab页
	 */
	public static void setSquareSwitch(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isHideSquare", flag);
	}
	
	/**
	 * 是否隐藏 广场tab页
	 */
	public static boolean isHideSquareSwitch() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isHideSquare", false);
	}
	
	/**
	 * 设置是否隐藏退款帮助
	 */
	public static void setRefundHelpSwitch(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isHideRefundHelp", flag);
	}
	
	/**
	 * 是否隐藏退款帮助
	 */
	public static boolean isHideRefundHelpSwitch() {
		// Defaults to true, so refund help stays hidden until false is stored through
		// setRefundHelpSwitch.
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isHideRefundHelp", true);
	}
	
	/**
	 * 设置是否关闭消息拦截开关
	 */
	public static void setCloseMsgInterceptSwitch(boolean flag) {
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "closeMsgInterceptSwitch", flag);
	}
	
	/**
	 * 是否关闭消息拦截开关
	 */
	public static boolean isCloseMsgInterceptSwitch() {
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "closeMsgInterceptSwitch", false);
	}

	/**
	 * 设置是否初始化过聊天模组
     */
	public static void setIsInitIM(boolean isInit){
		SharedPreferenceUtil.setBooleanValue(mContext, NAME, "is_init_im", isInit);
	}

	/**
	 * 是否初始化过聊天模组
	 */
	public static boolean getIsInitIM(){
		return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "is_init_im", false);
	}

	public static boolean isShowVideo(String pabUid) {
		return SharedPreferenceUtil.getBooleanValue(mContext,NAME,pabUid,false);
	}
	public static void setIsShowVideo(boolean isShowVideo,String pabUid) {
		// Takes the flag first and the uid second, and uses the uid itself as the key in the main
		// file.
		SharedPreferenceUtil.setBooleanValue(mContext,NAME,pabUid,isShowVideo);
	}

	public static void setIsVideoView(String uid,String serviceId) {
		// Stores serviceId under uid in the "set_msg_num" file. getIsVideoView returns "" for an
		// unknown uid.
		SharedPreferenceUtil.setStringValue(mContext,"set_msg_num",uid,serviceId);
	}

	public static String getIsVideoView(String uid) {
		return SharedPreferenceUtil.getStringValue(mContext,"set_msg_num",uid,"");
	}

	public static void setUnreadMsgNum(int unreadMsgNum) {
		// Stored under the key "unred_msg_num". Reads as 0 when unset.
		SharedPreferenceUtil.setIntValue(mContext,NAME,"unred_msg_num",unreadMsgNum);
	}

	public static int getUnreadMsgNum() {
		return SharedPreferenceUtil.getIntValue(mContext,NAME,"unred_msg_num", 0);
	}
	
	
	
}
