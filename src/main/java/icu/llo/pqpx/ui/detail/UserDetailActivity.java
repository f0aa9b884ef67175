/*
 * Shows another user's profile and lets the viewer follow them, call them, open a chat, send a
 * gift, or like or dislike them. DetailPresenter loads the profile and calls back through the
 * UserDetailContract.UserDetailView methods here, which fill the bound views and store the
 * nickname, icon, id and account that later gift and call actions reuse. Taps on the controls go
 * through onClick to the presenter, ServerApi or the IM client in BaseApplication.imClient.
 * detailParam, set in onDataReceived, supplies the remote uid these actions target. uiHandler
 * turns codes 1 and 2 into showing or dismissing the incoming-call popup, and NettyMessage events
 * reach it through EventBus.
 */
package icu.llo.pqpx.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;
import icu.llo.pqpx.common.ResourceHelper;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs.MediaMessageParcel;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.CustomDialogAboutPay;
import icu.llo.pqpx.common.TimeUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.SwitchCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.data.model.MatchInfo;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.PicInfoData;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.event.DislikeEvent;
import icu.llo.pqpx.event.IsFollow;
import icu.llo.pqpx.event.LikeEvent;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.parcelable.MatchParcelable;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.contract.UserDetailContract;
import icu.llo.pqpx.ui.detail.banner.Banner;
import icu.llo.pqpx.ui.detail.banner.listener.PageListener;
import icu.llo.pqpx.ui.detail.banner.loader.GlideImageLoader;
import icu.llo.pqpx.ui.detail.presenter.DetailPresenter;
import icu.llo.pqpx.ui.match.MatchActivity;
import icu.llo.pqpx.ui.pay.activity.MyDiamondActivity;
import icu.llo.pqpx.view.DialogLoading;
import icu.llo.pqpx.view.ToolbarLayout;
import icu.llo.pqpx.view.dialog.DialogHelper;
import icu.llo.pqpx.view.dialog.GiftDialogCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人资料
 */
public class UserDetailActivity extends BaseAppCompatActivity<UserDetailParcelable> implements UserDetailContract.UserDetailView, View.OnClickListener {

