/*
 * Loads and presents the personal-center data: feature switches, profile and host income, audit
 * status, startup config, the photo album and avatar upload. Each public load method makes one
 * ServerApi call with a ResultCallback. The callback casts the result, writes most values into
 * UserPrefs and the caches for other screens, and pushes the visible ones to the PersonalView. Two
 * fields link the calls: initAlbum sets payType, which loadSwitches sends, and loadSwitches sets
 * allPayEnabled, which loadUserInfo reads. The four load methods ignore errors, so cached values
 * stay as they were.
 */
package icu.llo.pqpx.ui.personalcenter.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.TimeUtils;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.AnchorCache;
import app.data.user.BeanCache;
import app.data.user.InitDataCache;
import app.data.user.SwitchCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.CheckStatus;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.Switch;
import icu.llo.pqpx.data.model.TUserVideoShow;
import icu.llo.pqpx.data.model.UpLoadMyPhoto;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.parcelable.BigPhotoParcelable;
import icu.llo.pqpx.ui.detail.album.UserPhotoAdapter;
import icu.llo.pqpx.ui.personalcenter.contract.PersonalCenterContract.PersonalView;
import icu.llo.pqpx.ui.photo.BigPhotoActivity;

import java.io.File;
import java.util.List;

public class PersonalCenterPresenter {
    private PersonalView view;
    /**
     * Starts true, so loadUserInfo sets the gender even if no switch response has arrived yet.
     * loadSwitches sets it to false when the all-pay switch is -1.
     */
    private boolean allPayEnabled = true;

    /**
     * Sent as the first argument of fetchSwitchState: "1" once checkAlipayInstalled has found
     * Alipay, otherwise "0". It is set only during initAlbum, so loadSwitches must run after
     * initAlbum to send "1".
     */
    private String payType = "0";
    /**
     * Created by initAlbum; the click listener reads the adapter's current data list at click
     * time.
     */
    private UserPhotoAdapter albumAdapter;

    public PersonalCenterPresenter(PersonalView view) {
        this.view = view;
    }

