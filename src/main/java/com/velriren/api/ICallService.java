/*
 * Declares the queries and UI actions the call plug-in asks of the host: the current user's
 * gender, VIP status, balance, id and anchor role; video settings; call prices; gift assets; image
 * loading; invite sounds; recharge and gift dialogs; and the end-of-call report. Prices and gift
 * icons are delivered asynchronously through the listener interfaces at the bottom.
 */
package com.velriren.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 通话插件向宿主查询用户状态、价格、礼物资源，并请宿主打开充值/送礼界面、播放铃声。
 * The host implements it (com.ixdadex.callplugin.callapi.CallServiceImpl); the call plug-in calls it.
 */
public interface ICallService {

    int getGender();

    boolean isVip();

    int getDiamondBalance();

    long getUserId();

    boolean isAnchor();

    /** Video profile (e.g. 480) the plug-in asks its engine for. */
    int getVideoProfile();

    boolean videoCallCameraDefaultOpen();

    /** Price per minute of a call to the host (video, voice). */
    void getCallPricePer(long hostId, FetchCallPriceListener fetchCallPriceListener);

    String getGiftSvgaPath(String propsImg);

    /**
     * The gift icon arrives as a Drawable; DownloadGiftDrawableListener also declares only a
     * success method.
     */
    void getGiftIcon(String rockUrl, DownloadGiftDrawableListener downloadGiftDrawableListener);

    void loadImage(Context context, String url, ImageView imageView);

    void loadRoundedImage(Context context, String url, ImageView imageView, int radius);

    /**
     * The outgoing flag tells whether the ring is for a call this user placed.
     */
    void startCallInviteSound(boolean outgoing);

    void stopCallInviteSound();

    void showRechargeDialog(Context context, long amount, long exchangeRate);

    void showGiveGiftDialog(Context context, long hostId, long userId, String channelToken, String channelName);

    /**
     * The voice and video durations are passed as Strings, not numbers.
     */
    void onCallActivityFinish(long hostId, String voiceTime, String videoTime);

    void onCallActivityFinish(long hostId, String voiceTime, String videoTime, Serializable param);

    interface FetchCallPriceListener {
        void onFetchCallPriceSuccess(int videoPrice, int voicePrice);
    }

    interface DownloadGiftDrawableListener {
        void onDownloadSuccess(Drawable drawable);
    }
}
