/*
 * Base activity that fixes the window setup, layout binding and order of subclass hooks, and shows
 * loading, empty and error state pages over a root view. It reacts to network changes with a
 * snackbar and runs an incoming-call popup. onCreate applies the screen-security flag and the
 * no-title feature before super, then binds the layout and calls onDataReceived, initData,
 * initListeners and initOthers in that order, registering with EventBus between the last two when
 * enabled. The popup flow reads a cached NettyMessage JSON, binds it, shows the window after 2 s
 * and, 50 s later, closes it through timeoutHandler, and each outcome reports a status through
 * sendCallStatus. autoPopupEnabled is shared by the button listeners, dismissCallPopup and the
 * timeout, and decides whether the timeout still reports.
 */
package icu.llo.pqpx.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.ellarex.library.net.NetChangedListener;
import com.ellarex.library.net.NetStateReceiver;
import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.ellarex.library.util.DeviceUtil;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.state.StateView;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.RingManage;
import icu.llo.pqpx.common.TimeUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.NettyMessage;
import app.data.user.InitDataCache;
import app.data.user.UserPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * P is the Parcelable type a subclass expects from ActivityNavigator; onCreate casts the stored
 * parcelable to P without a check, so a mismatched type only fails where the subclass uses it.
 */
public abstract class BaseAppCompatActivity<P extends Parcelable> extends AppCompatActivity {

