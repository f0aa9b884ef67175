/*
 * Static client for the app's HTTP backend: each public method takes a ResultCallback, and most
 * first check connectivity and then send a POST (a GET for downloadFile) carrying the platformInfo
 * JSON from PlatformCache. Most requests also carry a sign header, which Util.getAes computes from
 * a concatenation of the values sent. Most calls use OkHttpHelper's form builder with a
 * JsonCallback or StringCallback and treat isSucceed "1" as success. The gift list and gift
 * sending calls instead post a JSON body with a token header straight through the OkHttp client
 * and judge the reply by a numeric code. The anchor uploads share postForBaseModel, and the call
 * methods share postVideoCall. The boolean passed with each callback is true on the offline path
 * of most methods and on a few listed server statuses, and the only shared state is the two static
 * fields.
 */
package icu.llo.pqpx.data.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.online.okhttp.OkHttpHelper;
import com.online.okhttp.builder.JSONHelper;
import com.online.okhttp.callback.FileCallBack;
import com.online.okhttp.callback.JsonCallback;
import com.online.okhttp.callback.StringCallback;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import com.ixdadex.payment.util.GsonUtils;
import icu.llo.pqpx.common.LocationUtil;
import icu.llo.pqpx.common.ResourceHelper;
import icu.llo.pqpx.common.Util;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.model.VideoCallState;
import icu.llo.pqpx.data.model.Binding;
import icu.llo.pqpx.data.model.BlockBean;
import icu.llo.pqpx.data.model.ChangePassword;
import icu.llo.pqpx.data.model.CheckStatus;
import icu.llo.pqpx.data.model.FollowUser;
import icu.llo.pqpx.data.model.GiftListResult;
import icu.llo.pqpx.data.model.GiftsDictiorary;
import icu.llo.pqpx.data.model.GiveMobileModel;
import icu.llo.pqpx.data.model.HostAutoReplyBean;
import icu.llo.pqpx.data.model.IncomeRecordList;
import icu.llo.pqpx.data.model.InputPhoneModel;
import icu.llo.pqpx.data.model.LocationInfo;
import icu.llo.pqpx.data.model.Login;
import icu.llo.pqpx.data.model.MatchInfo;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.NickName;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.data.model.PurchaseHowMoneyDionmads;
import icu.llo.pqpx.data.model.Register;
import icu.llo.pqpx.data.model.ResultMessageType;
import icu.llo.pqpx.data.model.SearchUserList;
import icu.llo.pqpx.data.model.VideoSquareList;
import icu.llo.pqpx.data.model.Switch;
import icu.llo.pqpx.data.model.UpLoadMyInfo;
import icu.llo.pqpx.data.model.UpLoadMyPhoto;
import icu.llo.pqpx.data.model.UploadInfoParams;
import icu.llo.pqpx.data.model.UserDetailforOther;
import icu.llo.pqpx.data.model.VipCustomerModel;
import icu.llo.pqpx.data.model.WithdrawBean;
import icu.llo.pqpx.data.model.WithdrawRecordList;
import icu.llo.pqpx.data.model.VideoRecordList;
import app.ui.dialog.RosePresentActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ServerApi {

    /**
     * Media type for the hand-built JSON bodies of fetchGiftList, sendGiftToRoom and sendGift; its
     * charset part makes OkHttp encode the string body as UTF-8. The form-builder methods never
     * use it.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Read once, when the class is first initialized, and shared by every method for the
     * connectivity checks and for string resources. BaseApplication must have its context ready
     * before ServerApi is first used; a null read here stays null for the life of the process,
     * since nothing reassigns the field.
     */
    private static Context appContext = BaseApplication.getAppContext();

    /**
     * All members are static, so no instance is needed; the private constructor keeps one from
     * being made.
     */
    private ServerApi() {
    }


    /**
     * Sends only platformInfo, signed by Util.getAes over that same JSON string. isSucceed "1" and
     * "2" both count as success and reach onResult with flag false. Any other status, including
     * null, and any transport failure reach onError with no message. Offline, nothing is sent and
     * onError(null, true) is reported at once.
     */
    public static void activateClient(final ResultCallback<BaseModel> callback) {
        // The connectivity check comes before anything is built, so the offline path never reads
        // the platform cache or touches the network.
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.CLIENT_ACTIVATION_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel response, int id) {
                            if ("1".equals(response.getIsSucceed()) || "2".equals(response.getIsSucceed())) {
                                callback.onResult(response, false);
                            } else {
                                callback.onError(null, false);
                            }

                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Registers without a photo. Age, gender as its decimal string (2 becomes "2"), nickname, the
     * base location, platformInfo and the push token saved in UserPrefs go out as form params,
     * with no sign header. The reply is taken as a raw string and parsed here with Gson into
     * Register, rather than through JsonCallback.
     */
    public static void register(String nickname, int gender, String age, final ResultCallback<Register> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            // The push token is read at call time, so a token saved after this point is not part
            // of this request.
            String pushToken = UserPrefs.getRegId();
            LocationUtil mb = LocationUtil.getInstance(BaseApplication.getAppContext());
            // getBaseLocation must return a non-null location, because its fields are read without
            // a check. Each coordinate becomes text by appending "", so a latitude of 31.25 is
            // sent as "31.25".
            LocationUtil.MLocation baseLocation = mb.getBaseLocation();
            OkHttpHelper.post()
                    .url(ApiUrls.REGISTER_URL)
                    .addParam("age", age)
                    .addParam("gender", String.valueOf(gender))
                    .addParam("nickName", nickname)
                    .addParam("lat", baseLocation.latitude+"")
                    .addParam("lon", baseLocation.longitude+"")
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("pushToken", pushToken)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        // A transport failure reports the register_error text.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.register_error), false);
                        }

                        public void handleResponse(String tempPropResult, int id) {
                            // An empty or null body ends handling without any callback, so the
                            // caller hears neither onResult nor onError for that request.
                            if (TextUtils.isEmpty(tempPropResult)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Register register = gson.fromJson(tempPropResult, Register.class);
                            // A null parse result is also dropped without a callback; a parsed
                            // Register with any status but "1" reports register_error with flag
                            // false.
                            if (register != null) {
                                if ("1".equals(register.getIsSucceed())) {
                                    callback.onResult(register, false);
                                } else {
                                    callback.onError(appContext.getString(R.string.register_error), false);
                                }
                            }
                        }


                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Registers with an avatar as a multipart request. The profile fields travel as headers, with
     * the nickname trimmed and passed through escapeUnicode, while lat and lon go as form params
     * beside the file part. nickname and file must be non-null, because trim() and getName() are
     * called on them, and the location must be non-null as in register.
     */
    public static void registerWithAvatar(String nickname, String gender, String age, File file,String wxId,
                                          String phoneNumber, String password, final ResultCallback<Register> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            LocationUtil mb = LocationUtil.getInstance(BaseApplication.getAppContext());
            LocationUtil.MLocation baseLocation = mb.getBaseLocation();
            OkHttpHelper.post()
                    .url(ApiUrls.PHOTO_REGISTER_URL)
                    .addHeader("nickName", escapeUnicode(nickname.trim()))
                    .addHeader("gender", gender)
                    .addHeader("age", age)
                    .addHeader("wxId", wxId)
                    .addHeader("phoneNumber", phoneNumber)
                    .addParam("lat", baseLocation.latitude+"")
                    .addParam("lon", baseLocation.longitude+"")
                    .addHeader("password", password)
                    .addHeader("pushToken", UserPrefs.getRegId())
                    .addHeader("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        // As in register, a transport failure reports the register_error text.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.register_error), false);
                        }

                        // Same parse-and-map steps as register: an empty body or a null parse ends
                        // without a callback, "1" succeeds, and any other status reports
                        // register_error.
                        public void handleResponse(String tempPropResult, int id) {
                            if (TextUtils.isEmpty(tempPropResult)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Register register = gson.fromJson(tempPropResult, Register.class);
                            if (register != null) {
                                if ("1".equals(register.getIsSucceed())) {
                                    callback.onResult(register, false);
                                } else {
                                    callback.onError(appContext.getString(R.string.register_error), false);
                                }
                            }
                        }


                    });

        } else {
            callback.onError(null, true);
        }
    }

    private static String escapeUnicode(String s) {
        StringBuffer sb = new StringBuffer();
        int len = s.length();
        for (int i = 0; i < len;i++){
            char c = s.charAt(i);
            // printable ASCII is kept, everything else becomes a \\uXXXX escape
            if (c > 31 && c < 127){
                sb.append(c);
            }else {
                // The %04x pattern pads with zeros, so 233 yields 00e9 and never e9; a char is at
                // most 0xffff, so four digits always suffice.
                sb.append(String.format("\\u%04x",(int)c));
            }
        }
        sb.toString();
       return  sb.toString();
    }
    /**
     * Logs in with account and password. The sign input is account + password + platformInfo,
     * built from the same values that are sent as params: "u1" and "pw" give "u1pw{...}", where
     * {...} is the platformInfo JSON. Offline, onError(null, true) is reported without sending.
     */
    public static void loginByAccount(String account, String password, final ResultCallback<Login> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.LOGIN_URL)
                    .addHeader("sign", Util.getAes(account + password + PlatformCache.getPlatformInfoJson()))
                    .addParam("account", account)
                    .addParam("password", password)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.login_error), false);
                        }

                        public void handleResponse(String tempPropResult, int id) {
                            // An empty body ends handling without a callback, as in register.
                            if (TextUtils.isEmpty(tempPropResult)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Login login = gson.fromJson(tempPropResult, Login.class);
                            // login is used without a null check, unlike register's handler.
                            // Status "-3" hands the server's own msg to onError instead of the
                            // login_error text.
                            if ("1".equals(login.getIsSucceed())) {
                                callback.onResult(login, false);
                            } else if ("-3".equals(login.getIsSucceed())) {
                                callback.onError(login.getMsg(), false);
                            } else {
                                // Any other status, including null, reports the login_error text.
                                callback.onError(appContext.getString(R.string.login_error), false);
                            }


                        }


                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Logs in with wxId alone; the sign input is wxId + platformInfo. It shares LOGIN_URL and the
     * status mapping of loginByAccount: "1" succeeds, "-3" passes on the server msg, and every
     * other status gives login_error.
     */
    public static void loginByWechat(String wxId, final ResultCallback<Login> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.LOGIN_URL)
                    .addHeader("sign", Util.getAes(wxId + PlatformCache.getPlatformInfoJson()))
                    .addParam("wxId", wxId)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        // A transport failure reports the login_error text.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.login_error), false);
                        }

                        public void handleResponse(String tempPropResult, int id) {
                            if (TextUtils.isEmpty(tempPropResult)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Login login = gson.fromJson(tempPropResult, Login.class);
                            if ("1".equals(login.getIsSucceed())) {
                                callback.onResult(login, false);
                            } else if ("-3".equals(login.getIsSucceed())) {
                                callback.onError(login.getMsg(), false);
                            } else {
                                callback.onError(appContext.getString(R.string.login_error), false);
                            }


                        }


                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Logs in with phone number and password, sent without a sign header, to the same LOGIN_URL as
     * the other two login methods. Its status mapping adds one case to theirs.
     */
    public static void loginByPhone(final String phone, final String password, final ResultCallback<Login> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.LOGIN_URL)
                    .addParam("phoneNumber", phone)
                    .addParam("password", password)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.login_error), false);
                        }

                        public void handleResponse(String tempPropResult, int id) {
                            if (TextUtils.isEmpty(tempPropResult)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Login login = gson.fromJson(tempPropResult, Login.class);
                            if ("1".equals(login.getIsSucceed())) {
                                callback.onResult(login, false);
                            } else if ("-3".equals(login.getIsSucceed())) {
                                callback.onError(login.getMsg(), false);
                            } else if ("-24".equals(login.getIsSucceed())) {
                                callback.onError(login.getMsg(), true);
                            } else {
                                callback.onError(appContext.getString(R.string.login_error), false);
                            }


                        }


                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Binds a phone number and password, sent with platformInfo and no sign header. A transport
     * failure reports a fixed literal text rather than a string resource. A parsed status other
     * than "1" reports the server's msg, which may be null.
     */
    public static void bindPhone(String phone, String password, final ResultCallback<Binding> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            OkHttpHelper.post()
                    .url(ApiUrls.BOND_PHONE_NUMBER_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("phoneNumber", phone)
                    .addParam("password", password)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError("绑定失败", false);
                        }

                        public void handleResponse(String tempPropResult, int id) {
                            // An empty body gives no callback, matching the other string-parsed
                            // handlers.
                            if (TextUtils.isEmpty(tempPropResult)) {
                                return;
                            }
                            Gson gson = new Gson();
                            Binding binding = gson.fromJson(tempPropResult, Binding.class);
                            if ("1".equals(binding.getIsSucceed())) {
                                callback.onResult(binding, false);
                            } else {
                                callback.onError(binding.getMsg(), false);
                            }


                        }


                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Posts only the signed platformInfo to SWITCH_URL and hands whatever model arrives to
     * onResult with flag false, with no isSucceed check, so the caller must read the status
     * itself. A transport failure and the offline path both report find_pwd_error, with flag true
     * only when offline.
     */
    public static void findPassword(final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.SWITCH_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.find_pwd_error), false);
                        }

                        public void handleResponse(BaseModel baseModel, int id) {
                            callback.onResult(baseModel, false);
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.find_pwd_error), true);
        }
    }


    /**
     * Sends pushToken with its type string, unsigned. As in findPassword, the reply goes to
     * onResult unchecked, and both failure paths carry the find_pwd_error text.
     */
    public static void updatePushToken(String pushToken, String type, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.RECEIVE_PUSH_TOKEN_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("pushToken", pushToken)
                    .addParam("type", type)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.find_pwd_error), false);
                        }

                        public void handleResponse(BaseModel baseModel, int id) {
                            callback.onResult(baseModel, false);
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.find_pwd_error), true);
        }
    }

    /**
     * Paged user search against a url the caller chooses. A null or empty keyword becomes "" in
     * both the sign and the criteria param, so the two match and no "null" text enters the sign.
     * Example: keyword null, page 2 and pageCount "20" give the sign input "" + "2" + "20" +
     * platformInfo, i.e. "220{...}".
     */
    public static void searchUsers(String url, int page, String pageCount, String keyword, final ResultCallback<SearchUserList> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(url)
                    .addHeader("sign", Util.getAes((TextUtils.isEmpty(keyword) ? "" : keyword)
                            + String.valueOf(page) + pageCount + PlatformCache.getPlatformInfoJson()))
                    .addParam("criteria", TextUtils.isEmpty(keyword) ? "" : keyword)
                    .addParam("pageNum", String.valueOf(page))
                    .addParam("pageSize", pageCount)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((SearchUserList) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(SearchUserList baseModel, int id) {
                            if ("1".equals(baseModel.getIsSucceed())) {
                                callback.onResult(baseModel, false);
                            } else if ("-8".equals(baseModel.getIsSucceed())) {
                                callback.onResult(baseModel, true);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * VIDEO_SQUARE: one page of users' video shows for the video square. The sign input is page +
     * pageSize + platformInfo.
     */
    public static void fetchVideoSquare(int page, String pageSize, final ResultCallback<VideoSquareList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.VIDEO_SQUARE_URL)
                    .addHeader("sign", Util.getAes(String.valueOf(page) + pageSize + PlatformCache.getPlatformInfoJson()))
                    .addParam("pageNum", String.valueOf(page))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((VideoSquareList) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(VideoSquareList result, int id) {
                            // Unlike most JsonCallback handlers here, a null result is tested, so
                            // it lands in onError(null, false) instead of throwing. "-8" has no
                            // special case and is treated as a failure.
                            if (result != null && "1".equals(result.getIsSucceed())) {
                                callback.onResult(result, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Fetches the gift dictionary as text. The body is parsed into GiftsDictiorary only to read
     * isSucceed; the callback then receives the raw JSON string, not the parsed object.
     */
    public static void fetchGiftDictionary(final ResultCallback<String> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_GIFTS_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(String response, int id) {
                            // An empty body, like a null parse below, ends without any callback.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            Gson gson = new Gson();
                            GiftsDictiorary baseModel = gson.fromJson(response, GiftsDictiorary.class);
                            if (baseModel != null) {
                                if ("1".equals(baseModel.getIsSucceed())) {
                                    // The original string is passed on, so fields that the model
                                    // class leaves out stay available to the caller.
                                    callback.onResult(response, false);
                                } else if ("-8".equals(baseModel.getIsSucceed())) {
                                    // "-8" passes the string on as well, with flag true.
                                    callback.onResult(response, true);
                                } else {
                                    callback.onError(null, false);
                                }
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Unlocks a message with a gift, with fromType fixed at "2". The sign input orders its parts
     * as "2" + giftId + messageId + platformInfo + remoteId, which differs from the param order:
     * giftId "7", messageId "m9" and remoteId "42" give "27m9{...}42".
     */
    public static void acceptGiftMessage(String messageId, String giftId, String remoteId, final ResultCallback<ResultMessageType> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UNLOCK_MESSAGE_URL)
                    .addHeader("sign", Util.getAes("2" + giftId + messageId + PlatformCache.getPlatformInfoJson() + remoteId))
                    .addParam("msgId", messageId)
                    .addParam("fromType", "2")
                    .addParam("giftId", giftId)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", remoteId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((ResultMessageType) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(ResultMessageType baseModel, int id) {
                            // Both success branches test for null first, so a missing model falls
                            // to onError(null, false).
                            if (baseModel != null && "1".equals(baseModel.getIsSucceed())) {
                                callback.onResult(baseModel, false);
                            } else if (baseModel != null && "-8".equals(baseModel.getIsSucceed())) {
                                callback.onResult(baseModel, true);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Sends li as the string that Util.getUploadLocation builds, unsigned. A rejected status and a
     * transport failure report location_fail; offline reports onError(null, true) with no text.
     */
    public static void uploadLocation(LocationInfo li, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPLOAD_LOCATION_URL)
                    .addParam("locationInfo", Util.getUploadLocation(li))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.location_fail), false);
                        }

                        public void handleResponse(BaseModel baseModel, int id) {
                            if ("1".equals(baseModel.getIsSucceed())) {
                                callback.onResult(baseModel, false);
                            } else {
                                callback.onError(appContext.getString(R.string.location_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Queries IS_PAY_INTERCEPT about a remote user, whose long id goes out as its decimal string
     * (123 becomes "123"), with no sign header. Any status but "1", and any transport failure,
     * give onError(null, false).
     */
    public static void fetchPurchaseInfo(long userId, final ResultCallback<PurchaseHowMoneyDionmads> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.IS_PAY_INTERCEPT_URL)
                    .addParam("remoteUid", String.valueOf(userId))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((PurchaseHowMoneyDionmads) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(PurchaseHowMoneyDionmads moduls, int id) {
                            if ("1".equals(moduls.getIsSucceed())) {
                                callback.onResult(moduls, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }


    /**
     * Paged list of followed users; the sign input is pageNumber + pageSize + platformInfo, so "1"
     * and "20" give "120{...}". The url is set last on the builder, after the header and params.
     */
    public static void fetchFollowing(String pageNumber, String pageSize, final ResultCallback<FollowUser> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .addHeader("sign", Util.getAes(pageNumber + pageSize + PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("pageNum", pageNumber)
                    .addParam("pageSize", pageSize)
                    .url(ApiUrls.GET_FOLLOW_PAGE_URL)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((FollowUser) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(FollowUser user, int id) {
                            // "-8" delivers the list with flag true, as in searchUsers; other
                            // statuses yield onError(null, false).
                            if ("1".equals(user.getIsSucceed())) {
                                callback.onResult(user, false);
                            } else if ("-8".equals(user.getIsSucceed())) {
                                callback.onResult(user, true);
                            } else {
                                callback.onError(null, false);
                            }

                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Loads the current user's profile. Any status but "1", and any transport failure, report
     * my_info_error; offline reports onError(null, true).
     */
    public static void fetchMyInfo(final ResultCallback<MyInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.MY_INFO_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((MyInfo) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.my_info_error), false);
                        }

                        public void handleResponse(MyInfo modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                // onResult runs before the giveRose check, so the caller's
                                // handling of the profile has finished by the time
                                // RosePresentActivity is started.
                                callback.onResult(modul, false);
                                if(modul!=null&&modul.getGiveRose()==1){
                                    // Opened with the application context through
                                    // ActivityNavigator, and only when getGiveRose() returns 1;
                                    // any other value starts no screen.
                                    ActivityNavigator.getInstance().startActivity(appContext, RosePresentActivity.class);
                                }
                            } else {
                                callback.onError(appContext.getString(R.string.my_info_error), false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Uploads the edited profile as one JSON string from Util.getUploadInfoParamsJsonString, which
     * is computed twice: once inside the sign (platformInfo + json) and once as the
     * uploadInfoParams value. Both calls must return the same text for the sign to match the value
     * sent. Offline reports upload_fail with flag false, unlike most methods here.
     */
    public static void uploadMyInfo(UploadInfoParams params, final ResultCallback<UpLoadMyInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPDATE_MY_INFO_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + Util.getUploadInfoParamsJsonString(params)))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("uploadInfoParams", Util.getUploadInfoParamsJsonString(params))
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((UpLoadMyInfo) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Logs the exception message and the call under the uploadmyinfo tag
                            // before the upload_fail report; a null message is written as the text
                            // "null" by the concatenation.
                            Log.e("uploadmyinfo", e.getMessage()+",,,,"+e.getStackTrace()+",,,"+call.toString());
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(UpLoadMyInfo modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * asAvatar true sends photoType "2" (the avatar) and false sends "1". The fields are headers
     * because the body carries the file. The file must be non-null, because getName() is called
     * on it.
     */
    public static void uploadPhoto(File file, boolean asAvatar, final ResultCallback<UpLoadMyPhoto> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPLOAD_IMG_URL)
                    .addHeader("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addHeader("photoType", asAvatar ? "2" : "1")
                    .addFile("file", file.getName(), file)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((UpLoadMyPhoto) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        // isSucceed "1" is the only success; a rejected status, a transport
                        // failure and the offline branch all report upload_fail with flag false.
                        public void handleResponse(UpLoadMyPhoto modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Reads feature switches for packName, which is sent under "ali"; the sign covers only
     * platformInfo, not packName. Every failure path, offline included, reports upload_fail with
     * flag false.
     */
    public static void fetchSwitchState(String packName, final ResultCallback<Switch> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_SWITCH_INFO_URL)
                    .addParam("ali", packName)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((Switch) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(Switch modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Reports a user with a reason code, with content always "0". The sign input is "0" +
     * platformInfo + type + userId, so type "3" and userId "100" give "0{...}3100". All failures,
     * offline included, report upload_fail with flag false.
     */
    public static void reportUser(String userId, String type, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.REPORT_URL)
                    .addHeader("sign", Util.getAes("0" + PlatformCache.getPlatformInfoJson() + type + userId))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("content", "0")
                    .addParam("reasonCode", type)
                    .addParam("remoteUid", userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Blocks userId, sent as remoteUid; the sign input is platformInfo + userId. blockUser,
     * unblockUser and fetchBlockStatus share this request shape, and each reports every failure,
     * offline included, as upload_fail with flag false.
     */
    public static void blockUser(String userId, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.BLOCK_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + userId))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * The blockUser request sent to UNBLOCK_URL, with the same sign and the same failure
     * reporting.
     */
    public static void unblockUser(String userId, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UNBLOCK_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + userId))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Reads the block state for userId into a BlockBean, using blockUser's request shape; only
     * status "1" reaches onResult.
     */
    public static void fetchBlockStatus(String userId, final ResultCallback<BlockBean> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.IS_BLOCK_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + userId))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BlockBean) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(BlockBean modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }


    /**
     * Unsigned request for a SearchUserList from SEARCH_BY_DAY_HOT. Unlike searchUsers, "-8" gets
     * no special case, and every failure, offline included, reports upload_fail with flag false.
     */
    public static void fetchRecommendUsers(final ResultCallback<SearchUserList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.SEARCH_BY_DAY_HOT_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((SearchUserList) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.upload_fail), false);
                        }

                        public void handleResponse(SearchUserList modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.upload_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(appContext.getString(R.string.upload_fail), false);
        }
    }

    /**
     * Sets the user's status string. A null or empty status becomes "" in both the sign
     * (platformInfo + status) and the param, so they match. Failures carry no message.
     */
    public static void updateStatus(String status, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.MODIFY_USER_STATUS_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + (TextUtils.isEmpty(status) ? "" : status)))
                    .addParam("status", TextUtils.isEmpty(status) ? "" : status)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }


    /**
     * Deletes a photo by its id; the sign input is photoId + platformInfo, so "p5" gives
     * "p5{...}". Only "1" succeeds.
     */
    public static void deletePhoto(String photoId, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.DELETE_IMG_URL)
                    .addHeader("sign", Util.getAes(photoId + PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("photoId", photoId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }


    /**
     * Payment options for a gift id, sent as fromTag, and a serviceType, parsed into PayWay. An
     * empty or null giftId becomes "" in both sign and param. The sign input is giftId +
     * platformInfo + serviceType: "g1" with "1" gives "g1{...}1", and a null giftId with "2" gives
     * "{...}2".
     */
    public static void fetchPayWay(String giftId, String serviceType, final ResultCallback<PayWay> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.PAY_WAY_URL)
                    .addHeader("sign", Util.getAes((TextUtils.isEmpty(giftId) ? "" : giftId) + PlatformCache.getPlatformInfoJson()
                            + serviceType))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("fromTag", TextUtils.isEmpty(giftId) ? "" : giftId)
                    .addParam("serviceType", serviceType)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((PayWay) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(PayWay modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Unsigned request carrying only platformInfo; only status "1" reaches onResult.
     */
    public static void fetchGiveMobile(final ResultCallback<GiveMobileModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GIVE_MOBILE_CHARGE_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((GiveMobileModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(GiveMobileModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }


    /**
     * Sends a mobile number to GET_MOBILE_CHARGE, unsigned. A rejected status passes the server's
     * msg to onError, while a transport failure carries no message.
     */
    public static void fetchInputPhone(String mobile, final ResultCallback<InputPhoneModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_MOBILE_CHARGE_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("mobile", mobile)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((InputPhoneModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(InputPhoneModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(modul.getMsg(), false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Fire-and-forget notification: there is no callback, the reply and any failure are both
     * ignored, and offline nothing is sent.
     */
    public static void sendPayLog() {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.PAY_LOG_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        public void handleResponse(BaseModel baseModel, int id) {
                        }
                    });
        }

    }

    /**
     * fetchPayWay's PAY_WAY request with serviceType fixed at "1"; that "1" also ends the sign
     * input, so fromTag "g1" gives "g1{...}1". The reply is parsed into PayWay only to read its
     * status, and the raw JSON string is what reaches the callback.
     */
    public static void fetchPayWayDetail(String fromTag, final ResultCallback<String> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.PAY_WAY_URL)
                    .addHeader("sign", Util.getAes((TextUtils.isEmpty(fromTag) ? "" : fromTag) +
                            PlatformCache.getPlatformInfoJson() + "1"))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("fromTag", TextUtils.isEmpty(fromTag) ? "" : fromTag)
                    .addParam("serviceType", "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(String response, int id) {
                            // An empty body or a null parse gives no callback at all; "-8" passes
                            // the string on with flag true.
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            Gson gson = new Gson();
                            PayWay payWay = gson.fromJson(response, PayWay.class);
                            if (payWay != null) {
                                if ("1".equals(payWay.getIsSucceed())) {
                                    callback.onResult(response, false);
                                } else if ("-8".equals(payWay.getIsSucceed())) {
                                    callback.onResult(response, true);
                                } else {
                                    callback.onError(null, false);
                                }
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Twin of fetchPayWayDetail with serviceType "2", both in the sign ("g1" gives "g1{...}2") and
     * in the param; replies are mapped the same way.
     */
    public static void fetchPayWayList(String fromTage, final ResultCallback<String> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.PAY_WAY_URL)
                    .addHeader("sign", Util.getAes((TextUtils.isEmpty(fromTage) ? "" : fromTage) +
                            PlatformCache.getPlatformInfoJson() + "2"))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("fromTag", TextUtils.isEmpty(fromTage)? "" : fromTage)
                    .addParam("serviceType", "2")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(String response, int id) {
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            Gson gson = new Gson();
                            PayWay priceResult = gson.fromJson(response, PayWay.class);
                            if (priceResult != null) {
                                if ("1".equals(priceResult.getIsSucceed())) {
                                    callback.onResult(response, false);
                                } else if ("-8".equals(priceResult.getIsSucceed())) {
                                    callback.onResult(response, true);
                                } else {
                                    callback.onError(null, false);
                                }
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * The video call history, a page at a time (same paging and sign as fetchWithdrawRecords).
     */
    public static void fetchCallRecords(int pageNumber, String pageSize, final ResultCallback<VideoRecordList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_CALL_RECORDS_URL)
                    .addHeader("sign", Util.getAes(String.valueOf(pageNumber) + pageSize + PlatformCache.getPlatformInfoJson()))
                    .addParam("pageNum", String.valueOf(pageNumber))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((VideoRecordList) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(VideoRecordList list, int id) {
                            // There is no "-8" branch here, unlike fetchWithdrawRecords, so such a
                            // reply goes to onError(null, false).
                            if ("1".equals(list.getIsSucceed())) {
                                callback.onResult(list, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Paged withdrawal history; the sign input is pageNumber + pageSize + platformInfo, so page 3
     * and "10" give "310{...}". "-8" delivers the list with flag true.
     */
    public static void fetchWithdrawRecords(int pageNumber, String pageSize, final ResultCallback<WithdrawRecordList> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_WITHDRAW_RECORDS_URL)
                    .addHeader("sign", Util.getAes(String.valueOf(pageNumber) + pageSize + PlatformCache.getPlatformInfoJson()))
                    .addParam("pageNum", String.valueOf(pageNumber))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((WithdrawRecordList) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(WithdrawRecordList moduls, int id) {
                            if ("1".equals(moduls.getIsSucceed())) {
                                callback.onResult(moduls, false);
                            } else if ("-8".equals(moduls.getIsSucceed())) {
                                callback.onResult(moduls, true);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Paged income history, with the same paging, sign and status mapping as fetchWithdrawRecords.
     */
    public static void fetchIncomeRecords(int pageNumber, String pageSize, final ResultCallback<IncomeRecordList> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_INCOME_RECORDS_URL)
                    .addHeader("sign", Util.getAes(String.valueOf(pageNumber) + pageSize + PlatformCache.getPlatformInfoJson()))
                    .addParam("pageNum", String.valueOf(pageNumber))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((IncomeRecordList) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(IncomeRecordList moduls, int id) {
                            if ("1".equals(moduls.getIsSucceed())) {
                                callback.onResult(moduls, false);
                            } else if ("-8".equals(moduls.getIsSucceed())) {
                                callback.onResult(moduls, true);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Profile of another user. A null or empty userId becomes "" in both the sign and remoteUid.
     * There is no offline branch: without a network nothing is sent and the callback is never
     * called.
     */
    public static void fetchUserDetail(String userId, final ResultCallback<UserDetailforOther> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.USER_INFO_URL)
                    .addHeader("sign", Util.getAes((PlatformCache.getPlatformInfoJson() + (TextUtils.isEmpty(userId) ? "" : userId))))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", TextUtils.isEmpty(userId) ? "" : userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((UserDetailforOther) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.load_fail), false);
                        }

                        public void handleResponse(UserDetailforOther info, int id) {
                            // Any parsed reply, whatever its status, reaches onResult, so the
                            // caller must check isSucceed itself.
                            callback.onResult(info, false);
                        }
                    });
        }

    }

    /**
     * Looks a user up by account, with fetchUserDetail's reply handling. The sign input is account
     * + platformInfo, and a null or empty account becomes "". Offline, the callback is never
     * called.
     */
    public static void fetchUserDetailByAccount(String account, final ResultCallback<UserDetailforOther> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.SEARCH_BY_ACCOUNT_URL)
                    .addHeader("sign", Util.getAes((TextUtils.isEmpty(account) ? "" : account) + PlatformCache.getPlatformInfoJson()))
                    .addParam("account", TextUtils.isEmpty(account) ? "" : account)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((UserDetailforOther) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.load_fail), false);
                        }

                        public void handleResponse(UserDetailforOther info, int id) {
                            callback.onResult(info, false);
                        }
                    });
        }

    }

    /**
     * Sends feedback content and a contact string to SEARCH_BY_ACCOUNT_URL; the sign input is
     * contact + content + platformInfo. The reply goes to onResult unchecked, and offline the
     * callback is never called.
     */
    public static void sendFeedback(String content, String contact, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.SEARCH_BY_ACCOUNT_URL)
                    .addHeader("sign", Util.getAes(contact + content + PlatformCache.getPlatformInfoJson()))
                    .addParam("content", content)
                    .addParam("contact", contact)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.load_fail), false);
                        }

                        public void handleResponse(BaseModel info, int id) {
                            callback.onResult(info, false);
                        }
                    });
        }

    }

    /**
     * Follows a user. A null or empty userId becomes "" in both the sign (platformInfo + userId)
     * and remoteUid. A rejected status and a transport failure report follow_fail; offline reports
     * onError(null, true).
     */
    public static void followUser(String userId, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.DO_FOLLOW_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + (TextUtils.isEmpty(userId) ? "" : userId)))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", TextUtils.isEmpty(userId) ? "" : userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.follow_fail), false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.follow_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Reverse of followUser, sent to UNFOLLOW_URL; its failures report ufollow_fail.
     */
    public static void unfollowUser(String userId, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UNFOLLOW_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + (TextUtils.isEmpty(userId) ? "" : userId)))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteUid", TextUtils.isEmpty(userId) ? "" : userId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(appContext.getString(R.string.ufollow_fail), false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(appContext.getString(R.string.ufollow_fail), false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Sends userId under remoteUids exactly as given; the sign input is platformInfo + userId. No
     * replacement is made here, so a null userId would put the text "null" into the sign.
     */
    public static void batchSayHello(String userId, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.BATCH_SAY_HELLO_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + userId))
                    .addParam("remoteUids", userId)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Sends an answer for questionId, under the param name answerId, together with its content and
     * the remoteUid.
     */
    public static void submitAnswer(String questionId, String content, String userid, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            // Each null or empty argument is replaced by "" before use. Without this, Java string
            // concatenation would put the text "null" into the sign while the param carried a
            // null, and the two would no longer match.
            if (TextUtils.isEmpty(questionId)) {
                questionId = "";
            }
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            if (TextUtils.isEmpty(userid)) {
                userid = "";
            }
            OkHttpHelper.post()
                    .url(ApiUrls.SEND_ANSWER_MESSAGE_URL)
                    .addHeader("sign", Util.getAes(questionId + content + PlatformCache.getPlatformInfoJson() + userid))
                    .addParam("answerId", questionId)
                    .addParam("content", content)
                    .addParam("remoteUid", userid)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Fetches the start-up configuration as raw text and passes it to onResult with no status
     * check or parse, so the caller decides how to read it.
     */
    public static void fetchConfig(final ResultCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.INIT_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(String response, int id) {
                            callback.onResult(response, false);
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Requests a withdrawal in currency "RMB", which appears both as a param and inside the sign.
     * The sign input is account + amount + "RMB" + payName + platformInfo + paytype: account "a1",
     * amount "50", payName "x" and paytype "2" give "a150RMBx{...}2". payName goes out as
     * firstName and paytype as withdrawType.
     */
    public static void withdraw(String amount, String account, String payName, String paytype, final ResultCallback<WithdrawBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.WITHDRAW_URL)
                    .addHeader("sign", Util.getAes(account + amount + "RMB" + payName + PlatformCache.getPlatformInfoJson() + paytype))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("amount", amount)
                    .addParam("withdrawType", paytype)
                    .addParam("currency", "RMB")
                    .addParam("account", account)
                    .addParam("firstName", payName)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((WithdrawBean) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(WithdrawBean bean, int id) {
                            if ("1".equals(bean.getIsSucceed())) {
                                callback.onResult(bean, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Lists the host's automatic replies; only status "1" reaches onResult. There is no offline
     * branch, so without a network the callback is never called.
     */
    public static void fetchAutoReplies(final ResultCallback<HostAutoReplyBean> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.GET_HOST_AUTO_REPLY_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((HostAutoReplyBean) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(HostAutoReplyBean info, int id) {
                            if ("1".equals(info.getIsSucceed())) {
                                callback.onResult(info, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        }

    }

    /**
     * Adds a text auto reply; the sign input is replayContent + platformInfo + replayType. Any
     * parsed reply reaches onResult unchecked, so the caller must read its status.
     */
    public static void addAutoReply(String replayType, String replayContent, final ResultCallback<HostAutoReplyBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPLOAD_TEXT_AUTO_REPLY_URL)
                    .addHeader("sign", Util.getAes(replayContent + PlatformCache.getPlatformInfoJson() + replayType))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("content", replayContent)
                    .addParam("replyType", replayType)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((HostAutoReplyBean) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(HostAutoReplyBean bean, int id) {
                            callback.onResult(bean, false);

                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Uploads an audio auto reply as multipart, with platformInfo, audioSecond and replyType as
     * headers and no sign. audio must be non-null, because getName() is called on it. The reply
     * reaches onResult unchecked.
     */
    public static void addAudioAutoReply(String replayType, String second, File audio, final ResultCallback<HostAutoReplyBean> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPLOAD_AUDIO_AUTO_REPLY_URL)
                    .addHeader("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addHeader("audioSecond", second)
                    .addHeader("replyType", replayType)
                    .addFile("file", audio.getName(), audio)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((HostAutoReplyBean) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(HostAutoReplyBean bean, int id) {
                            callback.onResult(bean, false);
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Turns an auto reply on or off through useStatus; the sign input is platformInfo + replayId +
     * useStatus, so "r1" and "1" give "{...}r11".
     */
    public static void useAutoReply(String replayId, String useStatus, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPDATE_AUTO_REPLY_STATUS_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + replayId + useStatus))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("replyId", replayId)
                    .addParam("useStatus", useStatus)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Fetches a nickname with a sign over platformInfo alone; only "1" reaches onResult.
     */
    public static void fetchNickName(final ResultCallback<NickName> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.NICKNAME_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((NickName) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(NickName name, int id) {
                            if ("1".equals(name.getIsSucceed())) {
                                callback.onResult(name, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Reads the APPLY_INFO status with a sign over platformInfo alone; only "1" reaches onResult.
     */
    public static void checkStatus(final ResultCallback<CheckStatus> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.APPLY_INFO_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((CheckStatus) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(CheckStatus status, int id) {
                            if ("1".equals(status.getIsSucceed())) {
                                callback.onResult(status, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }


    /**
     * Sends a base tag and an extend tag about modelId, which goes out as remoteId, with uid as
     * userId. The sign input is baseTagId + extendTagId + platformInfo + modelId + uid, so "b1",
     * "e2", "m3" and "u4" give "b1e2{...}m3u4".
     */
    public static void sendExtendTags(String uid, String modelId, String baseTagId, String extendTagId, final ResultCallback<BaseModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.USER_ACTIVE_TAG_URL)
                    .addHeader("sign", Util.getAes(baseTagId + extendTagId + PlatformCache.getPlatformInfoJson() + modelId + uid))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteId", modelId)
                    .addParam("userId", uid)
                    .addParam("basetag", baseTagId)
                    .addParam("extendtag", extendTagId)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }
    /**
     * The sendExtendTags request plus content; the sign is identical and leaves content out.
     */
    public static void sendExtendContent(String uid, String modelId, String baseTagId, String extendTagId, String content, final ResultCallback<BaseModel> callback) {

        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.USER_ACTIVE_TAG_URL)
                    .addHeader("sign", Util.getAes(baseTagId + extendTagId + PlatformCache.getPlatformInfoJson() + modelId + uid))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("remoteId", modelId)
                    .addParam("userId", uid)
                    .addParam("basetag", baseTagId)
                    .addParam("extendtag", extendTagId)
                    .addParam("content", content)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if ("1".equals(modul.getIsSucceed())) {
                                callback.onResult(modul, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * A null callback is tolerated, both once the request is sent and while offline.
     */
    public static void trackEvent(String event, final ResultCallback<BaseModel> callback) {
        // Records an event name, sent unsigned with platformInfo.
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.LOG_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("event", event)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((BaseModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (callback != null)
                                callback.onError(null, false);
                        }

                        public void handleResponse(BaseModel modul, int id) {
                            if (callback != null) {
                                if ("1".equals(modul.getIsSucceed())) {
                                    callback.onResult(modul, false);
                                } else {
                                    callback.onError(null, false);
                                }
                            }
                        }
                    });
        } else {
            if (callback != null)
                callback.onError(null, true);
        }
    }

    /**
     * Changes the password, with old sent as password. The sign input is confirm + newPsd + old +
     * platformInfo, the reverse of the param order: old "a", newPsd "b" and confirm "b" give
     * "bba{...}".
     */
    public static void changePassword(String old, String newPsd, String confirm, final ResultCallback<ChangePassword> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.MODIFY_PWD_URL)
                    .addHeader("sign", Util.getAes(confirm + newPsd + old + PlatformCache.getPlatformInfoJson()))
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("password", old)
                    .addParam("newPassword", newPsd)
                    .addParam("confirmPassword", confirm)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((ChangePassword) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(ChangePassword result, int id) {
                            if ("1".equals(result.getIsSucceed())) {
                                callback.onResult(result, false);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Uploads tag text under usertags; the sign input is platformInfo + tags. The reply and any
     * transport error are only logged through Logger.d, and the callback is used only in the
     * offline branch.
     */
    public static void uploadUserTags(String tags, final ResultCallback<String> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.UPLOAD_USER_TAG_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + tags))
                    .addParam("usertags", tags)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The exception's toString(), class name included, is all that is kept
                            // of the failure.
                            Logger.d("uploadUserTag onError: " + e.toString());
                        }

                        public void handleResponse(String priceResult, int id) {
                            Logger.d("uploadUserTag onSuccess: " + priceResult);
                        }
                    });
        } else {
            callback.onError(null, true);

        }
    }

    /**
     * Fetches match data for a remote user, with a sign over platformInfo + userId. Any parsed
     * reply reaches onResult without a status check.
     */
    public static void fetchMatchInfo(String userId, final ResultCallback<MatchInfo> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.SAY_HELLO_MATCHER_URL)
                    .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + userId))
                    .addParam("remoteUid", userId)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((MatchInfo) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(MatchInfo modul, int id) {
                            callback.onResult(modul, false);
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }


    /**
     * No sign header is sent, unlike fetchFollowing.
     */
    public static void fetchMatchers(String pageNum, String pageSize, final ResultCallback<FollowUser> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .addParam("pageNum", pageNum)
                    .addParam("pageSize", pageSize)
                    .url(ApiUrls.MATCHERS_URL)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((FollowUser) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(FollowUser user, int id) {
                            // "-8" delivers the list with flag true, as in fetchFollowing.
                            if ("1".equals(user.getIsSucceed())) {
                                callback.onResult(user, false);
                            } else if ("-8".equals(user.getIsSucceed())) {
                                callback.onResult(user, true);
                            } else {
                                callback.onError(null, false);
                            }

                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Downloads url with a GET into destFileDir under destFileName through FileCallBack, and the
     * resulting File reaches onResult. No platformInfo is sent, and offline the callback is never
     * called.
     */
    public static void downloadFile(String url, String destFileDir, String destFileName, final ResultCallback<File> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(destFileDir, destFileName) {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((File) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(File user, int id) {
                            callback.onResult(user, false);
                        }
                    });
        }

    }

    /**
     * Unsigned request for the VIP customer data; the reply reaches onResult unchecked, and
     * offline the callback is never called.
     */
    public static void fetchVipCustomer(final ResultCallback<VipCustomerModel> callback) {
        if (NetUtil.isNetworkAvailable(appContext)) {
            prepare();
            OkHttpHelper.post()
                    .url(ApiUrls.CUSTOMER_CLICK_URL)
                    .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handleResponse((VipCustomerModel) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        public void handleResponse(VipCustomerModel model, int id) {
                            callback.onResult(model, false);
                        }
                    });
        }
    }

    /**
     * Fetches the gift list by posting a JSON body with a token header straight through the shared
     * OkHttp client, bypassing the form builder. lastTime and isNewApp 1 go in the body along with
     * the platform object from getPlatformInfo, not its JSON string. No network check is made
     * first.
     */
    public static void fetchGiftList(long lastTime, final ResultCallback<GiftListResult> callback) {
        Map map = new HashMap();
        map.put("lastTime", lastTime);
        map.put("platform", PlatformCache.getPlatformInfo());
        map.put("isNewApp", 1);
        // JSONHelper.toJSON turns the map into the body text; the raw Map type lets values of
        // mixed types (long, int and the platform object) sit in one map.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JSONHelper.toJSON(map));
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_GIFT_LIST_URL)
                .post(body)
                .build();
        // OkHttp runs enqueue callbacks on its own background threads, so onResult and onError
        // here are not called on the main thread; callers that touch views must switch threads
        // themselves.
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null callback is tolerated: the failure is printed and nothing else happens.
                if (callback != null) {
                    e.printStackTrace();
                    callback.onError(e.getMessage(), false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    try {
                        // string() reads the whole body and closes it. The HTTP status is not
                        // checked, so an error reply's body is parsed like a normal one.
                        String string = response.body().string();
                        // The full body is logged before parsing, so it can be inspected even when
                        // parsing fails.
                        Logger.d("礼物列表：" + string);
                        // The parsed object goes to onResult with no code or null check, unlike
                        // the two gift-sending methods.
                        GiftListResult data = GsonUtils.getGson().fromJson(string, GiftListResult.class);
                        callback.onResult(data, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage(), false);
                    }
                }
            }
        });
    }

    /**
     * Sends count gifts of giftId to remoteUid in roomId, with type 2 in the body, over
     * fetchGiftList's raw JSON-and-token path. Offline reports tip_network_error with flag true.
     * On that offline path callback must be non-null, although the handlers below test it for
     * null.
     */
    public static void sendGiftToRoom(long remoteUid, String giftId, int count, long roomId, final ResultCallback<BaseResult> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onError(ResourceHelper.getString(R.string.tip_network_error), true);
            return;
        }
        Map map = new HashMap();
        map.put("userId", remoteUid);
        map.put("giftId", giftId);
        map.put("count", count);
        map.put("roomId", roomId);
        map.put("type", 2);
        map.put("platform", PlatformCache.getPlatformInfo());
        map.put("isNewApp", 1);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JSONHelper.toJSON(map));
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_GIFT_SEND_URL)
                .post(body)
                .build();
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    e.printStackTrace();
                    callback.onError(e.getMessage(), false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    try {
                        String string = response.body().string();
                        BaseResult data = GsonUtils.fromJson(string, BaseResult.class);
                        // The body is logged with a fixed prefix before its code is examined, so
                        // failed replies are logged too.
                        Logger.d("赠送礼物成功：" + string);
                        // Code 1 is success. Code 1100 is mapped to the local no_enough_diamonds
                        // text. Any other code passes on the server's msg, which may be null. A
                        // body that parses to null is reported as an error with no message.
                        if (data == null)
                            callback.onError(null, false);
                        else if (1 == data.getCode())
                            callback.onResult(data, false);
                        else if (1100 == data.getCode())
                            callback.onError(ResourceHelper.getString(R.string.no_enough_diamonds), false);
                        else callback.onError(data.getMsg(), false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage(), false);
                    }
                }
            }
        });
    }

    /**
     * Sends gifts to a user outside a room: the body has type 0 and isFriends false and no roomId,
     * and otherwise matches sendGiftToRoom's. The offline path and the reply mapping are also the
     * same.
     */
    public static void sendGift(long remoteUid, String giftId, int count, final ResultCallback<BaseResult> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onError(ResourceHelper.getString(R.string.tip_network_error), true);
            return;
        }
        Map map = new HashMap();
        map.put("userId", remoteUid);
        map.put("giftId", giftId);
        map.put("count", count);
        map.put("isFriends", false);
        map.put("type", 0);
        map.put("platform", PlatformCache.getPlatformInfo());
        map.put("isNewApp", 1);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, JSONHelper.toJSON(map));
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_SEND_GIFT_MESSAGE_URL)
                .post(body)
                .build();
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    e.printStackTrace();
                    callback.onError(e.getMessage(), false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    try {
                        String string = response.body().string();
                        BaseResult data = GsonUtils.fromJson(string, BaseResult.class);
                        Logger.d("赠送礼物成功：" + string);
                        if (data == null)
                            callback.onError(null, false);
                        else if (1 == data.getCode())
                            callback.onResult(data, false);
                        else if (1100 == data.getCode())
                            callback.onError(ResourceHelper.getString(R.string.no_enough_diamonds), false);
                        else callback.onError(data.getMsg(), false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onError(e.getMessage(), false);
                    }
                }
            }
        });
    }

    // ---- Gen-B anchor screens (AuthPresenter, VideoShowPresenter, SetPricePresenter, ...) ----

    /**
     * Anchor application: the verification video, the number read out in it and the avatar
     * photo, as one multipart form (SUBMIT_APPLY).
     */
    public static void submitApply(String videoNumber, File video, File avatar, final ResultCallback<BaseModel> callback) {
        // videoNumber goes as a text field, and the video and avatar as file parts named videoFile
        // and avatarFile. postForBaseModel skips null files, so a null argument leaves that part
        // out of the form.
        Map<String, String> params = new HashMap<>();
        params.put("videoNumber", videoNumber);
        Map<String, File> files = new HashMap<>();
        files.put("videoFile", video);
        files.put("avatarFile", avatar);
        postForBaseModel(ApiUrls.SUBMIT_APPLY_URL, params, files, callback);
    }

    /** The identity card's front and reverse and the photo holding it, as one multipart form. */
    public static void uploadIdentityCards(File front, File reverse, File inHand, final ResultCallback<BaseModel> callback) {
        Map<String, File> files = new HashMap<>();
        files.put("frontFile", front);
        files.put("reverseFile", reverse);
        files.put("handFile", inHand);
        // There are no extra text fields, so params is null and only platformInfo plus the three
        // parts frontFile, reverseFile and handFile are sent.
        postForBaseModel(ApiUrls.UPLOAD_IDENTITY_CARDS_URL, null, files, callback);
    }

    /**
     * Anchor's "ask for gifts" private messages: kind "text" (content), "photo" or "video" (file),
     * to ASK_TEXT / ASK_PHOTO / ASK_VIDEO.
     */
    public static void askForGifts(String kind, String content, File file, final ResultCallback<BaseModel> callback) {
        // Any kind other than "photo" or "video", null included, goes to ASK_TEXT_URL. Example:
        // kind "video", content null and a file give ASK_VIDEO_URL with only the file part, since
        // postForBaseModel skips the null content.
        String url = "photo".equals(kind) ? ApiUrls.ASK_PHOTO_URL
                : "video".equals(kind) ? ApiUrls.ASK_VIDEO_URL : ApiUrls.ASK_TEXT_URL;
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        Map<String, File> files = new HashMap<>();
        // For text requests file may be null; postForBaseModel then sends no file part.
        files.put("file", file);
        postForBaseModel(url, params, files, callback);
    }

    /** UPLOAD_VIDEO_SHOW: the video show (videoFile, coverFile and its title). */
    public static void uploadVideoShow(String title, File video, File cover, final ResultCallback<BaseModel> callback) {
        // title goes as a text field, and the video and cover as the parts videoFile and
        // coverFile.
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        Map<String, File> files = new HashMap<>();
        files.put("videoFile", video);
        files.put("coverFile", cover);
        postForBaseModel(ApiUrls.UPLOAD_VIDEO_SHOW_URL, params, files, callback);
    }

    /** UPLOAD_AUDIO_SHOW: the voice greeting (audioFile, its length in ms) and the own words. */
    public static void uploadAudioShow(String ownWords, String audioMillis, File audio, final ResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ownWords", ownWords);
        // The value passed as audioMillis is sent unchanged under the key audioSecond.
        params.put("audioSecond", audioMillis);
        Map<String, File> files = new HashMap<>();
        files.put("audioFile", audio);
        postForBaseModel(ApiUrls.UPLOAD_AUDIO_SHOW_URL, params, files, callback);
    }

    /**
     * UPLOAD_ALL_SHOW: profile (nickName, age, the avatar as avatarFile when it is a local file,
     * else as the avatar url) together with the video show and the voice greeting.
     */
    public static void uploadAllShow(String nickName, String age, String avatar, String title, File video, File cover,
                                     String audioMillis, File audio, String ownWords, final ResultCallback<BaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("age", age);
        params.put("title", title);
        params.put("audioSecond", audioMillis);
        params.put("ownWords", ownWords);
        Map<String, File> files = new HashMap<>();
        // A null or empty avatar gives no file. A path naming an existing regular file is uploaded
        // as avatarFile; anything else, such as a remote address or a missing path, is sent as the
        // avatar text field. An empty string is sent as "", while null is put into params and then
        // skipped by postForBaseModel.
        File avatarFile = TextUtils.isEmpty(avatar) ? null : new File(avatar);
        if (avatarFile != null && avatarFile.isFile()) {
            files.put("avatarFile", avatarFile);
        } else {
            params.put("avatar", avatar);
        }
        // Any of the three media files may be null, which drops its part from the form.
        files.put("videoFile", video);
        files.put("coverFile", cover);
        files.put("audioFile", audio);
        postForBaseModel(ApiUrls.UPLOAD_ALL_SHOW_URL, params, files, callback);
    }

    /**
     * A form POST with platformInfo (and its sign) plus the given fields and file parts (null files
     * are skipped); "1" in isSucceed is success, anything else the upload_fail error.
     */
    private static void postForBaseModel(String url, Map<String, String> params, Map<String, File> files,
                                         final ResultCallback<BaseModel> callback) {
        // Shared multipart sender for the anchor upload methods. Offline it reports
        // tip_network_error with flag true before building anything.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onError(appContext.getString(R.string.tip_network_error), true);
            return;
        }
        // The sign covers only platformInfo; none of the added fields or files enter it.
        com.online.okhttp.builder.PostFormBuilder builder = OkHttpHelper.post()
                .url(url)
                .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson()))
                .addParam("platformInfo", PlatformCache.getPlatformInfoJson());
        if (params != null) {
            // Every caller passes HashMaps, whose iteration order is unspecified, so the order of
            // form fields and parts is not fixed. Entries whose value is null are left out.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    builder.addParam(e.getKey(), e.getValue());
                }
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (e.getValue() != null) {
                    // Each part is named by its map key and carries the file's own name, e.g. key
                    // videoFile with the name clip.mp4.
                    builder.addFile(e.getKey(), e.getValue().getName(), e.getValue());
                }
            }
        }
        builder.build().execute(new JsonCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                handleResponse((BaseModel) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(appContext.getString(R.string.upload_fail), false);
            }

            public void handleResponse(BaseModel model, int id) {
                // model is tested for null, so a missing reply falls to upload_fail instead of
                // throwing.
                if (model != null && "1".equals(model.getIsSucceed())) {
                    callback.onResult(model, false);
                } else {
                    callback.onError(appContext.getString(R.string.upload_fail), false);
                }
            }
        });
    }

    // ---- Gen-B in-app (Agora) video call and the anchor's mass call (VideoPresenter2, CallPresenter, AgoraManager) ----

    /** CALL_CREATE: opens a call on a channel to another user; type 1 video, 2 voice. */
    public static void createVideoCall(String channel, String remoteUserId, int type, ResultCallback<VideoCallState> callback) {
        // type goes out as its decimal string, so 1 becomes "1"; a null channel or remoteUserId is
        // dropped by postVideoCall.
        postVideoCall(ApiUrls.CALL_CREATE_URL, callback, "channel", channel, "remoteUserId", remoteUserId, "type", String.valueOf(type));
    }

    /** CALL_ANSWER: the called user (or a user a mass call reached) takes the call. */
    public static void answerVideoCall(String channel, ResultCallback<VideoCallState> callback) {
        // Only the channel is sent, besides the token header and platformInfo.
        postVideoCall(ApiUrls.CALL_ANSWER_URL, callback, "channel", channel);
    }

    /** CALL_HEARTBEAT: keeps the call alive; answers its status and the peer's messages after msgIndex. */
    public static void videoCallHeartbeat(String channel, int msgIndex, ResultCallback<VideoCallState> callback) {
        // msgIndex becomes its decimal string; a null channel drops that pair, since postVideoCall
        // skips null values.
        postVideoCall(ApiUrls.CALL_HEARTBEAT_URL, callback, "channel", channel, "msgIndex", String.valueOf(msgIndex));
    }

    /** CALL_CLOSE: hangs up. */
    public static void closeVideoCall(String channel, ResultCallback<VideoCallState> callback) {
        postVideoCall(ApiUrls.CALL_CLOSE_URL, callback, "channel", channel);
    }

    /** SEND_CALL_MSG: a text line shown over the call on both sides. */
    public static void sendVideoCallMessage(String channel, String text, ResultCallback<VideoCallState> callback) {
        // A null text is left out of the form rather than sent as a value.
        postVideoCall(ApiUrls.SEND_CALL_MSG_URL, callback, "channel", channel, "text", text);
    }

    /** GET_CHANNEL_KEY: the media app id and the key to join the channel with. */
    public static void fetchChannelKey(String channel, ResultCallback<VideoCallState> callback) {
        postVideoCall(ApiUrls.GET_CHANNEL_KEY_URL, callback, "channel", channel);
    }

    /** UPDATE_HOST_PRICE: the anchor's price a minute for video ("price") and voice ("audioPrice") calls. */
    public static void updateHostPrice(String videoPrice, String voicePrice, final ResultCallback<BaseModel> callback) {
        // Offline returns early with onError(null, true); the rest of the method is the usual
        // signed form request with isSucceed mapping.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onError(null, true);
            return;
        }
        prepare();
        // The sign input is platformInfo + videoPrice + voicePrice, so "30" and "20" give
        // "{...}3020".
        OkHttpHelper.post()
                .url(ApiUrls.UPDATE_HOST_PRICE_URL)
                .addHeader("sign", Util.getAes(PlatformCache.getPlatformInfoJson() + videoPrice + voicePrice))
                .addParam("platformInfo", PlatformCache.getPlatformInfoJson())
                .addParam("price", videoPrice)
                .addParam("audioPrice", voicePrice)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Object response, int id) {
                        handleResponse((BaseModel) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(null, false);
                    }

                    public void handleResponse(BaseModel model, int id) {
                        // model is tested for null, so a missing reply goes to onError(null,
                        // false).
                        if (model != null && "1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onError(null, false);
                        }
                    }
                });
    }

    /** SEND_MASS_CALL_MSG: an anchor calls every user at once; type "1" video, "2" voice. */
    public static void sendMassCall(String type, ResultCallback<VideoCallState> callback) {
        // type passes through as a string here, whereas createVideoCall takes an int.
        postVideoCall(ApiUrls.SEND_MASS_CALL_MSG_URL, callback, "type", type);
    }

    /** GET_MASS_MSG: the state of the caller's latest mass call. */
    public static void fetchMassCall(ResultCallback<VideoCallState> callback) {
        // No pairs are given, so only the token header and platformInfo are sent.
        postVideoCall(ApiUrls.GET_MASS_MSG_URL, callback);
    }

    /** A form POST with the token and platformInfo; code 1 is success, else the server's msg. */
    private static void postVideoCall(String url, final ResultCallback<VideoCallState> callback, String... params) {
        // Shared sender for the call methods. Offline it reports tip_network_error with flag true
        // and sends nothing.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onError(appContext.getString(R.string.tip_network_error), true);
            return;
        }
        // Authenticates with the token from UserPrefs, read on each call, and sends no sign
        // header, unlike the isSucceed-style methods.
        com.online.okhttp.builder.PostFormBuilder builder = OkHttpHelper.post()
                .url(url)
                .addHeader("token", UserPrefs.getToken())
                .addParam("platformInfo", PlatformCache.getPlatformInfoJson());
        // params is read as key, value, key, value. The test i + 1 < length stops before a
        // trailing key with no value: ("channel", "c1", "text") adds only channel. A null value
        // skips its pair, so ("channel", null) adds nothing.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.addParam(params[i], params[i + 1]);
            }
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                VideoCallState state = null;
                try {
                    // Parsing is done here rather than by the callback class, so a malformed body
                    // can be caught. Gson's syntax errors are RuntimeExceptions, which the catch
                    // covers, and the body is then logged.
                    state = new Gson().fromJson((String) response, VideoCallState.class);
                } catch (RuntimeException e) {
                    Logger.d("video call answer unreadable: " + response);
                }
                // Code 1 is success. An unreadable body, or any other code, reaches onError with
                // the server's msg when there is one, else with null.
                if (state != null && state.getCode() == 1) {
                    callback.onResult(state, false);
                } else {
                    callback.onError(state == null ? null : state.getMsg(), false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Every transport failure is reported with the tip_network_error text and flag
                // false.
                callback.onError(appContext.getString(R.string.tip_network_error), false);
            }
        });
    }

    private static void prepare() {

    }

}
