/*
 * Decides where the launch screen goes next. When the incoming parcel has type 1, it shows the
 * register area at once. Otherwise, with a network, it checks runtime permissions, caches a device
 * description in PlatformCache and tries to log in with the account and password stored in
 * UserPrefs. A successful login stores the returned user, bean and host data and hands over to
 * AppManager; a missing or failed login falls back to the register area, NewRegistActivity or
 * AppManager.openMain. A RegisterEvent starts a second path: the icon at UserPrefs.getSmallIconUrl
 * is downloaded on a worker thread and renamed, then a Weixin-id login runs behind a loading
 * dialog.
 */
package icu.llo.pqpx.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.meituan.android.walle.WalleChannelReader;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.permission.PermissionManager;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextHolder;
import com.online.library.util.Logger;
import com.ellarex.library.util.DeviceUtil;
import com.online.library.util.ThreadUtils;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.AppConstants;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.MiitHelper;
import icu.llo.pqpx.common.ResourceHelper;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.common.Util;
import app.data.user.AnchorCache;
import app.data.user.BeanCache;
import app.data.user.InitDataCache;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.Login;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.event.RegisterEvent;
import icu.llo.pqpx.parcelable.ListParcelable;
import icu.llo.pqpx.ui.register.ThirdPageActivity;
import icu.llo.pqpx.ui.register.newregist.NewRegistActivity;
import icu.llo.pqpx.view.DialogLoading;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type parameter is Parcelable, but onDataReceived casts what it gets to ListParcelable, so
 * callers must pass a ListParcelable or null.
 */
public class SplashActivity extends BaseAppCompatActivity<Parcelable> {

    private static final String TAG = "SplashActivity";


    /**
     * Bound to R.id.video_view; onResume starts it each time the activity returns to the
     * foreground.
     */
    @BindView(R.id.video_view)
    VideoView player_empty_room;

    @BindView(R.id.splash_weixin)
    LinearLayout splashWeixin;

    @BindView(R.id.splash_phone)
    LinearLayout splashPhone;

    @BindView(R.id.register)
    LinearLayout register;

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    @BindView(R.id.iv_fjmj_bg)
    ImageView iv_fjmj_bg;

    /**
     * Register area; each path that skips or fails the cached login makes it visible and fades it
     * in with animateRegisterIn.
     */
    @BindView(R.id.rl_register)
    RelativeLayout rl_register;
    /**
     * Set only in the checkPermissions branch where all five permissions are granted; otherwise it
     * stays false and uploadPlatformInfo puts the Android ID into Imsi.
     */
    private boolean readPhoneStatePermitted;
    /**
     * Null when no data arrived. Type 1 shows the register area immediately, and any non-null
     * value makes loginWithCachedAccount show the register area instead of opening
     * NewRegistActivity.
     */
    private ListParcelable listParcelable;
    /**
     * Non-null only between showLoginDialog and the dismissLoginDialog call that closes it.
     */
    private DialogLoading loadingDialog;
    @Override
    protected boolean isImmersionEnabled() {
        // Sets light status-bar mode as a side effect; the method reports false either way.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void onDataReceived(Parcelable listParcelable) {
        // A Parcelable that is not a ListParcelable throws ClassCastException here; null passes
        // through and selects the normal launch path.
        this.listParcelable = (ListParcelable) listParcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    protected void loadData() {

    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void initData() {
        initViews();
        // 已有任务栈时从桌面再次启动，直接关闭
        if (!SplashActivity.this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    // Finishing before ButterKnife.bind means none of the views, the OAID fetch or
                    // the login run for this duplicate launch.
                    finish();
                    return;
                }
            }
        }
        // Views are bound only after the task-root check, so every use of the @BindView fields
        // below depends on this call having run first.
        ButterKnife.bind(this);
        // The OAID fetch does not wait; uploadPlatformInfo later reads whatever OAID UserPrefs
        // holds at that moment, which can still be empty on a first launch.
        requestOaid();
        // Type 1 skips screen-size caching, the permission check and the auto-login, and only
        // shows the register area over the splash image.
        if (listParcelable != null && listParcelable.type == 1) {
            animateRegisterIn();
            rl_register.setVisibility(View.VISIBLE);
            //登录页面
            iv_fjmj_bg.setVisibility(View.VISIBLE);
            showSplashImage();
        } else {
            initScreenSize();
            if (NetUtil.isNetworkAvailable(this)) {//判断网络
                checkPermissions(this);
            } else {
                // Without a network only this toast appears; no login is attempted and the screen
                // stays as it is.
                ToastUtil.show("网络不给力，请稍后重试！");
            }
        }


    }


