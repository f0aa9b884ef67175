/*
 * Runs the quick sign-up screen. The user picks a sex and an age on a wheel, and the confirm
 * button registers them with the server, stores the returned token and user record, and closes the
 * screen. On start it checks runtime permissions, then gathers device, network and locale details
 * into a PlatformInfo and caches it. If the client has not been activated yet, it then sends an
 * activation request. Clicks arrive through the generated view binding, and a
 * NewRegisterFinishEvent on the event bus also closes the screen.
 */
package icu.llo.pqpx.ui.register.newregist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meituan.android.walle.WalleChannelReader;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.permission.PermissionCallback;
import com.ellarex.library.permission.PermissionManager;
import com.ellarex.library.permission.PermissonItem;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.DeviceUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.AppConstants;
import icu.llo.pqpx.R;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.common.LocationUtil;
import icu.llo.pqpx.common.Util;
import com.online.library.widget.WheelView;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.data.model.Register;
import icu.llo.pqpx.event.NewRegisterFinishEvent;
import icu.llo.pqpx.parcelable.ListParcelable;
import icu.llo.pqpx.ui.SplashActivity;
import icu.llo.pqpx.ui.register.ThirdPageActivity;
import icu.llo.pqpx.view.DialogLoading;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewRegistActivity extends BaseAppCompatActivity<Parcelable> {
    @BindView(R.id.btn_new_regist_sure)
    Button btn_new_regist_sure;

    @BindView(R.id.iv_sex_man)
    ImageView iv_sex_man;
    @BindView(R.id.iv_sex_woman)
    ImageView iv_sex_woman;

    @BindView(R.id.rsv_ruler)
    WheelView mWheelView;

    /**
     * Sex code sent to the server: 0 for the man icon and 1 for the woman icon. It starts at 0 to
     * match initViews, which selects the man icon.
     */
    private int sex = 0;
    /**
     * Age sent at registration. 24 matches the wheel's default index 6, because the wheel lists
     * ages from 18 upward (18 + 6 = 24).
     */
    private int age = 24;
    private String sexName = "男";
    private DialogLoading loadingDialog;
    /**
     * Set before reportPlatformInfo runs; it decides whether the subscriber ID is read or the
     * Android ID is used instead.
     */
    private boolean hasPhoneStatePermission;

    @Override
    protected void onDataReceived(Parcelable extras) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType activeNetInfo) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_regist;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    /**
     * Selects the man icon to match the initial sex of 0, then starts the permission check, which
     * in turn leads to device reporting and activation.
     */
    protected void initViews() {
        iv_sex_man.setSelected(true);
        iv_sex_woman.setSelected(false);
        checkPermissions(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        initViews();
        initAgeWheel();
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetDisconnected() {
    }

    /**
     * Fills the wheel with 43 labels, one for each age from 18 to 60 inclusive, each a number
     * followed by the age suffix, and keeps age in step with the selection.
     */
    private void initAgeWheel() {
        List<String> numbers = new ArrayList<>();
        for (int i =18; i <= 60; i++) {
            numbers.add(String.valueOf(i)+"岁");
        }
        mWheelView.setData(numbers);
        // Index 6 is the label for 24, the initial value of age, so an untouched wheel and the
        // field agree.
        mWheelView.setDefaultIndex(6);
        mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView wheelView, int index) {

            }

            @Override
            public void onWheelItemSelected(WheelView wheelView, int index) {
                // Labels start at 18, so the index maps back linearly: index 0 is 18 and index 42
                // is 60.
                age = index + 18;
            }
        });
    }

    @OnClick({R.id.btn_new_regist_sure, R.id.iv_sex_man, R.id.iv_sex_woman, R.id.iv_new_regist_back,
            R.id.tv_new_regist_login, R.id.tv_user_agreement, R.id.tv_privacy_agreement})
    public void newClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_regist_sure:
                // The loading dialog is dismissed both in onError and at the end of
                // handleRegisterResult, so every reply path closes it.
                showLoading();
                // Sends an empty first argument, the sex code and the age as a string; for
                // example, sex 1 and age 30 send ("", 1, "30").
                ServerApi.register("", sex, String.valueOf(age), new ResultCallback() {

                    @Override
                    public void onResult(Object result, boolean cache) {
                        handleRegisterResult((Register) result, cache);
                    }

                    @Override
                    public void onError(String msg, boolean cache) {
                        ToastUtil.show(R.string.new_register_faile);
                        hideLoading();
                    }

                    public void handleRegisterResult(Register result, boolean cache) {
                        if (result != null) {
                            // Only the string "1" counts as success. Any other value, or a null
                            // result, shows the same failure toast as a network error.
                            if ("1".equals(result.getIsSucceed())) {
                                UserPrefs.setToken(result.getUserToken());
                                // The token is stored even when the response has no user record;
                                // the icon and user info are saved only when it has one.
                                if (result.getUserBase() != null) {
                                    UserPrefs.setSmallIconUrl(result.getUserBase().getIcon());
                                    UserPrefs.saveUserInfo(result.getUserBase());
                                }
                                AppManager.onRegisterSuccess();
                                UserPrefs.setNewRegister(true);
                                NewRegistActivity.this.finish();
                            } else {
                                ToastUtil.show(R.string.new_register_faile);
                            }
                        } else {
                            ToastUtil.show(R.string.new_register_faile);
                        }
                        hideLoading();
                    }
                });
                break;
            case R.id.iv_sex_man:
                sex = 0;
                sexName = "男";
                // The toast shows only when switching from the other sex, not on repeated taps of
                // the icon that is already selected.
                if (!iv_sex_man.isSelected())
                    ToastUtil.show("我是男生");
                iv_sex_man.setSelected(true);
                iv_sex_woman.setSelected(false);
                break;
            case R.id.iv_sex_woman:
                sex = 1;
                sexName = "女";
                if (!iv_sex_woman.isSelected())
                    ToastUtil.show("我是女生");
                // Exactly one sex icon stays selected, mirroring the sex field.
                iv_sex_man.setSelected(false);
                iv_sex_woman.setSelected(true);
                break;
            case R.id.iv_new_regist_back:
                // Returns to SplashActivity through the navigator, passing a ListParcelable built
                // with 99.
                ActivityNavigator.getInstance().launch(this, SplashActivity.class, new ListParcelable(99));
                break;
            case R.id.tv_new_regist_login:
                Intent intent = new Intent(this, ThirdPageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_agreement:
                // Both agreement links open in the app's web view with their localized title; the
                // third argument is false for both.
                AppManager.openWebView(new CommonWebParams
                        (getString(R.string.user_agreement), "http://agreement.example/xy/user_terms.jsp?App=附近陌恋爱聊", false));
                break;
            case R.id.tv_privacy_agreement:
                AppManager.openWebView(new CommonWebParams
                        (getString(R.string.privacy_agreement), "http://agreement.example/xy/privacy.jsp?App=附近陌恋爱聊", false));
                break;
        }
    }

    private void showLoading() {
        loadingDialog = DialogLoading.create(this).show();
    }

    /**
     * Checks for null and visibility because it is called from several reply paths; clearing the
     * field makes a second call do nothing.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Collects which of five permissions are still denied. If any are, it prompts for those five
     * plus fine location, and reportPlatformInfo runs when the prompt finishes. Otherwise it reads
     * the phone state permission directly and reports at once. Closing the prompt finishes the
     * screen instead.
     */
    public void checkPermissions(Activity act) {
        List<String> deniPers = SplashActivity.getDeniedPermissions(act,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // Treats a null list like an empty one: there is nothing to ask for.
        if (deniPers != null && deniPers.size() > 0) {
            PermissionManager manager = PermissionManager.getInstance(this);
            manager.addPermission(new PermissonItem(Manifest.permission.READ_PHONE_STATE,
                            getString(R.string.permission_phone), R.drawable.phone_permission))
                    .addPermission(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.permission_write_file), R.drawable.write_permission))
                    .addPermission(new PermissonItem(Manifest.permission.READ_EXTERNAL_STORAGE,
                            getString(R.string.permission_read_file), R.drawable.read_permission))
                    .addPermission(new PermissonItem(Manifest.permission.CAMERA,
                            getString(R.string.permission_camera), R.drawable.camera_permission))
                    .addPermission(new PermissonItem(Manifest.permission.RECORD_AUDIO,
                            getString(R.string.permission_record), R.drawable.voice_permission))
                    .addPermission(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION,
                            getString(R.string.permission_location), R.drawable.location_permission))
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onGuaranteed(String permission, int position) {
                            if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                // Only phone state matters here. Other grants and all denials
                                // leave the flag unchanged, so it stays false unless this
                                // permission is granted in this prompt.
                                hasPhoneStatePermission = true;
                            }
                        }

                        @Override
                        public void onDenied(String permission, int position) {

                        }

                        @Override
                        public void onFinished() {
                            reportPlatformInfo();
                        }

                        @Override
                        public void onClosed() {
                            // Closing the prompt ends the screen without reporting device info.
                            finish();
                        }
                    });
        } else {
            // Nothing was denied, but the flag is still set from an explicit check, so the
            // subscriber-ID branch in reportPlatformInfo sees the real state.
            hasPhoneStatePermission = PermissionManager.checkPermission(this, Manifest.permission.READ_PHONE_STATE);
            reportPlatformInfo();
        }
    }

    @SuppressLint("MissingPermission")
    private void reportPlatformInfo() {
        // Starts location monitoring with the application context, so the monitor is not tied to
        // this activity.
        LocationUtil.getInstance(BaseApplication.getAppContext()).startMonitor();
        PlatformInfo info = new PlatformInfo();
        info.setW(String.valueOf(DeviceUtil.getScreenWidth(this)));
        info.setH(String.valueOf(DeviceUtil.getScreenHeight(this)));
        info.setVersion(DeviceUtil.getVersionName(this));
        info.setPhonetype(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setPlatform("2");
        info.setProduct(AppConfig.PRODUCT);
        // The Android ID serves as pid and as the fallback for imsi below.
        info.setPid(getAndroidId());
        info.setPackageName(AppConfig.PACKAGE_NAME);
        // Without phone state permission, or when the subscriber ID comes back empty, imsi falls
        // back to the Android ID.
        if (hasPhoneStatePermission) {
            String imsi = DeviceUtil.getSubscriberId(this);
            info.setImsi(TextUtils.isEmpty(imsi) ? getAndroidId() : imsi);
        } else {
            info.setImsi(getAndroidId());
        }


        info.setOaid(UserPrefs.getOaid());
        info.setCountry(Util.getLacalCountry());
        info.setLanguage(Util.getLacalLanguage());
        info.setNetType(getNetworkType());
        // The first non-loopback IPv4 address found, or an empty string.
        info.setMobileIP(getLocalIpAddress());
        info.setVersionCode(String.valueOf(DeviceUtil.getVersionCode(this)));
        String country = Util.getLacalCountry();
        info.setPackageName(AppConfig.PACKAGE_NAME);
        // The channel ID and country ID are filled only when the locale country is exactly
        // "China"; for other countries fid stays unset.
        if (!TextUtils.isEmpty(country) && country.equals("China")) {
            // Uses the channel read from the installed package, or AppConstants.DEFAULT_FID when
            // none is present.
            String fid = WalleChannelReader.getChannel(getApplicationContext());
            if (TextUtils.isEmpty(fid)) {
                fid = AppConstants.DEFAULT_FID;
            }
            info.setFid(fid);
            UserPrefs.setCountryId("171");
        }
        // The info is cached first and activation is attempted afterwards; the cache write happens
        // even when activation is skipped.
        PlatformCache.savePlatformInfo(info);
        fetchBaseModel();
    }

    private String getAndroidId() {
        String ANDROID_ID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }

    /**
     * Returns a string code. It is "0" when there is no active network, for types other than Wi-Fi
     * and mobile, for mobile without extra info, and for an unlisted APN name. It is "2" for Wi-Fi
     * and "3" to "10" for the listed mobile APN names; for example, a mobile network whose extra
     * info is "uninet" gives "10".
     */
    private String getNetworkType() {
        String netType = "0";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "2";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo == null) {
                return netType;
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
     * 获取本地ip
     */
    private String getLocalIpAddress() {
        // Scans every interface and returns the first address that is IPv4 and not loopback; IPv6
        // and loopback addresses are skipped.
        try {
            Enumeration<NetworkInterface> wifiInterfaces = NetworkInterface.getNetworkInterfaces();
            while (wifiInterfaces.hasMoreElements()) {
                NetworkInterface iface = wifiInterfaces.nextElement();
                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while listing interfaces is logged and falls through to the empty
            // string.
            ex.printStackTrace();
        }
        return "";
    }

    @Subscribe
    public void onEvent(NewRegisterFinishEvent event) {
        finish();
    }

    private void fetchBaseModel() {
        // Activation is requested only while the flag is unset. The first successful reply sets it
        // whatever its content, while an error leaves it unset so a later call tries again.
        if (!UserPrefs.isMyActivation())
            ServerApi.activateClient(new ResultCallback() {
                @Override
                public void onResult(Object result, boolean cache) {
                    handleBaseModelResult((BaseModel) result, cache);
                }

                @Override
                public void onError(String error, boolean cache) {

                }

                public void handleBaseModelResult(BaseModel result, boolean cache) {
                    UserPrefs.setMyActivation();
                }
            });

    }
}
