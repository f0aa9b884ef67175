/*
 * Runs an outgoing video or voice call screen that rings, counts seconds, shows price and elapsed
 * time supplied by a presenter, and can shrink into a draggable overlay window. showVersion,
 * called from initData, creates the presenter, prepares the overlay window parameters and view,
 * starts the default ringtone and starts a one-second tick. initOthers then reads the call type
 * from the CallParams received earlier, so onDataReceived must run before it. The presenter
 * reports back through the CallView methods, and bus events can close the screen or toggle the
 * overlay. Shrinking needs overlay permission; when it is missing, the system settings screen is
 * opened and onResume completes the shrink once the user returns with permission granted.
 */
package icu.llo.pqpx.ui.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.AppUtil;
import icu.llo.pqpx.customload.WaterRadarView;
import icu.llo.pqpx.customload.FloatView;
import icu.llo.pqpx.parcelable.CallParams;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.FinishMassVideoOrVoiceActivity;
import icu.llo.pqpx.event.MakeViewIsSee;
import icu.llo.pqpx.ui.video.contract.view.CallView;
import icu.llo.pqpx.ui.video.presenter.CallPresenter;

import org.greenrobot.eventbus.Subscribe;

public class MassVideoOrVoiceActivity extends BaseAppCompatActivity<CallParams> implements View.OnClickListener, CallView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatView floatView;
    /**
     * Top of the visible display frame, refreshed on every focus change and subtracted from raw
     * touch Y so the overlay's y is measured below the status bar.
     */
    int statusBarHeight;
    @BindView(R.id.mass_activity_iv_shrink)
    ImageView iv_shrink;
    @BindView(R.id.mass_activity_iv_avatar)
    WaterRadarView view;
    @BindView(R.id.mass_activity_tv_time)
    TextView tv_time;
    @BindView(R.id.mass_activity_iv_miss)
    ImageView iv_miss;
    @BindView(R.id.mass_activity_tv_person_num)
    TextView tv_person_num;
    @BindView(R.id.mass_activity_tv_price)
    TextView tv_price;
    @BindView(R.id.mass_activity_tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.mass_activity_tv_video_or_voice)
    TextView tv_video_or_voice;
    @BindView(R.id.mass_activity_tv_video_or_voice2)
    TextView tv_video_or_voice2;
    private CallPresenter presenter;
    private CallParams callParams;
    /**
     * Set to true only by checkOverlayPermission, when the system already allows overlays; nothing
     * resets it.
     */
    private boolean hasOverlayPermission = false;
    /**
     * Set when the user is sent to the overlay settings screen; onResume then shrinks the call as
     * soon as the permission is granted.
     */
    private boolean waitingPermissionResult = false;
    /**
     * True once the overlay has been added; onReturnFromFloat removes the overlay only in this
     * state.
     */
    private boolean isMinimized = false;
    private boolean launchedFromFloat = false; // 已从悬浮窗跳回通话界面，悬浮窗已移除

    Ringtone ringtone;

    /**
     * Set by onConnected; until then the hang-up button only shows a toast.
     */
    private boolean isAnswered = false;
    private int elapsedSeconds = 0;
    /**
     * Each message adds one to the counter, shows it, and schedules the next message a second
     * later, so the count runs until onDestroy clears the queue; after three ticks the label reads
     * 3.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            elapsedSeconds++;
            tv_person_num.setText(String.valueOf(elapsedSeconds));
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };


    /**
     * Builds the overlay view: dragging moves its window, a tap returns to the call screen, and a
     * long press is swallowed.
     */
    private void initFloatView() {
        floatView = new FloatView(this);
        // 为悬浮窗设置触屏监听
        floatView.setOnTouchListener(new View.OnTouchListener() {
            // Finger offset inside the view at press time, plus the raw press position used to
            // decide whether the gesture became a drag.
            float startRawX, startRawY;
            float downRawX, downRawY;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                touchRawX = event.getRawX();
                // 纵坐标减去状态栏高度
                touchRawY = event.getRawY() - statusBarHeight;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 获取相对View的坐标，即以此View左上角为原点
                        startRawX = event.getX();
                        startRawY = event.getY();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement beyond the system touch slop on either axis marks the gesture
                        // as a drag; with a slop of 8 px, a 5 px jitter still counts as a tap.
                        int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                            moved = true;
                        }
                        // 更新浮窗位置参数
                        layoutParams.x = (int) (touchRawX - startRawX);
                        layoutParams.y = (int) (touchRawY - startRawY);
                        //悬浮窗随着手指移动而移动
                        windowManager.updateViewLayout(v, layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        // The window origin is the finger position minus the grab offset, which
                        // keeps the grabbed point under the finger: raw (300, 500), status bar 60
                        // and offset (20, 30) give x = 280 and y = 410.
                        layoutParams.x = (int) (touchRawX - startRawX);
                        layoutParams.y = (int) (touchRawY - startRawY);
                        //悬浮窗随着手指移动而移动
                        windowManager.updateViewLayout(v, layoutParams);
                        // The offsets are zeroed after release; the next ACTION_DOWN sets them
                        // again.
                        startRawY = 0;
                        startRawX = 0;
                        break;
                }
                // A drag consumes the touch so its release is not a click; otherwise the click
                // and long-click listeners still receive the gesture.
                return moved;
            }

        });

        // 为悬浮窗设置点击监听
        floatView.setOnClickListener(new View.OnClickListener() {
            // A tap relaunches this activity with the same call type, then detaches the overlay
            // and sets launchedFromFloat so that onReturnFromFloat on this instance does not
            // remove it a second time.
            @Override
            public void onClick(View v) {
                // 跳转回通话界面
                LaunchHelper.getInstance().launch(MassVideoOrVoiceActivity.this, MassVideoOrVoiceActivity.class, new CallParams(callParams.type));
                removeFloatView();
                launchedFromFloat = true;
            }
        });

        // 为悬浮窗设置长按监听
        floatView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the release does not also fire the click
            // listener.
            @Override
            public boolean onLongClick(View v) {
                // 消费长按事件
                return true;
            }

        });
    }
    /**
     * Latest raw touch position, with the status bar height taken off Y, written on every touch
     * event before the action is examined.
     */
    float touchRawX, touchRawY;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect outRect = new Rect();
        // 获取可视区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // 获取状态栏高度
        statusBarHeight = outRect.top;
    }

    /**
     * Stops the ringing, attaches the overlay and closes this screen; addView needs overlay
     * permission and a floatView that is not already attached.
     */
    private void showFloatWindow() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        windowManager.addView(floatView, layoutParams);
        isMinimized = true;
        finish(); // 缩小后关闭当前界面
    }

    /**
     * 移除悬浮窗
     */
    private void removeFloatView() {
        // removeView expects the overlay to be attached, which is why callers first check
        // isMinimized or act on a tap on the visible overlay.
        windowManager.removeView(floatView);
    }

    private void initWindowParams() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Without focus, the overlay lets key input go to the window behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // matches the drag arithmetic.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.start();
        view.setmImageUrl(UserPreference.getMiddleImage());
        // Returning from the overlay settings screen with permission granted completes the shrink
        // the user asked for; canDrawOverlays exists only from API 23.
        if (waitingPermissionResult && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            showFloatWindow();
        }

    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so the counter handler stops posting to a destroyed screen.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onDataReceived(CallParams state) {
        callParams = state;
    }

    @Override
    protected void initData() {
        showVersion();
    }

    protected void showVersion() {
        presenter = new CallPresenter(this);
        initWindowParams();
        initFloatView();
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)); // 默认振铃音
        // getRingtone can return null, so every later stop checks for null first.
        if (ringtone != null) {
            ringtone.play();
        }
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initListeners() {
        iv_shrink.setOnClickListener(this);
        iv_miss.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
        onPageResume();
    }

    protected void onPageResume() {
        // Type 1 selects video and is sent to the presenter as "1"; any other value is treated as
        // voice and sent as "2".
        if (callParams.type == 1) {
            presenter.setType("1");
            tv_video_or_voice.setText(getString(R.string.video_video));
            tv_video_or_voice2.setText(getString(R.string.video_video));
        } else {
            presenter.setType("2");
            tv_video_or_voice.setText(getString(R.string.user_detail_voice));
            tv_video_or_voice2.setText(getString(R.string.user_detail_voice));
        }

        presenter.start();
    }

    protected void onPageDestroy() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {
        onPageDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mass_activity_iv_shrink:
                // When permission is not yet known, the check either opens the dialog or only
                // records that permission exists; in the latter case a second tap is needed to
                // shrink.
                if (hasOverlayPermission) {
                    showFloatWindow();
                } else {
                    checkOverlayPermission();
                }
                break;
            case R.id.mass_activity_iv_miss:
                // Hanging up is allowed only after onConnected: it stops the ringtone, zeroes both
                // saved times and closes the screen.
                if (isAnswered) {
                    if (ringtone != null && ringtone.isPlaying()) {
                        ringtone.stop();
                    }

                    DataPreference.saveTime(0l);
                    DataPreference.saveCurrentTime(0l);
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.message_cancel_invite), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 检查并弹出悬浮窗权限框
     */
    private void checkOverlayPermission() {
        // Below API 23 nothing is checked and hasOverlayPermission stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                AlertDialog.showNoCanceled(getSupportFragmentManager(), getString(R.string.permission_confirm), getString(R.string.open_suspension_permission), getString(R.string.confirm), getString(R.string.cancel), new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        // The outcome is picked up in onResume through waitingPermissionResult.
                        startActivityForResult(intent, 100);
                        waitingPermissionResult = true;
                    }

                    @Override
                    public void onNegativeClick(View view) {
                        if (ringtone != null && ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                        finish();
                    }
                });
            } else {
                hasOverlayPermission = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the screen stays open unless it shrinks; the check runs first
        // so that a granted permission shrinks at once, while a missing one shows the dialog and
        // silences the ringtone.
        checkOverlayPermission();
        if (hasOverlayPermission) {
            showFloatWindow();
        } else {
            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
        }
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void onTimeUpdate(long diff) {
        // The presenter's diff is divided by 1000 before formatting, so 65000 is passed as 65.
        tv_time.setText(AppUtil.formatTime(diff / 1000, 2));
    }

    @Override
    public void onStatusChanged(String status) {

    }

    @Override
    public void onHangUp() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        finish();
    }

    @Override
    public void onReturnFromFloat() {
        // The overlay is removed only if this instance added it and a tap on it has not already
        // removed it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            if (floatView != null && windowManager != null && isMinimized && !launchedFromFloat) {
                removeFloatView();
            }
        }
    }

    @Override
    public void setPrice(String price) {
        tv_price.setText(price);
    }

    @Override
    public void onConnected() {
        // The answered state unlocks hang-up in onClick; the button switches to the stop icon and
        // the cancel label is hidden.
        isAnswered = true;
        iv_miss.setImageResource(R.drawable.stop_icon_red);
        tv_cancle.setVisibility(View.GONE);
    }

    @Override
    public void setFloatVisible(boolean b) {
        if (b) {
            floatView.setVisibility(View.VISIBLE);
        } else {
            floatView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mass_video_or_voice;
    }

    protected boolean shouldShowTitle() {
        return true;
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isImmersionEnabled() {
        // Immersive mode follows isFullScreen, which returns true here.
        return isFullScreen();
    }

    protected View createHeaderView() {
        return null;
    }

    @Override
    protected View getContentRootView() {
        return createHeaderView();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enables the bus so that the two onEvent subscribers below receive events.
        return true;
    }

    @Subscribe
    public void onEvent(FinishMassVideoOrVoiceActivity finishCallingActivity) {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        finish();
    }

    @Subscribe
    public void onEvent(MakeViewIsSee makeViewIsSee) {
        if (makeViewIsSee != null) {
            Log.e("AAAAAAA", "onEvent: =========2222================" + makeViewIsSee.getVisibility());
            // A value of 1 shows the overlay and any other value hides it; only visibility
            // changes, not whether the overlay is attached.
            if (makeViewIsSee.getVisibility() == 1) {
                floatView.setVisibility(View.VISIBLE);
            } else {
                floatView.setVisibility(View.GONE);

            }
        }
    }
}