    private void requestOaid() {
        String oaid = UserPrefs.getOaid();
        Logger.i("targetSdkVersion onLayoutChange oaid " + oaid);
        // Only when no OAID is stored; once saveOaid has written a non-empty id, later launches
        // skip the fetch.
        if (TextUtils.isEmpty(oaid)) {
            try {
                // The lookup runs on the ThreadUtils pool so initData is not held up by
                // MiitHelper; the catch only logs.
                ThreadUtils.getInstance().execute(()->fetchDeviceIds());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Oaid
     */
    private static void fetchDeviceIds() {
        // The callback may run later, on whatever thread MiitHelper uses; it only forwards the id
        // to saveOaid.
        MiitHelper miitHelper = MiitHelper.getInstance(oaid -> {
            saveOaid(oaid);
        });
        miitHelper.getDeviceIds(BaseApplication.getAppContext());
    }

    private static void saveOaid(String id) {
        Logger.i("targetSdkVersion MiitHelper getInstance id " + id);
        // Empty or null ids are dropped, so a failed lookup never overwrites a stored OAID and
        // requestOaid tries again next launch.
        if (!TextUtils.isEmpty(id)) {
            UserPrefs.setOaid(id);
        }
    }

    //获取手机分辨率
    private void initScreenSize() {
        // The cached values are the screen's pixel counts, for example 1080 x 2340.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;       // 手机屏幕的宽
        int screenHeight = dm.heightPixels;
        // Cached in InitDataCache for other screens; this runs only on the non-type-1 path.
        InitDataCache.setScreenWidth(screenWidth);
        InitDataCache.setScreenHeight(screenHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 使用已缓存的账号密码自动登录
     * 如果登录失败，显示注册区域
     */
    private void loginWithCachedAccount() {
        String account = UserPrefs.getAccount();
        String password = UserPrefs.getPassword();
        // If either stored value is empty, no login request is made.
        if(TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
            // A newly registered user without stored credentials goes straight to
            // AppManager.openMain, and this activity is not finished here.
            if(UserPrefs.isNewRegister()){
                AppManager.openMain();
                return;
            }
            // Without incoming data the user is sent to NewRegistActivity; with data of any type
            // the register area is faded in instead.
            if (listParcelable == null) {
                //单机登录
                ActivityNavigator.getInstance().startActivity(this, NewRegistActivity.class);
            } else {
                animateRegisterIn();
                rl_register.setVisibility(View.VISIBLE);
                //登录页面
                iv_fjmj_bg.setVisibility(View.VISIBLE);
            }

            return;
        }
        // The callback runs later; this method returns before any result arrives.
        ServerApi.loginByAccount(account, password, new ResultCallback() {
            @Override
            public void onResult(Object data, boolean success) {
                // Requires a non-null Login in data, since handleLoginResult calls getUserDetail
                // on it at once.
                Login login = (Login) data;
                handleLoginResult(login, success);
            }

            public void handleLoginResult(Login data, boolean success) {
                UserDetail userDetail = data.getUserDetail();
                // The token is stored before the detail check, so it is kept even when the
                // response carries no user detail.
                UserPrefs.setToken(data.getUserToken());
                if (userDetail != null) {
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        UserPrefs.saveUserInfo(userBase);
                    }
                    UserBean userBean = userDetail.getUserBean();
                    if (userBean != null) {
                        BeanCache.saveBean(userBean);
                    }

                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        AnchorCache.saveHostInfo(hostInfo);
                    }

                    // The flag chooses between AppManager.enterMain and AppManager.openMain; the
                    // activity finishes below in either case.
                    if (UserPrefs.isIntoPersonalityLabels()) {
                        AppManager.enterMain();
                    } else {
                        AppManager.openMain();
                        finish();
                    }
                }
                // Reached for every successful response, including one without user detail, so the
                // splash screen is closed after any onResult.
                finish();
            }

            @Override
            public void onError(String msg, boolean success) {
                // On failure the stored credentials are kept, the server's message (if any) is shown
                // and so is the register area.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showError(msg);
                }
                animateRegisterIn();
                rl_register.setVisibility(View.VISIBLE);
                //登录页面
                iv_fjmj_bg.setVisibility(View.VISIBLE);

            }
        });
    }

    @SuppressLint("MissingPermission")
    private void uploadPlatformInfo() {
        // The built PlatformInfo is only stored in PlatformCache by this method; nothing here
        // sends it.
        PlatformInfo info = new PlatformInfo();
        info.setW(String.valueOf(DeviceUtil.getScreenWidth(this)));
        info.setH(String.valueOf(DeviceUtil.getScreenHeight(this)));
        info.setVersion(DeviceUtil.getVersionName(this));
        info.setPhonetype(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setPlatform("2");
        info.setProduct(AppConfig.PRODUCT);
        info.setPid(getAndroidId());
        info.setPackageName(AppConfig.PACKAGE_NAME);
        info.setEasemob(1);
        // With READ_PHONE_STATE granted, the subscriber id is tried first and the Android ID fills
        // in when it is empty; without the permission, the Android ID is used directly.
        if (readPhoneStatePermitted) {
            String subscriberId = DeviceUtil.getSubscriberId(this);
            if (TextUtils.isEmpty(subscriberId)) {
                //传个pid过去
                subscriberId = getAndroidId();
            }
            info.setImsi(subscriberId);
        } else {
            //传给pid
            String androidId = getAndroidId();
            info.setImsi(androidId);
        }
        info.setOaid(UserPrefs.getOaid());
        info.setCountry(Util.getLacalCountry());
        info.setLanguage(Util.getLacalLanguage());
        info.setNetType(getNetType());
        info.setMobileIP(getMobileIp());
        info.setVersionCode(String.valueOf(DeviceUtil.getVersionCode(this)));
        String country = Util.getLacalCountry();
        info.setPackageName(AppConfig.PACKAGE_NAME);
        // Only when the local country string is exactly "China" does the info get a channel id,
        // and UserPrefs a country id; for any other country both are left untouched. The channel
        // id is the Walle channel written into the APK, or AppConstants.DEFAULT_FID when there is
        // none.
        if (!TextUtils.isEmpty(country) && country.equals("China")) {
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            if (TextUtils.isEmpty(fid)) {
                fid = AppConstants.DEFAULT_FID;    //没有配置渠道使用默认渠道
            }
            info.setFid(fid);
            UserPrefs.setCountryId("171");

        }
        // Saved synchronously before checkPermissions calls loginWithCachedAccount, so the cache
        // is filled before any login request is sent.
        PlatformCache.savePlatformInfo(info);
    }

    private String getAndroidId() {
        // Returns the per-device Settings.Secure.ANDROID_ID string.
        String androidId = Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Maps the active connection to a code string. No connection gives "0" and Wi-Fi gives "2".
     * Mobile gives "3" to "10" by the name in getExtraInfo; for example "cmnet" gives "4". Any
     * other type or unlisted mobile name keeps "0".
     */
    private String getNetType() {
        String netType = "0";
        //结果返回值
        ConnectivityManager manager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        //获取当前活动的网络连接信息
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            //网络关闭
            netType = "0";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            //判断是否是WI-FI
            netType = "2";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            //判断是否是手机网络
            String extraInfo = activeNetworkInfo.getExtraInfo();//获取网络名称
            // Null extra info becomes an empty string, so the equals chain cannot throw and falls
            // through to "0".
            if (extraInfo == null) {
                extraInfo = "";
            }
            if (extraInfo.equals("cmwap")) {
                netType = "3";
            } else if (extraInfo.equals("cmnet")) {
                netType = "4";
            } else if (extraInfo.equals("ctnet")) {
                netType = "5";
            } else if (extraInfo.equals("ctwap")) {
                netType = "6";
            } else if (extraInfo.equals("3gwap")) {
                netType = "7";
            } else if (extraInfo.equals("3gnet")) {
                netType = "8";
            } else if (extraInfo.equals("uniwap")) {
                netType = "9";
            } else if (extraInfo.equals("uninet")) {
                netType = "10";
            }
        }
        return netType;
    }

    /**
     * Walks every interface and returns the first non-loopback IPv4 address; IPv6 addresses are
     * skipped. With several interfaces, which one wins depends on the order getNetworkInterfaces
     * gives. Returns "" when there is none or the lookup throws.
     */
    private String getMobileIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {

                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return "";
    }

    /**
     * 查找未被授权的权限列表
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        // Keeps the order of the arguments; an empty array gives an empty list, never null.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     *     权限检查
     */
    public void checkPermissions(Activity activity) {
        List<String> deniedPermissions = getDeniedPermissions(activity,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Neither branch asks the user for permissions; both cache the platform info and attempt
        // the cached login. When any of the five is denied, readPhoneStatePermitted stays false.
        if (deniedPermissions != null && deniedPermissions.size() > 0) {
            showSplashImage();
            uploadPlatformInfo();
            loginWithCachedAccount();
        } else {
            // All five were granted to reach this branch, so this READ_PHONE_STATE check is
            // expected to be true.
            readPhoneStatePermitted = PermissionManager.checkPermission(this,
                    Manifest.permission.READ_PHONE_STATE);

            uploadPlatformInfo();
            String account = UserPrefs.getAccount();
            String password = UserPrefs.getPassword();
            // With stored credentials, the image view is only made visible and bg_splash is not
            // set on it here; otherwise showSplashImage sets bg_splash.
            if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(password)){
                ivSplash.setVisibility(View.VISIBLE);
            }else {
                showSplashImage();
            }
            loginWithCachedAccount();
        }
    }

    @OnClick({R.id.splash_weixin, R.id.splash_phone})
    public void onViewClicked(View view) {
        // Wired to both buttons by SplashActivity_ViewBinding; neither case finishes this
        // activity.
        switch (view.getId()) {
            case R.id.splash_weixin:
                ActivityNavigator.getInstance().startActivity(SplashActivity.this, NewRegistActivity.class);
                break;
            case R.id.splash_phone:
                // Stored user info is cleared before ThirdPageActivity opens, while the Weixin
                // button opens NewRegistActivity without clearing anything.
                UserPrefs.clearUserInfo();
                ActivityNavigator.getInstance().startActivity(SplashActivity.this, ThirdPageActivity.class);
                break;
        }
    }


    /**
     * 显示登录加载Dialog
     */
    private void showLoginDialog() {
        // Called once per RegisterEvent; the field then holds the dialog until dismissLoginDialog.
        loadingDialog = DialogLoading.create(this);
        loadingDialog.setMessage("正在登录...");
        // Not cancelable, so only dismissLoginDialog, called by the login callbacks,
        // showLoginError or onDestroy, removes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * 关闭登录加载Dialog
     */
    private void dismissLoginDialog() {
        // Once a dialog is dismissed the field is null, so later calls, for example from onDestroy
        // after a login callback, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示开屏图
     */
    private void showSplashImage() {
        ivSplash.setVisibility(View.VISIBLE);
        ivSplash.setImageResource(R.drawable.bg_splash);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from NewRegistActivity or ThirdPageActivity.
        player_empty_room.start(); // 开始播放
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isEventBusEnabled returns true for this class. The unregister follows super.onDestroy.
        EventBus.getDefault().unregister(this);
        // Removes a dialog left showing if the activity is destroyed during the RegisterEvent
        // login.
        dismissLoginDialog();
    }

    @Subscribe
    public void onEvent(RegisterEvent event) {
        // @Subscribe with no thread mode delivers on the posting thread, and these calls touch
        // views, so RegisterEvent must be posted from the main thread.
        showSplashImage();
        showLoginDialog();
        // The Weixin flag is reset to "0" before the download starts and set to "0" again once the
        // file is saved.
        UserPrefs.setWeixin("0");
        downloadSplash();
    }

    //==========================================================================
    // 下载头像
    //==========================================================================

    /**
     * 下载头像图片
     */
    private void downloadSplash() {
        // Glide's get() blocks until the download ends, so it is moved off the main thread onto
        // the ThreadUtils pool.
        ThreadUtils.getInstance().execute(()->downloadSplashImage());
    }

    /**
     * Blocks the worker thread until Glide finishes the original-size download. Exceptions are
     * printed and shown as a login error, which closes the loading dialog.
     */
    private void downloadSplashImage() {
        try {
            // Loads UserPrefs.getSmallIconUrl at original size into Glide's download cache and
            // waits for the File.
            File imageFile = Glide.with(ContextHolder.get())
                    .load(UserPrefs.getSmallIconUrl())
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if (imageFile != null) {
                // Runs on the worker thread, so saveSplashFile, and the loginWithToken call it
                // makes, start there too.
                saveSplashFile(imageFile);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
            runOnUiThread(()->showLoginError());
        } catch (InterruptedException e) {
            e.printStackTrace();
            runOnUiThread(()->showLoginError());
        }
    }

    /**
     * 保存头像图片
     */
    private void saveSplashFile(File imageFile) {
        if (imageFile.exists() && !imageFile.isDirectory()) {
            // The new name is the cached file's full path with "photo.jpg" appended directly; for
            // example /cache/abc becomes /cache/abcphoto.jpg, in the same directory.
            String cachePath = imageFile.getPath() + "photo.jpg";
            File photo = new File(cachePath);
            // When the rename fails, the error toast and dialog dismissal are posted to the main
            // thread.
            boolean result = imageFile.renameTo(photo);
            if (result) {
                //存储头像信息
                UserPrefs.setWeixin("0");
                // The icon URL preference is overwritten with the local file path, so a later
                // downloadSplash loads from that path.
                UserPrefs.setSmallIconUrl(photo.getAbsolutePath());
                loginWithToken();
            } else {
                runOnUiThread(()->showLoginError());
            }
        } else {
            Logger.e(TAG, "File does not exist: " + imageFile);
        }
    }

    /**
     * 显示登录异常
     */
    private void showLoginError() {
        // Touches the dialog and shows a toast; the download and save steps post it with
        // runOnUiThread.
        dismissLoginDialog();
        ToastUtil.showError(ResourceHelper.getString(R.string.login_error));
    }

    /**
     * 使用微信ID登录
     */
    private void loginWithToken() {
        String wxUid = UserPrefs.getWeixinId();
        // Needs a non-empty Weixin id in UserPrefs; without one the dialog is closed and the login
        // error text is shown.
        if (!TextUtils.isEmpty(wxUid)) {
            ServerApi.loginByWechat(wxUid, new ResultCallback() {
                @Override
                public void onResult(Object data, boolean success) {
                    Login login = (Login) data;
                    handleLoginResult(login, success);
                }

                public void handleLoginResult(Login data, boolean success) {
                    // The dialog is closed first, so it goes away even when the response carries
                    // no user detail.
                    dismissLoginDialog();
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserInfo(userBase);
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanCache.saveBean(userBean);
                        }

                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorCache.saveHostInfo(hostInfo);
                        }
                        // Unlike the password path, this callback stores no token and finishes
                        // only in the openMain branch.
                        if (UserPrefs.isIntoPersonalityLabels()) {
                            AppManager.enterMain();
                        } else {
                            AppManager.openMain();
                            finish();
                        }
                    }
                }

                @Override
                public void onError(String msg, boolean success) {
                    dismissLoginDialog();
                    // Any failure hands over to AppManager.openLogin and closes this screen,
                    // whereas the password path keeps it open and shows the register area.
                    AppManager.openLogin();
                    finish();
                }
            });
        } else {
            dismissLoginDialog();
            ToastUtil.showError(ResourceHelper.getString(R.string.login_error));
        }
    }


    /**
     * 底部区域入场动画
     */
    private void animateRegisterIn() {
        // Fades rl_register from transparent to opaque over 4000 ms; callers set it VISIBLE right
        // after starting, so the user sees the fade.
        ObjectAnimator anim = ObjectAnimator.ofFloat(rl_register, "alpha", 0f, 1f);
        anim.setDuration(4000);
        anim.start();
    }
}
