/*
 * Holds the server endpoint addresses as string constants, each formed by appending a path to
 * BASE_URL. Each value is computed once, so a later change to AppConfig.baseUrl does not reach
 * these constants. Paths are grouped by their first segment, such as /sys/, /user/, /search/,
 * /chat/, /msg/, /pay/, /setting/, /gift/, /space/, /photo/, /follow/ and /rocket/. Most paths end
 * in .json, but /pay/paylog, /msg/vCustomerClick and every /rocket/ path have no suffix, so a path
 * cannot be derived from a constant's name by pattern.
 */
package icu.llo.pqpx.data.api;

/**
 * API endpoint URLs, all built on the shared base URL.
 */
public final class ApiUrls {

    /**
     * Most paths below begin with '/', so a trailing slash in this value would put a double slash
     * into those URLs. For example, LOGIN_URL is this value followed directly by /user/login.json.
     */
    public static final String BASE_URL = icu.llo.pqpx.config.AppConfig.baseUrl;

    /**
     * Paths under /sys/ and /user/. The mixed casing in bondPhoneNumber is part of the address,
     * since URL paths are case-sensitive under RFC 3986.
     */
    public static final String CLIENT_ACTIVATION_URL = BASE_URL + "/sys/clientactivation.json";
    public static final String REGISTER_URL = BASE_URL + "/user/register.json";
    public static final String PHOTO_REGISTER_URL = BASE_URL + "/user/photoregister.json";
    public static final String LOGIN_URL = BASE_URL + "/user/login.json";
    public static final String BOND_PHONE_NUMBER_URL = BASE_URL + "/user/bondPhoneNumber.json";
    public static final String WX_USER_INFO_URL = BASE_URL + "/sys/wxuserinfo.json";
    public static final String GET_PWD_URL = BASE_URL + "/user/getpwd.json";
    public static final String SWITCH_URL = BASE_URL + "/user/switch.json";
    public static final String RECEIVE_PUSH_TOKEN_URL = BASE_URL + "/user/receivepushtoken.json";

    /**
     * These nine /search/ variants share one prefix; SEARCH_BY_ACCOUNT_URL and VIDEO_SQUARE_URL
     * further down use the same prefix.
     */
    public static final String SEARCH_BY_HOT_HOST_URL = BASE_URL + "/search/byhothost.json";
    public static final String SEARCH_BY_INCOME_URL = BASE_URL + "/search/byincome.json";
    public static final String SEARCH_BY_ACTIVE_URL = BASE_URL + "/search/byactive.json";
    public static final String SEARCH_BY_TIME_URL = BASE_URL + "/search/bytime.json";
    public static final String SEARCH_COMMON_URL = BASE_URL + "/search/searchcommen.json";
    public static final String SEARCH_BY_RECOMMEND_URL = BASE_URL + "/search/byrecommend.json";
    public static final String SEARCH_BY_DAY_HOT_URL = BASE_URL + "/search/bydayhot.json";
    public static final String SEARCH_BY_CHARM_URL = BASE_URL + "/search/bycharm.json";
    public static final String SEARCH_BY_RICH_URL = BASE_URL + "/search/byrich.json";

    public static final String UPLOAD_LOCATION_URL = BASE_URL + "/sys/uploadlocation.json";

    /**
     * Messaging and calling endpoints alternate between the /chat/ and /msg/ prefixes, so a
     * constant's prefix cannot be inferred from whether it concerns calls or messages.
     */
    public static final String GET_CALL_RECORDS_URL = BASE_URL + "/chat/getcallrecords.json";
    public static final String SEND_TEXT_MESSAGE_URL = BASE_URL + "/msg/sendtextmessage.json";
    public static final String IS_PAY_INTERCEPT_URL = BASE_URL + "/msg/ispayintercept.json";
    public static final String SEND_AUDIO_MESSAGE_URL = BASE_URL + "/msg/sendaudiomessage.json";
    public static final String SEND_IMAGE_MESSAGE_URL = BASE_URL + "/msg/sendimagemessage.json";
    public static final String CALL_DIAL_URL = BASE_URL + "/chat/calldial.json";
    public static final String CALL_ANSWER_URL = BASE_URL + "/chat/callanswer.json";
    public static final String CALL_PUSH_URL = BASE_URL + "/chat/callpush.json";
    public static final String SAY_HELLO_MATCHER_URL = BASE_URL + "/msg/sayhellomatcher.json";
    public static final String READ_MATCHER_URL = BASE_URL + "/msg/readmatcher.json";
    public static final String MATCHERS_URL = BASE_URL + "/msg/matchers.json";
    public static final String PLACEHOLDER_URL = BASE_URL + ".........json";

    public static final String DO_FOLLOW_URL = BASE_URL + "/follow/dofollow.json";
    public static final String UNFOLLOW_URL = BASE_URL + "/follow/unfollow.json";
    public static final String GET_FOLLOWS_URL = BASE_URL + "/follow/getfollows.json";
    public static final String GET_FOLLOW_PAGE_URL = BASE_URL + "/follow/getfollowpage.json";
    public static final String IS_FOLLOW_URL = BASE_URL + "/follow/isfollow.json";

