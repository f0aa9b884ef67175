/*
 * Declares what AuthenticationPresenter reads from and pushes to a profile screen. Members both
 * screens need are abstract. Every other member defaults to doing nothing or returning null, and
 * the presenter treats a null return as a field that is absent and may fall back to a paired
 * getter.
 */
package icu.llo.pqpx.ui.detail.contract.authentication;

import android.content.Context;

import java.util.List;

import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.VideoOrImage;

/**
 * The view side of AuthenticationPresenter, shared by the profile editor (EditInfoActivity) and
 * the anchor application form (EditAuthenticationInfoActivity). What only one of the two screens
 * shows has a no-op default.
 */
public interface AuthenticationView {

    Context getContext();

    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void closePage();

    void showPhotos(List<UserPhoto> photos);

    /**
     * An empty nickname is left out of the saved info, so the server keeps the old one.
     */
    String getNickname();

    String getHeight();

    String getWeight();

    void setNickname(String nickname);

    void setHeight(String height);

    void setWeight(String weight);

    // ---- profile editor ----

    default void handleBack() {
    }

    default void showBannerImages(List<VideoOrImage> images) {
    }

    default void setBannerData(List<VideoOrImage> images) {
    }

    default void showTags(String tagOne, String tagTwo, String tagThree) {
    }

    default void hideTagLayout() {
    }

    default void showNotice(String notice) {
    }

    default String getMaritalStatus() {
        return null;
    }

    /**
     * The presenter uses getStar instead when this returns null or empty text.
     */
    default String getSign() {
        return null;
    }

    /**
     * The presenter strips every non-digit before sending, so text such as 22岁 is sent as 22.
     */
    default String getAge() {
        return null;
    }

    /**
     * The presenter falls back to getSelfIntroduction only on null; an empty string sends no words
     * at all.
     */
    default String getOwnWords() {
        return null;
    }

    /**
     * Called with true when the user base's gender is 0.
     */
    default void setSex(boolean isMale) {
    }

    default void setId(String id) {
    }

    default void setAge(String age) {
    }

    default void setMaritalStatus(String maritalStatus) {
    }

    default void setSign(String sign) {
    }

    default void setStatus(String status) {
    }

    default void setOwnWords(String ownWords) {
    }

    // ---- anchor application ----

    default void showNetworkError() {
    }

    default String getStar() {
        return null;
    }

    /**
     * Gets the same converted sign text that setSign gets.
     */
    default void setStar(String star) {
    }

    default String getSelfIntroduction() {
        return null;
    }

    /**
     * Used only when uploadVideo kept no number.
     */
    default String getVideoNumber() {
        return null;
    }

    default String getIdCardNumber() {
        return null;
    }

    default void showLocation(String location) {
    }

    default void showVideos(List<VideoOrImage> videos) {
    }

    default void showImages(List<VideoOrImage> images) {
    }

    default void setSubmitEnabled(boolean enabled) {
    }

    default void showVideoInfo(String videoNumber, String videoUrl, String videoImageUrl) {
    }

    default void showVideoUrl(String videoUrl) {
    }

    default void showTitle(String title) {
    }

    default void showTip(String msg) {
    }

    default void showHint(String msg) {
    }

    default void showWarning(String msg) {
    }

    default void onSubmitSuccess() {
    }
}
