/*
 * Keeps user profile fields, feature switches and small counters in Android shared preferences
 * through SharedPreferenceUtil, mostly as static set/get pairs over one key each. Most keys sit in
 * the "pre_user" file. Login, registration, country, first-chat, per-tag message counts and chat
 * QA interrupt flags use files of their own, so equal key names in different files stay apart.
 * saveUserInfo copies a UserBase into sixteen keys and clearUserInfo overwrites those same
 * sixteen, so both must change together when a profile field is added. Every call shares one
 * application Context captured at class initialisation, and setScreenShots is the one method that
 * also notifies other code, by posting an event after its write.
 */
package app.data.user;

import android.content.Context;
import android.text.TextUtils;

import com.ellarex.library.util.SharedPreferenceUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.event.ScreenShotsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Static accessors over SharedPreferenceUtil storage. Most values live in the "pre_user" file.
 * Each getter returns its own default when the key is absent, and those defaults differ between
 * methods, so check before relying on null versus empty.
 */
public class UserPrefs {

    /**
     * Captured once when the class initialises, so BaseApplication must already hold its context
     * before any UserPrefs member is first used; whatever getAppContext returned at that moment is
     * used by every later call.
     */
    private static Context appContext = BaseApplication.getAppContext();

    /**
     * Writes the same register_guide key that disableRegisterGuide clears; isRegisterGuide reads
     * false until one of the two has run.
     */
    public static void enableRegisterGuide() {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "register_guide", true);
    }

    public static void disableRegisterGuide() {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "register_guide", false);
    }

    public static boolean isRegisterGuide() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "register_guide", false);
    }

    /**
     * The friend id is stored under save_send_gift_msg as plain text; this class has no matching
     * getter.
     */
    public static void setSendGiftMsg(String friendId) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "save_send_gift_msg", friendId);
    }

    public static void setFirstRegister(){
        SharedPreferenceUtil.setValue(appContext,"pre_user", "is_first_register",true);
    }

    // 我已激活
    public static void setMyActivation(){
        // Only ever writes true; nothing in this class sets my_activation back to false, so
        // isMyActivation stays true once set.
        SharedPreferenceUtil.setValue(appContext,"pre_user", "my_activation",true);
    }

    public static boolean isMyActivation(){
        return  SharedPreferenceUtil.getValue(appContext,"pre_user", "my_activation",false);
    }

    /**
     * Every value written here is a String in "pre_user", so anything saved through it must be
     * read back with getUserValue (or a String getter), not a typed getter such as an int or
     * boolean read.
     */
    private static void saveUserValue(String field, String value) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", field, value);
    }

    private static String getUserValue(String field) {
        // Returns null for a key never written. Helpers that call SharedPreferenceUtil directly
        // mostly default to "" instead.
        return SharedPreferenceUtil.getValue(appContext, "pre_user", field, null);
    }

    /**
     * A null user returns early and leaves every stored field as it was.
     */
    public static void saveUserInfo(UserBase user) {
        if (null == user) {
            return;
        }
        setAccount(user.getAccount());
        setPassword(user.getPassword());
        // The numeric user type is not stored; setAnchor reduces it to the is_anchor boolean, so
        // only type 1 survives as true.
        setAnchor(user.getUserType());
        // The guid is stored as its decimal text, e.g. 1024 becomes "1024", and getUserId returns
        // that String.
        setUserId(String.valueOf(user.getGuid()));
        setStatus(user.getStatus());
        setOriginalIconUrl(user.getIconUrl());
        setMiddleIconUrl(user.getIconUrlMiddle());
        setSmallIconUrl(user.getIconUrlMininum());
        setNickname(user.getNickName());
        // Age and gender are turned into text so getGender can parse them back: gender 2 is stored
        // as "2" and read as 2.
        setAge(String.valueOf(user.getAge()));
        setGender(String.valueOf(user.getGender()));
        setIntroduction(user.getOwnWords());
        setCountry(user.getCountry());
        setState(user.getState());
        setCity(user.getCity());
        setSpokenLanguage(user.getSpokenLanguage());
        noOpSave(user.getAccount(), user.getPassword());
    }

    /**
     * Overwrites exactly the keys saveUserInfo writes; token, phone numbers, payment fields, VIP
     * and other flags are left as they are.
     */
    public static void clearUserInfo() {
        setAccount(null);
        setPassword(null);
        // Any value other than 1 makes is_anchor false, so -1 resets the anchor flag.
        setAnchor(-1);
        setUserId(null);
        setStatus(null);
        setOriginalIconUrl(null);
        setMiddleIconUrl(null);
        setSmallIconUrl(null);
        setNickname(null);
        setAge(null);
        setGender(null);
        setIntroduction(null);
        setCountry(null);
        setState(null);
        setCity(null);
        setSpokenLanguage(null);
    }

    public static void setAlipayName(String alipayName) {
        saveUserValue("alipayname", alipayName);
    }

    public static String getAlipayName() {
        return getUserValue("alipayname");
    }


    public static void setAlipayAccount(String alipayName) {
        saveUserValue("alipayAccount", alipayName);
    }

    public static String getAlipayAccount() {
        return getUserValue("alipayAccount");
    }

    public static void setWechatName(String wechatName) {
        saveUserValue("wechatname", wechatName);
    }

    public static String getWechatName() {
        return getUserValue("wechatname");
    }

    public static void setWechatAccount(String wechatAccount) {
        saveUserValue("wechataccount", wechatAccount);
    }

    public static String getWechatAccount() {
        return getUserValue("wechataccount");
    }

    /**
     * Reads weixin_id, a key this class never writes, and it is separate from the is_weixin key
     * used by setWeixin and getWeixin.
     */
    public static String getWeixinId() {
        return getUserValue("weixin_id");
    }

    /**
     * Four phone-related keys exist side by side: PhoneNumber here, save_user_mobile, input_phone
     * and save_phone; each has its own getter and they are never copied into one another.
     */
    public static void setPhoneNumber(String phone){
        saveUserValue("PhoneNumber",phone);
    }

    public static String getPhoneNumber(){
        return getUserValue("PhoneNumber");
    }

    public static void setPhonePassword(String password){
        saveUserValue("PhonePassword",password);
    }

    public static String getPhonePassword(){
        return getUserValue("PhonePassword");
    }

    /**
     * Written by saveUserInfo and cleared by clearUserInfo along with the other profile fields.
     */
    public static void setAccount(String account) {
        saveUserValue("account", account);
    }

    public static String getAccount() {
        return getUserValue("account");
    }

    public static void setPassword(String password) {
        saveUserValue("password", password);
    }

    public static String getPassword() {
        return getUserValue("password");
    }

    /**
     * Only exactly 1 counts as an anchor: 1 gives true, while 0, 2 or -1 give false.
     */
    public static void setAnchor(int anchor) {
        boolean isAnchor = anchor == 1;
        SharedPreferenceUtil.setValue(appContext, "pre_user", "is_anchor", isAnchor);
    }

    public static boolean isAnchor() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "is_anchor", false);
    }

    public static void setVipStatus(final int isVip) {
        // Unlike setAnchor, any nonzero value counts: 1, 5 or -1 all store true, and only 0 stores
        // false.
        boolean isVipFlag = isVip != 0;
        SharedPreferenceUtil.setValue(appContext, "pre_user", "is_vip", isVipFlag);
    }

    /**
     * Writes the same is_vip key as setVipStatus, so the later call of the two wins.
     */
    public static void setVip(final boolean isVip) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "is_vip", isVip);
    }

    public static boolean isVip() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "is_vip", false);
    }

    public static void setShowVip(boolean isShowVip){
        SharedPreferenceUtil.setValue(appContext,"pre_user","is_show_vip",isShowVip);
    }

    /**
     * Stored as text; saveUserInfo passes String.valueOf of the guid.
     */
    public static void setUserId(String userId) {
        saveUserValue("user_id", userId);
    }

    public static String getUserId() {
        return getUserValue("user_id");
    }

    public static void setStatus(String status) {
        saveUserValue("status", status);
    }

    public static String getStatus() {
        return getUserValue("status");
    }

    /**
     * The original-size icon URL has no getter here, unlike the middle and small sizes.
     */
    public static void setOriginalIconUrl(String iconUrl) {
        saveUserValue("img_original", iconUrl);
    }

    public static void setMiddleIconUrl(String iconUrlMiddle) {
        saveUserValue("img_middle", iconUrlMiddle);
    }

    public static String getMiddleIconUrl() {
        return getUserValue("img_middle");
    }

    public static void setSmallIconUrl(String iconUrlSmall) {
        saveUserValue("img_small", iconUrlSmall);
    }

    public static String getSmallIconUrl() {
        return getUserValue("img_small");
    }

    public static void setNickname(String nickname) {
        saveUserValue("nickname", nickname);
    }

    public static String getNickname() {
        return getUserValue("nickname");
    }

    public static void setAge(String age) {
        saveUserValue("age", age);
    }

    public static void setGender(String gender) {
        saveUserValue("gender", gender);
    }

    /**
     * A missing or empty value falls back to "0" and yields 0; any other text goes through
     * Integer.valueOf and is unboxed, so non-numeric text such as "m" throws
     * NumberFormatException.
     */
    public static int getGender() {
        String genderStr = getUserValue("gender");
        if (TextUtils.isEmpty(genderStr)) {
            genderStr = "0";
        }
        return Integer.valueOf(genderStr);
    }

    public static boolean isGenderUnset() {
        // Reads the key directly with "0" as default instead of going through getUserValue, so a
        // never-written gender counts as unset; a stored empty string is not "0" and returns false
        // here, while getGender would turn it into 0.
        String value = SharedPreferenceUtil.getValue(appContext, "pre_user", "gender", "0");
        return "0".equals(value);
    }

    public static void setIntroduction(String introduction) {
        // The key is spelled "introducation" and getIntroduction reads the same spelling; renaming
        // it on one side only would lose the stored text, and renaming both would leave values
        // already written under the old key unread.
        saveUserValue("introducation", introduction);
    }

    public static String getIntroduction() {
        return getUserValue("introducation");
    }

    public static void setCountry(String country) {
        saveUserValue("country", country);
    }

    public static void setState(String state) {
        saveUserValue("state", state);
    }

    public static void setCity(String city) {
        saveUserValue("city", city);
    }

    public static void setSpokenLanguage(String language) {
        saveUserValue("spoken_language", language);
    }

    public static void setCountryId(String countryId) {
        // Lives in its own "country_id" file under the key "contry_key"; this class has no getter
        // for it.
        SharedPreferenceUtil.setValue(appContext, "country_id", "contry_key", countryId);
    }

    /**
     * Each of the registration and login flags uses a dedicated file with a single key, apart from
     * "pre_user".
     */
    public static void setRegistered(boolean isRegister) {
        SharedPreferenceUtil.setValue(appContext, "is_register", "is_register_key", isRegister);
    }

    public static void setNewRegister(boolean isNewRegister) {
        SharedPreferenceUtil.setValue(appContext, "is_new_register", "is_new_register_key", isNewRegister);
    }

    public static boolean isNewRegister() {
        // Returns false until setNewRegister has written a value.
        return SharedPreferenceUtil.getValue(appContext, "is_new_register", "is_new_register_key", false);
    }

    public static void setLoggedIn(boolean isLogin) {
        SharedPreferenceUtil.setValue(appContext, "is_login", "is_login_key", isLogin);
    }

    /**
     * "1" once a phone login has brought back the user's detail.
     */
    public static void setInfoFlag(String flag) {
        saveUserValue("info_flag", flag);
    }

    /**
     * The avatar the server gave at the last phone login (UserBase.icon).
     */
    public static void setAvatar(String avatarUrl) {
        saveUserValue("avatar", avatarUrl);
    }

    public static void setWeixin(String weixin) {
        saveUserValue("is_weixin", weixin);
    }

    public static String getWeixin() {
        return getUserValue("is_weixin");
    }

    public static void setInfoProgress(int progress) {
        // Stored as an int; getInfoProgress returns 50 when nothing has been written, not 0.
        SharedPreferenceUtil.setValue(appContext, "pre_user", "info_progress", progress);
    }

    public static int getInfoProgress() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "info_progress", 50);
    }

    public static void setIntoCompleteInfo(boolean isIntoCompleteInfo) {
        // Key keeps the screen-like name into_CompleteInfoActivity; there is no getter for it
        // here.
        SharedPreferenceUtil.setValue(appContext, "pre_user", "into_CompleteInfoActivity", isIntoCompleteInfo);
    }

    public static void setIntoPersonalityLabels(boolean into){
        SharedPreferenceUtil.setValue(appContext,"pre_user","into_MyPersonalityLabels",into);
    }

    public static boolean isIntoPersonalityLabels(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","into_MyPersonalityLabels",false);
    }

    /**
     * The tag is the key inside the "is_chat_qa_interrupt" file, so each tag has its own flag, and
     * an unknown tag reads false.
     */
    public static void setChatQaInterrupt(String tag, boolean interrup) {
        SharedPreferenceUtil.setValue(appContext, "is_chat_qa_interrupt", tag, interrup);
    }

    public static boolean isChatQaInterrupt(String tag) {
        return SharedPreferenceUtil.getValue(appContext, "is_chat_qa_interrupt", tag, false);
    }

    public static String getRegId() {
        // No setter in this class writes regid; an absent value comes back as "".
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "regid", "");
    }

    public static void setReception(boolean reception) {
        // Stored in the "is_login" file next to is_login_key, not in "pre_user".
        SharedPreferenceUtil.setValue(appContext, "is_login", "is_reception", reception);
    }

    // 0 while in reception, otherwise 1
    public static int getReceptionState() {
        // A never-written flag reads false and so maps to 1; only after setReception(true) does
        // this return 0.
        boolean reception = SharedPreferenceUtil.getValue(appContext, "is_login", "is_reception", false);
        return reception ? 0 : 1;
    }

    public static void setLockScreen(boolean isOpen) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "is_Lock_Screen", isOpen);
    }

    public static void setHideGift(boolean hideGift) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isHideGift", hideGift);
    }

    public static boolean isHideGift() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isHideGift", false);
    }

    public static void setUserVideoUrl(String url) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "user_video_url", url);
    }

    public static void setHideWeixinPay(boolean hideWeixinPay) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isHideWeixinPay", hideWeixinPay);
    }

    public static boolean isHideWeixinPay() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isHideWeixinPay", false);
    }

    public static void setHideAliPay(boolean hideAliPay) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isHideAliPay", hideAliPay);
    }

    public static boolean isHideAliPay() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isHideAliPay", false);
    }

    public static void setQuitSwitch(boolean quitSwitch) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isQuitSwitch", quitSwitch);
    }

    public static boolean isQuitSwitch() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isQuitSwitch", false);
    }

    public static void setPabTest(boolean pab_test) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isPabTest", pab_test);
    }

    public static boolean isPabTest() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isPabTest", false);
    }

    public static void setOpenInviteVideo(boolean openInviteVideo) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isOpenInviteVideo", openInviteVideo);
    }

    public static boolean isOpenInviteVideo() {
        // Defaults to true when unset, unlike most switches here, which default to false.
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isOpenInviteVideo", true);
    }


    public static void setWeiXinUsable(boolean usable) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "weiXinUsable", usable);
    }

    public static boolean isWeiXinUsable() {
        // Also defaults to true, so WeChat use counts as available until setWeiXinUsable(false) is
        // called.
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "weiXinUsable", true);
    }

    public static void setHideVideoBtn(boolean hideVideoBtn) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isHideVideoBtn", hideVideoBtn);
    }

    public static boolean isHideVideoBtn() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isHideVideoBtn", false);
    }

    public static void setHideVoiceBtn(boolean hideVoiceBtn) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isHideVoiceBtn", hideVoiceBtn);
    }

    public static boolean isHideVoiceBtn() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isHideVoiceBtn", false);
    }

    public static void setCloseMsgIntercept(boolean close) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "closeMsgInterceptSwitch", close);
    }

    public static boolean isCloseMsgIntercept() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "closeMsgInterceptSwitch", false);
    }

    public static void setShowNewVip(boolean isShowNewVip) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isShowNewVip", isShowNewVip);
    }

    public static boolean isShowNewVip() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isShowNewVip", false);
    }

    /**
     * The caller picks the key inside "pre_user", so an extraKey equal to a fixed key such as
     * "is_vip" reads that same entry; unset keys read false.
     */
    public static boolean isUserFlag(String extraKey) {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", extraKey, false);
    }

    /**
     * Same shared key space as isUserFlag; a clashing extraKey overwrites the fixed flag of that
     * name.
     */
    public static void setUserFlag(boolean userFlag, String extraKey) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", extraKey, userFlag);
    }

    /**
     * The file name is spelled "is_first_into_caht" and setFirstIntoChat must use the same
     * spelling; an unseen key reads true.
     */
    public static boolean isFirstIntoChat(String extraKey) {
        return SharedPreferenceUtil.getValue(appContext, "is_first_into_caht", extraKey, true);
    }

    /**
     * Only ever writes false for the key; this class has no way to make a key read true again.
     */
    public static void setFirstIntoChat(String extraKey) {
        SharedPreferenceUtil.setValue(appContext, "is_first_into_caht", extraKey, false);
    }

    public static void setRefundHelpSwitch(boolean isMaleSwitch) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "refundHelpSwitch", isMaleSwitch);
    }

    public static void setRefundHelpUrl(String url) {
        // A null or empty URL is ignored, so the last stored URL stays; getRefundHelpUrl returns
        // null only when none was ever saved.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SharedPreferenceUtil.setValue(appContext, "pre_user", "refundHelpUrl", url);
    }

    public static String getRefundHelpUrl() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "refundHelpUrl", null);
    }

    public static void setMsgNum(String tag, String num){
        // Counts are kept as text per tag in the "set_msg_num" file; an unknown tag reads "".
        SharedPreferenceUtil.setValue(appContext,"set_msg_num", tag, num);
    }

    public static String getMsgNum(String tag){
        return SharedPreferenceUtil.getValue(appContext,"set_msg_num",tag,"");
    }


    public static void setInitIm(boolean isInitIm){
        SharedPreferenceUtil.setValue(appContext,"pre_user","is_init_im",isInitIm);
    }

    public static void setAllMsgNum(String num){
        SharedPreferenceUtil.setValue(appContext,"pre_user","all_msg_num",num);
    }

    public static String getAllMsgNum(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","all_msg_num","");
    }

    public static void setSaveChatId(long saveChatId){
        // The id is stored as text, e.g. 987 becomes "987"; this class has no getter for it.
        SharedPreferenceUtil.setValue(appContext,"pre_user","save_chat_id","" + saveChatId);
    }

    public static String getVipCustomerNumber(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","vip_customer_number","");
    }

    public static void setVipCustomerNumber(String number){
        SharedPreferenceUtil.setValue(appContext,"pre_user","vip_customer_number",number);
    }

    public static String getVipCustomerId(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","vip_customer_id","");
    }

    public static void setVipCustomerId(String id){
        SharedPreferenceUtil.setValue(appContext,"pre_user","vip_customer_id",id);
    }

    public static String getVipCustomerAvatar(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","vip_customer_avatar","");
    }

    public static void setVipCustomerAvatar(String avatar){
        SharedPreferenceUtil.setValue(appContext,"pre_user","vip_customer_avatar",avatar);
    }

    public static String getVipCustomerName(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","vip_customer_name","");
    }

    public static void setVipCustomerName(String name){
        SharedPreferenceUtil.setValue(appContext,"pre_user","vip_customer_name",name);
    }

    public static String getVipCustomerWords(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","vip_customer_words","");
    }

    public static void setVipCustomerWords(String words){
        SharedPreferenceUtil.setValue(appContext,"pre_user","vip_customer_words",words);
    }

    public static String getSaveUserMobile(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","save_user_mobile","");
    }

    public static void setSaveUserMobile(String mobile){
        SharedPreferenceUtil.setValue(appContext,"pre_user","save_user_mobile",mobile);
    }

    /** The purchase dialogs: only Alipay is offered when WeChat pay is hidden, and the reverse. */
    public static boolean isAlipayOnly() {
        // isAlipayOnly and isWechatOnly read two independent hide flags, so both return true if
        // both payment options have been hidden.
        return isHideWeixinPay();
    }

    public static boolean isWechatOnly() {
        return isHideAliPay();
    }

    /** The mobile number bound to the account (the one saved from my info). */
    public static String getBindMobile() {
        // Same value as getSaveUserMobile (key save_user_mobile); the PhoneNumber and save_phone
        // keys are not consulted.
        return getSaveUserMobile();
    }

    /** Counts finished payment attempts; the first one decides whether WeChat pay is offered next. */
    public static void setPayFinished(boolean finished) {
        // Passing false does nothing; each true adds one to pay_finished_count, which starts at 0
        // when absent: 0 to 1, then 1 to 2; no method here resets it.
        if (finished) {
            SharedPreferenceUtil.setValue(appContext, "pre_user", "pay_finished_count",
                    SharedPreferenceUtil.getValue(appContext, "pre_user", "pay_finished_count", 0) + 1);
        }
    }

    public static boolean isFirstPay() {
        // True while the count is 0 or 1, that is before any finished payment and right after the
        // first; from the second finished payment on it is false.
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "pay_finished_count", 0) <= 1;
    }

    /** The mobile number typed on the checkout page for the phone-fee gift. */
    public static void setInputPhone(String phone) {
        // Returns "" from getInputPhone until a number has been written here.
        SharedPreferenceUtil.setValue(appContext, "pre_user", "input_phone", phone);
    }

    public static String getInputPhone() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "input_phone", "");
    }

    public static void setPushRecall(String pushId) {
        SharedPreferenceUtil.setValue(appContext, "pre_user", "push_recall", pushId);
    }

    public static String getPushRecall() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "push_recall", "");
    }

    public static void setAlipaySort(int sort){
        // Stored as an int with 0 as the default when read.
        SharedPreferenceUtil.setValue(appContext,"pre_user","alipay_sort",sort);
    }

    public static int getAlipaySort(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","alipay_sort",0);
    }

    /**
     * Neither talk text has a getter in this class.
     */
    public static void setAlipayTalk(String talk){
        SharedPreferenceUtil.setValue(appContext,"pre_user","alipay_talk",talk);
    }

    public static void setWeixinTalk(String talk){
        SharedPreferenceUtil.setValue(appContext,"pre_user","weixin_talk",talk);
    }

    public static void setOaid(String oaid){
        // The key is uppercase "OAID"; getOaid must use the same case and returns "" when unset.
        SharedPreferenceUtil.setValue(appContext,"pre_user","OAID",oaid);
    }

    public static String getOaid(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","OAID","");
    }

    public static void setScreenShots(boolean isScreenShots){
        // The write comes before the post because the event is built with no arguments;
        // subscribers must call isScreenShots to learn the new state.
        SharedPreferenceUtil.setValue(appContext,"pre_user", "isScreenShots",isScreenShots);
        // Posts on the default EventBus on every call, even when the value written equals the one
        // already stored.
        EventBus.getDefault().post(new ScreenShotsEvent());
    }

    public static boolean isScreenShots(){
        // Defaults to true, so an untouched install reports the switch as on.
        return SharedPreferenceUtil.getValue(appContext,"pre_user","isScreenShots",true);
    }

    public static void setGiftListLastTime(long timestamp){
        // Stored as a long; the getter passes 0L so the read matches the written type, and 0 means
        // no time has been recorded.
        SharedPreferenceUtil.setValue(appContext,"pre_user","giftListLastTime",timestamp);
    }

    public static long getGiftListLastTime(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","giftListLastTime",0L);
    }

    public static void setToken(String token){
        // Read back by getToken with "" as default, so callers see an empty string rather than
        // null before the first login stores a token.
        SharedPreferenceUtil.setValue(appContext,"pre_user","token",token);
    }

    public static String getToken(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","token","");
    }

    public static void setSavePhone(String phone){
        SharedPreferenceUtil.setValue(appContext,"pre_user","save_phone",phone);
    }

    public static String getSavePhone(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","save_phone","");
    }

    public static void setPhoneDesc(String desc){
        SharedPreferenceUtil.setValue(appContext,"pre_user","phoneDesc",desc);
    }

    public static String getPhoneDesc(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","phoneDesc","");
    }

    public static void setH5Link(String token){
        SharedPreferenceUtil.setValue(appContext,"pre_user","h5Link",token);
    }

    public static String getH5Link(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","h5Link","");
    }

    public static void setTalkLink(String link){
        SharedPreferenceUtil.setValue(appContext,"pre_user","talkLink",link);
    }

    public static String getTalkLink(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","talkLink","");
    }

    public static void setTalkLinkDesc(String desc){
        SharedPreferenceUtil.setValue(appContext,"pre_user","talkLinkDesc",desc);
    }

    public static String getTalkLinkDesc(){
        return SharedPreferenceUtil.getValue(appContext,"pre_user","talkLinkDesc","");
    }

    public static void setShowCustomer(int showCustomer) {
        // Stored as an int despite the boolean-style key name isShowCustomer; getShowCustomer
        // returns 0 when unset.
        SharedPreferenceUtil.setValue(appContext, "pre_user", "isShowCustomer", showCustomer);
    }

    public static int getShowCustomer() {
        return SharedPreferenceUtil.getValue(appContext, "pre_user", "isShowCustomer", 0);
    }

    public static void setShowRose(boolean showRose){
        SharedPreferenceUtil.setValue(appContext,"pre_user","isShowRose",showRose);
    }

    public static boolean isShowRose(){
        // Returns false until setShowRose has written true.
        return SharedPreferenceUtil.getValue(appContext,"pre_user","isShowRose",false);
    }

    // Intentionally does nothing.
    private static void noOpSave(String key, String value) {

    }
}
