/*
 * Handles the push SDK's callbacks: pass-through messages, the client id, command results and
 * notification events. Each pass-through payload is parsed as PushInfo. Its recall tag is reported
 * with a "_receive" event and saved to UserPrefs, and the raw payload is also passed to
 * CallPushHandler for call and gift handling. For type 24 it posts a notification whose tap goes
 * to NotficationClickReceiver, then wakes the device with vibration and sound. The client id is
 * uploaded to the server. Command results are translated into string resources and only logged.
 */
package icu.llo.pqpx.receiver;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.online.library.util.Logger;
import com.ellarex.library.util.NotificationHelper;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.PushInfo;
import icu.llo.pqpx.ui.main.MainNewActivity;

public class GeTuiIntentService extends GTIntentService {

    private long sendUserId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d("AAAAA", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The bytes are decoded with the platform default charset.
        byte[] payloadByte = msg.getPayload();
        String payload = "";
        if (payloadByte != null) {
            payload = new String(payloadByte);
            Logger.d("AAAAA", "调用pushInfo.的值为=" + payload);
            Gson gson = new Gson();
            PushInfo pushInfo = null;
            // Malformed JSON is logged and leaves pushInfo null, so only the IM client update at
            // the end runs.
            try {
                pushInfo = gson.fromJson(payload, PushInfo.class);
            } catch (JsonParseException e) {
                Logger.d("AAAAA", "pushInfo parse failed: " + e.getMessage());
            }
            if (pushInfo != null) {
                sendUserId = pushInfo.getSendUserId();
                if (!TextUtils.isEmpty(pushInfo.getRecall())) {
                    Logger.d("AAAAA", "调用_receive的值为=" + pushInfo.getRecall() + "_receive");
                    // Reports a "<recall>_receive" event; the callbacks ignore both the result and
                    // errors.
                    ServerApi.trackEvent(pushInfo.getRecall() + "_receive", new ResultCallback() {
                        @Override
                        public void onResult(Object result, boolean hasMore) {
                            handleResult((BaseModel) result, hasMore);
                        }

                        public void handleResult(BaseModel baseModel, boolean hasMore) {
                        }

                        @Override
                        public void onError(String message, boolean isNetworkError) {

                        }
                    });
                } else {
                    Logger.d("AAAAA", "调用pushInfo.getRecall()的值为=null");
                }

                // The raw payload, not pushInfo, goes to CallPushHandler, which parses it again as
                // Push; every parsed message takes both paths.
                CallPushHandler.getInstance().handlePushMessage(payload);
                // Stored even when empty, so it overwrites the previous recall;
                // NotficationClickReceiver reads this value on tap, so the last message received
                // decides what gets reported.
                UserPrefs.setPushRecall(pushInfo.getRecall());
                // Only type 24 posts a visible notification; other types are left to
                // CallPushHandler.
                if (pushInfo.getType() == 24) {
                    Intent intent = new Intent(context, NotficationClickReceiver.class);
                    intent.putExtra("recall", pushInfo.getRecall());
                    // The click goes to NotficationClickReceiver, which opens the main screen and
                    // reports the click, so the PendingIntent is a broadcast (isActivity false).
                    NotificationHelper.getInstance(BaseApplication.getAppContext())
                            .setTicker(pushInfo.getText())
                            .setIcon(R.mipmap.ic_launcher)
                            .setTitle(pushInfo.getTitle())
                            .setMessage(pushInfo.getText())
                            .setTime(System.currentTimeMillis())
                            .setDefaults().setPendingIntentActivity(0, intent, PendingIntent.FLAG_UPDATE_CURRENT, false).notify(2);
                    // The device is woken after notify, so the notification is already posted when
                    // the screen turns on.
                    wakeDeviceAndAlert(BaseApplication.getAppContext());
                }
            }
        } else {
            Logger.d("AAAAA", "payload的值为=null");
        }
        // Runs for every message, including ones with an empty payload or failed parsing: the IM
        // client gets the stored reception state and push flag 1.
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.setReceptionState(UserPrefs.getReceptionState());
            BaseApplication.imClient.setPushFlag(1);
        }
        Logger.d("AAAAA", "接收到个推透传消息");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.d("AAAAA", "收到个推Token=" + clientid);
        // The new client id is uploaded with the constant "6" as the second argument; success and
        // failure are only logged.
        ServerApi.updatePushToken(clientid, "6", new ResultCallback() {
            @Override
            public void onResult(Object result, boolean hasMore) {
                handleResult((BaseModel) result, hasMore);
            }

            public void handleResult(BaseModel baseModel, boolean hasMore) {
                Logger.d("AAAAA", "个推上传成功");
            }

            @Override
            public void onError(String message, boolean isNetworkError) {
                Logger.d("AAAAA", "个推上传失败");
            }
        });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d("AAAAA", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.d("AAAAA", "onReceiveCommandResult -> " + cmdMessage);

        // The action value picks the handler, and each handler casts the message to its matching
        // subclass; other actions are only logged above.
        int action = cmdMessage.getAction();

        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnBindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Arrival of a notification shown by the SDK is only logged.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        Logger.d("AAAAA", "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        Logger.d("AAAAA", "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                + pkgName + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());

        // A tap on an SDK notification opens the main screen with intoMessage true; NEW_TASK is
        // needed because a Service context has no activity task.
        Intent intent = new Intent(context, MainNewActivity.class);
        intent.putExtra("intoMessage", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * code is parsed with Integer.valueOf, so a null or non-numeric code throws. Unknown numbers
     * keep the default unknown-exception text, and the result is only logged.
     */
    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        int text = R.string.add_tag_unknown_exception;
        Integer result = Integer.valueOf(code);
        switch (result) {
            case 0:
                text = R.string.add_tag_success;
                break;
            case 20001:
                text = R.string.add_tag_error_count;
                break;
            case 20002:
                text = R.string.add_tag_error_frequency;
                break;
            case 20003:
                text = R.string.add_tag_error_repeat;
                break;
            case 20004:
                text = R.string.add_tag_error_unbind;
                break;
            case 20005:
                // This case matches the default text set before the switch.
                text = R.string.add_tag_unknown_exception;
                break;
            case 20006:
                text = R.string.add_tag_error_null;
                break;
            case 20008:
                text = R.string.add_tag_error_not_online;
                break;
            case 20009:
                text = R.string.add_tag_error_black_list;
                break;
            case 20010:
                text = R.string.add_tag_error_exceed;
                break;
            default:
                break;
        }

        Logger.d("AAAAA", "settag result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Works the same way as handleSetTagResult, with its own code range and strings.
     */
    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMsg) {
        String sn = bindAliasCmdMsg.getSn();
        String code = bindAliasCmdMsg.getCode();

        int text = R.string.bind_alias_unknown_exception;
        Integer result = Integer.valueOf(code);
        switch (result) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        Logger.d("AAAAA", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Mirrors handleBindAliasResult case for case, but uses the unbind strings.
     */
    private void handleUnBindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        int text = R.string.unbind_alias_unknown_exception;
        Integer result = Integer.valueOf(code);
        switch (result) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
        Logger.d("AAAAA", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Feedback results are only logged.
     */
    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Logger.d("AAAAA", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Does the same keyguard and wake-lock steps as CallPushHandler.wakeScreen, then adds a
     * one-second vibration and the default notification sound.
     */
    private void wakeDeviceAndAlert(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        mKeyguardLock.disableKeyguard();//解锁


        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // The lock is released at once; the wake-up has already been triggered by
        // ACQUIRE_CAUSES_WAKEUP.
        wl.acquire();//点亮屏幕
        wl.release();//任务结束后释放

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 1000 ms, using the single-duration vibrate call.
        vibrator.vibrate(1000);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // getRingtone returns null when no default notification sound resolves; the message has
        // been handled by then, so it is just not played.
        Ringtone r = RingtoneManager.getRingtone(context, notificationSound);
        if (r != null) {
            r.play();
        }
    }
}