    @BindView(R.id.tv_ownwords)
    TextView tv_ownwords;
    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    /**
     * Created by initPopupView and dismissed then cleared by showMessage; stays null whenever no
     * loading dialog has been created.
     */
    private DialogLoading loadingDialog;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_base_marital_status)
    TextView tv_base_marital_status;
    @BindView(R.id.tv_base_nickname)
    TextView tv_base_nickname;
    @BindView(R.id.tv_base_sex)
    TextView tv_base_sex;
    @BindView(R.id.tv_detail_sign)
    TextView tv_detail_sign;
    @BindView(R.id.tv_detail_weight)
    TextView tv_detail_weight;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.rl_follow)
    RelativeLayout rl_follow;
    @BindView(R.id.iv_say_hello)
    ImageView iv_say_hello;
    @BindView(R.id.rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.user_detail_ll_send_voice)
    LinearLayout ll_send_voice;
    @BindView(R.id.ll_sayHello)
    LinearLayout ll_sayHello;
    @BindView(R.id.user_detail_ll_send_message)
    LinearLayout ll_send_msg;
    @BindView(R.id.user_detail_ll_send_video)
    LinearLayout ll_send_video;
    @BindView(R.id.user_detail_iv_send_gifts)
    ImageView iv_send_gifts;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_talk)
    RelativeLayout rl_talk;
    @BindView(R.id.rl_isfollow)
    RelativeLayout rl_isfollow;
    @BindView(R.id.rl_talk_bg)
    RelativeLayout rl_talk_bg;
    @BindView(R.id.tv_say_hello)
    TextView tv_say_hello;
    @BindView(R.id.tv_dionmads)
    TextView tv_dionmads;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.ll_root)
    RelativeLayout mLlRoot;
    @BindView(R.id.user_detail_tv_send_msg)
    ImageView tv_send_msg;
    @BindView(R.id.user_detail_tv_send_phone)
    ImageView tv_send_phone;
    @BindView(R.id.user_detail_tv_send_video)
    ImageView tv_send_video;
    @BindView(R.id.user_detail_msg_and_video)
    LinearLayout userDetailMsgAndVideo;
    @BindView(R.id.user_detail_iv_dislike)
    ImageView userDetailIvDislike;
    @BindView(R.id.user_detail_iv_like)
    ImageView userDetailIvLike;
    @BindView(R.id.user_detail_ll_like)
    LinearLayout userDetailLlLike;
    @BindView(R.id.user_info_iv_follow)
    ImageView userInfoIvFollow;
    @BindView(R.id.iv_login_type)
    ImageView ivLoginType;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;

    /**
     * Created in initData; initOthers and every presenter call in onClick use it, so they rely on
     * initData having run first.
     */
    private DetailPresenter presenter;
    /**
     * Starts true; sendGift sets it false for the rest of this screen's life, after which
     * say-hello taps no longer reach the presenter.
     */
    private boolean canSayHello = true;
    /**
     * true means the follow button shows unfollow_btn; setFollowed and setUnfollowed are the only
     * writers, and they keep this flag and the icon in step.
     */
    private boolean isUnfollowed = true;

    /**
     * nickname is written by showSign and userIcon by showGift; both stay null until the presenter
     * reports them, and they are passed as the peer name and avatar to calls, the gift dialog and
     * gift messages.
     */
    private String userIcon, nickname;
    /**
     * Written only by showVoice; playBanner posts it inside IsFollow, so it is null if showVoice
     * has not run yet.
     */
    private String userId;// 用户id
    /**
     * Written by showStatus; passed as the account argument of sendGiftMessage after a gift is
     * paid for.
     */
    private String userAccount;
    /**
     * One timestamp shared by all debounced buttons, so a tap on any of them within 1000 ms of an
     * accepted tap on another is also ignored.
     */
    private long lastClickTime = 0;
    private boolean shouldRefresh = true;

    /**
     * Sends a gift notice over the IM client, then records the gift in UserPrefs. With no IM
     * client it returns at once and nothing is recorded. The MessageArrive posted on success
     * carries peerId, the remote uid.
     */
    public static void sendGiftMessage(String peerId, Gift gift, String giftCount, String account, String peerName, String peerAvatar) {
        if (BaseApplication.imClient == null)
            return;
        PicInfo picInfo = new PicInfo(gift.getGiftId(), gift.getGiftName(), "price", giftCount, gift.getGiftUrl());
        // The sender id comes from UserPrefs.getUserId and the message body is the PicInfo
        // serialized to JSON by Gson.
        SendMessageParam sendMessageParam = new SendMessageParam(peerId, account, peerName, peerAvatar, UserPrefs.getUserId(),
                new Gson().toJson(picInfo), 1, 2);
        BaseApplication.imClient.sendMessage(sendMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                // Posted only after the IM client confirms the send, so MessageArrive subscribers
                // hear of it only for delivered gift notices.
                EventBus.getDefault().post(new MessageArrive(peerId));
            }

            @Override
            public void onFailure(int code, String msg) {
                // An empty or null server message falls back to the localized chat_send_failed
                // text.
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceHelper.getString(R.string.chat_send_failed) : msg);
            }
        });
        // This runs right after the send is queued, before either callback fires. So the gift is
        // recorded even when the send later fails; onFailure only shows why.
        PicInfoData picInfoData = new PicInfoData(0, picInfo);
        UserPrefs.setSendGiftMsg(new Gson().toJson(picInfoData));
    }

    /**
     * Holds the parcelable handed to onDataReceived; its remoteUid is the target of the report,
     * follow, call, gift and like actions.
     */
    private UserDetailParcelable detailParam;

    @Override
    protected void onDataReceived(UserDetailParcelable p) {
        detailParam = p;
    }

    @Override
    protected View getContentRootView() {
        // Root view used for the snackbars in showToast and showErrorMessage.
        return mLlRoot;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts this screen into EventBus delivery, which the @Subscribe onEvent handler below
        // depends on.
        return true;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the inflated layout; the views are null until this
        // runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The toolbar's right image opens the report dialog for the profile's remote uid.
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightImageClick() {
                CustomDialogAboutPay.reportShow(UserDetailActivity.this, detailParam.remoteUid);
            }
        });
        toolbarLayout.setTitleColor(Color.WHITE);
        toolbarLayout.setTitleSize(18);
        // VIP users and anchors get the message and call bar instead of the like/dislike row, and
        // each call button can still be hidden by its own flag.
        if (UserPrefs.isVip() || UserPrefs.isAnchor()) {
            userDetailLlLike.setVisibility(View.GONE);
            userDetailMsgAndVideo.setVisibility(View.VISIBLE);
            if (UserPrefs.isHideVideoBtn()) {//特殊情况需要隐藏该按钮
                tv_send_video.setVisibility(View.GONE);
            }
            if (UserPrefs.isHideVoiceBtn()) {//特殊情况需要隐藏该按钮
                tv_send_phone.setVisibility(View.GONE);
            }
        }
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_hello);
        presenter = new DetailPresenter(this);
        presenter.release();
        // A past time posts code 1, which shows the incoming-call popup as anchor; when the second
        // check finds it not past, code 2 dismisses it. uiHandler handles both later on its
        // looper.
        if (TimeUtils.timeIsPast()) {
            uiHandler.sendEmptyMessage(1);
        } else if (!TimeUtils.timeIsPast()) {
            uiHandler.sendEmptyMessage(2);
        }
        // Anchors skip the status check.
        if (!UserPrefs.isAnchor()) {
            presenter.loadCheckStatus();
        }
        // The tag row is hidden once the user's gender is set; follow() hides it again and
        // sayHello() shows it.
        if (!UserPrefs.isGenderUnset()) {
            ll_tag.setVisibility(View.GONE);
        }
        // Together these branches leave the gift button visible only for VIP users whose gifts are
        // not hidden.
        if (UserPrefs.isHideGift()) {
            iv_send_gifts.setVisibility(View.GONE);
        } else if (!UserPrefs.isVip()) {
            iv_send_gifts.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // Each listener routes to onClick, which picks its action from the view id.
        rl_follow.setOnClickListener(this);
        ll_send_video.setOnClickListener(this);
        ll_sayHello.setOnClickListener(this);
        rl_isfollow.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);
        ll_send_voice.setOnClickListener(this);
        userDetailIvDislike.setOnClickListener(this);
        userDetailIvLike.setOnClickListener(this);
        userInfoIvFollow.setOnClickListener(this);
        tv_send_video.setOnClickListener(this);
        tv_send_phone.setOnClickListener(this);
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initOthers() {
        // Starts the profile load; the results arrive through the show* callbacks of this view.
        presenter.loadDetail();
    }

    @Override
    public void setLiked(boolean liked) {
        // Only a not-liked result for a user whose gender is unset hides the call rows; a liked
        // result changes nothing.
        if (!liked && UserPrefs.isGenderUnset()) {
            ll_send_video.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBlocked(boolean blocked) {

    }

    @Override
    public void unfollow() {

    }

    @Override
    public void follow() {
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void sayHello() {
        ll_tag.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getViewContext() {
        // Context the presenter uses for resources and navigation.
        return activityContext;
    }

    @Override
    public void showToast(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    protected void dismissCallPopup() {
        super.dismissCallPopup();
    }

    @Override
    protected void showIncomingCallPopup(boolean isAnchor) {
        super.showIncomingCallPopup(isAnchor);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {
    }

    @Override
    public String getRemoteUid() {
        // Returns null both when no parcelable has arrived and when its uid is empty, so callers
        // see a single no-uid value.
        String userId = null;
        if (detailParam != null) {
            userId = detailParam.remoteUid;
        }
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        } else {
            return null;
        }
    }

    @Override
    public void initPopupView() {
        loadingDialog = DialogLoading.create(this).show();
    }

    @Override
    public void showMessage() {
        // The dialog is dismissed and released only while it is showing; a dialog that is already
        // hidden keeps its reference.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void showNetworkErrorSnackbar() {
        super.showNetworkErrorSnackbar();
    }

    @Override
    public void playBanner() {
        // The toast follows the current isUnfollowed value: false shows follow success and true
        // shows follow cancelled. Then IsFollow is posted with the userId from showVoice.
        if (!isUnfollowed)
            Toast.makeText(UserDetailActivity.this, getString(R.string.user_detail_follow_success), Toast.LENGTH_SHORT).show();
        else if (isUnfollowed) {
            Toast.makeText(UserDetailActivity.this, getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().post(
                new IsFollow(userId));
    }

    @Override
    public void showUserDetail(UserDetail data) {
        if (data != null) {
            // "1" marks the user followed and "0" unfollowed; any other value leaves the button as
            // it was.
            if (data.getIsFollow().equals("1"))
                setFollowed();
            else {
                if (data.getIsFollow().equals("0"))
                    setUnfollowed();
            }
        }
    }

    @Override
    public void openChat() {
        // The talk panel shows only when the Alipay switch is 1, the user is VIP and gifts are not
        // hidden; its background is shown in every case.
        if (SwitchCache.getAlipaySwitch() == 1 && UserPrefs.isVip() && !UserPrefs.isHideGift()) {
            rl_talk.setVisibility(View.VISIBLE);
        } else {
            rl_talk.setVisibility(View.GONE);
        }
        rl_talk_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPagerPosition(int i) {
        // For example, i = 30 displays "30" followed by the localized invite_video_unit text.
        tv_dionmads.setText(i
                + activityContext.getString(R.string.invite_video_unit));
    }

    @Override
    public void showWeight(String weight) {
    }

    @Override
    public void showWeightText(String weight) {
    }

    @Override
    public void showErrorMessage(String message) {
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public void showCity(String city) {
        tv_detail_weight.setText(city);
    }

    @Override
    public void showSign(String sign) {
        // The value is kept as nickname and shown in the base info, header and toolbar title;
        // calls and gifts later send it as the peer name.
        nickname = sign;
        tv_base_nickname.setText(sign);
        tv_nickname.setText(sign);
        toolbarLayout.setTitle(sign);
    }

    @Override
    public void showSex(String sex) {
        tv_age.setText(sex);
    }

    @Override
    public void showFollowNum(String number) {
        tv_distance.setText(number);
    }

    @Override
    public void showOwnWords(String ownerw) {
        tv_detail_sign.setText(ownerw);
    }

    @Override
    public void showDistance(String distance) {
        tv_height.setVisibility(View.VISIBLE);
        tv_height.setText(distance);
    }

    @Override
    public void showHeightText(String height) {
        tv_base_marital_status.setText(height);
    }

    @Override
    public void showMarital(String marital) {
    }

    @Override
    public void showGift(String icon) {
        // Kept as the avatar passed to calls, the gift dialog and gift messages.
        userIcon = icon;
    }

    @Override
    public void showVoice(String vioce) {
        userId = vioce;
    }

    @Override
    public void showStatus(String addr) {
        userAccount = addr;
    }

    @Override
    public void showMoney(String assets) {
        // A null or empty value hides the text view; anything else shows it with that text.
        if (!TextUtils.isEmpty(assets)) {
            tv_ownwords.setVisibility(View.VISIBLE);
            tv_ownwords.setText(assets);
        } else {
            tv_ownwords.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLocation(String id1, String id2, String id3) {
        tv_tag1.setText(id1);
        tv_tag2.setText(id2);
        tv_tag3.setText(id3);
    }

    @Override
    public void showTags(final List<VideoOrImage> items) {
        // Logs each item's image URL before the banner is built.
        for (int i = 0; i < items.size(); i++) {//获取图片地址
            Logger.d("图片url：" + items.get(i).getBitmapUrl());
        }
        // When the selected page is a video with a non-empty URL, it plays through
        // AppManager.playMedia with the bitmap URL as the cover; null items and image pages do
        // nothing.
        banner.setOnBannerListener(new PageListener() {
            @Override
            public void onPageSelected(int position) {
                if (items.get(position) != null) {
                    if (items.get(position).isVideo() && !TextUtils.isEmpty(items.get(position).getVideoUrl())) {
                        AppManager.playMedia(new MediaMessageParcel(items.get(position).getVideoUrl(), items.get(position).getBitmapUrl()));
                    }
                }
            }
        });

        //简单地使用网络加载图片，Glide加载方式
        banner.setAutoPlay(false)
                .setItems(items)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void sendGift() {
        // Marks the greeting as done by clearing canSayHello and swapping the icon and label, so
        // later say-hello taps are ignored.
        canSayHello = false;
        iv_say_hello.setBackgroundResource(R.drawable.userdetail_say_helloed);
        tv_say_hello.setText(activityContext.getString(R.string.helloed));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_detail_ll_send_video:
                // Debounce: with an accepted tap at 5000 ms, a tap at 5800 gives 800, which is not
                // over 1000 and is dropped; a tap at 6001 is accepted and becomes the new
                // lastClickTime.
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    //开启视频通话
                    presenter.startVoiceCall(detailParam.remoteUid, nickname, userIcon);
                }
                break;
            case R.id.user_detail_ll_send_voice:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVideoCall(detailParam.remoteUid, nickname, userIcon);
                }
                break;
            case R.id.user_info_iv_follow:
                // Followed state calls removeFromBlacklist, unfollowed state calls addToBlacklist.
                // In both cases the icon and flag flip at once without waiting for the server.
                if (isUnfollowed != true) {
                    presenter.removeFromBlacklist(detailParam.remoteUid);
                    setUnfollowed();
                } else if (isUnfollowed == true) {
                    presenter.addToBlacklist(detailParam.remoteUid);
                    setFollowed();
                }
                break;
            case R.id.user_detail_ll_say_hello:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (canSayHello) {
                        presenter.sayHello();
                    }
                }
                break;
            case R.id.user_detail_iv_send_gifts:
                // Picking a gift charges it through ServerApi.sendGift. On success the IM notice
                // is sent and the user's own info is refreshed; on error the purchase dialog
                // opens.
                DialogHelper.showGiftDialog(this, nickname, userIcon, false, new GiftDialogCallback() {
                    @Override
                    public void onGiftGiven(final Gift gift, final int num) {
                        // The remote uid is parsed with Long.valueOf, so a non-numeric uid throws
                        // NumberFormatException before any request is made.
                        ServerApi.sendGift(Long.valueOf(detailParam.remoteUid), gift.getGiftId(), num, new ResultCallback() {
                            @Override
                            public void onResult(Object data, boolean empty) {
                                final BaseResult result = (BaseResult) data;
                                // runOnUiThread moves the toast and the follow-up work onto the
                                // main thread, whichever thread delivers the result.
                                UserDetailActivity.this.runOnUiThread(() -> onGiftSent(gift, num));
                            }

                            // Order matters for the user: the success toast first, then the IM
                            // notice through sendGiftMessage, then presenter.refreshMyInfo to
                            // reload the sender's own data.
                            private void onGiftSent(Gift gift, int num) {
                                ToastUtil.show(R.string.gift_send_success);
                                sendGiftMessage(detailParam.remoteUid, gift, String.valueOf(num),
                                        userAccount, nickname, userIcon);
                                presenter.refreshMyInfo();
                            }

                            @Override
                            public void onError(String error, boolean empty) {
                                UserDetailActivity.this.runOnUiThread(() -> showGiftError(error));
                            }

                            // Any error, whatever its text, shows the error and then opens the
                            // purchase-diamond dialog.
                            private void showGiftError(String error) {
                                ToastUtil.show("" + error);
                                CustomDialogAboutPay.purchaseDiamondShow(activityContext, 10);
                            }
                        });
                    }

                    @Override
                    public void onDialogDismissed(Dialog dialog) {
                        // Closing the gift dialog always opens MyDiamondActivity with these fixed
                        // pay arguments.
                        PayParcelable p = new PayParcelable("1", 0, 3);
                        ActivityNavigator.getInstance().launch(activityContext, MyDiamondActivity.class, p);
                    }
                });
                break;
            case R.id.user_detail_tv_send_phone:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    //开启语音通话
                    presenter.startVideoCall(detailParam.remoteUid, nickname, userIcon);
                }
                break;
            case R.id.user_detail_tv_send_video:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.startVoiceCall(detailParam.remoteUid, nickname, userIcon);
                }
                break;
            case R.id.user_detail_tv_send_msg:
                if ((System.currentTimeMillis() - lastClickTime) > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.openChat();
                }
                break;
            case R.id.user_detail_iv_dislike:
                // The screen finishes with the custom transition first, and DislikeEvent is posted
                // 300 ms later on the main looper, after this activity has started closing.
                finish();
                overridePendingTransition(R.anim.in_animation, R.anim.out_animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new DislikeEvent());
                    }
                }, 300);
                break;
            case R.id.user_detail_iv_like:
                // After the exit animation and finish, a fromType of 1 posts LikeEvent after 300
                // ms; any other fromType asks the server for a match through requestMatch.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.detail_activity_out);
                userDetailIvLike.startAnimation(animation);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                if (detailParam != null && detailParam.fromType == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new LikeEvent());
                        }
                    }, 300);
                } else {
                    requestMatch(detailParam.remoteUid);
                }
                break;
        }

    }

    /**
     * Keeps the flag and icon in step: false means followed, shown with follow_btn.
     */
    private void setFollowed() {
        isUnfollowed = false;
        userInfoIvFollow.setImageResource(R.drawable.follow_btn);
    }

    /**
     * Keeps the flag and icon in step: true means not followed, shown with unfollow_btn.
     */
    private void setUnfollowed() {
        isUnfollowed = true;
        userInfoIvFollow.setImageResource(R.drawable.unfollow_btn);
    }

    /**
     * Built in a field initializer, so it binds to the looper of the thread that creates the
     * activity. Code 1 shows the incoming-call popup as anchor, code 2 dismisses it, and other
     * codes are ignored.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingCallPopup(true);
                    break;
                case 2:
                    dismissCallPopup();
                    break;
            }
        }
    };

    /**
     * Every NettyMessage posts code 1. Going through uiHandler means the popup is shown on the
     * handler's looper, whichever thread EventBus delivers on.
     */
    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so non-VIP users with unset gender have the message and call rows
        // hidden again even if other code showed them.
        if (!UserPrefs.isVip() && UserPrefs.isGenderUnset()) {
            ll_send_msg.setVisibility(View.GONE);
            ll_send_voice.setVisibility(View.GONE);
            ll_send_video.setVisibility(View.GONE);
        }
    }

    /**
     * The server's MatchInfo decides the outcome. If it has message content, that message goes
     * over IM to its receiver. Otherwise, if it has a matcher user, MatchActivity opens. With
     * neither, and on any error, nothing happens.
     */
    private void requestMatch(String remoteGuid) {//向server请求
        ServerApi.fetchMatchInfo(remoteGuid, new ResultCallback() {
            @Override
            public void onResult(Object data, boolean empty) {
                final MatchInfo matchInfo = (MatchInfo) data;
                // 有消息则直接发送，否则跳转匹配界面
                if (matchInfo != null && matchInfo.getMessage() != null && !TextUtils.isEmpty(matchInfo.getMessage().getContent())) {
                    final NettyMessage message = matchInfo.getMessage();
                    // The receiver id is turned into a string by concatenation; the sender is the
                    // local user from UserPrefs.
                    SendMessageParam param = new SendMessageParam(message.getRecvUserId() + "", message.getRecvUserAccount(), message.getRecvUserName(),
                            message.getRecvUserIcon(), UserPrefs.getUserId(), message.getContent(), 1, 2);
                    // Without an IM client the prepared message is dropped silently and no event
                    // is posted.
                    if (BaseApplication.imClient == null)
                        return;
                    BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
                        @Override
                        public void onSuccess(MessageInterceptBean bean) {
                            // MessageArrive is posted only on confirmed delivery and names the
                            // receiver from the match message.
                            EventBus.getDefault().post(new MessageArrive(message.getRecvUserId() + ""));
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                } else if (matchInfo != null && matchInfo.getMatcherUser() != null) {
                    //需要跳转匹配界面，则跳转
                    final UserBase matcherUser = matchInfo.getMatcherUser();
                    // The match screen gets the matcher's guid, account, nickname and smallest
                    // icon URL.
                    MatchParcelable matchParcelable = new MatchParcelable(matcherUser.getGuid(), matcherUser.getAccount(),
                            matcherUser.getNickName(), matcherUser.getIconUrlMininum());
                    ActivityNavigator.getInstance().launch(activityContext, MatchActivity.class, matchParcelable);
                }
            }

            @Override
            public void onError(String error, boolean empty) {
            }
        });
    }
}
