/*
 * Reads the user's own profile and sends changes to the server for both profile screens. Every
 * load goes through fetchDetail, which makes its own fetchMyInfo call and hands the UserDetail to
 * a per-load handler that pushes values into the view. editedInfo reads the view's fields back
 * into UploadInfoParams for both saveUserInfo and submitApply. uploadVideo only keeps the picked
 * video in fields, so it must run before submitApply, which first saves the profile and then sends
 * the application.
 */
package icu.llo.pqpx.ui.detail.presenter;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.data.user.InitDataCache;
import icu.llo.pqpx.common.HttpProxyCacheHelper;
import icu.llo.pqpx.common.ParamsUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.TUserVideoShow;
import icu.llo.pqpx.data.model.UpLoadMyInfo;
import icu.llo.pqpx.data.model.UpLoadMyPhoto;
import icu.llo.pqpx.data.model.UploadInfoParams;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserMend;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.UserTag;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.UserInfoChangedEvent;
import icu.llo.pqpx.ui.detail.contract.authentication.AuthenticationView;

/**
 * The own profile as the profile editor and the anchor application form show and change it: reads
 * it from the user's info (fetchMyInfo), saves the edited fields (uploadMyInfo), adds and deletes
 * photos, and sends the anchor application (submitApply) with the show video picked on the form.
 */
public class AuthenticationPresenter {
    private final AuthenticationView view;

    /** The show video picked on the application form, its thumbnail and the number read out. */
    private File videoFile;
    private File videoThumbFile;
    private String videoNumber;

    public AuthenticationPresenter(AuthenticationView view) {
        this.view = view;
    }

    /**
     * Receives the detail of a successful fetch; it is never called when the result or its detail
     * is null.
     */
    private interface DetailHandler {
        void handle(UserDetail detail);
    }

