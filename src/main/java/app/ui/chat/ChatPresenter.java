/*
 * Drives one chat screen. It decides whether the user may send, loads and reloads the message
 * list, records voice clips, sends text, image and voice messages, and starts calls. Server and IM
 * answers arrive in callbacks and are mapped onto ChatContract.ChatView. A loaded or received
 * message list goes through dispatchMessages, which posts it as what=2 back into handleMessage.
 * Voice recording is a small state machine shared by the three onRecord* methods and timed by
 * delayed messages 0 and 1 that the view feeds back into handleMessage. canSend is set by
 * refreshUser and read by sendText, pickImage and sendVoice.
 */
package app.ui.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.ResultMessage;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.util.ImageFileUtil;
import com.ixdadex.im.util.TimeUtil;
import com.online.library.util.ActivityNavigator;
import icu.llo.pqpx.common.Util;
import com.online.library.util.Logger;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.AppConstants;
import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.RecordUtil;
import icu.llo.pqpx.common.ThreadUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.GiftCache;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BlockBean;
import icu.llo.pqpx.data.model.CheckStatus;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.data.model.PurchaseHowMoneyDionmads;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserDetailforOther;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChatPresenter {

    private static final String TAG = "ChatPresenter";
    /**
     * Peer id. It is sent as a string in queries and send parameters, and the id 10000 is exempt
     * from the intercept check in refreshUser.
     */
    private long targetUid;
    private String peerName;
    private Context context;
    private ChatContract.ChatView view;
    private int chatType;

    /**
     * True from startRecording until stopRecording or cancelRecording; the 250 ms tick loop in
     * handleMessage runs only while this holds.
     */
    private boolean recording;
    /**
     * Milliseconds counted by ticks (250 per message 0), not by wall clock, so it drifts if ticks
     * are delayed.
     */
    private long recordDuration;
    /**
     * Set by onRecordTouch while the finger is dragged above the record button, and read on
     * release to choose between cancel and send.
     */
    private boolean willCancel;
    /**
     * Marks a recording that was too short and already deleted, but whose stopRecord is deferred
     * to message 1.
     */
    private boolean stopPending;
    /**
     * Path of the latest recording. onFailure of any send deletes the file at this path when it is
     * set.
     */
    private String recordFilePath;
    /**
     * Directory with a trailing separator, set in init; startRecording builds its path from it, so
     * init must run first.
     */
    private String recordDir;
    /**
     * Blocks a second sendText until the current send's callback clears it.
     */
    private boolean sending;
    private String lastContent;
    /**
     * List from the last loadMessages(false), which onReceiveMessage appends to; null until then.
     */
    private List<Message> messages;
    private final long tickInterval = 250;
    private final int pageSize = 20;
    /**
     * Decided by refreshUser; when false, the send paths open a VIP page instead of sending.
     */
    private boolean canSend = true;
    private String peerAvatar = "";
    private String peerNick = "";


    /**
     * Cleared by loadBlockStatus when the server reports a nonzero isBlock, and never set back to
     * true here.
     */
    private boolean notBlocked = true;
    /**
     * auditStatus and showStatus are copied from the loadCheckStatus answer and keep 0 until it
     * arrives.
     */
    private int auditStatus = 0;
    private int showStatus = 0;
    /**
     * Lets the first-entry step in handleMessage run at most once per presenter.
     */
    private boolean firstPage = true;

    /**
     * The context is taken from the view once, here, and is used for toasts, navigation and system
     * services.
     */
    public ChatPresenter(ChatContract.ChatView chatView, String peerName, long targetUid, String peerAvatar, String peerNick, int chatType) {
        this.view = chatView;
        this.context = view.getContext();
        this.peerName = peerName;
        this.targetUid = targetUid;
        this.peerAvatar = peerAvatar;
        this.peerNick = peerNick;
        this.chatType = chatType;
    }

    /**
     * payIntercept 2 hands control to view.refreshActionButtons(). Any other value shows the intercept
     * banner only when canSend is already false, so refreshUser should run first. Errors are
     * ignored.
     */
    private void checkPayIntercept() {
        // Runs only from init on the main platform. A null data would fail at getPayIntercept,
        // since only errors are ignored.
        ServerApi.fetchPurchaseInfo(targetUid, new ResultCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResult(PurchaseHowMoneyDionmads data, boolean handled) {
                if (data.getPayIntercept() == 2) {
                    view.refreshActionButtons();
                } else {
                    if (!canSend) {
                        view.updateButtons(true);
                    }
                }
            }

            @Override
            public void onError(String msg, boolean isNetError) {
            }
        });
    }


    /**
     * Works on the field this.targetUid, not the parameter. Sending is blocked only if the user is
     * neither VIP nor anchor, the peer is not 10000 and the intercept is not switched off. For
     * example, a non-VIP chatting with 10000 gets canSend true.
     */
    public void refreshUser(long targetUid){
        //非vip查看是否有被拦截的消息
        if (!UserPrefs.isVip() && !UserPrefs.isAnchor() && this.targetUid != 10000 && !UserPrefs.isCloseMsgIntercept()) {
            canSend = false;
            if (!serviceChat) {
                view.updateButtons(true);
            }
            Logger.d(TAG, "isHaveIntercept::canSendMsg=false");
        } else {
            canSend = true;
            Logger.d(TAG, "isHaveIntercept::canSendMsg=true");
        }

    }

    /**
     * Starts true and is set false only by init, so refreshUser shows no banner if it runs
     * before init.
     */
    private boolean serviceChat = true;


    /**
     * Loads the rose count, then either checks the pay intercept (main platform) or clears
     * serviceChat so refreshUser may show the banner, and finally fixes the voice directory.
     */
    public void init() {
        loadMyRoseCount();
        String fid = PlatformCache.getPlatformInfo().getFid();
        // Only the main platform checks the pay intercept. Every other platform marks the chat as
        // non-service instead.
        // fid is unset outside China (SplashActivity sets it only there): compare null-safely.
        if (AppConstants.MAIN_FID.equals(fid)) {
            checkPayIntercept();
        }else{
            serviceChat=false;
        }

        //初始化语音文件目录
        recordDir = com.ellarex.library.util.FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;
    }

    /**
     * Fetches the user's own detail and pushes the rose count to GiftCache and the view. Each null
     * level stops quietly, and errors are ignored.
     */
    public void loadMyRoseCount() {
        String userId = UserPrefs.getUserId();
        ServerApi.fetchUserDetail(userId, new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther data, boolean handled) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            GiftCache.setRoseNum(userBean.getRose());
                            view.setRoseCount(userBean.getRose());
                        }
                    }
                }
            }

            @Override
            public void onError(String msg, boolean isNetError) {
            }
        });
    }

    /**
     * Releases the recorder, stops playback only if something is playing, then releases the
     * player.
     */
    public void releaseRecorder() {
        RecordUtil.getInstance().releaseRecord();
        if (RecordUtil.getInstance().isPlaying()) {
            RecordUtil.getInstance().stop();
        }
        RecordUtil.getInstance().release();
    }

    public void loadBlockStatus() {
        ServerApi.fetchBlockStatus(String.valueOf(targetUid), new ResultCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean data, boolean handled) {
                if (data != null && data.getIsBlock() != 0) {
                    notBlocked = false;
                }
            }

            @Override
            public void onError(String msg, boolean isNetError) {
            }
        });
    }

    /**
     * Delayed or posted messages from the view land here. 2 carries a loaded list, 1 is the
     * deferred recorder stop, 0 is the recording tick, 100 and 3 scroll, and 7 does nothing.
     */
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 2:
                List<Message> list = (List<Message>) msg.obj;
                // An empty list still falls through to stopRefresh and scrollToBottom below.
                if (Util.isListEmpty(list)) {
                    view.showStatusMessage(true, null);
                } else{
                    if(view!=null) {

                        view.getChatAdapter().bind(list);
                        // Only the first list with more than two messages counts. For example,
                        // three messages on the first bind set firstPage false, so later reloads
                        // skip this step.
                        if (list.size() > 2 && firstPage) {
                            firstPage = false;

                            UserPrefs.setFirstIntoChat(String.valueOf(targetUid));
                            view.updateButtons(true);
                        }
                    }
                }
                //滚动到底部
                view.stopRefresh();
                view.scrollToBottom();
                break;
            case 1:
                //语音录制完成
                // Reached 500 ms after stopRecording rejected a recording under one second; by
                // then that file is already deleted. A recording started since then has already
                // done this stop (startRecording) and is left running.
                if (stopPending) {
                    stopPending = false;
                    RecordUtil.getInstance().stopRecord();//停止录音
                    recordDuration = 0;
                }
                break;
            case 0:
                //语音录音中，要求定时刷新UI，realtime每250毫秒出发一次
                if (recording) {
                    // After 240 ticks the count is 60000, which is not over the limit; the 241st
                    // tick makes 60250 and ends the recording.
                    recordDuration += 250;
                    if (recordDuration > 60000) {//一分钟
                        stopRecording();
                        // The return skips rescheduling, so the tick loop ends here.
                        return;
                    }
                    // Each tick reposts itself, so the loop stops by itself once recording turns
                    // false.
                    view.sendDelayedMessage(tickInterval, 0);
                }
                break;
            case 100:
                view.scrollToBottom();
                break;
            case 7:
                break;
            case 3:
                view.scrollToBottom();
                break;
            default:
                break;
        }
    }

    /**
     * Queries the stored conversation on an IO thread, then clears the unread count on success.
     * With singleLoad and a non-empty result, a last message of type 1 with extendType 1, or of
     * type 2, first shows a typing status for a random 500 to 2999 ms (nextInt(2500) gives 0 to
     * 2499, plus 500). Failure and cancel are ignored.
     */
    public void loadMessages(boolean singleLoad) {
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<Message>>() {

            @Override
            public List<Message> doInBackground() throws Throwable {
                List<Message> messageList = BaseApplication.imClient.queryMessages(targetUid + "", UserPrefs.getUserId());
                return messageList;
            }

            @Override
            public void onSuccess(List<Message> result) {

                BaseApplication.imClient.clearUnread(UserPrefs.getUserId(), String.valueOf(targetUid));

                if (singleLoad && !Util.isListEmpty(result)) {
                    Message message = result.get(result.size() - 1);
                    Random random = new Random();
                    int i = random.nextInt(2500) + 500;
                    if (message.getType() == 1 && message.getExtendType() == 1) {
                        view.showTypingStatus(1, i);
                        new Handler().postDelayed(() -> {
                            List<Message> messages = result;
                            dispatchMessages(messages);
                        }, i);

                    } else if (message.getType() == 2) {
                        view.showTypingStatus(2, i);
                        new Handler().postDelayed(() -> {
                            List<Message> messages = result;
                            dispatchMessages(messages);
                        }, i);
                    }else{
                        dispatchMessages(result);
                    }


                } else {
                    // Only full loads replace the messages field; single loads dispatch their
                    // result without storing it.
                    messages = result;
                    dispatchMessages(messages);
                }


            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFail(Throwable t) {
            }
        });

    }

    /**
     * Mutates the given list. When the peer is the VIP customer service id, a type 10 message
     * holding the service words goes in at index 0. The list is then posted to handleMessage as
     * what=2.
     */
    private void dispatchMessages(List<Message> result) {
        //添加--自定义消息提示
        String vipCustomerId = UserPrefs.getVipCustomerId();
        if (!TextUtils.isEmpty(vipCustomerId)) {
            if (String.valueOf(targetUid).equals(vipCustomerId)) {
                Message mMessage = new Message();
                mMessage.setContent(UserPrefs.getVipCustomerWords());
                mMessage.setType(10);
                result.add(0, mMessage);
            }
        }


        android.os.Message msg = android.os.Message.obtain();
        msg.what = 2;
        msg.obj = result;
        view.postMessage(msg);

    }

    /**
     * 发送文本消息
     */
    public void sendText() {
        // The empty check uses the raw input, while the text actually sent is trimmed.
        if (!TextUtils.isEmpty(view.getInputText())) {
            if (canSend) {
                // sending stays true until sendMessage's callback resets it, which drops repeated
                // taps.
                if (!sending) {
                    sending = true;
                    sendMessage(1, view.getInputText().trim(), null);
                }
            } else {
                if (UserPrefs.isShowNewVip()) {
                    ActivityNavigator.getInstance().launch(context, VipNewTwoActivity.class);
                } else {
                    ActivityNavigator.getInstance().launch(context, VipActivity.class);
                }

            }
        } else {
            Logger.d(TAG, "sendTextMessage::message is not empty~");
        }
    }

    /**
     * 发送图片消息
     */
    public void pickImage(boolean gallery) {
        // A non-empty path is turned into a File and sent as type 3; an empty path only shows a
        // toast.
        PhotoSelectActivity.start(context, new PhotoSelectActivity.PictureSelectedListener() {
            @Override
            public void onPictureSelected(String path) {
                if (!TextUtils.isEmpty(path)) {
                    if (canSend) {
                        File file = ImageFileUtil.fromPath(path);
                        sendMessage(3, null, file);
                    } else {
                        if (UserPrefs.isShowNewVip()) {
                            ActivityNavigator.getInstance().launch(context, VipNewTwoActivity.class);
                        } else {
                            ActivityNavigator.getInstance().launch(context, VipActivity.class);
                        }

                    }
                } else {
                    view.showToast(context.getString(R.string.chat_image_empty));
                }
            }
        });
    }

    public void onTextChanged(String charSequence) {
    }

    /**
     * 发起视频
     */
    public void videoCall() {
        // Status "3" blocks the call with a toast; otherwise the invite carries the peer id as a
        // string with avatar and nickname.
        final String status = UserPrefs.getStatus();
        if (status.equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
            return;
        }
        CallPluginHelper.sendVideoCallInvite(targetUid + "", peerAvatar, peerNick);
    }

    /**
     * 发起语音通话
     */
    public void voiceCall() {
        // Same status "3" gate as videoCall, for voice invites.
        final String status = UserPrefs.getStatus();
        if (status.equals("3")) {
            Toast.makeText(context, "您当前处于勿扰模式，请从设置中修改状态", Toast.LENGTH_SHORT).show();
            return;
        }
        CallPluginHelper.sendVoiceCallInvite(targetUid + "", peerAvatar, peerNick);
    }


    /**
     * 发送消息
     */
    private void sendMessage(int type, String content, File file) {

        // Type 1 carries text content; any other type carries the file (2 for voice, 3 for images
        // in this class).
        SendMessageParam photoMessageParam = null;
        if (type == 1) {
            photoMessageParam = new SendMessageParam(targetUid + "", peerName, peerAvatar, peerNick,
                    UserPrefs.getUserId(), content, type, 1);
        } else {
            photoMessageParam = new SendMessageParam(targetUid + "", peerName, peerAvatar, peerNick,
                    UserPrefs.getUserId(), file, type, 1);
        }


        BaseApplication.imClient.sendMessage(photoMessageParam, new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean data) {
                // The input and rose count are updated whatever payIntercept says. Then 0 records
                // lastContent and reloads the list, 6 opens the rose pay dialog, and any other
                // value opens the pay dialog with the server text.
                view.clearInput();
                int rose = data.getRose();
                GiftCache.setRoseNum(rose);
                view.setRoseCount(rose);

                //payIntercept==0 (没有被审查 和 没有拦截);  6(被鉴黄过滤了)
                if (data.getPayIntercept() == 0) {
                    ResultMessage resultMessage = data.getResultMessage();
                    if (resultMessage == null || TextUtils.isEmpty(resultMessage.getContent())) {
                        lastContent = view.getInputText();
                    } else {
                        lastContent = resultMessage.getContent();
                    }
                    // The reload is a full one, so the sent message appears and the messages field
                    // is replaced.
                    loadMessages(false);
                } else if (data.getPayIntercept() == 6) {
                    view.showRosePayDialog();
                } else {
                    view.showPayDialog(data.getMsg());
                }
                sending = false;
            }

            @Override
            public void onFailure(int code, String msg) {

                // Codes -31 and -32 get the interrupt snackbar; every other failure toasts the
                // server text.
                if (code == -31 || code == -32) {
                    //interrupt
                    view.showSnackbar(context.getString(R.string.chat_who_interrupt));
                } else {
                    ToastUtil.show(msg);
                }

                sending = false;
                // Runs for every failed send type whenever a recording path has been set.
                if (!TextUtils.isEmpty(recordFilePath)) {
                    com.ellarex.library.util.FileUtil.deleteFile(recordFilePath);
                }
            }
        });
    }

    /**
     * Copies audit and show status from the server; errors and null data leave the old values.
     */
    public void loadCheckStatus() {
        ServerApi.checkStatus(new ResultCallback<CheckStatus>() {
            @Override
            public void onResult(CheckStatus data, boolean handled) {
                if (data != null) {
                    auditStatus = data.getAuditStatus();
                    showStatus = data.getShowStatus();
                }
            }

            @Override
            public void onError(String msg, boolean isNetError) {
            }
        });
    }

    /**
     * 语音录制，ACTION_DOWN
     */
    public void onRecordPressed() {
        // Shows popup state 1 (recording) and starts at once; willCancel is reset so a previous
        // drag does not carry over.
        view.showRecordPopup(1);
        startRecording();
        willCancel = false;
    }

    /**
     * 向上移动时要求取消，ACTION_MOVE
     */
    public void onRecordTouch(MotionEvent event) {
        // getY is relative to the touched view. For example, a finger 150 px above its top gives
        // -150, so the release will cancel and popup state 2 is shown.
        if (event.getY() < -100) {
            willCancel = true;
            view.showRecordPopup(2);
        } else {
            willCancel = false;
            view.showRecordPopup(1);
        }
    }

    /**
     * 发送或取消录制, ACTION_UP
     */
    public void onRecordReleased() {
        // Popup state 0 is set before dismissal, then the drag state chosen in onRecordTouch
        // decides the outcome.
        view.showRecordPopup(0);
        view.dismissRecordPopup();
        if (willCancel) {
            cancelRecording();
        } else {
            stopRecording();
        }
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 88 ms as press feedback.
        vibrator.vibrate(88);

        // Each recording gets a new time-based .aac file in recordDir.
        String name = com.ellarex.library.util.FileUtil.createFileNameByTime() + ".aac";
        recordFilePath = recordDir + name;

        // A short recording whose deferred stop has not fired yet is stopped and released now, so
        // message 1 later finds stopPending false and leaves the new recording alone.
        if (stopPending) {
            stopPending = false;
            RecordUtil.getInstance().stopRecord();
            RecordUtil.getInstance().releaseRecord();
        }
        RecordUtil.getInstance().startRecord(recordFilePath);
        recording = true;
        recordDuration = 0;
        // The first tick arrives after tickInterval and keeps the duration count going.
        view.sendDelayedMessage(tickInterval, 0);
    }

    /**
     * 发送录制
     */
    private void stopRecording() {
        if (recording) {
            recording = false;
            // For example, a release after three ticks gives 750 ms, so the file is deleted and
            // nothing is sent.
            if (recordDuration < 1000) {
                com.ellarex.library.util.FileUtil.deleteFile(recordFilePath);
                stopPending = true;
                // The recorder stop is deferred 500 ms to message 1 instead of being done here.
                view.sendDelayedMessage(500, 1);
            } else {
                RecordUtil.getInstance().stopRecord();
                sendVoice();
            }
        }
    }

    /**
     * 取消录制
     */
    private void cancelRecording() {
        // Acts only while willCancel holds. The recorder stops at once and the file is deleted;
        // clearing recording ends the tick loop.
        if (willCancel) {
            recording = false;
            RecordUtil.getInstance().stopRecord();
            willCancel = false;
            com.ellarex.library.util.FileUtil.deleteFile(recordFilePath);
        }
    }

    /**
     * 发送录制消息
     */
    private void sendVoice() {
        // Voice messages go out as type 2 only if canSend; otherwise the VIP page opens and the
        // recorded file is kept.
        if (canSend) {
            sendMessage(2, null, new File(recordFilePath));
        } else {
            if (UserPrefs.isShowNewVip()) {
                ActivityNavigator.getInstance().launch(context, VipNewTwoActivity.class);
            } else {
                ActivityNavigator.getInstance().launch(context, VipActivity.class);
            }

        }
    }


    /**
     * new Handler() binds to the calling thread's looper, so the reload 2000 ms later runs on that
     * thread.
     */
    public void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(false);
            }
        }, 2000);
    }

    /**
     * The argument is ignored; any refresh triggers a full reload.
     */
    public void onMessageRefresh(String stringExtra) {
        loadMessages(false);
    }

    /**
     * Builds a stored-message object from a pushed message, marked flag 0 (the value the left-side
     * providers test for) and unread. It appends it to the list and redraws.
     */
    public void onReceiveMessage(NettyMessage message) {
        Message insertMessage = new Message();
        insertMessage.setFlag(0);
        insertMessage.setReadStatus(0);
        String senduid = message.getSendUserId() + "";
        insertMessage.setFromUid(senduid);
        insertMessage.setFromAccount(message.getSendUserAccount());
        insertMessage.setFromNickName(message.getSendUserName());
        insertMessage.setFromAvatar(message.getSendUserIcon());
        insertMessage.setExtendType(message.getExtendType());
        long time = TimeUtil.toTimestamp(message.getSendTime());
        insertMessage.setCreateTime(time);
        insertMessage.setMsgId(message.getMsgId());
        insertMessage.setContent(message.getContent());
        insertMessage.setUrl(message.getUrl());
        // A message flagged isUrl 1 becomes type 4; any other takes its base type.
        int type = message.getIsUrl() == 1 ? 4 : (int) message.getBaseType();
        insertMessage.setType(type);
        insertMessage.setLocalUid(message.getRecvUserId() + "");
        insertMessage.setWithdraw(message.getWithdraw());
        insertMessage.setQaContent(message.getQaContent());
        insertMessage.setQaClickStatus(0);
        insertMessage.setThumbnail(message.getThumbnail());
        insertMessage.setGiftId(message.getGiftId());
        insertMessage.setNotice(message.getNotice());
        insertMessage.setHostCallTag(message.getHostCallTag());
        insertMessage.setIsUrl(message.getIsUrl());
        insertMessage.setExt(message.getExt());
        if (messages == null) {
            messages = new ArrayList<>();
        } else {
            // Removes the type 10 service entry that dispatchMessages put in front, because
            // dispatchMessages adds it again. Without this, each received message would stack
            // another copy at the top.
            if (!messages.isEmpty() && messages.get(0).getType() == 10) {
                messages.remove(0);
            }
        }
        messages.add(insertMessage);
        dispatchMessages(messages);

    }

    /**
     * Caches the diamond count. A non-empty vipDays other than "0" marks the user VIP, recomputes
     * canSend and updates the buttons. Errors are ignored.
     */
    public void loadMyInfo() {
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo data, boolean handled) {
                if (data != null) {
                    UserDetail userDetail = data.getUserDetail();
                    if (userDetail != null) {
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            GiftCache.setDionmadsNum(userBean.getCounts());
                        }


                        String vipDays = userDetail.getVipDays();
                        if(!TextUtils.isEmpty(vipDays)){
                            int parseInt = Integer.parseInt(vipDays);
                            if(parseInt!=0){
                                UserPrefs.setVip(true);
                                // Sending follows the VIP state just learnt (canSend was worked out
                                // on resume, before this answer).
                                refreshUser(targetUid);
                                view.updateButtons(false);
                            }
                        }



                    }

                }
            }

            @Override
            public void onError(String msg, boolean isNetError) {
            }
        });
    }
}
