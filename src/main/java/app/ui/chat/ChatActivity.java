/*
 * Runs a one-to-one chat screen with a single peer, described by a CallEndEvent that comes either
 * from route injection or from a ChatParcelable. initData checks that peer, builds the message
 * list adapter and a ChatPresenter, and the presenter then does the work, calling back through the
 * ChatView methods here to show popups, toasts, dialogs and button states. Taps, touches, local
 * broadcasts and EventBus events are turned into presenter calls, and several Handlers carry that
 * work onto the main thread. User preferences decide which bottom-area control is visible: the
 * input bar, the receive button, the QA-interrupt button or the online-customer button. Once
 * initData has passed its null check, later code reads chatParams and chatPresenter without
 * checking them.
 */
package app.ui.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixdadex.im.listener.BaseChatMessageReceiver;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ActivityStack;
import com.online.library.util.ContextCleaner;
import com.online.library.util.Logger;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;
import icu.llo.pqpx.common.ResourceHelper;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs.CallEndEvent;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.common.CustomDialogAboutOther;
import icu.llo.pqpx.common.CustomDialogAboutPay;
import icu.llo.pqpx.common.RecordUtil;
import icu.llo.pqpx.common.TimeUtils;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.model.BlockBean;
import icu.llo.pqpx.data.model.CustomCmd;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.data.model.PicInfo;
import icu.llo.pqpx.data.model.PicInfoData;
import icu.llo.pqpx.data.model.VipCustomerModel;
import app.data.user.InitDataCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.ChatQAInterruptEvent;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.event.PaySuccessEvent;
import icu.llo.pqpx.event.QAEvent;
import icu.llo.pqpx.event.RefreshRoseNumEvent;
import icu.llo.pqpx.event.RefreshUnreadMsgEvent;
import icu.llo.pqpx.event.SeeDetailEvent;
import icu.llo.pqpx.event.UpdateChatDataEvent;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.parcelable.ReportParcelable;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.ReportActivity;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import app.ui.dialog.DialogClickListener;
import app.ui.dialog.DialogShowHelper;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.pay.activity.MyDiamondActivity;
import icu.llo.pqpx.ui.pay.activity.MyRoseActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;
import icu.llo.pqpx.view.DialogLoading;
import icu.llo.pqpx.view.ToolbarLayout;
import icu.llo.pqpx.view.dialog.DialogHelper;
import icu.llo.pqpx.view.dialog.GiftDialogCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/chat/chat")
public class ChatActivity extends BaseAppCompatActivity implements View.OnClickListener, ChatContract.ChatView {
    private static final String TAG = "ChatActivity";

    @BindView(R.id.chat_root)
    RelativeLayout mRoot;
    @BindView(R.id.chat_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.chat_rl_root)
    RelativeLayout mRlRoot;

    @BindView(R.id.chat_msg_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.chat_et_input)
    EditText mEtInput;
    @BindView(R.id.chat_btn_send_voice)
    Button mBtnVoiceSend;

    @BindView(R.id.chat_toolbar)
    ToolbarLayout toolbarLayout;

    @BindView(R.id.chat_activity_btn_receive)
    Button btn_receive;

    @BindView(R.id.chat_activity_iv_send_gifts)
    ImageView iv_send_gifts;

    @BindView(R.id.btn_invisible)
    TextView view;

    @BindView(R.id.btn_qa_interrupt)
    Button btn_qa_interrupt;
    @BindView(R.id.btn_online_customer)
    Button btnOnlineCustomer;

    // 底部布局
    @BindView(R.id.ll_chat_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.chat_iv_text)
    ImageView chatIvText;
    @BindView(R.id.chat_iv_photo)
    ImageView chatIvPhoto;
    @BindView(R.id.chat_iv_phone)
    ImageView chatIvPhone;
    @BindView(R.id.chat_iv_video)
    ImageView chatIvVideo;

    /**
     * Time of the last gift-button tap that was accepted. onClick ignores taps that come within
     * 1000 ms of it.
     */
    private long lastGiftClickTime = 0;

    public int interval = 5000;
    public long startTime = System.currentTimeMillis();

    /**
     * Either the ARouter injector fills this from the "chatParams" extra, or onDataReceived
     * rebuilds it from a ChatParcelable. After initData, code reads it without a null check,
     * because initData finishes the activity when it is null.
     */
    @Autowired
    CallEndEvent chatParams;

    @BindView(R.id.chat_switch)
    ImageView mIvSwitch;
    @BindView(R.id.chat_send)
    Button mBtnSend;
    @BindView(R.id.chat_more)
    ImageView mIvMore;
    // 图片、拍照展开按钮布局
    @BindView(R.id.chat_more_layout)
    LinearLayout mLlMore;
    @BindView(R.id.chat_album)
    TextView mTvAlbum;
    @BindView(R.id.chat_camera)
    TextView mTvCamera;

    // 录音提示
    private PopupWindow popupWindow2;

    private ChatMessageAdapter chatAdapter;
    private LinearLayoutManager layoutManager;
    /** 录音动画 */
    private AnimationDrawable voiceAnimation;
    /**
     * Created in initData. The ChatView callbacks, voiceHandler and most event handlers pass their
     * work to it.
     */
    private ChatPresenter chatPresenter;

