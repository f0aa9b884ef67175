/*
 * Presenter for a screen showing another user's profile, driving a view through
 * UserDetailContract.UserDetailView callbacks. loadDetail fetches the remote user's detail, turns
 * each field into a view call, and keeps the user base in a field. sayHello and openChat read that
 * field, so they do nothing until a detail response with a user base has arrived. startVoiceCall
 * and startVideoCall post a channel request with OkHttp and either launch a call screen through
 * RePlugin or send the user to a purchase or VIP page, depending on the result code.
 * loadCheckStatus and refreshMyInfo only copy server state into fields and caches.
 */
package icu.llo.pqpx.ui.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velriren.CallHelper;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextHolder;
import com.online.library.util.Logger;
import com.ellarex.library.util.ToastUtil;
import com.online.okhttp.OkHttpHelper;
import com.qihoo360.replugin.RePlugin;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs.CallEndEvent;
import icu.llo.pqpx.base.BaseApplication;
import com.ixdadex.payment.util.GsonUtils;
import icu.llo.pqpx.common.ParamsUtils;
import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.GiftCache;
import app.data.user.InitDataCache;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.CheckStatus;
import icu.llo.pqpx.data.model.CreateChannelResult;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.HuanXinUser;
import icu.llo.pqpx.data.model.MatchInfo;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.TUserVideoShow;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserDetailforOther;
import icu.llo.pqpx.data.model.UserMend;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.UserTag;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.event.SayHelloEvent;
import icu.llo.pqpx.parcelable.MatchParcelable;
import icu.llo.pqpx.ui.detail.contract.UserDetailContract;
import app.ui.dialog.PurchaseDialogActivity;
import icu.llo.pqpx.ui.match.MatchActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DetailPresenter {
    private UserDetailContract.UserDetailView view;
    private Context context;
    /**
     * Stays null until loadDetail's callback receives a non-null user base; sayHello and openChat
     * check it and return without action while it is null.
     */
    private UserBase userBase;
    /**
     * Both status fields start at 0 and change only when loadCheckStatus gets a non-null result.
     */
    private int auditStatus = 0;
    private int showStatus = 0;
    /**
     * Content type for the JSON body that createChannel posts.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");


    /**
     * The context is taken from the view once, here, and is later used for navigation and string
     * lookup, so the view must be able to supply it at construction.
     */
    public DetailPresenter(UserDetailContract.UserDetailView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void loadDetail() {

        // The popup is set up and the blocked flag (the anchor flag) is applied before the
        // request, so both are in place even when the request fails.
        view.initPopupView();

        view.setBlocked(UserPrefs.isAnchor());
        ServerApi.fetchUserDetail(view.getRemoteUid(), new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean fromCache) {
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        // The media list is built in a fixed order: the first video show, then the
                        // middle-size icon, then every detail photo.
                        List<VideoOrImage> datas = new ArrayList<>();
                        //视频
                        List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                        // Only the first video show is used; any others in the list are ignored.
                        if (userVideoShows != null && userVideoShows.size() != 0) {
                            TUserVideoShow userVideoShow = userVideoShows.get(0);
                            VideoOrImage videoBean = new VideoOrImage(userVideoShow.getThumbnailUrl(), true, userVideoShow.getVideoUrl());
                            datas.add(videoBean);
                        }
                        //基本展示信息
                        UserBase userBase = userDetail.getUserBase();
                        String vipDays = userDetail.getVipDays();
                        // The string is parsed with Integer.parseInt, so it must be numeric. For
                        // example, "30" calls unfollow on the view, while "0" or an empty string
                        // skips the call.
                        if (!TextUtils.isEmpty(vipDays)) {
                            if (Integer.parseInt(vipDays) != 0) {
                                view.unfollow();
                            }
                        }

                        if (userBase != null) {
                            // When the gender is unset or the city is empty, the distance is shown
                            // instead, e.g. 5 becomes "5km". A distance of 0 shows nothing.
                            if (UserPrefs.isGenderUnset() || TextUtils.isEmpty(userBase.getCity())) {
                                if (!(userDetail.getDistance() == 0)) {
                                    view.showCity(userDetail.getDistance() + "km");
                                }
                            } else {
                                view.showCity(userBase.getCity());
                            }
                            // The name is qualified because the local variable of the same name
                            // shadows the field; this assignment is what enables sayHello and
                            // openChat.
                            DetailPresenter.this.userBase = userBase;

                            VideoOrImage imageBean = new VideoOrImage(userBase.getIconUrlMiddle(), false, null);
                            datas.add(imageBean);
                            view.showSign(userBase.getNickName());
                            view.showSex(userBase.getAge() + "岁");
                            view.showOwnWords(ParamsUtils.getSignValue(userBase.getSign() + ""));
                            view.showVoice(userBase.getGuid() + "");
                            view.showGift(userBase.getIconUrlMininum());
                            view.showMoney(userBase.getOwnWords());
                            view.showStatus(userBase.getAccount());
                            // For user type 1 only the gender label changes. Otherwise gender 0
                            // sets liked to true, and any other gender sets liked to false only
                            // for user type 0, so other types leave liked untouched.
                            if (userBase.getUserType() == 1) {
                                view.openChat();

                                if (userBase.getGender() == 0) {
                                    view.showMarital("男");
                                } else {
                                    view.showMarital("女");
                                }
                            } else {

                                if (userBase.getGender() == 0) {
                                    view.showMarital("男");
                                    view.setLiked(true);
                                } else {
                                    view.showMarital("女");
                                    if (userBase.getUserType() == 0) {
                                        view.setLiked(false);
                                    }
                                }
                            }
                        }


                        //详情图片展示
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        // Photos are appended after the video and icon entries. For example, one
                        // video and two photos give four entries, with the video first.
                        if (userPhotos != null && userPhotos.size() > 0)
                            for (int i = 0; i < userPhotos.size(); i++) {
                                UserPhoto userPhoto = userPhotos.get(i);
                                VideoOrImage videoOrImage = new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null);
                                datas.add(videoOrImage);
                            }
                        view.showTags(datas);

                        // A value of 1 makes the same sendGift call that a successful sayHello
                        // makes.
                        if (userDetail.getIsSayHello() == 1) {
                            view.sendGift();
                        }
                        UserMend userMend = userDetail.getUserMend();

                        if (userMend != null) {
                            String userStatus = userMend.getIsLogin();
                            // The login state is parsed as an integer: 2 shows 私聊, 3 shows 通话中,
                            // and 1 or any other number shows 空闲. An empty value shows nothing.
                            if (!TextUtils.isEmpty(userStatus) && userStatus.length() > 0) {
                                switch (Integer.parseInt(userStatus)) {
                                    case 1:
                                        view.showWeight("空闲");
                                        break;
                                    case 2:
                                        view.showWeight("私聊");
                                        break;
                                    case 3:
                                        view.showWeight("通话中");
                                        break;
                                    default:
                                        view.showWeight("空闲");
                                        break;
                                }
                            }
                            // An empty height falls back to the fixed text "173cm".
                            if (!TextUtils.isEmpty(userMend.getHeight())) {
                                view.showDistance(userMend.getHeight() + "cm");
                            } else {
                                view.showDistance("173cm");
                            }

                            // An empty id and id "31" both show 保密. Any other id is looked up in
                            // InitDataCache, with 1 passed as the second argument.
                            if (TextUtils.isEmpty(userMend.getRelationshipId()) || userMend.getRelationshipId().equals("31")) {
                                view.showHeightText("保密");
                            } else {
                                String findValueByKey = InitDataCache.findValueByKey(userMend.getRelationshipId(), 1);
                                view.showHeightText(findValueByKey);
                            }

                            if (TextUtils.isEmpty(userMend.getWeight())) {
                                view.showWeightText("保密");
                            } else {
                                view.showWeightText(userMend.getWeight() + "kg");
                            }
                        }

                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            // The cast drops any fraction, e.g. a price of 12.9 gives position 12.
                            // A missing host info gives position 0.
                            int price = (int) hostInfo.getPrice();
                            view.setPagerPosition(price);
                        } else {
                            view.setPagerPosition(0);
                        }
                        view.showUserDetail(userDetail);

                        List<UserTag> userTags = userDetail.getUserTags();
                        if (userTags != null) {
                            // Exactly three tags pass their three names to showLocation and then
                            // call sayHello. A null list or any other count, including zero or
                            // four, calls follow instead.
                            if (userTags.size() == 3) {
                                UserTag userTag1 = userTags.get(0);
                                UserTag userTag2 = userTags.get(1);
                                UserTag userTag3 = userTags.get(2);
                                view.showLocation(userTag1.getTagName(), userTag2.getTagName(), userTag3.getTagName());
                                view.sayHello();
                            } else {
                                view.follow();
                            }
                        } else {
                            view.follow();
                        }
                    }
                }
                // Runs after every onResult, including when the result or its user detail is null.
                view.showMessage();
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                // Only network errors reach the view; other errors are dropped silently.
                if (isNetworkError) {
                    view.showNetworkErrorSnackbar();
                }
            }
        });
    }

    /**
     * Sends followUser for the given account and calls playBanner on every result, even a null
     * one. Server-side errors are ignored, and only network errors are reported.
     */
    public void addToBlacklist(String acct) {
        ServerApi.followUser(acct, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean fromCache) {
                view.playBanner();
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                if (isNetworkError) {
                    view.showNetworkErrorSnackbar();
                }
            }
        });
    }

    /**
     * Mirrors addToBlacklist through unfollowUser, but non-network errors are also shown, using
     * the server's message.
     */
    public void removeFromBlacklist(String acct) {
        ServerApi.unfollowUser(acct, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean fromCache) {
                view.playBanner();
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                if (isNetworkError) {
                    view.showNetworkErrorSnackbar();
                } else {
                    view.showErrorMessage(message);
                }
            }
        });
    }

    public void sayHello() {
        // Requires the user base stored by loadDetail. The guid is sent as a string, because the
        // match request takes a string id.
        if (userBase != null && !TextUtils.isEmpty(userBase.getGuid() + "")) {
            ServerApi.fetchMatchInfo(userBase.getGuid() + "", new ResultCallback<MatchInfo>() {
                @Override
                public void onResult(MatchInfo result, boolean fromCache) {

                    // The event is posted and sendGift is called before the result is examined, so
                    // both happen even for a null result or a non-match.
                    SayHelloEvent sayHelloEvent = new SayHelloEvent();
                    EventBus.getDefault().post(sayHelloEvent);
                    view.sendGift();

                    // A match needs isMatcher to be the string "1" and a matcher user with a
                    // non-empty account. Only then does the app navigate to MatchActivity with the
                    // matcher's guid, account, nickname and small icon.
                    if (result != null && "1".equals(result.getIsMatcher())) {
                        UserBase matcherUser = result.getMatcherUser();

                        if (matcherUser != null && !TextUtils.isEmpty(matcherUser.getAccount())) {
                            HuanXinUser user = new HuanXinUser(matcherUser.getGuid() + "", matcherUser.getNickName(), matcherUser.getIconUrlMininum(), matcherUser.getAccount(), "1", context.getString(R.string.match_success), 0, System.currentTimeMillis() + "", 10);
                            ActivityNavigator.getInstance().
                                    navigate(context, MatchActivity.class, new MatchParcelable(matcherUser.getGuid(), matcherUser.getAccount(), matcherUser.getNickName(), matcherUser.getIconUrlMininum()));
                        }

                    }
                }

                @Override
                public void onError(String error, boolean isNetworkError) {

                }
            });
        }
    }

    /**
     * Anchors open a chat directly, and so do VIP users. Other users are sent to one of two VIP
     * pages, chosen by the isShowNewVip flag. Nothing happens before loadDetail has stored a user
     * base.
     */
    public void openChat() {
        if (null != userBase) {
            if (UserPrefs.isAnchor()) {
                CallEndEvent callEndEvent = new CallEndEvent(userBase.getGuid(), userBase.getAccount(), userBase.getNickName(), userBase.getIconUrlMininum());
                AppManager.startChat(callEndEvent);
            } else {
                if (UserPrefs.isVip() || UserPrefs.isAnchor()) {
                    CallEndEvent callEndEvent = new CallEndEvent(userBase.getGuid(), userBase.getAccount(), userBase.getNickName(), userBase.getIconUrlMininum());
                    AppManager.startChat(callEndEvent);
                } else {
                    //判断是否显示新支付页面
                    if (UserPrefs.isShowNewVip()) {
                        ActivityNavigator.getInstance().navigate(context, VipNewTwoActivity.class);
                    } else
                        ActivityNavigator.getInstance().navigate(context, VipActivity.class);
                }
            }
        }
    }

    public void startVoiceCall(String remoteId, String acount, String name) {
        // The voice call uses type 8 and the video call uses type 9. The same type goes into the
        // channel request and into the call intent.
        int type = 8;
        createChannel(remoteId, type, acount, name);
    }

    public void startVideoCall(String remoteId, String acount, String name) {
        int type = 9;
        createChannel(remoteId, type, acount, name);
    }

    /**
     * Posts type, remoteUserId and platform as JSON with the stored token header, and runs the
     * request asynchronously. The callback runs off the main thread, so most UI work is posted to
     * the main looper. A code of 1 with data starts the call, while a code of 1 without data shows
     * the message. Codes 1100 and 1304 lead to purchase or VIP pages, and other codes show the
     * message.
     */
    private void createChannel(String remoteId, int type, String acount, String name) {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("type", String.valueOf(type));
        // String.valueOf on a null String gives "null", so a null remote id is sent as that text.
        mapParam.put("remoteUserId", String.valueOf(remoteId));
        mapParam.put("platform", PlatformCache.getPlatformInfo());
        // 创建一个放置json格式数据的RequestBody
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE,
                GsonUtils.toJson(mapParam));

        // 构造Request对象
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_CREATE_CHANNEL_URL)
                .post(body)
                .build();
        //通过request的对象去构造得到一个Call对象
        Call call = OkHttpHelper.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp reports failures on its own thread, so the toast is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> showFailure(e));
            }

            private void showFailure(IOException e) {
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    // The body can be read only once, so the raw JSON is kept for logging and
                    // parsing.
                    String jsonResult = response.body().string();
                    CreateChannelResult result =
                            GsonUtils.fromJson(jsonResult, CreateChannelResult.class);
                    Logger.d("create channel json result: " + jsonResult);
                    Logger.d("create channel result: " + result.toString());
                    int code = result.getCode();
                    String msg = result.getMsg();
                    // Success needs both code 1 and non-empty data, because the data is parsed as
                    // the channel id when the call starts.
                    if (code == 1) {
                        if (!TextUtils.isEmpty(result.getData())) {
                            new Handler(Looper.getMainLooper()).post(
                                    () -> startCallActivity(result, type, remoteId, acount, name));

                        } else {
                            new Handler(Looper.getMainLooper()).post(() -> showMessage(result));
                        }
                    } else {
                        ToastUtil.show(msg + "");
                        // Code 1100 opens the purchase dialog. Code 1304 opens a VIP page chosen
                        // by isShowNewVip.
                        if (code == 1100) {
                            Intent purchaseIntent = new Intent(ContextHolder.getContext(), PurchaseDialogActivity.class);
                            // The context comes from ContextHolder rather than an activity, and
                            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                            // non-activity context.
                            purchaseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ContextHolder.getContext().startActivity(purchaseIntent);
                        }
                            else if (code == 1304) {
                            if (UserPrefs.isShowNewVip()) {
                                ActivityNavigator.getInstance().navigate(ContextHolder.getContext(), VipNewTwoActivity.class);
                            } else {
                                ActivityNavigator.getInstance().navigate(ContextHolder.getContext(), VipActivity.class);
                            }
                        } else
                            new Handler(Looper.getMainLooper()).post(() -> showErrorMessage(result));
                    }

                }
            }

            private void startCallActivity(CreateChannelResult result, int type, String remoteId, String acount, String name) {
                // The data string becomes the long channel id passed to the call intent, and an
                // empty remote id becomes 0. Both parses expect numeric text. The remaining
                // arguments are fixed at 0 and null.
                Intent intent = CallHelper.createCallIntentForPlugin(
                        Long.parseLong(result.getData()),
                        type,
                        TextUtils.isEmpty(remoteId) ? 0 : Long.parseLong(remoteId),
                        acount,
                        name,
                        0,
                        null);
                // The call screen is started through RePlugin with the application context, not
                // the presenter's view context.
                RePlugin.startActivity(BaseApplication.getAppContext(), intent);
            }

            private void showMessage(CreateChannelResult result) {
                ToastUtil.show(result.getMsg());
            }

            private void showErrorMessage(CreateChannelResult result) {
                ToastUtil.show(result.getMsg());
            }
        });
    }

    /**
     * Copies the audit and show statuses from the server into the fields. A null result or an
     * error leaves the previous values, which are 0 when no result has arrived yet.
     */
    public void loadCheckStatus() {
        ServerApi.checkStatus(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus result, boolean fromCache) {
                if (result != null) {
                    Logger.d("onResult: " + result.toString());
                    auditStatus = result.getAuditStatus();
                    showStatus = result.getShowStatus();
                }
            }

            @Override
            public void onError(String error, boolean isNetworkError) {

            }
        });
    }

    public void release() {

    }

    /**
     * Refreshes the current user's own data: the diamond count goes to GiftCache, and a non-zero
     * vipDays marks the user as VIP. Errors are ignored.
     */
    public void refreshMyInfo() {
        //进行网络请求获取数据
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean fromCache) {
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        //存储钻石
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            long counts = userBean.getCounts();
                            // Narrowing the long count to int keeps only its low 32 bits, so
                            // counts above Integer.MAX_VALUE would wrap.
                            GiftCache.setDionmadsNum((int) counts);
                        }
                        String vipDays = userDetail.getVipDays();
                        if (!TextUtils.isEmpty(vipDays)) {
                            // The VIP flag is only ever set to true here. A zero or empty vipDays
                            // leaves any existing flag unchanged rather than clearing it.
                            if (Integer.parseInt(vipDays) != 0) {
                                UserPrefs.setVip(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String error, boolean isNetworkError) {

            }
        });
    }
}