    public static final String DELETE_IMG_URL = BASE_URL + "/photo/deleteimg.json";

    public static final String MY_INFO_URL = BASE_URL + "/setting/myinfo.json";
    /**
     * The /pay/ group mixes camelCase file names (giveMobileCharge, getMobileCharge) with
     * all-lowercase ones, and these must be kept exactly as written.
     */
    public static final String PAY_WAY_URL = BASE_URL + "/pay/payway.json";
    public static final String GIVE_MOBILE_CHARGE_URL = BASE_URL + "/pay/giveMobileCharge.json";
    public static final String GET_MOBILE_CHARGE_URL = BASE_URL + "/pay/getMobileCharge.json";
    public static final String PAY_LOG_URL = BASE_URL + "/pay/paylog";
    public static final String UPDATE_MY_INFO_URL = BASE_URL + "/setting/updatemyinfo.json";
    /**
     * Image upload lives under /photo/, while the video, audio and identity-card uploads further
     * down sit under /setting/.
     */
    public static final String UPLOAD_IMG_URL = BASE_URL + "/photo/uploadimg.json";
    public static final String GET_WITHDRAW_RECORDS_URL = BASE_URL + "/pay/getwithdrawrecords.json";
    public static final String WITHDRAW_URL = BASE_URL + "/pay/withdraw.json";

    public static final String GET_INCOME_RECORDS_URL = BASE_URL + "/pay/getincomerecords.json";
    /**
     * The /gift/ prefix also covers UNLOCK_MESSAGE_URL and the ASK_* endpoints below. The
     * /rocket/gift/ paths are separate addresses.
     */
    public static final String GET_GIFTS_URL = BASE_URL + "/gift/getgifts.json";
    public static final String SEND_GIFT_URL = BASE_URL + "/gift/sendgift.json";

    public static final String UNLOCK_MESSAGE_URL = BASE_URL + "/gift/unlockmessage.json";

    /**
     * Besides user info, the /space/ prefix holds the report, block, unblock and isblock endpoints
     * below.
     */
    public static final String USER_INFO_URL = BASE_URL + "/space/userinfo.json";
    public static final String SEARCH_BY_ACCOUNT_URL = BASE_URL + "/search/byaccount.json";
    public static final String MODIFY_USER_STATUS_URL = BASE_URL + "/setting/modifyuserstatus.json";
    public static final String GET_SIGNALING_KEY_URL = BASE_URL + "/sys/getsignalingkey.json";
    public static final String GET_CHANNEL_KEY_URL = BASE_URL + "/sys/getchannelkey.json";
    /**
     * CALL_CREATE_URL, CALL_HEARTBEAT_URL and CALL_CLOSE_URL are distinct from
     * ROCKET_CREATE_CHANNEL_URL, ROCKET_HEART_BEAT_URL and ROCKET_LEAVE_CHANNEL_URL. The two sets
     * differ both in prefix and in the .json suffix.
     */
    public static final String CALL_CREATE_URL = BASE_URL + "/chat/callcreate.json";
    public static final String CALL_HEARTBEAT_URL = BASE_URL + "/chat/callheartbeat.json";
    public static final String CALL_CLOSE_URL = BASE_URL + "/chat/callclose.json";
    public static final String SEND_CALL_MSG_URL = BASE_URL + "/chat/sendcallmsg.json";

    public static final String INIT_URL = BASE_URL + "/sys/init.json";
    public static final String SUBMIT_APPLY_URL = BASE_URL + "/setting/submitapply.json";
    public static final String UPDATE_HOST_PRICE_URL = BASE_URL + "/setting/updatehostprice.json";
    public static final String SAY_HELLO_URL = BASE_URL + "/msg/sayhello.json";
    public static final String BATCH_SAY_HELLO_URL = BASE_URL + "/msg/batchsayhello.json";