    //相册处理
    public void initAlbum() {
        // Runs the Alipay check first, so payType is ready for a later loadSwitches.
        checkAlipayInstalled();
        albumAdapter = new UserPhotoAdapter(TimeUtils.mContext, R.layout.album_recyclerview_item, 0);
        view.setAdapter(albumAdapter);
        albumAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                List adapterDataList = albumAdapter.getAdapterDataList();
                // Opens the viewer only when the adapter has photos. The clicked position indexes
                // the URL list that Util.convertPhotoUrl builds from the same data.
                if (adapterDataList != null && adapterDataList.size() > 0) {
                    ActivityNavigator.getInstance().startActivity(TimeUtils.mContext, BigPhotoActivity.class,
                            new BigPhotoParcelable(position, Util.convertPhotoUrl(adapterDataList)));
                }
            }
        });
    }

    //支付宝是否安装
    private void checkAlipayInstalled() {
        // Asks PackageManager for every activity that answers a MAIN/LAUNCHER intent, that is,
        // each launchable app. Alipay counts as present when any package name contains
        // "AlipayGphone". The match is case-sensitive, and this method never sets payType back to
        // "0".
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = TimeUtils.mContext.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo pkginfo = resolveInfoList.get(i);

            String packagename = pkginfo.activityInfo.packageName;
            String appLabel = pkginfo.activityInfo.name;//获取应用类名
            CharSequence appName = pkginfo.activityInfo.loadLabel(packageManager);//获取label
            if (packagename.contains("AlipayGphone")) {
                payType = "1";
            }
        }
    }

    //加载功能开关
    public void loadSwitches() {
        // Sets the invite-video flag to true before the request, whatever the response turns out
        // to be.
        UserPrefs.setOpenInviteVideo(true);
        ServerApi.fetchSwitchState(payType, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isServer) {
                onSwitchLoaded((Switch) result, isServer);
            }

            @Override
            public void onError(String msg, boolean isServer) {
            }

            private void onSwitchLoaded(Switch result, boolean isServer) {
                SwitchCache.saveSwitch(result);
                if (result != null) {
                    view.setAllPayEnabled(result.getAllpaySwitch() == -1);
                    // Kept for loadUserInfo. An all-pay switch of -1 makes this false, which stops
                    // loadUserInfo from setting the gender.
                    allPayEnabled = result.getAllpaySwitch() != -1;
                    // These views are enabled for any switch value other than -1, so 0 and 1 both
                    // enable.
                    view.setAllPayEnabled(result.getAllpaySwitch() != -1);
                    view.setBeanPayEnabled(result.getBeanpaySwitch() != -1);
                    view.setWalletEnabled(result.getWalletSwitch() != -1);
                    view.setVipPayEnabled(result.getVippaySwitch() != -1);
                    view.setRoseEnabled(result.getRoseSwitch() != -1);
                    // Unlike the switches above, refund help is on only for exactly 1, so 0 hides
                    // it.
                    view.setRefundHelpEnabled(result.getRefundHelpSwitch() == 1);
                    // These flags are stored for other screens. -1 marks a hidden or off item,
                    // while the send-video and send-voice buttons are shown only for 1.
                    UserPrefs.setHideGift(result.getGiftSwitch() == -1);
                    UserPrefs.setHideWeixinPay(result.getWeixinpaySwitch() == -1);
                    UserPrefs.setHideAliPay(result.getAlipaySwitch() == -1);
                    UserPrefs.setShowRose(result.getRoseSwitch() == -1 ? false : true);
                    UserPrefs.setPabTest(result.getPabTest() == 1 ? true : false);
                    UserPrefs.setWeiXinUsable(result.getWeixinpay() == 1 ? true : false);
                    UserPrefs.setHideVideoBtn(result.getSendVideoSwitch() == 1 ? false : true);
                    UserPrefs.setHideVoiceBtn(result.getSendVoiceSwitch() == 1 ? false : true);
                    UserPrefs.setCloseMsgIntercept(result.getCloseMsgInterceptSwitch() == 1 ? true : false);
                    UserPrefs.setRefundHelpSwitch(result.getRefundHelpSwitch() == 1 ? true : false);
                    UserPrefs.setRefundHelpUrl(result.getRefundHelpUrl());
                    UserPrefs.setShowNewVip(result.getPay347() == 1 ? true : false);
                    // An isQuit of -1 turns the quit switch on; any other value turns it off.
                    UserPrefs.setQuitSwitch(result.getIsQuit() == -1 ? true : false);
                    // The VIP customer profile is saved only when present, while the phone number
                    // below is stored in every case.
                    if (result.getVipCustomer() != null) {
                        saveUserBase(result.getVipCustomer());
                    }
                    UserPrefs.setVipCustomerNumber(result.getVipCustomerPhoneNum());
                    UserPrefs.setAlipaySort(result.getAlipaySort());
                    UserPrefs.setAlipayTalk(result.getAlipayTalk());
                    UserPrefs.setWeixinTalk(result.getWeixinTalk());
                    UserPrefs.setScreenShots(result.getScreenshots() == 1 ? true : false);
                    UserPrefs.setPhoneDesc(result.getPhoneDesc());
                    UserPrefs.setH5Link(result.getH5Link());
                    UserPrefs.setTalkLink(result.getTalkLink());
                    UserPrefs.setTalkLinkDesc(result.getTalkLinkDesc());
                    UserPrefs.setShowCustomer(result.getIsShowCustomer());
                }
            }
        });
    }

    private void saveUserBase(final UserBase user) {
        UserPrefs.setVipCustomerId(String.valueOf(user.getGuid()));
        UserPrefs.setVipCustomerName(user.getNickName());
        UserPrefs.setVipCustomerAvatar(user.getIconUrlMininum());
        UserPrefs.setVipCustomerWords(user.getOwnWords());
    }


    //主播接单
    public void switchPayType(final boolean enabled) {
        // Status "3" means taking orders, and any other stored status counts as off. These two
        // checks skip the request when the stored status already matches. Stored "1" with
        // enabled=true sends "3". Stored "2" with enabled=false returns without a request.
        if (enabled && "3".equals(UserPrefs.getStatus())) {
            return;
        }
        if (!enabled && !"3".equals(UserPrefs.getStatus())) {
            return;
        }
        ServerApi.updateStatus(enabled ? "3" : "1", new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isServer) {
                onUpdated((BaseModel) result, isServer);
            }

            @Override
            public void onError(String msg, boolean isServer) {
                // The stored status is unchanged, so the switch goes back to match it.
                view.setPayTypeChecked(!enabled);
            }

            private void onUpdated(BaseModel result, boolean isServer) {
                // The stored status changes only after the server accepts the update, so a failed
                // request leaves the previous value in place.
                UserPrefs.setStatus(enabled ? "3" : "1");
            }
        });
    }

    //用户信息 个人资料  人像认证资料
    public void loadUserInfo() {
        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isServer) {
                onInfoLoaded((MyInfo) result, isServer);
            }

            @Override
            public void onError(String msg, boolean isServer) {
            }

            private void onInfoLoaded(MyInfo result, boolean isServer) {
                if (result != null) {
                    //vip
                    UserDetail userDetail = result.getUserDetail();
                    view.setVipType(userDetail.getVipType());

                    int vipShow = userDetail.getVipShow();
                    // A vipShow of 1 hides the VIP section; any other value shows it.
                    if (vipShow == 1) {
                        view.setVipVisible(false);
                    } else {
                        view.setVipVisible(true);
                    }

                    String vipDays = userDetail.getVipDays();
                    // A missing or empty vipDays shows 0 days. Otherwise the string must be a
                    // decimal integer for parseInt, so "30" gives 30 days.
                    if (!TextUtils.isEmpty(vipDays)) {
                        int days = Integer.parseInt(vipDays);
                        view.setVipDays(days);
                    } else {
                        view.setVipDays(0);
                    }

                    Logger.d("personPresent=" + userDetail.getVipDays());

                    //虚拟币
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanCache.saveBean(userBean);
                        // The bean is cached in BeanCache for other screens. The view receives the
                        // fixed strings "100" and "0", not values read from the bean.
                        view.showUserBean("100", "0");
                    }

                    //用户基本信息（头像，性别，昵称，id）
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        // The mobile number and the whole UserBase are stored through UserPrefs as
                        // well as shown.
                        UserPrefs.setSaveUserMobile(userBase.getMobile());
                        view.setNickName(userBase.getNickName());
                        view.setAccount(String.valueOf(userBase.getAccount()));
                        UserPrefs.saveUserInfo(userBase);
                        int userType = userBase.getUserType();
                        // The gender is pushed only while allPayEnabled is true, so after a switch
                        // response with all-pay -1 the gender view keeps its earlier state.
                        if (allPayEnabled) {
                            if (userType == 0) {
                                view.setGender(false);
                            } else {
                                view.setGender(true);
                            }
                        }

                        //头像
                        UserPrefs.setSmallIconUrl(userBase.getIconUrl());
                        // Profile loading shows the avatar with an empty certify text; uploadPhoto
                        // passes the photo status instead.
                        view.showAvatar(userBase.getIconUrl(), "");
                    }

                    //主播信息（月收入，提现金额，语音和视频价格）
                    HostInfo hostInfo = userDetail.getHostInfo();

                    if (hostInfo != null) {
                        // The host info is cached in AnchorCache. The video price is cast to int
                        // before it becomes text, which drops any fractional part, while the audio
                        // price is passed through as is.
                        AnchorCache.saveHostInfo(hostInfo);
                        view.setMonthlyIncome(String.valueOf(hostInfo.getMonthlyIncome()));
                        view.setIncomeBalance(String.valueOf(hostInfo.getIncomeBalance()));

                        //语音和视频价格
                        view.showPhoto(String.valueOf((int) hostInfo.getPrice()), hostInfo.getAudioPrice());

                        view.showBalance(hostInfo.getBalanceCash());
                    }

                    //视频信息
                    List<TUserVideoShow> userVideoShows = userDetail.getUserVideoShows();
                    // Stores the URL of the first show that has a non-empty URL and audit status
                    // 1, then stops. If no show qualifies, the stored video URL is left unchanged.
                    if (userVideoShows != null && userVideoShows.size() > 0) {
                        for (int i = 0; i < userVideoShows.size(); i++) {
                            TUserVideoShow tUserVideoShow = userVideoShows.get(i);
                            if (tUserVideoShow != null) {
                                String videoUrl = tUserVideoShow.getVideoUrl();
                                if (!TextUtils.isEmpty(videoUrl) && tUserVideoShow.getAuditStatus() == 1) {
                                    UserPrefs.setUserVideoUrl(videoUrl);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        });
    }


    //用户审核状态
    public void loadCheckStatus() {
        // Passes the audit status and show status straight to the view; a null response changes
        // nothing.
        ServerApi.checkStatus(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isServer) {
                onStatusLoaded((CheckStatus) result, isServer);
            }

            @Override
            public void onError(String msg, boolean isServer) {
            }

            private void onStatusLoaded(CheckStatus result, boolean isServer) {
                if (result != null) {
                    view.showAuditStatus(result.getAuditStatus(), result.getShowStatus());
                }
            }
        });

    }

    //存储初始值
    public void loadStoredValue() {
        // Stores the raw config string in InitDataCache; a null result is not stored.
        ServerApi.fetchConfig(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isServer) {
                onValueLoaded((String) result, isServer);
            }

            @Override
            public void onError(String msg, boolean isServer) {
            }

            private void onValueLoaded(String result, boolean isServer) {
                if (result != null) {
                    InitDataCache.saveInitData(result);
                }
            }
        });
    }
    //////////////////////////////////////相册///////////////////////////////////////////////////////

    //上传照片
    public void uploadPhoto(File photoFile, boolean asAvatar) {
        // Loading is shown before the request and hidden on both the error path and the success
        // path.
        view.showLoading();
        ServerApi.uploadPhoto(photoFile, asAvatar, new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isServer) {
                onPhotoUploaded((UpLoadMyPhoto) result, isServer);
            }

            @Override
            public void onError(String msg, boolean isServer) {
                view.hideLoading();
                // The message from the callback is shown as a toast, and nothing is stored.
                view.showToast(msg);
            }

            private void onPhotoUploaded(UpLoadMyPhoto result, boolean isServer) {
                view.hideLoading();
                if (result != null && result.getUserPhoto() != null) {
                    UserPhoto userPhoto = result.getUserPhoto();
                    String fileUrlMiddle = userPhoto.getFileUrlMiddle();
                    String fileUrl = userPhoto.getFileUrl();
                    String fileUrlMinimum = userPhoto.getFileUrlMinimum();
                    // The icon URLs and the avatar change only when the middle-size URL is
                    // non-empty. All three sizes are then stored together.
                    if (!TextUtils.isEmpty(fileUrlMiddle)) {
                        UserPrefs.setOriginalIconUrl(fileUrl);
                        UserPrefs.setMiddleIconUrl(fileUrlMiddle);
                        UserPrefs.setSmallIconUrl(fileUrlMinimum);
                        // The photo's status string is passed as the avatar's certify text.
                        view.showAvatar(userPhoto.getFileUrlMinimum(), userPhoto.getStatus());
                    }
                }
                // This toast appears for every successful response, even when the avatar was not
                // updated.
                view.showToast(TimeUtils.mContext.getString(R.string.person_picture_check));
            }
        });
    }

}
