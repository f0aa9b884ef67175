/*
 * Answers the call module's questions about the current user, prices, gifts, images and sounds. It
 * does so by delegating to the app's user preferences, caches, server API and utility classes.
 * Most methods are single delegations. getCallPricePer fetches the host's details from the server
 * and falls back to cached anchor prices on error, and onCallActivityFinish hands the call times
 * to AppManager as a call-end event. The last three methods return fixed values.
 */
package com.ixdadex.callplugin.callapi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velriren.api.ICallService;
import com.online.library.util.Logger;

import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs;
import icu.llo.pqpx.common.GiftUtil;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.AnchorCache;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserDetailforOther;
import app.ui.dialog.GiftDialogActivity;
import app.ui.dialog.PurchaseDialogActivity;

import java.io.Serializable;

/**
 * 呼叫服务接口实例
 */

public class CallServiceImpl implements ICallService {

    @Override
    public int getGender() {
        return UserPrefs.getGender();
    }

    @Override
    public boolean isVip() {
        return UserPrefs.isVip();
    }

    @Override
    public int getDiamondBalance() {
        return GiftCache.getDionmadsNum();
    }

    @Override
    public void getCallPricePer(long hostId, FetchCallPriceListener fetchCallPriceListener) {
        // Without a listener no request is made, since the result would have nowhere to go.
        if (fetchCallPriceListener == null) return;

        ServerApi.fetchUserDetail(String.valueOf(hostId), new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean formCache) {
                // The listener is called only when result, user detail and host info are all
                // present; if any of them is null it is never called. The video price is narrowed
                // to int with a cast.
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            Logger.d("当前主播[" + hostId + "]价格信息：videoPrice=" + hostInfo.getPrice() + ",voicePrice=" + hostInfo.getAudioPrice());
                            fetchCallPriceListener.onFetchCallPriceSuccess((int) hostInfo.getPrice(), hostInfo.getAudioPrice());
                        }
                    }
                }
            }
            @Override
            public void onError(String msg, boolean formCache) {
                // The fallback uses the cached video price: empty or "0" gives 30, and "45" gives
                // 45. A non-numeric cached value makes Integer.parseInt throw inside the callback.
                // The audio price is passed straight from the cache.
                String price = AnchorCache.getPrice();
                fetchCallPriceListener.onFetchCallPriceSuccess(
                        !TextUtils.isEmpty(price) && Integer.parseInt(price) != 0 ? Integer.parseInt(price) : 30,
                        AnchorCache.getAudioPrice()
                );
                Logger.d("获取当前主播价格失败，取本地缓存：videoPrice=" + AnchorCache.getPrice() + ",voicePrice=" + AnchorCache.getAudioPrice());
            }
        });
    }

    @Override
    public String getGiftSvgaPath(String propsImg) {
        return GiftUtil.getInstance().getGiftSvgaPath(propsImg);
    }

    @Override
    public void getGiftIcon(String rockUrl, DownloadGiftDrawableListener downloadGiftDrawableListener) {
        GiftUtil.getInstance().getGiftIcon(rockUrl, drawable -> {
            if (downloadGiftDrawableListener != null) {
                downloadGiftDrawableListener.onDownloadSuccess(drawable);
            }
        });
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImgUtils.load(context, url, imageView);
    }

    @Override
    public void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        ImgUtils.loadRoundedCorners(context, url, imageView, radius);
    }

    @Override
    public void startCallInviteSound(boolean outgoing) {
        // The outgoing flag is not used, so incoming and outgoing invites play the same sound.
        Util.playMp3();
    }

    @Override
    public void stopCallInviteSound() {
        Util.stopMp3();
        Logger.d("stopCallInviteSound...");
    }

    @Override
    public void showRechargeDialog(Context context, long amount,long exchangeRate) {
        Intent payIntent = new Intent(context, PurchaseDialogActivity.class);
        payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(payIntent);
    }

    @Override
    public void showGiveGiftDialog(Context context, long hostId, long userId, String channelToken, String channelName) {
        GiftDialogActivity.startGiftDialog(context, channelToken, channelName, hostId, userId);
    }

    @Override
    public long getUserId() {
        // A null or empty stored id yields 0, and a non-numeric one makes parseLong throw.
        return Long.parseLong(!TextUtils.isEmpty(UserPrefs.getUserId()) ? UserPrefs.getUserId() : "0");
    }

    @Override
    public void onCallActivityFinish(long hostId, String voiceTime, String videoTime) {
        onCallActivityFinish(hostId, voiceTime, videoTime, null);
    }

    @Override
    public void onCallActivityFinish(long hostId, String voiceTime, String videoTime, Serializable param) {
        // The host id fills both the numeric and the string field of the event, so 1001 gives 1001
        // and "1001".
        AppManager.startChat(new CallArgs.CallEndEvent(
                hostId,
                hostId + "",
                voiceTime,
                videoTime
        ));
    }

    @Override
    public int getVideoProfile() {
        return 480;
    }

    @Override
    public boolean isAnchor() {
        return false;
    }

    @Override
    public boolean videoCallCameraDefaultOpen() {
        return true;
    }
}
