/*
 * Drives the profile screen's media view. loadUserInfo and loadMedia each fetch the user's own
 * info through ServerApi and turn it into ordered VideoOrImage lists for the view. saveUserInfo
 * reads the edited fields back from the view and uploads them. Every network result arrives in an
 * anonymous ResultCallback whose onResult casts the object and hands it to a helper method.
 */
package icu.llo.pqpx.ui.detail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.HttpProxyCacheHelper;
import icu.llo.pqpx.common.ParamsUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.GiftCache;
import app.data.user.InitDataCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.TUserVideoShow;
import icu.llo.pqpx.data.model.UpLoadMyInfo;
import icu.llo.pqpx.data.model.UploadInfoParams;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.event.UserInfoChangedEvent;
import icu.llo.pqpx.ui.detail.contract.MediaContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情页
 */
public class ProfilePresenter {
    private MediaContract.MediaView view;
    private Context context;

    /**
     * Takes the context from the view once, so the view must already be able to supply it when the
     * presenter is built.
     */
    public ProfilePresenter(MediaContract.MediaView view) {
        this.view = view;
        context = view.getViewContext();
    }


    public void loadUserInfo() {
        // Set from the stored flag before the request, so it applies even if the fetch fails.
        view.setFollowed(UserPrefs.isGenderUnset());

        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleMyInfo((MyInfo) result, fromCache);
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {

            }

            public void handleMyInfo(MyInfo myInfo, boolean isFromCache) {
                if (myInfo != null) {
                    UserDetail userDetails = myInfo.getUserDetail();
                    if (userDetails != null) {

                        // Order is avatar first, then each photo; for an avatar and two photos the
                        // list holds three entries, and only the photo entries carry an id, the
                        // photo guid as text.
                        List<VideoOrImage> list = new ArrayList<>();
                        UserBase userBase = userDetails.getUserBase();
                        if (userBase != null) {
                            list.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null, null));

                            view.showAge(String.valueOf(userBase.getAge()));
                            view.showNickname(userBase.getNickName());
                            // The sign number is turned into a string and mapped to its display
                            // value by ParamsUtils.
                            view.showHeight(ParamsUtils.getSignValue(String.valueOf(userBase.getSign())));
                        }
                        List<UserPhoto> userPhotos = userDetails.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                list.add(new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null, userPhoto.getGuid() + ""));
                            }
                        }
                        // Shown even when the user base and photos are absent, in which case the
                        // list is empty.
                        view.showMedia(list);
                        UserBean userBean = userDetails.getUserBean();
                        if (userBean != null) {
                            // The counts value is copied into GiftCache.
                            GiftCache.setDionmadsNum(userBean.getCounts());
                        }
                    }
                }
            }
        });
    }

    public void loadDefaultInfo() {
        view.showCoverUrl(UserPrefs.getIntroduction());
    }

    /**
     * 保存个人信息
     */
    public void saveUserInfo() {
        view.hideEmpty();

        // Each field is copied only when the view returns non-empty text, so cleared fields are
        // left unset on the request rather than sent as blanks.
        UploadInfoParams uploadInfoParams = new UploadInfoParams();
        if (!TextUtils.isEmpty(view.getVideoUrl())) {//昵称
            uploadInfoParams.setNickName(view.getVideoUrl());
        }
        if (!TextUtils.isEmpty(view.getFollowCount())) {//宣言
            uploadInfoParams.setOwnWords(view.getFollowCount());
        }

        if (!TextUtils.isEmpty(view.getImageUrl())) {//身高
            // The unit suffix is stripped, so "175cm" is sent as "175".
            uploadInfoParams.setHeight(view.getImageUrl().replace("cm", ""));
        }

        if (!TextUtils.isEmpty(view.getNickname())) {
            // The shown text is turned back into its key through InitDataCache, with 1 as the
            // second argument.
            uploadInfoParams.setRelationshipId(InitDataCache.findKeyByValue(view.getNickname(), 1));
        }
        if (!TextUtils.isEmpty(view.getAge())) {//体重
            uploadInfoParams.setWeight(view.getAge().replace("kg", ""));
        }
        if (!TextUtils.isEmpty(view.getHeight())) {
            // The displayed sign is mapped back to its key by ParamsUtils.
            uploadInfoParams.setSign(ParamsUtils.getSignkey(view.getHeight()));
        }
        // Needs at least two characters: "25" is sent as the age, while a single character such as
        // "5" is skipped.
        if (!TextUtils.isEmpty(view.getDistance()) && view.getDistance().length() > 1) {
            uploadInfoParams.setAge(view.getDistance());
        }
        ServerApi.uploadMyInfo(uploadInfoParams, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleUploadResult((UpLoadMyInfo) result, fromCache);
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {
                // On failure the popup is reset, then either a network snackbar or the server
                // message is shown, followed in both cases by a fixed save-failed toast and a
                // media refresh.
                view.initPopupView();
                if (networkError) {
                    view.showNetworkErrorSnackbar();
                } else {
                    view.showToast(errorMsg);
                }
                Toast.makeText(BaseApplication.getAppContext(), "网络错误，保存失败", Toast.LENGTH_SHORT).show();
                view.refreshMedia();
            }

            public void handleUploadResult(UpLoadMyInfo upLoadMyInfo, boolean isFromCache) {
                // The change event goes out even for a null result, and before UserPrefs is
                // updated, so subscribers delivered on the posting thread run before the new
                // values are saved.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                if (upLoadMyInfo != null) {
                    UserBase userBase = upLoadMyInfo.getUserBase();
                    if (userBase != null) {
                        UserPrefs.saveUserInfo(userBase);
                    }

                }
                // The view is refreshed whether or not a user base came back.
                view.refreshMedia();
            }
        });

    }


    /**
     * 获取媒体列表，包括视频、图片
     */
    public void loadMedia() {

        // Fetches the same info as loadUserInfo but builds a different list that can include a
        // video.
        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean fromCache) {
                handleMedia((MyInfo) result, fromCache);
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {

            }

            public void handleMedia(MyInfo myInfo, boolean isFromCache) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        List<VideoOrImage> list = new ArrayList<>();
                        List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                        // Only the first video is used; it goes first in the list, flagged as
                        // video.
                        if (userVideoShows != null && userVideoShows.size() != 0) {
                            TUserVideoShow video = userVideoShows.get(0);
                            // The video URL is replaced by a proxy URL from HttpProxyCacheHelper
                            // before being handed to the view.
                            String proxyUrl = HttpProxyCacheHelper.Inner.INSTANCE.getProxy().getProxyUrl(video.getVideoUrl());
                            list.add(new VideoOrImage(video.getThumbnailUrl(), true,proxyUrl));
                        }
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            // Avatar and photos follow the video, each as an image entry with no
                            // id.
                            list.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                        }
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                list.add(new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null));
                            }
                        }
                        // Delivered through showImages, while loadUserInfo uses showMedia instead.
                        view.showImages(list);
                    }
                }
            }
        });

    }


}