    /**
     * Registered in registerMessageReceiver from initListeners, and unregistered in onDestroy.
     */
    private BaseChatMessageReceiver messageReceiver;

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    /**
     * Builds a frame animation from the four recording drawables at 150 ms per frame and sets it
     * on the given image. It is called only when the record popup is first inflated, so
     * voiceAnimation stays null until showRecordPopup has run, which is why onVoiceTouch checks it
     * for null.
     */
    private void initVoiceAnimation(ImageView view) {
        List<Drawable> frames = new ArrayList<>();
        frames.add(getResources().getDrawable(R.drawable.msg_record_voice_1));
        frames.add(getResources().getDrawable(R.drawable.msg_record_voice_2));
        frames.add(getResources().getDrawable(R.drawable.msg_record_voice_3));
        frames.add(getResources().getDrawable(R.drawable.msg_record_voice_4));
        voiceAnimation = Util.getFrameAnim(frames, true, 150);
        view.setImageDrawable(voiceAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields. Any use of those fields before this binding would see null.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onDataReceived(Parcelable param) {
        // The activity is registered with AppManager before the null check, so it is registered
        // even when no parcelable was passed.
        AppManager.addActivity(this);
        if (param == null){
            return;
        }
        // The cast assumes the caller passed a ChatParcelable. Its guid, account, avatar, nickname
        // and flag are copied into a new CallEndEvent, replacing any value injected from the route
        // extra.
        ChatParcelable chatParcelable = (ChatParcelable) param;
        chatParams = new CallEndEvent(chatParcelable.guid,chatParcelable.account,chatParcelable.imageUrl
        ,chatParcelable.nickname,chatParcelable.flag);

    }

    @Override
    protected View getContentRootView() {
        // The swipe-refresh layout, not the whole root, is reported as the content root.
        return mSwipeRefreshLayout;
    }

    @Override
    protected void initData() {
        // Everything below needs the peer, so a missing one shows a toast and ends the screen. The
        // return stops the rest of the setup from running on a finishing activity.
        if (chatParams == null) {
            ToastUtil.show("参数错误");
            finish();
            return;
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        if (chatParams != null){
            // May swap the bottom area for the online-customer button and hide the gift button,
            // but only when this peer matches the stored VIP-customer id.
            checkOnlineCustomer(chatParams.userId);

            if (BaseApplication.imClient != null){
                // Tells the IM client which peer is open. onDestroy sets it back to 0.
                BaseApplication.imClient.setCurrentChatUser(chatParams.userId);
            }

            chatAdapter = new ChatMessageAdapter(ChatActivity.this, chatParams.imageUrl,
                    getSupportFragmentManager());
            mRecyclerView.setAdapter(chatAdapter);

            // The presenter gets the peer's account, id, nickname and avatar plus a literal 1. It
            // has to exist before the loadBlockStatus and loadCheckStatus calls below.
            chatPresenter = new ChatPresenter(this, chatParams.account, chatParams.userId,
                    chatParams.nickname, chatParams.imageUrl, 1);
            chatPresenter.init();


            toolbarLayout.setTitle(chatParams.nickname);

            // 赠送礼物的隐藏显示
            if (UserPrefs.isHideGift()) {
                iv_send_gifts.setVisibility(View.GONE);
            } else {
                if (UserPrefs.isVip()) {
                } else if (UserPrefs.isCloseMsgIntercept()) {
                } else if (UserPrefs.isGenderUnset()) {
                    iv_send_gifts.setVisibility(View.GONE);
                }
                if (chatParams.userId == 10000) {
                    iv_send_gifts.setVisibility(View.GONE);
                }

            }
        }

        // timeHandler turns what=1 into showIncomingCallPopup(true) and what=2 into
        // dismissCallPopup. The branch is chosen by TimeUtils.timeIsPast.
        if (TimeUtils.timeIsPast()) {
            timeHandler.sendEmptyMessage(1);
        } else if (!TimeUtils.timeIsPast()) {
            timeHandler.sendEmptyMessage(2);
        }

        chatPresenter.loadBlockStatus();

        initChatData();

        // Anchors skip the check-status load.
        if (!UserPrefs.isAnchor()){
            chatPresenter.loadCheckStatus();
        }
        if (UserPrefs.isHideVideoBtn()) {// 视频图标
            chatIvVideo.setVisibility(View.GONE);
        }
        if (UserPrefs.isHideVoiceBtn()) {// 电话图标
            chatIvPhone.setVisibility(View.GONE);
        }
        // Stores the open peer id. onDestroy resets it to 0.
        UserPrefs.setSaveChatId(chatParams.userId);
    }

    @Override
    public void setRoseCount(int roseCount) {
        // The rose count is shown only for a VIP user with the show-rose pref set. For example,
        // roseCount 12 becomes the rose label, a colon and "12", with the rose icon on the left.
        // In every other case both the count and the add-rose icon are hidden.
        if (UserPrefs.isVip() && UserPrefs.isShowRose()) {
            toolbarLayout.binding.tvRightNum.setVisibility(View.VISIBLE);
            toolbarLayout.binding.ivAddRose.setVisibility(View.GONE);
            toolbarLayout.binding.tvRightNum.setText(getString(R.string.rose) + ":" + roseCount);

            Drawable drawable = getResources().getDrawable(R.drawable.rose_icon);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first. Without this the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbarLayout.binding.tvRightNum.setCompoundDrawables(drawable,null,null,null);
        } else {
            toolbarLayout.binding.tvRightNum.setVisibility(View.GONE);
            toolbarLayout.binding.ivAddRose.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the stored VIP-customer id equals the peer id as a string; for example,
     * stored "42" matches peer 42. It then fetches a VIP customer message and feeds it to the
     * presenter as if it were received. If a talk link is stored, it also replaces the receive
     * button, input bar and QA button with the online-customer button. An empty or different id
     * does nothing here.
     */
    private void checkOnlineCustomer(long peerUserId) {
        String userId = UserPrefs.getVipCustomerId();
        if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(peerUserId))) {
            ServerApi.fetchVipCustomer(new ResultCallback<VipCustomerModel>() {
                @Override
                public void onResult(VipCustomerModel result, boolean success) {
                    if (result != null && result.getMessage() != null) {
                        // chatPresenter is reached from the network callback, not during this
                        // call. It is set right after checkOnlineCustomer returns in initData.
                        chatPresenter.onReceiveMessage(result.getMessage());

                    }
                }

                @Override
                public void onError(String errorMsg, boolean success) {

                }
            });
            String talkLink = UserPrefs.getTalkLink();
            String talkLinkDesc = UserPrefs.getTalkLinkDesc();
            Logger.info("talkLink " + talkLink + ", talkLinkDesc " + talkLinkDesc);
            if (!TextUtils.isEmpty(talkLink)) {
                if (!TextUtils.isEmpty(talkLinkDesc)) {
                    // Without a description, the button keeps its layout text.
                    btnOnlineCustomer.setText(talkLinkDesc);
                }
                btnOnlineCustomer.setOnClickListener(v -> {
                    openCustomerLink(talkLink, v);
                });
                // Other methods treat a visible online-customer button as a lock. updateButtons,
                // refreshActionButtons, the QA-interrupt event and paySuccessHandler leave the
                // bottom area alone while it is showing.
                btnOnlineCustomer.setVisibility(View.VISIBLE);
                btn_receive.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.GONE);
            }
            iv_send_gifts.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the current user id as a uid query parameter. The separator depends on whether a '?'
     * already appears anywhere in the link: "/talk" becomes "/talk?uid=7", and "/talk?a=1" becomes
     * "/talk?a=1&uid=7".
     */
    private void openCustomerLink(String link, View v) {
        StringBuffer buffer = new StringBuffer(link);
        int index = buffer.indexOf("?");
        if (index >= 0) {
            buffer.append("&");
        } else {
            buffer.append("?");
        }
        buffer.append("uid=").append(UserPrefs.getUserId());

        AppManager.openWebView(new CommonWebParams(null, buffer.toString(), false));
        // The tracking call is made after the web view is opened, and both of its callbacks ignore
        // the outcome.
        ServerApi.trackEvent("clickChatOnlineCustomer", new ResultCallback<BaseModel>() {

            @Override
            public void onResult(BaseModel result, boolean success) {

            }

            @Override
            public void onError(String errorMsg, boolean success) {

            }
        });
    }

    /**
     * Records the open chat's account in InitDataCache and sets the destroyed flag to 0. onDestroy
     * sets that flag to 1.
     */
    private void initChatData() {
        InitDataCache.setChatActivityAccount(chatParams.account);
        InitDataCache.setChatActivityDestroyed(0);
    }

    @Override
    protected void initListeners() {
        mIvSwitch.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
        btn_receive.setOnClickListener(this);
        iv_send_gifts.setOnClickListener(this);

        chatIvPhoto.setOnClickListener(this);
        chatIvPhone.setOnClickListener(this);
        chatIvText.setOnClickListener(this);
        chatIvVideo.setOnClickListener(this);

        // The pull distance needed to start a refresh is 250. Each refresh asks the presenter to
        // schedule one.
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshChatData());

        mEtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows and enables the send button and hides the more button.
                // Empty text only disables and greys the send button and does not change which of
                // the two is visible.
                if (mEtInput.getText().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                    mBtnSend.setEnabled(true);
                    mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border2));
                } else {
                    // 消息编辑框为空, 不允许发送消息
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackground(getResources().getDrawable(R.drawable.shape_round_rectangle_gray_border));
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 添加长按手势
        mBtnVoiceSend.setOnTouchListener((v, event) -> onVoiceTouch(v, event));
        // Both touch listeners return false, so the list and the input box still handle their own
        // touches after these side effects.
        mRecyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
        mEtInput.setOnTouchListener((v, event) -> onInputTouch(v, event));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 从列表的第一条消息开始，如果往下滑了，就顶出去不可见了，此条为true，就是刷新，否则就是false，不可刷新状态
                int refreshTop = mRecyclerView != null && mRecyclerView.getChildCount() != 0 ? mRecyclerView.getChildAt(0).getTop() : 0;
                mSwipeRefreshLayout.setEnabled(refreshTop >= 0);
            }
        });

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightImageClick() {
                // The peer's id is passed as a string to fetch its current block state before the
                // menu is shown.
                showBlockMenu(String.valueOf(chatParams.userId));
            }
        });
        // Paired with the unregister in onDestroy. Calling it a second time would replace
        // messageReceiver and leave the earlier receiver registered.
        registerMessageReceiver();
    }

    private void refreshChatData() {
        // The pull-to-refresh goes to the presenter, which later calls stopRefresh.
        chatPresenter.scheduleRefresh();
    }

    /**
     * 录音按钮的触摸方法
     */
    private boolean onVoiceTouch(View view, MotionEvent event) {
        // Returns true for every action, so the button gets the whole gesture. DOWN starts
        // recording, stops any playback and starts a 1-second tick (what=666). MOVE stops the
        // animation and passes the event to the presenter. UP and CANCEL both reset the label,
        // call onRecordReleased and remove the pending tick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A quick repeated press is consumed without starting a recording.
                if (Util.isQuickClick()) {
                    return true;
                }
                if (RecordUtil.getInstance().isPlaying()) {
                    RecordUtil.getInstance().stop();
                    RecordUtil.getInstance().release();
                }
                mBtnVoiceSend.setText(getString(R.string.chat_loose_to_end));
                chatPresenter.onRecordPressed();
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
                // voiceHandler posts what=666 to itself every 1000 ms until UP or CANCEL removes
                // it.
                voiceHandler.sendEmptyMessageDelayed(666, 1000);
                break;
            case MotionEvent.ACTION_MOVE:// 滑动中
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                chatPresenter.onRecordTouch(event);
                break;
            case MotionEvent.ACTION_UP: {// 松开时，停止录制并发送
                Logger.d(TAG, "松开时停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.onRecordReleased();
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                voiceHandler.removeMessages(666);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Logger.d(TAG, "取消停止录音并发送");
                mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                chatPresenter.onRecordReleased();
                if (voiceAnimation != null && voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                voiceHandler.removeMessages(666);
                break;
            }
        }
        return true;
    }

    /**
     * 咨询信息展示区域监听方法
     */
    private boolean onRecyclerTouch(View view, MotionEvent event) {
        // Any touch on the list hides the keyboard.
        Util.hideKeyboard(this, mEtInput);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // 屏蔽掉下拉刷新事件
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // 释放事件
                mSwipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;
        }
        return false;
    }

    /**
     * 输入法监听方法
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        // Queues what=100 on voiceHandler after 250 ms. Because it is not 666, voiceHandler hands
        // it to chatPresenter.handleMessage.
        sendDelayedMessage(250, 100);
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_switch:

                // Peer id 10000 cannot switch to voice input. A toast explains this, and the mode
                // stays unchanged.
                if (chatParams.userId == 10000) {
                    Toast.makeText(this, getString(R.string.not_chat_kefu_voice), Toast.LENGTH_SHORT).show();
                    return;
                }
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                mLlMore.setVisibility(View.GONE);
                Util.hideKeyboard(this, mEtInput);
                // 语音切换按钮
                mIvSwitch.setSelected(!mIvSwitch.isSelected());
                if (mIvSwitch.isSelected()) {
                    mBtnVoiceSend.setText(getString(R.string.chat_press_to_speak));
                    mBtnVoiceSend.setVisibility(View.VISIBLE);
                    mEtInput.setVisibility(View.GONE);
                    mBtnSend.setEnabled(false);
                    mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                } else {
                    mBtnVoiceSend.setVisibility(View.GONE);
                    mEtInput.setVisibility(View.VISIBLE);
                    if (mEtInput.getText().length() > 0) {
                        mBtnSend.setEnabled(true);
                        mBtnSend.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        mBtnSend.setEnabled(false);
                        mBtnSend.setTextColor(getResources().getColor(R.color.drak_gray));
                    }
                }
                break;
            case R.id.chat_send:
                // The send button is hidden before the presenter sends, and the more button comes
                // back.
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                // 发送文本消息
                chatPresenter.sendText();
                break;
            case R.id.chat_more:
                // 展开更多布局
                Util.hideKeyboard(this, mEtInput);
                // Opening the panel first clears focus and hides the keyboard. The panel then
                // appears 300 ms later on a new main-thread Handler. Closing it hides the panel
                // and puts focus back on the input.
                if (mLlMore.isShown()) {
                    mLlMore.setVisibility(View.GONE);
                    mEtInput.requestFocus();
                } else {
                    mEtInput.clearFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLlMore.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }
                break;
            case R.id.chat_album:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(false);
                break;
            case R.id.chat_camera:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(true);
                break;
            case R.id.chat_root:
                mEtInput.clearFocus();
                break;
            case R.id.chat_activity_btn_receive:// 领取按钮
                // isShowNewVip decides which VIP page opens. showPayDialog follows the same rule.
                if (UserPrefs.isShowNewVip()) {
                    ActivityNavigator.getInstance().startActivity(activityContext, VipNewTwoActivity.class);
                } else {
                    ActivityNavigator.getInstance().startActivity(activityContext, VipActivity.class);
                }
                break;
            case R.id.chat_activity_iv_send_gifts:// 聊天室页面中点击礼物按钮
                // Taps at 0 ms and 800 ms open the dialog only once. A tap at 1200 ms opens it
                // again because more than 1000 ms have passed.
                if (chatParams != null && System.currentTimeMillis() - lastGiftClickTime > 1000) {
                    lastGiftClickTime = System.currentTimeMillis();
                    DialogHelper.showGiftDialog(this, chatParams.nickname, chatParams.imageUrl, false, new GiftDialogCallback() {
                        @Override
                        public void onGiftGiven(Gift gift, int num) {
                            // On success, the work moves to the UI thread, where it shows a toast,
                            // sends a gift IM message and reloads the user's own info.
                            ServerApi.sendGift(chatParams.userId, gift.getGiftId(), num, new ResultCallback<BaseResult>() {
                                @Override
                                public void onResult(BaseResult result, boolean success) {
                                    runOnUiThread(() -> showGiftSent(gift, num));
                                }

                                private void showGiftSent(Gift gift, int num) {
                                    ToastUtil.show(R.string.gift_send_success);

                                    sendGiftMessage(String.valueOf(chatParams.userId), gift, String.valueOf(num), chatParams.account, chatParams.nickname, chatParams.imageUrl);

                                    chatPresenter.loadMyInfo();
                                }

                                @Override
                                public void onError(String errorMsg, boolean success) {
                                    ToastUtil.show("" + errorMsg);
                                    // An error reported with success false also opens the
                                    // purchase-diamond dialog with the value 10.
                                    if (!success) {
                                        runOnUiThread(()->showPurchaseDiamond());
                                    }
                                }

                                private void showPurchaseDiamond() {
                                    CustomDialogAboutPay.purchaseDiamondShow(activityContext, 10);
                                }
                            });
                        }

                        @Override
                        public void onDialogDismissed(Dialog dialog) {
                            // Dismissing the gift dialog opens the diamond page with
                            // PayParcelable("1", 0, 3).
                            ActivityNavigator.getInstance().startActivity(activityContext, MyDiamondActivity.class, new PayParcelable("1", 0, 3));
                        }
                    });
                }
                break;
            case R.id.chat_iv_text:
                mLlMore.setVisibility(View.GONE);
                break;
            case R.id.chat_iv_photo:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.pickImage(false);
                break;
            case R.id.chat_iv_phone:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.voiceCall();
                break;
            case R.id.chat_iv_video:
                mLlMore.setVisibility(View.GONE);
                chatPresenter.videoCall();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no IM client exists. Otherwise it wraps the gift in a PicInfo, sends it as
     * a JSON body with the literals 1 and 2, and on success posts MessageArrive for the peer.
     * ChatActivity's MessageArrive handler uses that post to reload the list. The method is static
     * so it can run without a ChatActivity instance.
     */
    public static void sendGiftMessage(String peerId, Gift gift, String num, String account, String peerName, String peerAvatar) {
        if (BaseApplication.imClient == null){
            return;
        }
        PicInfo picInfo = new PicInfo(gift.getGiftId(), gift.getGiftName(), "price", num, gift.getGiftUrl());
        SendMessageParam param = new SendMessageParam(peerId,account,peerName,peerAvatar, UserPrefs.getUserId(),new Gson().toJson(picInfo),1,2);

        BaseApplication.imClient.sendMessage(param, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean bean) {
                EventBus.getDefault().post(new MessageArrive(peerId));
            }

            @Override
            public void onFailure(int code, String msg) {
                // An empty server message is replaced with the local send-failed string.
                ToastUtil.show(TextUtils.isEmpty(msg) ? ResourceHelper.getString(R.string.chat_send_failed) : msg);
            }
        });

        // Saved as soon as the send has been started, before sendMessage reports success or
        // failure.
        UserPrefs.setSendGiftMsg(new Gson().toJson(new PicInfoData(0, picInfo)));

    }

    @Override
    protected void initOthers() {
        // The first message load starts after setup, with flag false.
        chatPresenter.loadMessages(false);
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the open-chat marker on the IM client first, so the client no longer treats this
        // peer as the one on screen.
        if (BaseApplication.imClient != null){
            BaseApplication.imClient.setCurrentChatUser(0L);
        }

        CustomDialogAboutOther.dismissDialog();
        UserPrefs.setSaveChatId(0L);
        // ContextCleaner.release runs only when a receiver had been registered.
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(ChatActivity.this).unregisterReceiver(messageReceiver);
            ContextCleaner.release(this);
        }
        // Posted so that subscribers can refresh unread counts after the chat closes.
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
        InitDataCache.setChatActivityDestroyed(1);
        if (chatPresenter != null) {
            // The presenter may be null if initData finished early, so the check is needed here.
            chatPresenter.releaseRecorder();
        }
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void showSnackbar(String msg) {
        SnackBarUtil.showShort(mRlRoot, msg);
    }

    /**
     * 显示语音发送时的状态
     *
     * @param status status属性
     *               status 1,正常; status 2,取消
     */
    @Override
    public void showRecordPopup(int status) {
        // The popup is inflated once and reused. Its transparent background and the recording
        // animation are set only on that first creation.
        if (popupWindow2 == null) {
            View popupView = LayoutInflater.from(activityContext).inflate(R.layout.popup_chat_record, null);
            popupWindow2 = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow2.setBackgroundDrawable(new ColorDrawable(0x00000000));
            if (popupWindow2 != null) {
                initVoiceAnimation(popupWindow2.getContentView().findViewById(R.id.popup_record_iv_duration));
            }
        }
        View popupView = popupWindow2.getContentView();
        if (popupView != null) {
            LinearLayout containerLinearLayout = (LinearLayout) popupView.findViewById(R.id.popup_recording_container);
            LinearLayout cancleContainerLinearLayout = (LinearLayout) popupView.findViewById(R.id.popup_recording_container_cancle);
            // Status 0 hides both containers, 1 shows the recording container and 2 shows the
            // cancel container. Any other value leaves them as they were.
            switch (status) {
                case 0:
                    containerLinearLayout.setVisibility(View.GONE);
                    cancleContainerLinearLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    containerLinearLayout.setVisibility(View.VISIBLE);
                    cancleContainerLinearLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    containerLinearLayout.setVisibility(View.GONE);
                    cancleContainerLinearLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        // Shown centered on every call, including when only the status changed.
        popupWindow2.showAtLocation(mRlRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissRecordPopup() {
        // Dismissing is skipped when the popup was never created or is already hidden.
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
    }

    /**
     * 获取输入框中的文字
     *
     * @return 输入框中的文字
     */
    @Override
    public String getInputText() {
        return mEtInput.getText().toString();
    }

    /**
     * 清空界面输入框中的内容
     */
    @Override
    public void clearInput() {
        mEtInput.setText("");
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        // Stops only an active refresh.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 将消息刷新到列表最后一条
     */
    @Override
    public void scrollToBottom() {
        // Closes the more panel, then jumps to the last adapter position.
        mLlMore.setVisibility(View.GONE);
        layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public ChatMessageAdapter getChatAdapter() {
        return chatAdapter;
    }

    @Override
    public void sendDelayedMessage(long delayMillis, int what) {
        // Messages other than 666 go to the presenter through voiceHandler.
        voiceHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    public void postMessage(Message message) {
        voiceHandler.sendMessage(message);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.show(s);
    }

    @Override
    public void updateButtons(boolean isGoneButton) {
        // With isGoneButton false, the input bar is shown and the receive and QA buttons are
        // hidden, unless the online-customer button holds the area.
        if (!isGoneButton) {
            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                btn_receive.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                btn_qa_interrupt.setVisibility(View.GONE);
            }
        } else {
            // With isGoneButton true, VIP users, anchors, peer 10000 and users with intercept
            // closed see no change. Other users get the QA-interrupt button plus input bar when a
            // QA interrupt is stored for this peer's id. Otherwise they get only the receive
            // button, with the input bar hidden.
            if (UserPrefs.isVip()) {
            } else if (UserPrefs.isAnchor()) {
            } else if (chatParams.userId == 10000) {
            } else {
                if (UserPrefs.isCloseMsgIntercept()) {
                } else {
                    if (UserPrefs.isChatQaInterrupt(String.valueOf(chatParams.userId))) {
                        if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                            btn_receive.setVisibility(View.GONE);
                            btnOnlineCustomer.setVisibility(View.GONE);
                            btn_qa_interrupt.setVisibility(View.VISIBLE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            Logger.d(TAG, "qa拦截显示=" + "isGoneButton");
                        }
                    } else {
                        if (UserPrefs.isCloseMsgIntercept()) {
                            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                                btn_receive.setVisibility(View.GONE);
                                btnOnlineCustomer.setVisibility(View.GONE);
                                ll_bottom.setVisibility(View.VISIBLE);
                                btn_qa_interrupt.setVisibility(View.GONE);
                                Logger.d(TAG, "qa拦截隐藏=" + "isGoneButton");
                            }
                        } else {
                            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                                btn_receive.setVisibility(View.VISIBLE);
                                btnOnlineCustomer.setVisibility(View.GONE);
                                ll_bottom.setVisibility(View.GONE);
                                btn_qa_interrupt.setVisibility(View.GONE);
                                Logger.d(TAG, "qa拦截隐藏=" + "isGoneButton");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshActionButtons() {
        // Applies the same QA-or-receive choice as updateButtons without the VIP, anchor, peer or
        // intercept exemptions. It does nothing while the online-customer button is visible.
        if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
            if (UserPrefs.isChatQaInterrupt(String.valueOf(chatParams.userId))) {
                btn_receive.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.VISIBLE);
                Logger.d(TAG, "qa拦截显示=" + "isGoneButton");
            } else {
                btn_receive.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                btn_qa_interrupt.setVisibility(View.GONE);
                Logger.d(TAG, "qa拦截隐藏=" + "isGoneButton");
            }
        }
    }

    /**
     * Listens for the local broadcast with action "im.room.intent.ReceiveNewMessage". Only
     * messages from the open peer reload the list, passing true for non-VIP users and false for
     * VIP users.
     */
    private void registerMessageReceiver() {
        messageReceiver = new BaseChatMessageReceiver() {
            @Override
            public void onNewMessage(String fromUid) {
                Logger.d(TAG, "消息更新fromUid=" + fromUid + "---chatParams.userId=" + chatParams.userId);
                if (fromUid.equals(String.valueOf(chatParams.userId))) {
                    if (!UserPrefs.isVip()) {
                        chatPresenter.loadMessages(true);
                    } else {
                        chatPresenter.loadMessages(false);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("im.room.intent.ReceiveNewMessage");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, intentFilter);
    }

    @Override
    public void showPayDialog(String msg) {
        // Confirming opens the VIP page chosen by isShowNewVip, and cancelling does nothing.
        DialogShowHelper.showTwoButtonDialog(getSupportFragmentManager(), null,
                msg, activityContext.getString(R.string.go_pay), null, true,
                new DialogClickListener() {
                    @Override
                    public void onConfirm(View alertDialog) {
                        if (UserPrefs.isShowNewVip()) {
                            ActivityNavigator.getInstance().startActivity(activityContext, VipNewTwoActivity.class);
                        } else {
                            ActivityNavigator.getInstance().startActivity(activityContext, VipActivity.class);
                        }
                    }

                    @Override
                    public void onCancel(View alertDialog) {
                    }
                });
    }

    @Override
    public void showTypingStatus(int type, int duration) {
        // Type 2 shows the speaking label, and every other type shows the typing label. The
        // nickname comes back after duration ms.
        if (type == 2) {
            toolbarLayout.setTitle("对方正在讲话...");
        } else {
            toolbarLayout.setTitle("对方正在输入...");
        }

        new Handler().postDelayed(()->restoreTitle(), duration);
    }

    private void restoreTitle() {
        toolbarLayout.setTitle(chatParams.nickname);
    }

    @Override
    public void showRosePayDialog() {
        DialogShowHelper.showBuyRoseDialog(getSupportFragmentManager(), new DialogClickListener() {
            @Override
            public void onConfirm(View alertDialog) {
                // The rose page opens with PayParcelable("1", 0, 6).
                ActivityNavigator.getInstance().startActivity(activityContext, MyRoseActivity.class, new PayParcelable("1", 0, 6));
            }

            @Override
            public void onCancel(View alertDialog) {
            }
        });
    }

    @Override
    public void showStatusMessage(boolean isOnline, String funCnName) {

    }

    @Subscribe
    public void onEvent(SeeDetailEvent event) {
        // No detail page opens for peer id 10000.
        if (chatParams != null && chatParams.userId != 10000) {
            UserDetailParcelable detailParcelable = new UserDetailParcelable(String.valueOf(chatParams.userId));
            ActivityNavigator.getInstance().startActivity(activityContext, UserDetailActivity.class,detailParcelable);
        }
    }

    @Subscribe
    public void onEvent(MessageArrive event) {
        // A MessageArrive for the open peer reloads the list and passes the peer id to the
        // presenter's onTextChanged.
        if (event.getPeerUid().equals(String.valueOf(chatParams.userId))) {
            chatPresenter.loadMessages(false);
            chatPresenter.onTextChanged(String.valueOf(chatParams.userId));
        }
    }

    @Subscribe
    public void onEvent(ChatQAInterruptEvent event) {
        // Applies only when the event carries non-empty content, the user is neither an anchor nor
        // VIP, intercept is still on and the online-customer button is hidden. The interrupt flag
        // is stored under the event content, while updateButtons and refreshActionButtons read it
        // under the peer id. Those reads match only when the content equals the peer id string.
        if (event != null) {
            String guid = event.getContent();
            if (!TextUtils.isEmpty(guid)) {
                if (!UserPrefs.isAnchor() && btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                    if (UserPrefs.isVip()) {
                    } else {
                        if (UserPrefs.isCloseMsgIntercept()) {
                        } else {
                            btn_qa_interrupt.setVisibility(View.VISIBLE);
                            btn_receive.setVisibility(View.GONE);
                            btnOnlineCustomer.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            UserPrefs.setChatQaInterrupt(guid, true);
                            Logger.d(TAG, "qa拦截显示=" + "--UserPreference.isQAInterrupt" + UserPrefs.isChatQaInterrupt(String.valueOf(chatParams.userId)) + "--guid=" + guid);
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(UpdateChatDataEvent event) {
        if (event != null) {
            String data = event.getChatData();
            // Empty data is ignored. The data goes to the presenter only when a peer is set.
            if (!TextUtils.isEmpty(data) && chatParams != null) {
                chatPresenter.onMessageRefresh(data);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the peer on each resume. Non-VIP users also reload their own info.
        if (chatParams != null){
            chatPresenter.refreshUser(chatParams.userId);
        }

        if (!UserPrefs.isVip()) {
            chatPresenter.loadMyInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe
    public void onEvent(RefreshRoseNumEvent event) {
        chatPresenter.loadMyRoseCount();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. When MainNewActivity is not in the
        // stack, the main screen is opened so the user does not leave the app.
        super.onBackPressed();
        if (!ActivityStack.contains(MainNewActivity.class)) {
            AppManager.openMain();
        } else {
            finish();
        }
    }

    @Subscribe
    public void onEvent(QAEvent qaEvent) {
        // qaDialogPending starts true and is cleared on the first QAEvent, so each activity
        // instance shows the QA dialog at most once. The hidden TextView is passed along to the
        // dialog.
        if (!isFinishing()) {
            if (qaDialogPending) {
                qaDialogPending = false;
                CustomDialogAboutOther.qaMessageShow(this, qaEvent.getQaMessage(),
                        qaEvent.getUserAccount(), qaEvent.getGuid(), chatParams.imageUrl, chatParams.nickname, qaEvent.getQaMsg(), view);
            }
        }
    }

    @Subscribe
    public void onEvent(NettyMessage nettyMessage) {
        // The incoming message goes to timeHandler with what=1, which calls
        // showIncomingCallPopup(true). timeHandler reads only what, not obj.
        Message message = Message.obtain();
        message.obj = nettyMessage;
        message.what = 1;
        timeHandler.sendMessage(message);
    }

    @Override
    protected void dismissCallPopup() {
        super.dismissCallPopup();
    }

    @Override
    protected void showIncomingCallPopup(boolean isCanceled) {
        super.showIncomingCallPopup(isCanceled);
    }

    @Subscribe
    public void onEvent(CustomCmd obj) {
        // The command goes to typingHandler, which acts only when its sender account equals the
        // peer's account.
        if (obj != null) {
            Message message = new Message();
            message.obj = obj;
            typingHandler.sendMessage(message);
        }
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // paySuccessHandler brings back the input bar.
        paySuccessHandler.sendEmptyMessage(1);
    }

    /**
     * what=666 only re-posts itself each second while the record button is held. Every other
     * message goes to the presenter, or is dropped if the presenter is not yet created.
     */
    private Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 666) {
                voiceHandler.sendEmptyMessageDelayed(666, 1000);
            } else {
                if (chatPresenter != null) {
                    chatPresenter.handleMessage(msg);
                }
            }
        }
    };
    private boolean pendingFlag = true;
    /**
     * Cleared after the first QAEvent shows its dialog.
     */
    private boolean qaDialogPending = true;
    /**
     * Used by initData and the NettyMessage event. Only what values 1 and 2 do anything.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingCallPopup(true);
                    break;
                case 2:
                    dismissCallPopup();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler typingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomCmd obj = (CustomCmd) msg.obj;
            if (obj.getSendUserAccount().equals(chatParams.account)) {
                // nextInt(2500) + 500 gives 500 to 2999 ms. For example, a draw of 0 restores the
                // nickname after 500 ms.
                int duration = new Random().nextInt(2500) + 500;
                if (obj.getType() == 2) {
                    toolbarLayout.setTitle("对方正在讲话...");
                } else {
                    toolbarLayout.setTitle("对方正在输入...");
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toolbarLayout.setTitle(chatParams.nickname);
                    }
                }, duration);
            }
        }
    };

    private Handler paySuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the input bar and hides the receive and online-customer buttons, unless the
            // online-customer button holds the area.
            if (btnOnlineCustomer.getVisibility() != View.VISIBLE) {
                btn_receive.setVisibility(View.GONE);
                btnOnlineCustomer.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }
    };

    private void showBlockMenu(String userId) {
        // The loading dialog cannot be cancelled, so the user waits for the block-status fetch.
        // Both callbacks hide it.
        showLoading();
        ServerApi.fetchBlockStatus(userId, new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean result, boolean success) {
                hideLoading();
                if (result != null) {
                    // isBlock 0 offers block as the second action, and any other value offers
                    // unblock. A null result with no error shows no menu.
                    String[] actions = new String[]{"举报",
                            (result.getIsBlock() == 0) ? "拉黑" : "取消拉黑"};
                    showActionDialog(actions, userId);
                }
            }

            @Override
            public void onError(String errorMsg, boolean success) {
                hideLoading();
                // On error, the menu falls back to report and block.
                String[] actions = new String[]{"举报", "拉黑"};
                showActionDialog(actions, userId);
            }
        });
    }

    private void showActionDialog(String[] actions, String userId) {
        DialogHelper.showSelectDialog(this, actions, (di, which) -> onActionSelected(userId, actions, di, which));
    }

    private void onActionSelected(String userId, String[] actions, DialogInterface di, int which) {
        // Index 0 always opens the report screen for this user.
        if (which == 0) {
            ActivityNavigator.getInstance().startActivity(this, ReportActivity.class, new ReportParcelable(userId));
        } else {
            // Block or unblock is chosen by comparing the label with R.string.block, so that
            // resource must equal the literal label built in showBlockMenu. For unblock, the toast
            // is shown before the request completes, and the result is ignored.
            if (actions[1].equals(getString(R.string.block))) {
                ServerApi.blockUser(userId, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean success) {
                        ToastUtil.show(getString(R.string.block_success));
                    }

                    @Override
                    public void onError(String errorMsg, boolean success) {
                        ToastUtil.show("" + errorMsg);
                    }
                });
                di.dismiss();
            } else {
                ToastUtil.show(R.string.block_cancel_success);
                di.dismiss();
                ServerApi.unblockUser(userId, new ResultCallback<BaseModel>() {
                    @Override
                    public void onResult(BaseModel result, boolean success) {

                    }

                    @Override
                    public void onError(String errorMsg, boolean success) {

                    }
                });
            }
        }
    }

    private DialogLoading loadingDialog;

    private void showLoading() {
        // Replaces any earlier loadingDialog reference. hideLoading dismisses it and clears the
        // field.
        loadingDialog = DialogLoading.create(ChatActivity.this)
                .setCancelable(false)
                .show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