    /**
     * Each call makes a fresh fetchMyInfo request. A null result or detail passes silently, and an
     * error shows the network error only when the callback's flag is true, with no message
     * otherwise.
     */
    private void fetchDetail(final DetailHandler handler) {
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isFromCache) {
                if (result != null && result.getUserDetail() != null) {
                    handler.handle(result.getUserDetail());
                }
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                if (isFromCache) {
                    view.showNetworkError();
                }
            }
        });
    }

    /** The banner: the show video (first one only) first, then the avatar, then the photos. */
    public void loadMedia() {
        fetchDetail(new DetailHandler() {
            @Override
            public void handle(UserDetail detail) {
                List<VideoOrImage> list = new ArrayList<>();
                List<TUserVideoShow> videos = detail.getUserVideoShows();
                if (videos != null && !videos.isEmpty()) {
                    TUserVideoShow video = videos.get(0);
                    // The banner gets the URL that the HttpProxyCacheHelper proxy returns for the
                    // video, not the raw server URL.
                    String url = HttpProxyCacheHelper.Inner.INSTANCE.getProxy().getProxyUrl(video.getVideoUrl());
                    list.add(new VideoOrImage(video.getThumbnailUrl(), true, url));
                }
                UserBase base = detail.getUserBase();
                if (base != null) {
                    list.add(new VideoOrImage(base.getIconUrlMiddle(), false, null));
                }
                if (detail.getUserPhotos() != null) {
                    for (UserPhoto photo : detail.getUserPhotos()) {
                        // Only photo entries carry their guid, as text; the video and avatar
                        // entries have none.
                        list.add(new VideoOrImage(photo.getFileUrlMiddle(), false, null, String.valueOf(photo.getGuid())));
                    }
                }
                view.setBannerData(list);
            }
        });
    }

    /** The first three of the user's tags; the tag row is hidden with fewer than three. */
    public void loadTags() {
        fetchDetail(new DetailHandler() {
            @Override
            public void handle(UserDetail detail) {
                List<UserTag> tags = detail.getUserTags();
                // For example, two tags hide the row, and five tags show only the first three.
                if (tags != null && tags.size() >= 3) {
                    view.showTags(tags.get(0).getTagName(), tags.get(1).getTagName(), tags.get(2).getTagName());
                } else {
                    view.hideTagLayout();
                }
            }
        });
    }

    public void loadUserInfo() {
        fetchDetail(new DetailHandler() {
            @Override
            public void handle(UserDetail detail) {
                UserBase base = detail.getUserBase();
                if (base != null) {
                    // Gender 0 is shown as male.
                    view.setSex(base.getGender() == 0);
                    view.setNickname(base.getNickName());
                    view.setId(base.getAccount());
                    view.setAge(String.valueOf(base.getAge()));
                    // The sign is stored as a value that ParamsUtils turns into display text. Both
                    // setSign and setStar receive it, so whichever screen is showing displays it.
                    String sign = ParamsUtils.getSignValue(String.valueOf(base.getSign()));
                    view.setSign(sign);
                    view.setStar(sign);
                    view.setStatus(base.getStatus());
                    view.setOwnWords(base.getOwnWords());
                }
                UserMend mend = detail.getUserMend();
                if (mend != null) {
                    view.setHeight(mend.getHeight());
                    view.setWeight(mend.getWeight());
                    // With no relationship id, the marital status field keeps whatever it already
                    // showed.
                    if (!TextUtils.isEmpty(mend.getRelationshipId())) {
                        view.setMaritalStatus(relationshipText(mend.getRelationshipId()));
                    }
                }
                List<UserPhoto> photos = detail.getUserPhotos();
                // A missing photo list becomes an empty one, so showPhotos never gets null.
                view.showPhotos(photos != null ? photos : new ArrayList<UserPhoto>());
            }
        });
    }

    /** The anchor application form's fields, the same as the profile's. */
    public void loadInfo() {
        loadUserInfo();
    }

    /**
     * Looks up the display text for the id in init-data group 1, and returns null if the lookup
     * throws.
     */
    private static String relationshipText(String id) {
        try {
            return InitDataCache.findValueByKey(id, 1);
        } catch (RuntimeException e) {
            // No init data stored yet.
            return null;
        }
    }

    /**
     * Every empty field is left unset, so the server keeps its value. Units are stripped, so 170cm
     * is sent as 170 and 55kg as 55.
     */
    private UploadInfoParams editedInfo() {
        UploadInfoParams params = new UploadInfoParams();
        if (!TextUtils.isEmpty(view.getNickname())) {
            params.setNickName(view.getNickname());
        }
        if (!TextUtils.isEmpty(view.getHeight())) {
            params.setHeight(view.getHeight().replace("cm", ""));
        }
        if (!TextUtils.isEmpty(view.getWeight())) {
            params.setWeight(view.getWeight().replace("kg", ""));
        }
        String age = view.getAge();
        if (!TextUtils.isEmpty(age)) {
            // The shown age carries a localized suffix ("22岁"): only its digits are sent.
            String digits = age.replaceAll("[^0-9]", "");
            if (!digits.isEmpty()) {
                params.setAge(digits);
            }
        }
        // The editor's sign field wins; the form's star is used when the sign is empty. The text
        // is turned back into its key for sending.
        String sign = !TextUtils.isEmpty(view.getSign()) ? view.getSign() : view.getStar();
        if (!TextUtils.isEmpty(sign)) {
            params.setSign(ParamsUtils.getSignkey(sign));
        }
        if (!TextUtils.isEmpty(view.getMaritalStatus())) {
            try {
                // The reverse of relationshipText: the shown text is turned back into its id in
                // group 1.
                params.setRelationshipId(InitDataCache.findKeyByValue(view.getMaritalStatus(), 1));
            } catch (RuntimeException e) {
                // No init data: the marital status is left out.
            }
        }
        String words = view.getOwnWords() != null ? view.getOwnWords() : view.getSelfIntroduction();
        if (!TextUtils.isEmpty(words)) {
            params.setOwnWords(words);
        }
        return params;
    }

    /** Saves the edited profile and closes the page once the server has taken it. */
    public void saveUserInfo() {
        view.showLoading();
        ServerApi.uploadMyInfo(editedInfo(), new ResultCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo result, boolean isFromCache) {
                view.hideLoading();
                // The returned user base is stored before the change event is posted.
                if (result != null && result.getUserBase() != null) {
                    UserPreference.saveUserInfo(result.getUserBase());
                }
                // Posted, and the page closed, even when the result carries no user base.
                EventBus.getDefault().post(new UserInfoChangedEvent());
                view.closePage();
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                view.hideLoading();
                // Both the network error and the message can show for the same failure.
                if (isFromCache) {
                    view.showNetworkError();
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    view.showMessage(errMsg);
                }
            }
        });
    }

    /**
     * Keeps the show video picked on the application form; it is sent with the application.
     * @param type "0" for the anchor's show video
     */
    public void uploadVideo(String type, File thumbFile, File video, String number) {
        // Nothing is sent here. A later pick replaces the earlier one, and submitApply sends
        // whatever is held at that time.
        videoThumbFile = thumbFile;
        videoFile = video;
        videoNumber = number;
    }

    /** @param asAvatar true for the avatar (photoType 2), false for an album photo */
    public void uploadPhoto(File file, boolean asAvatar) {
        // A null file returns without a message or loading indicator.
        if (file == null) {
            return;
        }
        view.showLoading();
        ServerApi.uploadPhoto(file, asAvatar, new ResultCallback<UpLoadMyPhoto>() {
            @Override
            public void onResult(UpLoadMyPhoto result, boolean isFromCache) {
                view.hideLoading();
                // Reloading the whole profile refreshes every field and sends showPhotos the new
                // list.
                loadUserInfo();
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                view.hideLoading();
                view.showMessage(errMsg);
            }
        });
    }

    /** Deletes the photo with this guid (DELETE_IMG) and reloads the photos. */
    public void deletePhoto(long photoGuid) {
        // No loading indicator is shown, and an empty error message shows nothing.
        ServerApi.deletePhoto(String.valueOf(photoGuid), new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isFromCache) {
                loadUserInfo();
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                if (!TextUtils.isEmpty(errMsg)) {
                    view.showMessage(errMsg);
                }
            }
        });
    }

    /**
     * Saves the form's profile fields, then sends the application with the show video, its number
     * and its thumbnail.
     */
    public void submitApply() {
        // A number kept from the picked video wins over the one typed on the form.
        final String number = !TextUtils.isEmpty(videoNumber) ? videoNumber : view.getVideoNumber();
        // A picked file that has since left the disk also stops the submit.
        if (videoFile == null || !videoFile.exists() || TextUtils.isEmpty(number)) {
            view.showMessage("请上传视频秀！");
            return;
        }
        view.showLoading();
        // The application is sent only after the profile save succeeds; a failed save stops the
        // chain.
        ServerApi.uploadMyInfo(editedInfo(), new ResultCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo result, boolean isFromCache) {
                if (result != null && result.getUserBase() != null) {
                    UserPreference.saveUserInfo(result.getUserBase());
                }
                // The loading indicator shown before the save stays up through both requests and
                // is hidden by whichever callback ends the chain.
                ServerApi.submitApply(number, videoFile, videoThumbFile, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean isFromCache) {
                        view.hideLoading();
                        view.onSubmitSuccess();
                        view.closePage();
                    }

                    @Override
                    public void onError(String errMsg, boolean isFromCache) {
                        view.hideLoading();
                        view.showMessage(errMsg);
                    }
                });
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                view.hideLoading();
                // Here the network error and the message exclude each other, unlike in
                // saveUserInfo.
                if (isFromCache) {
                    view.showNetworkError();
                } else {
                    view.showMessage(errMsg);
                }
            }
        });
    }
}
