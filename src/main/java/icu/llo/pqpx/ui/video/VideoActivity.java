/*
 * Runs the video call screen: initData picks the channel name from callParams, builds a
 * VideoPresenter2 and joins the channel through AgoraManager, with the local preview in mFlLocal.
 * The presenter drives the screen back through the VideoView methods (startTimer, addMessage,
 * postDelayed, exitActivity). EventBus delivers AgoraEvent and AgoraMediaEvent to this class on
 * the main thread, and it forwards them to the presenter. A self-reposting Handler counts call
 * seconds and updates the shown balance once per minute. callParams must be set by onDataReceived
 * before initData runs, since initData and most handlers read it without a null check.
 */
package icu.llo.pqpx.ui.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoaderUtil;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.params.VideoActivityParams;
import icu.llo.pqpx.common.AgoraManager;
import icu.llo.pqpx.common.CallHelper;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.common.SessionManager;
import icu.llo.pqpx.data.model.VideoMsg;
import icu.llo.pqpx.data.preference.AnchorPreference;
import app.data.user.BeanCache;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.AgoraEvent;
import icu.llo.pqpx.event.AgoraMediaEvent;
import icu.llo.pqpx.event.FinishVideoActivity2;
import icu.llo.pqpx.event.FinishVideoToChatActivityEvent;
import icu.llo.pqpx.ui.video.contract.view.VideoView;
import icu.llo.pqpx.ui.video.presenter.VideoPresenter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends BaseAppCompatActivity<VideoActivityParams>
        implements View.OnClickListener, View.OnTouchListener, VideoView {

    @BindView(R.id.video_root)RelativeLayout mRlRoot;//根布局
    @BindView(R.id.video_local)FrameLayout mFlLocal;//本地画面
    @BindView(R.id.video_remote)FrameLayout mFlRemote;//远程画面
    @BindView(R.id.video_local_2)FrameLayout mFlLocal_2;//本地画面
    @BindView(R.id.video_remote_2)FrameLayout mFlRemote_2;//远程画面
    @BindView(R.id.video_click)FrameLayout mFlClick;
    @BindView(R.id.video_report)ImageView mIvReport;
    @BindView(R.id.video_switch)ImageView mIvSwitch;//相机切换
    @BindView(R.id.video_exit)ImageView mIvExit;//挂断
    @BindView(R.id.video_time)TextView mTvTime;//时间
    @BindView(R.id.video_balance)TextView mTvBalance;//余额
    @BindView(R.id.video_chat_list) RecyclerView mRecyclerView;//互动弹幕消息
    @BindView(R.id.video_input) EditText mEtInput;//文本输入
    @BindView(R.id.video_send) Button mBtnSend;//发送
    @BindView(R.id.video_chat_iv_msg) ImageView iv_msg;//消息按钮
    @BindView(R.id.video_rl_bottom) RelativeLayout rl_bottom;//评论发送框
    @BindView(R.id.ll_bottom_button) LinearLayout llBottomButton;//底部按钮
    @BindView(R.id.video_chat_iv_vioce) ImageView iv_vioce;//语音按钮
    @BindView(R.id.video_chat_tv_beauty) ImageView tv_Beauty;
    @BindView(R.id.video_activity_avatar_big) ImageView iv_avatar_big;//头像
    @BindView(R.id.video_activity_invite_mask) View viewmask;//头像蒙层
    @BindView(R.id.video_chat_iv_gift) ImageView iv_gift;//礼物按钮
    @BindView(R.id.tv_no_face) TextView mTvNoFace;

    /**
     * Message code for the one-second call timer; onDestroy also uses it to cancel pending ticks.
     */
    private static final int TIMER = 0;
    private VideoMessageAdapter msgAdapter;
    private String channelName;
    private VideoActivityParams callParams;
    /**
     * Elapsed call seconds, raised only by timerHandler and formatted by presenter.formatTime for
     * both mTvTime and getDurationText.
     */
    private int seconds;
    InputMethodManager imm;
    private VideoPresenter2 presenter;
    /**
     * Mic state for the voice button; starts true, so the first tap mutes.
     */
    private boolean voiceOn = true;

    PowerManager powerManager = null;
    /**
     * Created in initData and acquired in onResume, so initData has to run before the first
     * onResume.
     */
    PowerManager.WakeLock wakeLock = null;
    private boolean enabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    protected boolean needsNetworkCheck() {
        return true;
    }

    protected void onNetworkRestored() {

    }

    @Override
    protected void onNetDisconnected() {
        // Losing the network ends the call through the presenter rather than waiting for it to
        // come back.
        AgoraManager.log("leaveChannel==客户端判断网络出现问题主动挂断:Channel=" + callParams.channel);
        presenter.hangUp();
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType status) {
        // Delegates to onNetworkRestored, which is empty, so a reconnect changes nothing on this
        // screen.
        onNetworkRestored();
    }

    @Override
    protected void onDataReceived(VideoActivityParams bundle) {
        // Kept for the whole screen; the channel, peer details, call type, price and skipRelease
        // are all read from it later.
        callParams = bundle;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Runs before ResourceUtil.getPlaceholder is used for the avatar below.
        ResourceUtil.initResources();

        //隐藏礼物按钮
        if (UserPreference.isHideGift()) {
            iv_gift.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        msgAdapter = new VideoMessageAdapter(this, R.layout.item_video_msg_list);
        mRecyclerView.setAdapter(msgAdapter);

        // Anchors see their income and other users see their bean count; the per-minute update in
        // timerHandler uses the same split.
        if (UserPreference.isAnchor()) {
            mTvBalance.setText(AnchorPreference.getIncome());
        } else {
            mTvBalance.setText(String.valueOf(BeanCache.getBeanCount()));
        }

        // With no channel in the params, the name is derived from callParams.userId and
        // UserPreference.getId().
        if (TextUtils.isEmpty(callParams.channel)) {
            channelName = callParams.userId + UserPreference.getId();
        } else {
            channelName = callParams.channel;
        }

        // The presenter needs the final channelName, so it is built after the branch above and
        // before startCall joins.
        presenter = new VideoPresenter2(this, channelName, callParams.nickname,
                callParams.avatarUrl, String.valueOf(callParams.userId),
                callParams.account, callParams.callType, callParams.skipRelease);
        startCall();

        // Used by the root-click case in onClick to hide the soft keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        //邀请接听界面
        if (callParams.callType == 1) {
            mFlRemote.setVisibility(View.GONE);
            mFlLocal.setVisibility(View.GONE);
            viewmask.setVisibility(View.VISIBLE);
            iv_avatar_big.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                            .url(callParams.avatarUrl)
                            .placeHolder(ResourceUtil.getPlaceholder())
                            .error(ResourceUtil.getPlaceholder())
                            .imageView(iv_avatar_big).build()
            );
        }

        EventBus.getDefault().post(new FinishVideoActivity2());
        SessionManager.getInstance().reset();
        UserPreference.saveGiftsContent("0");
    }


    /**
     * Attaches the local camera preview to mFlLocal, then joins channelName; with an empty name it
     * shows a toast that the peer has hung up and closes the screen.
     */
    private void startCall() {

        if (!TextUtils.isEmpty(channelName)) {
            //发出自己预览画面
            AgoraManager.getInstance().setupLocalView(activityContext, mFlLocal);
            AgoraManager.getInstance().joinChannel(channelName);
        } else {
            ToastUtil.showShortToast(activityContext, "对方已挂断");
            finish();
        }
    }

    @Override
    protected void initListeners() {
        mIvReport.setOnClickListener(this);
        mIvSwitch.setOnClickListener(this);
        mIvExit.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        iv_vioce.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        mFlClick.setOnClickListener(this);
        tv_Beauty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_switch: //切换摄像头
                presenter.switchCamera(false);
                break;
            case R.id.video_exit://退出
                showHangUpDialog();
                break;
            case R.id.video_send://发送消息
                presenter.sendMessage(callParams.account);
                break;
            // Swaps the bottom button bar for the text input row; tapping the root view reverses
            // this and hides the keyboard.
            case R.id.video_chat_iv_msg:
                rl_bottom.setVisibility(View.VISIBLE);
                llBottomButton.setVisibility(View.GONE);
                break;
            case R.id.video_root:
                //关闭输入框,丢失焦点
                imm.hideSoftInputFromWindow(mRlRoot.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                rl_bottom.setVisibility(View.GONE);
                llBottomButton.setVisibility(View.VISIBLE);
                break;
            case R.id.video_chat_iv_vioce:
                // Toggles the mic through AgoraManager and swaps the icon to match voiceOn.
                if (voiceOn) {
                    //静音
                    AgoraManager.getInstance().muteMic();
                    voiceOn = false;
                    iv_vioce.setImageResource(R.drawable.video_mute_un);
                } else {
                    if (!voiceOn) {
                        //开启声音
                        AgoraManager.getInstance().unmuteMic();
                        voiceOn = true;
                        iv_vioce.setImageResource(R.drawable.video_mute);
                    }
                }
                break;
            case R.id.video_chat_iv_gift:
                CallHelper.openGiftDialog(this, String.valueOf(callParams.userId),
                        callParams.account, callParams.avatarUrl, callParams.nickname, 0, true, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button ends the call; the negative button adds no action here.
     */
    private void showHangUpDialog() {

        AlertDialog.show(getSupportFragmentManager(),
                getString(R.string.alert), "是否挂断视频？",
                getString(R.string.positive_1),
                getString(R.string.negative_1),
                new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        presenter.hangUp();
                    }

                    @Override
                    public void onNegativeClick(View view) {

                    }
                });
    }

    /**
     * Does not call super, so the back key never leaves the call; leaving goes through the hang-up
     * dialog or the presenter.
     */
    @Override
    public void onBackPressed() {
        //返回键不退出视频
    }

    /**
     * Last raw pointer position per dragged view, so each MOVE shifts the view only by the
     * distance since the previous event.
     */
    private HashMap<View, int[]> touchPositions = new HashMap<>();

    /**
     * Drags the touched view with the finger. Example: DOWN at (100,200), then MOVE to (130,190),
     * shifts the view by +30,-10 and stores (130,190) for the next MOVE. ACTION_UP is not handled,
     * so the entry stays until the next DOWN overwrites it. Returning true consumes every event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int downX = (int) event.getRawX();
                int downY = (int) event.getRawY();
                touchPositions.put(v, new int[]{downX, downY});
                break;

            case MotionEvent.ACTION_MOVE:
                int[] positions = touchPositions.get(v);
                // A MOVE without a recorded DOWN for this view is ignored.
                if (positions == null)
                    break;

                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                int deltaX = moveX - positions[0];
                int deltaY = moveY - positions[1];
                int newX = (int) v.getX() + deltaX;
                int newY = (int) v.getY() + deltaY;
                v.setX(newX);
                v.setY(newY);
                positions[0] = (int) event.getRawX();
                positions[1] = (int) event.getRawY();
                touchPositions.put(v, positions);
                // Asks the parent to lay out again after the view's position changes.
                v.getParent().requestLayout();
                break;
        }
        return true;
    }

    @Override
    public Context getContext() {
        return this.activityContext;
    }

    @Override
    public void showTip(String string) {
        SnackBarUtil.showShort(mRlRoot, string);
    }

    @Override
    public void exitActivity() {
        finish();
    }

    @Override
    public void postDelayed(Runnable runnable, int delayTime) {
        // delayTime is in seconds and is converted to milliseconds, so 3 becomes 3000.
        if (timerHandler != null)
            timerHandler.postDelayed(runnable, delayTime * 1000);
    }

    @Override
    public void resetState() {
    }

    @Override
    public void onCallStatusChanged() {

    }

    @Override
    public FrameLayout getLocalView() {
        return mFlLocal;
    }

    @Override
    public void startTimer() {
        // Each TIMER message reposts itself, so every call to this starts another one-second
        // chain. Calling it twice makes seconds go up by 2 each second.
        timerHandler.sendEmptyMessageDelayed(TIMER, 1000);
    }

    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    @Override
    public String getDurationText() {
        // Uses the same seconds counter as the on-screen timer.
        return presenter.formatTime(seconds);
    }

    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

    @Override
    public void addMessage(VideoMsg msg) {
        // appendToList takes a list, so the single message is wrapped in one; the adapter holds at
        // least one item after the append, so the scroll index is never negative.
        List<VideoMsg> lis = new ArrayList<>();
        lis.add(msg);
        msgAdapter.appendToList(lis);
        mRecyclerView.scrollToPosition(msgAdapter.getAdapterDataList().size() - 1);
        UserPreference.saveGiftsContent("0");
    }

    @Override
    public FrameLayout getRemoteView() {
        return mFlRemote;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraMediaEvent event) {
        if (event != null) {
            presenter.onMediaEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgoraEvent event) {
        presenter.onAgoraEvent(event);
    }

    /**
     * Created with the no-argument Handler constructor during field setup, so it is tied to the
     * Looper of the thread building the activity.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER) {
                seconds++;
                mTvTime.setText(getString(R.string.duration) + presenter.formatTime(seconds));
                //每满一分钟结算一次
                if (seconds % 60 == 0) {
                    if (UserPreference.isAnchor()) {
                        if (!TextUtils.isEmpty(callParams.minutePrice)) {
                            AnchorPreference.setIncome(
                                    (int) (Float.parseFloat(AnchorPreference.getIncome())
                                            + Float.parseFloat(callParams.minutePrice)));
                            mTvBalance.setText(AnchorPreference.getIncome());
                        }
                    } else {
                        if (!TextUtils.isEmpty(callParams.minutePrice)) {
                            BeanCache.setBeanCount(
                                    BeanCache.getBeanCount()
                                            - Integer.parseInt(callParams.minutePrice));
                            mTvBalance.setText(String.valueOf(BeanCache.getBeanCount()));
                        }
                    }
                }
                // Reposts itself, so the tick chain runs until onDestroy removes pending TIMER
                // messages.
                timerHandler.sendEmptyMessageDelayed(TIMER, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, so the screen is kept on only while this activity is
        // in the foreground.
        wakeLock.acquire();
        presenter.setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
        presenter.setActive(false);
        // Recorded on every pause.
        DataPreference.saveNoSeeVideo(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the presenter unless callParams.skipRelease is set, cancels timer ticks so no
     * handler runs after destroy, then tells listeners through FinishVideoToChatActivityEvent with
     * the peer's id, account, nickname and avatar; all of this runs before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        AgoraManager.log("onDestroy==VideoActivity页面杀死:Channel=" + callParams.channel);
        if (!callParams.skipRelease) {
            presenter.release();
        }

        if (timerHandler != null) {
            timerHandler.removeMessages(TIMER);
        }

        //退出视频通知消息界面
        EventBus.getDefault().post(new FinishVideoToChatActivityEvent(
                callParams.userId, callParams.account, callParams.nickname, callParams.avatarUrl, 0));

        super.onDestroy();
    }
}
