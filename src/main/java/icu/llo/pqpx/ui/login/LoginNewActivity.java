/*
 * Shows the login screen with a background video and a cached avatar, and logs in with the account
 * and password already stored in UserPrefs when either login button is tapped. initData picks
 * which of the two login buttons is visible from a stored flag. Both buttons lead to login(),
 * which shows a loading dialog and calls ServerApi. On a result with user details, it saves the
 * token, bean, host info and user base, then finishLogin closes every activity and hands off to
 * AppManager. The register link relaunches SplashActivity, and the back key asks for confirmation
 * before closing.
 */
package icu.llo.pqpx.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.Login;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import app.data.user.AnchorCache;
import app.data.user.BeanCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.FinishEvent;
import icu.llo.pqpx.parcelable.ListParcelable;
import icu.llo.pqpx.ui.SplashActivity;
import icu.llo.pqpx.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginNewActivity extends BaseAppCompatActivity<Parcelable> {
    /**
     * These views are filled in by ButterKnife.bind(this) in onCreate and stay null until that
     * call has run.
     */
    @BindView(R.id.login_root)
    FrameLayout mLlRoot;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.login_weixin)
    LinearLayout loginWeixin;
    @BindView(R.id.login_phone)
    LinearLayout loginPhone;

    /**
     * Non-null only between showLoading and a successful hideLoading, which resets it so a second
     * hide does nothing.
     */
    private DialogLoading loadingDialog;
    /**
     * Set from the parcel this screen was opened with; a non-null value means the screen was
     * started with data, and that shows the other-device toast.
     */
    private ListParcelable listParcel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isImmersionEnabled() {
        // The first call reads the current status-bar light mode and the second applies it to this
        // window, as a side effect of answering the query.
        int lightMode = StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this, lightMode);
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {
        // The cast assumes any parcel given to this screen is a ListParcelable; another Parcelable
        // type would throw ClassCastException.
        listParcel = (ListParcelable) parcelable;
        if (listParcel != null) {
            Toast.makeText(this,"您的账号在另一设备上登录",Toast.LENGTH_SHORT).show();
        }
    }

    protected void initViews() {

    }

    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        initViews();
        initPresenter();
        String openWx = UserPrefs.getWeixin();
        // Only the exact string "1" shows the phone button; null, empty or any other value shows
        // the weixin button instead. Either button runs the same login().
        if (!TextUtils.isEmpty(openWx) && openWx.equals("1")) {
            loginPhone.setVisibility(View.VISIBLE);
            loginWeixin.setVisibility(View.GONE);
        } else {
            loginPhone.setVisibility(View.GONE);
            loginWeixin.setVisibility(View.VISIBLE);
        }
        String avatar = UserPrefs.getMiddleIconUrl();
        // With no stored avatar URL, the image the layout sets stays in place.
        if (!TextUtils.isEmpty(avatar)) {
            ImgUtils.loadCircle(this,avatar, ivAvatar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields and click handlers are wired through LoginNewActivity_ViewBinding here, after the
        // base class has run its own onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts again each time the screen returns to the foreground.
        videoView.start();
    }

    @OnClick({R.id.login_phone, R.id.login_weixin, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {

                // Both login buttons clear the logged-in flag first, then send the stored
                // credentials; nothing typed on this screen is used.
                case R.id.login_phone:
                case R.id.login_weixin:
                    UserPrefs.setLoggedIn(false);
                    login();
                    break;
                // Registration also clears the stored nickname, then opens SplashActivity with a
                // ListParcelable carrying 1; this screen is not finished here.
                case R.id.tv_register:
                    UserPrefs.setLoggedIn(false);
                    UserPrefs.setNickname(null);
                    ActivityNavigator.getInstance().launch(this, SplashActivity.class, new ListParcelable(1));
                    break;


        }
    }

    /**
     * The token is stored whatever the result. A null user detail keeps the user here with the
     * server message. Any non-null detail counts as success and leads to finishLogin, with or
     * without a user base.
     */
    public void login() {
        showLoading();
        ServerApi.loginByAccount(UserPrefs.getAccount(), UserPrefs.getPassword(), new ResultCallback<Login>() {
            @Override
            public void onResult(Login login, boolean fromCache) {
                UserDetail userDetail = login.getUserDetail();
                UserPrefs.setToken(login.getUserToken());
                if (userDetail != null) {
                    UserPrefs.setRegistered(true);
                    UserBean bean = userDetail.getUserBean();
                    if (bean != null) {
                        BeanCache.saveBean(bean);
                    }
                    HostInfo hostInfo = userDetail.getHostInfo();
                    if (hostInfo != null) {
                        AnchorCache.saveHostInfo(hostInfo);
                    }
                    // Both branches show the server message and finish; the user base only decides
                    // whether UserPrefs.saveUserInfo runs.
                    UserBase userBase = userDetail.getUserBase();
                    if (userBase != null) {
                        UserPrefs.saveUserInfo(userBase);
                        ToastUtil.show(login.getMsg());
                        finishLogin();
                    } else {
                        ToastUtil.show(login.getMsg());
                        finishLogin();
                    }
                } else {
                    hideLoading();
                    ToastUtil.show(login.getMsg());
                }
            }



            @Override
            public void onError(String errMsg, boolean isNetError) {
                // The dialog is dismissed first. Network failures show the shared network
                // snackbar, and other failures show the server's error text on the root layout.
                hideLoading();
                if (isNetError) {
                    showNetworkErrorSnackbar();
                } else {
                    SnackBarUtil.showShort(mLlRoot,errMsg);
                }
            }
        });
    }

    private void showLoading() {
        // The shown dialog is kept so hideLoading can dismiss it later.
        loadingDialog = DialogLoading.create(this).show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The loading dialog is hidden before the activity goes away. FinishEvent is posted before
     * AppManager.finishAll(), so EventBus subscribers such as MainNewActivity close as well; then
     * the screen after a login opens.
     */
    private void finishLogin() {
        hideLoading();
        EventBus.getDefault().post(new FinishEvent());
        AppManager.finishAll();
        AppManager.onLoginSuccess();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back does anything here, opening the exit confirmation; every key, back included,
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出应用吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sets the logged-in flag to true and then closes this screen; the
                // cancel button has an empty handler, so it only dismisses the dialog.
                UserPrefs.setLoggedIn(true);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
