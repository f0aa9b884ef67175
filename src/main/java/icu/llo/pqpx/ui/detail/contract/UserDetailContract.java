/*
 * Declares what the user detail screen must provide to the code that drives it. This covers
 * display methods for profile fields, media, tags and location, setters for the liked, blocked and
 * followed state, and actions such as following, greeting, sending gifts and opening chat. Values
 * are passed as strings, so any formatting is done before these calls.
 */
package icu.llo.pqpx.ui.detail.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.VideoOrImage;

import java.util.List;

public interface UserDetailContract {

    /**
     * Extends ToastBridge, so an implementation must also supply its toast methods.
     */
    interface UserDetailView extends ToastBridge {
        String getRemoteUid();//获取用户id
        void initPopupView();//初始化弹出视图
        void showMessage();
        void playBanner();
        void openChat();
        void showUserDetail(final UserDetail userDetail);
        void showSex(String sex);
        void showFollowNum(String follow);
        void showDistance(String distance);
        void showHeightText(String height);
        void showMarital(final String housing);
        void showOwnWords(final String words);
        void showWeight(final String weight);
        void setLiked(final boolean liked);
        void showSign(final String signature);
        void showGift(final String GiftNum);
        void showVoice(final String MoreVoice);
        void setBlocked(boolean blocked);
        void showCity(String city);
        void showStatus(String account);
        void showWeightText(String weight);
        void showErrorMessage(String message);
        void showTags(final List<VideoOrImage> tags);
        void follow();
        void unfollow();
        void sayHello();
        void sendGift();
        void showMoney(final String moneyKnow);
        void setPagerPosition(int position);
        void showNetworkErrorSnackbar();
        void showLocation(String detailedAddr, String address, String lea);
    }

}