    public static final String GET_SWITCH_INFO_URL = BASE_URL + "/sys/getswitchinfo.json";
    public static final String REPORT_URL = BASE_URL + "/space/report.json";
    public static final String BLOCK_URL = BASE_URL + "/space/block.json";
    public static final String UNBLOCK_URL = BASE_URL + "/space/unblock.json";
    public static final String IS_BLOCK_URL = BASE_URL + "/space/isblock.json";
    /**
     * The four auto-reply endpoints use camelCase file names, unlike most other /setting/ paths,
     * so they must not be lowercased.
     */
    public static final String GET_HOST_AUTO_REPLY_URL = BASE_URL + "/setting/getHostAutoReply.json";
    public static final String UPLOAD_TEXT_AUTO_REPLY_URL = BASE_URL + "/setting/uploadTextAutoReply.json";
    public static final String UPLOAD_AUDIO_AUTO_REPLY_URL = BASE_URL + "/setting/uploadAudioAutoReply.json";
    public static final String UPDATE_AUTO_REPLY_STATUS_URL = BASE_URL + "/setting/updateAutoReplyStatus.json";
    /**
     * The four ASK_* endpoints differ only in the word before .json: text, audio, photo or video.
     */
    public static final String ASK_TEXT_URL = BASE_URL + "/gift/asktext.json";
    public static final String ASK_AUDIO_URL = BASE_URL + "/gift/askaudio.json";
    public static final String ASK_PHOTO_URL = BASE_URL + "/gift/askphoto.json";
    public static final String ASK_VIDEO_URL = BASE_URL + "/gift/askvideo.json";
    public static final String PAY_MSG_KEY_URL = BASE_URL + "/msg/paymsgkey.json";
    public static final String SEND_MASS_CALL_MSG_URL = BASE_URL + "/chat/sendmasscallmsg.json";
    public static final String GET_MASS_MSG_URL = BASE_URL + "/chat/getmassmsg.json";
    public static final String SEND_ANSWER_MESSAGE_URL = BASE_URL + "/msg/sendanswermessage.json";
    public static final String NICKNAME_URL = BASE_URL + "/sys/nickname.json";
    public static final String MESSAGE_READ_URL = BASE_URL + "/msg/messageread.json";
    public static final String MESSAGE_RECEIVED_URL = BASE_URL + "/msg/messagereceived.json";
    public static final String CALL_VIDEO_URL = BASE_URL + "/chat/callvideo.json";

    public static final String USER_ACTIVE_TAG_URL = BASE_URL + "/sys/useractivetag.json";
    public static final String LOG_URL = BASE_URL + "/sys/log.json";
    public static final String APPLY_INFO_URL = BASE_URL + "/setting/applyinfo.json";
    public static final String MODIFY_PWD_URL = BASE_URL + "/setting/modifypwd.json";
    /**
     * The show uploads (video, audio and the combined UPLOAD_ALL_SHOW_URL) sit under /setting/,
     * while REORDER_IMAGE_URL between them belongs to /photo/.
     */
    public static final String UPLOAD_VIDEO_SHOW_URL = BASE_URL + "/setting/uploadvideoshow.json";
    public static final String REORDER_IMAGE_URL = BASE_URL + "/photo/reorderimage.json";
    public static final String UPLOAD_AUDIO_SHOW_URL = BASE_URL + "/setting/uploadaudioshow.json";
    public static final String VIDEO_SQUARE_URL = BASE_URL + "/search/videosquare.json";
    public static final String UPLOAD_ALL_SHOW_URL = BASE_URL + "/setting/uploadallshow.json";
    /** The anchor's three identity-card photos (Gen-B UploadIdentityCardActivity). */
    public static final String UPLOAD_IDENTITY_CARDS_URL = BASE_URL + "/setting/uploadidentitycards.json";
    public static final String GET_MSG_KEY_STATUS_URL = BASE_URL + "/msg/getmsgkeystatus.json";
    public static final String CALL_BARRING_URL = BASE_URL + "/chat/callbarring.json";
    public static final String UPLOAD_USER_TAG_URL = BASE_URL + "/setting/uploadusertag.json";

    /** Same path as PAY_LOG_URL (no .json) */
    public static final String PAY_LOG_URL_ALT = BASE_URL + "/pay/paylog";

    /** No .json suffix */
    public static final String CUSTOMER_CLICK_URL = BASE_URL + "/msg/vCustomerClick";

    /**
     * None of the /rocket/one/ paths has a .json suffix, and several use camelCase (createChannel,
     * joinChannel, heartBeat, leaveChannel), so they must be copied exactly.
     */
    public static final String ROCKET_UPDATE_PACKAGE_URL = BASE_URL + "/rocket/one/updatepackage";
    public static final String ROCKET_CREATE_CHANNEL_URL = BASE_URL + "/rocket/one/createChannel";
    public static final String ROCKET_JOIN_CHANNEL_URL = BASE_URL + "/rocket/one/joinChannel";
    public static final String ROCKET_HEART_BEAT_URL = BASE_URL + "/rocket/one/heartBeat";
    public static final String ROCKET_REFUSE_URL = BASE_URL + "/rocket/one/refuse";
    public static final String ROCKET_LEAVE_CHANNEL_URL = BASE_URL + "/rocket/one/leaveChannel";

    /**
     * Gift listing and sending under /rocket/gift/ are separate from GET_GIFTS_URL and
     * SEND_GIFT_URL under /gift/. Likewise, the /rocket/message/ paths are separate from the /msg/
     * send endpoints.
     */
    public static final String ROCKET_GIFT_LIST_URL = BASE_URL + "/rocket/gift/list";
    public static final String ROCKET_GIFT_SEND_URL = BASE_URL + "/rocket/gift/send";
    public static final String ROCKET_SEND_GIFT_MESSAGE_URL = BASE_URL + "/rocket/message/sendGift";
    public static final String ROCKET_SEND_TEXT_MESSAGE_URL = BASE_URL + "/rocket/message/sendText";

}