    protected LayoutInflater layoutInflater;
    protected Context activityContext;
    /**
     * Holds the last network-error snackbar so a later connect event can dismiss it; null until
     * the first disconnect.
     */
    private Snackbar snackbar;
    /**
     * Null when getContentRootView returns null, and then every state-page call does nothing.
     */
    private StateView stateView;
    private TextView acceptButton, refuseButton;
    private ImageView avatarView;
    private TextView nicknameView, videoOrVoiceView;
    private PopupWindow popupWindow;
    /**
     * Display pixel height multiplied by density, set at the end of onCreate and zero before that;
     * for example 1280 px at density 2.0 gives 2560.
     */
    private int screenHeightPx;
    private NetChangedListener netChangedListener;
    public ImmersionBar immersionBar;
    /**
     * Starts true; accept, refuse and dismissCallPopup clear it, which stops the timeout from
     * reporting status 3, and nothing in this class sets it back to true.
     */
    private boolean autoPopupEnabled = true;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity; it acts only on what == 2, which showIncomingCallPopup posts 50 s
     * after a popup request.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // The stored time is written only when a popup exists, but the ring is closed on
                // every timeout.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    InitDataCache.setYejiaoTime(System.currentTimeMillis() - 60000);
                }
                RingManage.getInstance().closeRing();
                // Reports status 3 only if no button and no dismissCallPopup call has cleared the
                // flag, reading the sender again from the cached JSON because the handler keeps no
                // message of its own.
                if (autoPopupEnabled) {
                    String yejiaoJson = InitDataCache.getYejiaoJson();
                    if (!TextUtils.isEmpty(yejiaoJson)) {
                        Logger.d("handleMessage: 页眉自动消息的情况---------------------------------------------" + TimeUtils
                                .timeIsPast());
                        NettyMessage message = new Gson().fromJson(yejiaoJson, NettyMessage.class);
                        if (message != null) {
                            sendCallStatus(String.valueOf(message.getSendUserId()), "3");
                        }
                    }
                }
            }
        }
    };
    /**
     * Computed like screenHeightPx; for example 1080 px at density 3.0 gives 3240.
     */
    private int screenWidthPx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and features come before super.onCreate and setContentView, because
        // requestWindowFeature throws once content has been added.
        applyScreenSecurity();
        requestNoTitle();
        setPortraitOrientation();
        super.onCreate(savedInstanceState);
        // A zero layout id is rejected before setContentView, so a subclass that supplies none
        // fails at once.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource id.");
        }
        setContentView(getLayoutId());
        // Binding needs the content view set first so the annotated fields can resolve.
        ButterKnife.bind(this);
        activityContext = this;
        layoutInflater = LayoutInflater.from(activityContext);

        // State pages need a root view; without one stateView stays null.
        if (getContentRootView() != null) {
            stateView = new StateView(getContentRootView());
        }

        if (isImmersionEnabled()) {
            setupImmersion();
        }
        // Subclasses receive the navigator parcelable before initData runs, cast without a check
        // to P.
        onDataReceived((P) ActivityNavigator.getInstance().getParcelable(this));

        initData();
        initListeners();

        // onDestroy unregisters under the same check, so isEventBusEnabled must return the same
        // value at both points.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initOthers();

        // The receiver is registered before the listener below is installed; onDestroy removes
        // both.
        NetStateReceiver.registerNetworkStateReceiver(this);
        // On disconnect the snackbar is shown before the subclass hook. On connect, the snackbar
        // that a disconnect created is dismissed before the subclass hook.
        netChangedListener = new NetChangedListener() {
            @Override
            public void onNetConnected(NetUtil.NetType netType) {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                onNetworkConnected(netType);
            }

            @Override
            public void onNetDisConnected() {
                showNetworkErrorSnackbar();
                onNetDisconnected();
            }
        };
        NetStateReceiver.setNetChangedListener(netChangedListener);

        // The popup views are inflated only after all subclass init hooks, so
        // showIncomingCallPopup called from those hooks would reach bindPopupData with null view
        // fields whenever cached JSON exists.
        initPopupView();

        // Both display sizes are multiplied by density, so a 1080 × 2400 display at 3.0 stores
        // 3240 and 7200, and showIncomingCallPopup picks its offset from the height.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        float density = metric.density;     // 屏幕密度

        screenWidthPx = (int) (width * density);
        screenHeightPx = (int) (height * density);
    }

    protected abstract void onDataReceived(P data);

    protected abstract void onNetworkConnected(NetUtil.NetType type);

    /**
     * Must not return 0; onCreate calls it once to check and again to set the content view.
     */
    protected abstract int getLayoutId();

    /**
     * @return 根布局，用于显示状态页面和定位来电弹窗
     */
    protected abstract View getContentRootView();

    protected abstract boolean isImmersionEnabled();

    protected abstract boolean isEventBusEnabled();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initOthers();

    protected abstract void onNetDisconnected();

    /**
     * Sets a transparent status bar with dark icons and resizes the window for the keyboard, whose
     * listener is empty. It runs only when isImmersionEnabled returns true, and subclasses may
     * override it.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparency).statusBarDarkFont(true);
        immersionBar.keyboardEnable(true);
        immersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean onKeyboardVisible, int keyboardHeight) {
            }
        });
        immersionBar.init();
    }

    /**
     * When the preference allows screenshots the flag is cleared; otherwise FLAG_SECURE keeps this
     * window out of screenshots and screen recordings.
     */
    protected void applyScreenSecurity() {
        if (UserPrefs.isScreenShots()) {    //截屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else { //不截屏，并且黑屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The stored listener reference is what lets removeNetChangedListener find the one added
        // in onCreate.
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);
        // Dismissing here stops a showing popup from leaking its window after the activity is
        // destroyed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void setupImmersion() {
        initImmersionBar();
    }

    protected void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 加载中
     */
    protected void showLoading(boolean show, String tips) {
        // Each call inflates a new view with no parent; with show false only stateView.hide takes
        // effect.
        View loadingView = layoutInflater.inflate(R.layout.common_loading, null);
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) loadingView.findViewById(R.id.common_loading_msg)).setText(tips);
        }
        showStateView(show, loadingView);
    }

    /**
     * 空页面
     */
    protected void showEmpty(boolean show, String tips, View.OnClickListener listener) {
        // Empty tips keep the layout's default text, and a null listener leaves the page with no
        // click handler.
        View emptyView = layoutInflater.inflate(R.layout.common_empty, null);
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) emptyView.findViewById(R.id.common_empty_msg)).setText(tips);
        }
        if (listener != null) {
            LinearLayout common_empty = emptyView.findViewById(R.id.common_empty);
            common_empty.setOnClickListener(listener);
        }
        showStateView(show, emptyView);
    }

    /**
     * Does nothing when the cached JSON is empty or parses to null, which leaves listeners from
     * any earlier binding in place. Each listener captures this message, so accept and refuse act
     * on the sender cached at bind time.
     */
    protected void bindPopupData() {
        String yejiaoJson = InitDataCache.getYejiaoJson();
        if (!TextUtils.isEmpty(yejiaoJson)) {
            Gson gson = new Gson();
            NettyMessage message = gson.fromJson(yejiaoJson, NettyMessage.class);
            if (message != null) {
                nicknameView.setText(message.getSendUserName());
                ImgUtils.loadCircle(activityContext, message.getSendUserIcon(), avatarView);
                refuseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            // Clearing the flag keeps the 50 s timeout from also reporting status
                            // 3 after this refusal, which reports status 2.
                            autoPopupEnabled = false;
                            InitDataCache.setYejiaoTime(System.currentTimeMillis() - 60000);
                        }
                        sendCallStatus(String.valueOf(message.getSendUserId()), "2");
                        RingManage.getInstance().closeRing();
                    }
                });
                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting sends the video-call invite through the call plugin, marks the
                        // invite in InitDataCache and reports status 1, leaving the popup and the
                        // ring as they are.
                        CallPluginHelper
                                .sendVideoCallInvite("" + message.getSendUserId(), message.getSendUserName(),
                                        message
                                                .getSendUserIcon());
                        InitDataCache.setYejiaoInviteString(1);
                        sendCallStatus(String.valueOf(message.getSendUserId()), "1");
                        autoPopupEnabled = false;
                    }
                });
            }
        }
    }

    /**
     * Builds the popup once per activity, spanning the full width and wrapping its height; it is
     * built focusable and then made non-focusable, so the activity below keeps input focus.
     */
    private void initPopupView() {
        View popup = layoutInflater.inflate(R.layout.common_popu_window, null);
        acceptButton = popup.findViewById(R.id.base_activity_popu_tv_accept);
        refuseButton = popup.findViewById(R.id.base_activity_popu_tv_refuse);
        avatarView = popup.findViewById(R.id.base_activity_popu_iv_avatar);
        nicknameView = popup.findViewById(R.id.base_activity_popu_tv_nickname);
        videoOrVoiceView = popup.findViewById(R.id.base_activity_popu_tv_video_or_voice);
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popup.setFocusable(false);
        popup.setFocusableInTouchMode(false);
        popupWindow.setFocusable(false);
    }

    /**
     * Data is bound at once, but the popup appears only 2000 ms later. It shows only if the
     * activity is neither finishing nor destroyed and UserPrefs.isGenderUnset() holds, and the
     * ring starts with it.
     */
    protected void showIncomingCallPopup(boolean show) {
        // With show false nothing happens; the popup is hidden by dismissCallPopup or by the
        // timeout.
        if (show) {
            bindPopupData();
            if (popupWindow != null) {

                // This Handler is bound to the calling thread's looper, so the method must run on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !isDestroyed() && UserPrefs.isGenderUnset()) {
                            // The five exact heights and the strict ranges below never overlap, so
                            // each height shows the popup once. Example: 2560 matches its exact
                            // check with y offset 450 and fails every range test, while 3000 skips
                            // the exact checks and falls in the 2560 to 4709 range with 520.
                            if (screenHeightPx == 2416) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                380);
                            }
                            if (screenHeightPx == 2560) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                450);
                            }
                            if (screenHeightPx == 4709) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                580);
                            }
                            if (screenHeightPx == 5040) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                680);
                            }
                            if (screenHeightPx == 5760) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                650);
                            }

                            // A boundary value such as 2416 fails both < 2416 and > 2416, so only
                            // its exact check above shows the popup.
                            if (screenHeightPx < 2416) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                360);
                            } else if (screenHeightPx > 2416 && screenHeightPx < 2560) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                430);
                            } else if (screenHeightPx > 2560 && screenHeightPx < 4709) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                520);
                            } else if (screenHeightPx > 4709 && screenHeightPx < 5040) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                620);
                            } else if (screenHeightPx > 5040 && screenHeightPx < 5760) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                630);
                            } else if (screenHeightPx > 5760) {
                                popupWindow
                                        .showAtLocation(getContentRootView(), Gravity.CENTER | Gravity.CENTER_VERTICAL,
                                                0,
                                                680);
                            }

                            // The ring starts only when the checks passed and the popup was shown.
                            RingManage.getInstance().openRing();
                        }
                    }
                }, 2000);

                // The timeout is posted whenever the popup exists, even if the delayed checks
                // later skip showing it.
                timeoutHandler.sendEmptyMessageDelayed(2, 50 * 1000);
            }
        }
    }

    /**
     * Besides hiding the popup and stopping the ring, it clears autoPopupEnabled so a pending
     * timeout will not report status 3.
     */
    protected void dismissCallPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        RingManage.getInstance().closeRing();
        autoPopupEnabled = false;
    }

    /**
     * 错误页面
     */
    protected void showError(boolean show, String tips, View.OnClickListener listener) {
        // Same pattern as showEmpty, using the error layout and its clickable container.
        View loadingView = layoutInflater.inflate(R.layout.common_error, null);
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) loadingView.findViewById(R.id.common_error_msg)).setText(tips);
        }
        if (listener != null) {
            LinearLayout common_error = loadingView.findViewById(R.id.common_error);
            common_error.setOnClickListener(listener);
        }
        showStateView(show, loadingView);
    }

    /**
     * All three state pages route here, and nothing happens when the activity has no root view.
     */
    private void showStateView(boolean show, View view) {
        if (stateView != null) {
            if (show) {
                stateView.show(view);
            } else {
                stateView.hide();
            }
        }
    }

    protected void showNetworkErrorSnackbar() {
        // Anchored to the decor view so it shows whatever the subclass layout is; its action opens
        // the system network settings, and the stored result lets onNetConnected dismiss it.
        snackbar = SnackBarUtil.showWithAction(getWindow().getDecorView(), getString(R.string.tip_network_error),
                getString(R.string.goto_set), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeviceUtil.openNetworkSettings(BaseAppCompatActivity.this);
                    }
                });
    }

    /**
     * Reports a call outcome to toUserId as the current user; the callers here pass 1 for accept,
     * 2 for refuse and 3 for timeout. The response goes to an empty handler and errors are
     * ignored, so no caller learns whether the report succeeded.
     */
    private static void sendCallStatus(String toUserId, String callStatus) {
        ServerApi.sendExtendTags(UserPrefs.getUserId(), toUserId, "8", callStatus, new ResultCallback() {
            @Override
            public void onResult(Object model, final boolean isCached) {
                handleResult((BaseModel) model, isCached);
            }

            @Override
            public void onError(String message, boolean isCached) {
            }

            public void handleResult(BaseModel model, final boolean isCached) {
            }
        });
    }
}
