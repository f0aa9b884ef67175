/*
 * Shows one user's video card: a looping show video in a PlayView, with name, status text, avatar,
 * a follow marker and buttons for greeting or chat, video call and gifts. Playback runs only while
 * the host MainNewActivity is on tab index 2, and the callers that start it also check the
 * visibility hint. setUserVisibleHint, onResume, onHiddenChanged, the player callbacks and
 * EventBus events all route through playVideo and pauseVideo. initData sets dataReady and then
 * calls refreshUi, which binds the views and starts the player. Follow state lives in videoSquare
 * and is flipped by IsFollow and UpdataFollowUser events, which followUser posts after the server
 * accepts a follow.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.ellarex.library.image.CropCircleTransformation;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoaderUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.SharedPreferenceUtil;
import com.ellarex.library.util.ToastUtil;
import com.ellarex.library.widget.PlayView;

import app.data.user.UserPrefs;
import app.ui.chat.ChatActivity;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.common.CallHelper;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.CheckStatus;
import icu.llo.pqpx.data.model.VideoSquare;
import icu.llo.pqpx.data.model.MatchInfo;
import icu.llo.pqpx.event.GiftSendEvent;
import icu.llo.pqpx.event.IsFollow;
import icu.llo.pqpx.event.OpenPhotoEvent;
import icu.llo.pqpx.event.PauseEvent;
import icu.llo.pqpx.event.StartEvent;
import icu.llo.pqpx.event.UpdataFollowUser;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.parcelable.ProfileArgs;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.personalcenter.AuthenticationActivity;
import icu.llo.pqpx.ui.personalcenter.VideoShowActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("ValidFragment")
public class VideoRoomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These fields are filled by VideoRoomFragment_ViewBinding in onCreateView and set back to
     * null by binder.unbind in onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.player_empty_room)
    PlayView playView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_send_gift)
    ImageView ivSendGift;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_cover_photo)
    ImageView iv_cover_photo;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_bg_show)
    ImageView ivBgShow;
    @BindView(R.id.progress_empty)
    ProgressBar progressEmpty;

    /**
     * Holds the card's data, set through setVideoSquare; the follow event handlers change its
     * follow flag in place.
     */
    private VideoSquare videoSquare;


    /**
     * Set at the end of initData and cleared in onDestroyView; refreshUi returns at once while it
     * is false.
     */
    protected boolean dataReady = false;
    /**
     * Set by refreshUi once it has bound a card that has a video show; cleared in onDestroyView.
     */
    protected boolean videoLoaded = false;

    /**
     * Time in ms of the last accepted tap on chat, video or gift; the three buttons share it, so a
     * tap on one also blocks the others for 1000 ms.
     */
    private long lastClickTime = 0;

    /**
     * Position in ms that refreshUi seeks to; -1 means none, and any value <= 0 or >=
     * videoDuration becomes 1.
     */
    private long savedPosition = -1;
    /**
     * Duration in ms taken from the prepared player; until then it is -1, so any savedPosition >=
     * -1 fails the bound in refreshUi and the seek goes to 1.
     */
    private long videoDuration = -1;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Plays only when the page is shown to the user and the host is on tab 2; a false hint or
        // any other tab pauses.
        if (isVisibleToUser && getPageIndex() == 2) {
            playVideo("setUserVisibleHint");
        } else {
            pauseVideo();
        }

    }

    /**
     * Attaches the URI and the listeners only when the show's video URL is non-empty; with an
     * empty URL no player is set up and the cover stays. Needs a non-null videoSquare with a video
     * show, which refreshUi checks before calling.
     */
    private void initPlayer() {
        if (!TextUtils.isEmpty(videoSquare.gettUserVideoShow().getVideoUrl())) {
            playView.setVideoURI(Uri.parse(videoSquare.gettUserVideoShow().getVideoUrl()));
            playView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Rewinding to 1 ms on completion and playing again under the same condition
                    // makes the video loop while the card is on screen.
                    playView.seekTo(1);
                    if (getUserVisibleHint() && getPageIndex() == 2) {
                        playVideo("setOnCompletionListener");
                    } else {
                        pauseVideo();
                    }

                }
            });
            playView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // The cover, background and progress views are hidden only when the first
                    // frame renders, so the still image covers the surface until real video shows.
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                progressEmpty.setVisibility(View.GONE);
                                iv_cover_photo.setVisibility(View.GONE);
                                ivBgShow.setVisibility(View.GONE);
                                if (getUserVisibleHint() && getPageIndex() == 2) {
                                    playVideo("setOnPreparedListener");
                                } else {
                                    pauseVideo();
                                }
                            }
                            // Returns true for every info code, marking each one handled.
                            return true;
                        }

                    });
                    // Sizes the player to the full display in pixels, then asks for a relayout so
                    // the new size applies.
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(outMetrics);
                    playView.setSizeH(outMetrics.heightPixels);
                    playView.setSizeW(outMetrics.widthPixels);
                    playView.requestLayout();
                    // Records the duration that bounds the seek in refreshUi.
                    videoDuration = mediaPlayer.getDuration();
                }
            });
        }
    }

    /**
     * str only labels the log line. Starts playback only if the view exists, is not already
     * playing and tab 2 is current; it does not check the visibility hint, so the callers that do
     * check it test the hint before calling.
     */
    private void playVideo(String str) {
        if (playView != null && !playView.isPlaying() && getPageIndex() == 2) {
            // Logs a placeholder instead of the URL when there is no video show.
            Log.v("播放视频：：", "开始播放=" + str + "==" + ((videoSquare == null || videoSquare.gettUserVideoShow() == null) ? "0000" : videoSquare.gettUserVideoShow().getVideoUrl()));
            playView.start();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseVideo();
        } else {
            playVideo("onHiddenChanged");
        }
    }

    /**
     * Pauses whatever the tab or visibility, so any event or lifecycle step can stop the video.
     */
    private void pauseVideo() {
        if (playView != null) {
            Log.v("播放视频：：", "------暂停--------");
            playView.pause();
        }

    }

    /**
     * Returns the host's current tab, or 0 for any other host, which never equals 2, so playback
     * stays off outside MainNewActivity.
     */
    private int getPageIndex() {
        if (getActivity() instanceof MainNewActivity) {
            return ((MainNewActivity) getActivity()).getCurrentTabPosition();
        }
        return 0;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Acts only on tab 2; on other tabs onResume leaves the player as it is.
        if (getPageIndex() == 2) {
            if (getUserVisibleHint()) {
                playVideo("onResume");
            } else {
                pauseVideo();
            }
        }

    }

    @Override
    public void onPause() {
        // Pauses on every pause, whatever the tab.
        pauseVideo();
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flags makes a recreated view wait for initData again before refreshUi binds
        // anything.
        videoLoaded = false;
        dataReady = false;
        if (playView != null) {
            // Playback stops while playView is still bound; after unbind the field is null.
            playView.stopPlayback();
        }

        // binder was created in onCreateView; a second unbind throws IllegalStateException.
        binder.unbind();
    }


    @Override
    protected void initData() {
        // AB 测试：非 VIP 用户按规则隐藏送礼入口
        String str = (UserPrefs.isPabTest() ? "1" : "");
        // str is "1" when the test flag is on and empty otherwise. With the flag on, a non-VIP
        // user loses the gift button only when the account's last digit is even: an account ending
        // in 4 gives 4 % 2 == 0 and hides it, one ending in 7 keeps it. The account must be
        // non-empty and end in a decimal digit, or the parse throws. With the flag off, every
        // non-VIP user loses the button.
        if (!TextUtils.isEmpty(str)) {
            if (str.equals("1")) {
                String account = UserPrefs.getAccount();
                String setStr = "" + account.charAt(account.length() - 1);
                boolean ischoose = ((Integer.parseInt(setStr)) % 2 == 0) ? true : false;
                if (!UserPrefs.isVip() && (ischoose)) {
                    ivSendGift.setVisibility(View.GONE);
                }
            } else if (str.equals("3") && !UserPrefs.isVip()) {
                ivSendGift.setVisibility(View.GONE);
            }
        } else {
            if (!UserPrefs.isVip()) {
                ivSendGift.setVisibility(View.GONE);
            }
        }

        // dataReady must be true before refreshUi, which otherwise returns at once.
        dataReady = true;
        refreshUi();
    }

    /**
     * The name and status text need only the user base; the follow marker, avatar, cover and
     * player are set only when the video show is also present.
     */
    protected void refreshUi() {
        if (!dataReady) {
            return;
        }
        if (videoSquare != null && videoSquare.getUserBase() != null) {
            tvName.setText(videoSquare.getUserBase().getNickName());
            tvAccount.setText(videoSquare.getUserBase().getOwnWords());
        }


        if (videoSquare != null && videoSquare.gettUserVideoShow() != null) {
            // The marker is hidden when isFollow is 1 and shown for any other value.
            if (videoSquare.getIsFollow() == 1) {
                iv_follow.setVisibility(View.GONE);
            } else {
                iv_follow.setVisibility(View.VISIBLE);
            }
            // The avatar is cropped to a circle, with the placeholder used while loading and on
            // error.
            ImageLoaderUtil.getInstance()
                    .loadImage(this, new ImageLoader.Builder()
                            .url(videoSquare.getUserBase().getIconUrlMininum())
                            .transform(new CropCircleTransformation(activityContext))
                            .placeHolder(ResourceUtil.getAvatarPlaceholder())
                            .error(ResourceUtil.getAvatarPlaceholder())
                            .imageView(ivAvatar)
                            .build());
            String img = videoSquare.gettUserVideoShow().getIconUrl();
            if (!TextUtils.isEmpty(img)) {
                // 使用本地缓存的封面图
                String imgpath = SharedPreferenceUtil.getStringValue(activityContext, "cacheImg", img, "url");
                // Looks up a local file path stored under the cover URL in the "cacheImg"
                // preferences; the default "url" means nothing is cached, and then the cover,
                // background and progress views stay as they are. A cached file is decoded and
                // shown, and the background and progress are hidden.
                if (!imgpath.equals("url")) {
                    Bitmap bm = BitmapFactory.decodeFile(imgpath);
                    iv_cover_photo.setImageBitmap(bm);
                    ivBgShow.setVisibility(View.GONE);
                    progressEmpty.setVisibility(View.GONE);
                }
            }

            // Only tab 2 sets up the player. Seek examples: savedPosition -1 gives 1;
            // savedPosition 3000 with a duration of 10000 gives 3000; 12000 gives 1.
            if (getPageIndex() == 2) {
                initPlayer();
                playView.seekTo((int) ((savedPosition <= 0 || savedPosition >= videoDuration) ? 1 : savedPosition));
            }


            // Reached only when a video show was present.
            videoLoaded = true;
        }
    }

    @Override
    protected void initListeners() {
        // Non-VIP users lose the video-call button and get a one-time greeting button instead of
        // chat.
        if (!UserPrefs.isVip()) {
            rlVideo.setVisibility(View.GONE);
            // A local flag keyed by the target's guid, written by the greeting branch in onClick.
            boolean result = SharedPreferenceUtil.getBooleanValue(activityContext, String.valueOf(videoSquare.getUserBase().getGuid()), "isSayHello", false);

            // Counts as greeted if either the server flag is 1 or the local flag is set; the
            // button is then made unclickable and no listener is attached.
            if (videoSquare.getIsSayHello() == 1 || result) {
                tvChat.setText("已打招呼");
                llChat.setClickable(false);
            } else {
                tvChat.setText("打招呼");
                llChat.setClickable(true);
                llChat.setOnClickListener(this);
            }

        } else {
            llChat.setOnClickListener(this);
            llChat.setClickable(true);
            tvChat.setText("聊天");
        }

        // These three always get this listener, even when rlVideo is hidden.
        rlAvatar.setOnClickListener(this);
        rlVideo.setOnClickListener(this);
        ivSendGift.setOnClickListener(this);
    }

    /**
     * Stores the reference without copying. It must be called before initListeners and refreshUi,
     * which use it; initListeners has no null check.
     */
    public void setVideoSquare(VideoSquare videoSquare) {
        this.videoSquare = videoSquare;
    }

    /**
     * Each branch first turns away users whose gender is not 0 with a toast, and anchors get a
     * toast instead of the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar: {
                if (!(UserPrefs.getGender() == 0)) {
                    ToastUtil.showShortToast(activityContext, "快去上传视频，提高曝光");
                    return;
                }
                if (videoSquare == null) {
                    return;
                }
                if (UserPrefs.isAnchor()) {
                    ToastUtil.showShortToast(activityContext, activityContext.getString(R.string.raising_profile));
                    return;
                }

                // A followed user's profile opens; otherwise a follow request is sent, and the
                // marker changes only when the IsFollow event arrives.
                if (videoSquare.getIsFollow() == 1) {
                    LaunchHelper.getInstance().launch(activityContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(videoSquare.getUserBase().getGuid())));
                } else {
                    followUser();
                }

                break;
            }
            case R.id.ll_chat: {
                if (!(UserPrefs.getGender() == 0)) {
                    ToastUtil.showShortToast(activityContext, "快去上传视频，提高曝光");
                    return;
                }

                // rlVideo is GONE only for non-VIP users (initListeners), so this branch is the
                // greeting mode. It marks the target as greeted locally, updates the label,
                // disables the button and sends fetchMatchInfo, whose result is ignored. It
                // returns before the debounce, so lastClickTime is not updated.
                if (rlVideo.getVisibility() == View.GONE) {
                    tvChat.setText("已打招呼");
                    SharedPreferenceUtil.setBooleanValue(activityContext, String.valueOf(videoSquare.getUserBase().getGuid()), "isSayHello", true);
                    ToastUtil.showShortToast(activityContext, "打招呼成功");
                    llChat.setClickable(false);
                    ServerApi.fetchMatchInfo(String.valueOf(videoSquare.getUserBase().getGuid()), new ResultCallback<MatchInfo>() {
                        @Override
                        public void onResult(MatchInfo t, boolean isFromCache) {

                        }

                        @Override
                        public void onError(String info, boolean isFromCache) {

                        }
                    });

                    return;
                }
                // Debounce: with lastClickTime 5000, a tap at 5800 gives 800, which is not > 1000,
                // so it is ignored; a tap at 6200 is accepted and stored.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (UserPrefs.isAnchor()) {
                        ToastUtil.showShortToast(activityContext, activityContext.getString(R.string.raising_profile));
                    } else {
                        launchChat(true);
                        if (UserPrefs.isVip()) {
                            // The type is "1" for VIP users and "2" otherwise; the action code is
                            // passed as given.
                            reportVideoAction(String.valueOf(videoSquare.getUserBase().getGuid()), "1", "12");
                        } else {
                            reportVideoAction(String.valueOf(videoSquare.getUserBase().getGuid()), "2", "14");
                        }

                    }
                }
                break;
            }
            case R.id.rl_video: {
                if (!(UserPrefs.getGender() == 0)) {
                    ToastUtil.showShortToast(activityContext, "快去上传视频，提高曝光");
                    return;
                }


                // Same debounce and anchor rule as chat, starting a video call instead.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (UserPrefs.isAnchor()) {
                        ToastUtil.showShortToast(activityContext, activityContext.getString(R.string.raising_profile));
                    } else {
                        startVideoChat();
                        if (UserPrefs.isVip()) {
                            reportVideoAction(String.valueOf(videoSquare.getUserBase().getGuid()), "1", "12");
                        } else {
                            reportVideoAction(String.valueOf(videoSquare.getUserBase().getGuid()), "2", "12");
                        }

                    }
                }
                break;
            }
            case R.id.iv_send_gift: {
                if (!(UserPrefs.getGender() == 0)) {
                    ToastUtil.showShortToast(activityContext, "快去上传视频，提高曝光");
                    return;
                }
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    if (UserPrefs.isAnchor()) {
                        ToastUtil.showShortToast(activityContext, activityContext.getString(R.string.raising_profile));
                    } else {
                        // Opens the gift dialog for the card's user with fixed arguments 1, false
                        // and 2.
                        CallHelper.openGiftDialog(getActivity(), videoSquare.getUserBase().getGuid() + "", videoSquare.getUserBase().getAccount(), videoSquare.getUserBase().getIconUrlMininum(), videoSquare.getUserBase().getNickName(), 1, false, 2);
                        if (UserPrefs.isVip()) {
                            reportVideoAction(String.valueOf(videoSquare.getUserBase().getGuid()), "1", "14");
                        } else {
                            reportVideoAction(String.valueOf(videoSquare.getUserBase().getGuid()), "2", "14");
                        }

                    }
                }
                break;
            }
        }
    }

    /**
     * 头像关注
     */
    private void followUser() {
        // On success, posts IsFollow for this guid, and the matching subscribers toggle their
        // follow flag. On error, shows a toast and changes no state.
        ServerApi.followUser(videoSquare.getUserBase().getGuid() + "", new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel t, boolean isFromCache) {
                EventBus.getDefault().post(new IsFollow(String.valueOf(videoSquare.getUserBase().getGuid())));
            }

            @Override
            public void onError(String info, boolean isFromCache) {
                ToastUtil.showShortToast(activityContext, activityContext.getString(R.string.follow_fail));
            }
        });
    }

    /**
     * Gender-0 users and anchors call directly unless their own status is "3", which shows a toast
     * instead; a null user base does nothing. Every other user goes through checkVideoAuth.
     */
    private void startVideoChat() {
        if ((UserPrefs.getGender() == 0) || UserPrefs.isAnchor()) {
            if (UserPrefs.getStatus().equals("3")) {
                Toast.makeText(activityContext, activityContext.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
            } else if (videoSquare.getUserBase() != null) {
                CallPluginHelper.sendVideoCallInvite(String.valueOf(videoSquare.getUserBase().getGuid()), videoSquare.getUserBase().getNickName(), videoSquare.getUserBase().getIconUrlMininum());
            }
        } else {
            checkVideoAuth();
        }
    }

    /**
     * 检查视频认证状态
     */
    private void checkVideoAuth() {
        // A null result and errors do nothing. With auditStatus 0, showStatus 1 shows an in-review
        // toast, -1 offers VideoShowActivity, and any other value does nothing. Any non-zero
        // auditStatus offers AuthenticationActivity.
        ServerApi.checkStatus(new ResultCallback<CheckStatus>() {

            @Override
            public void onResult(CheckStatus checkStatus, boolean isFromCache) {
                if (checkStatus != null) {
                    if (checkStatus.getAuditStatus() == 0) {
                        if (checkStatus.getShowStatus() == 1) {
                            Toast.makeText(activityContext, "认证审核中.....", Toast.LENGTH_SHORT).show();
                        } else if (checkStatus.getShowStatus() == -1) {
                            AlertDialog.showNoCanceled(getFragmentManager(), "", "视频聊天需要通过真人认证哦", "去认证", "取消",
                                    new OnDialogClickListener() {
                                        @Override
                                        public void onPositiveClick(View v) {
                                            LaunchHelper.getInstance().launch(activityContext, VideoShowActivity.class, new ProfileArgs("", "", ""));
                                        }

                                        @Override
                                        public void onNegativeClick(View v) {

                                        }
                                    });
                        }
                    } else {
                        AlertDialog.showNoCanceled(getFragmentManager(), "", "视频聊天需要通过真人认证哦", "去认证", "取消",
                                new OnDialogClickListener() {
                                    @Override
                                    public void onPositiveClick(View v) {
                                        LaunchHelper.getInstance().launch(activityContext, AuthenticationActivity.class);
                                    }

                                    @Override
                                    public void onNegativeClick(View v) {

                                    }
                                });
                    }
                }
            }

            @Override
            public void onError(String info, boolean isFromCache) {

            }
        });
    }


    /**
     * A null user base returns early. With isChat true, anchors and gender-0 users open
     * ChatActivity and the rest go through checkVideoAuth. With false, only users who are neither
     * anchors nor gender 0 reach checkVideoAuth; the others do nothing.
     */
    private void launchChat(boolean isChat) {
        if (isChat) {
            if (videoSquare.getUserBase() == null) {
                return;
            }
            if (UserPrefs.isAnchor()) {
                // The last ChatParcelable argument is passed as 0 in both chat branches.
                LaunchHelper.getInstance().launch(activityContext, ChatActivity.class, new ChatParcelable(videoSquare.getUserBase().getGuid(), videoSquare.getUserBase().getAccount(), videoSquare.getUserBase().getNickName(), videoSquare.getUserBase().getIconUrlMininum(), 0));
            } else if ((UserPrefs.getGender() == 0) || UserPrefs.isAnchor()) {
                LaunchHelper.getInstance().launch(activityContext, ChatActivity.class, new ChatParcelable(videoSquare.getUserBase().getGuid(), videoSquare.getUserBase().getAccount(), videoSquare.getUserBase().getNickName(), videoSquare.getUserBase().getIconUrlMininum(), 0));
            } else {
                checkVideoAuth();
            }
        } else {
            if (videoSquare.getUserBase() == null) {
                return;
            }
            if (UserPrefs.isAnchor()) {

            } else if ((UserPrefs.getGender() == 0) || UserPrefs.isAnchor()) {

            } else {
                checkVideoAuth();
            }
        }


    }

    /**
     * 是否关注
     */
    @Subscribe
    public void onEvent(IsFollow event) {
        // Toggles rather than sets, so each matching event flips the flag once; for example, 0
        // becomes 1 and the marker is hidden.
        if (String.valueOf(videoSquare.getUserBase().getGuid()).equals(event.getUserId())) {
            videoSquare.setIsFollow(videoSquare.getIsFollow() == 1 ? 0 : 1);
            if (videoSquare.getIsFollow() == 1) {
                iv_follow.setVisibility(View.GONE);
            } else {
                iv_follow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否关注
     */
    @Subscribe
    public void onEvent(UpdataFollowUser event) {
        // Same toggle as IsFollow, for UpdataFollowUser events with a matching guid.
        if (String.valueOf(videoSquare.getUserBase().getGuid()).equals(event.getUserId())) {
            videoSquare.setIsFollow(videoSquare.getIsFollow() == 1 ? 0 : 1);
            if (videoSquare.getIsFollow() == 1) {
                iv_follow.setVisibility(View.GONE);
            } else {
                iv_follow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEvent(GiftSendEvent event) {
        // Only a visible card that is playing reacts, and it calls launchChat with false.
        if (getUserVisibleHint() && playView.isPlaying()) {
            launchChat(false);
        }

    }

    @Subscribe
    public void onEvent(StartEvent event) {
        // Resumes only a visible card; playVideo also requires tab 2.
        if (getUserVisibleHint() && playView != null) {
            playVideo("StartEvent");
        }
    }

    @Subscribe
    public void onEvent(OpenPhotoEvent event) {
        // Shows the cover image over the video again.
        iv_cover_photo.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(PauseEvent event) {
        // Pauses whatever the visibility or tab.
        pauseVideo();
    }

    private void reportVideoAction(String anchor_id, String type, String action) {
        // Passes action before type, so the argument order differs from this method's.
        VideoListFragment.reportAction(anchor_id, action, type);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Binding runs after the base class creates the view; the returned Unbinder is used in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstance);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder binder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_show;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    protected void restoreState(Parcelable state) {

    }

    protected void onLazyLoad() {


    }

    protected boolean isCacheable() {
        return true;
    }
}
