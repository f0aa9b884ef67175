/*
 * Declares the view side of the media section: methods that display a cover, images or videos and
 * the header fields, getters that read those values back from the view, and a network-error
 * snackbar. Every value crosses this interface as a string or a VideoOrImage list.
 */
package icu.llo.pqpx.ui.detail.contract;

import icu.llo.pqpx.bridge.ToastBridge;
import icu.llo.pqpx.data.model.VideoOrImage;

import java.util.List;

public interface MediaContract {

    interface MediaView extends ToastBridge {

        void showCoverUrl(String pathOrUrl);
        void showMedia(final List<VideoOrImage> videoOrImages);
        void initPopupView();
        void showImages(List<VideoOrImage> images);
        void refreshMedia();
        String getVideoUrl();

        void setFollowed(boolean followed);
        void showNickname(String nickname);
        void showAge(String age);
        void showHeight(String height);
        String getImageUrl();

        String getNickname();
        String getAge();
        String getHeight();
        String getDistance();
        String getFollowCount();
        void hideEmpty();

        void showNetworkErrorSnackbar();
    }
}
