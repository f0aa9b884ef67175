/*
 * Receives Getui SDK callbacks. A pass-through payload is decoded as JSON into PushInfo and turned
 * into a local notification whose tap reaches NotificationClickReceiver. A new client id is
 * uploaded through ServerApi, and the remaining callbacks only log or do nothing. The only state
 * kept across calls is the sender id of the last payload that parsed.
 */
package icu.llo.pqpx.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ellarex.library.util.NotificationHelper;
import com.ixdadex.im.util.LogUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.PushInfo;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * Sender id of the latest successfully parsed payload; it keeps its previous value when a
     * payload is null or fails to parse.
     */
    private long senderUserId;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("AAAAA", "onReceiveServicePid -> " + pid);
    }

    /**
     * 透传
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        // Stays null when the payload is missing or is not valid JSON, which sends title and text
        // to their fallback strings below.
        PushInfo pushInfo = null;

        if (payload != null) {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            try {
                pushInfo = new Gson().fromJson(data, PushInfo.class);
            } catch (JsonParseException e) {
                // A parse failure is only logged; a notification is still shown, with fallback
                // title and text.
                Log.e("AAAAA", "透传消息解析失败", e);
            }

            if (pushInfo != null) {
                senderUserId = pushInfo.getSendUserId();
            }

        }

        // This version's message notifier (BaseApplication.messageNotifier) is not in the sources:
        // the notification is shown with NotificationHelper, and its tap goes to
        // NotificationClickReceiver.
        String title = pushInfo != null && !TextUtils.isEmpty(pushInfo.getTitle())
                ? pushInfo.getTitle() : context.getString(R.string.app_name);
        // Null or empty text falls back to the generic new-message string, just as the title falls
        // back to the app name.
        String text = pushInfo != null && !TextUtils.isEmpty(pushInfo.getText())
                ? pushInfo.getText() : context.getString(R.string.push_new_message);
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        // Request code and notify id are the constant 1 for every push; the intent carries no
        // extras, so the receiver reads its defaults.
        NotificationHelper.getInstance(context)
                .setTicker(text)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(title)
                .setMessage(text)
                .setTime(System.currentTimeMillis())
                .setDefaults()
                .setPendingIntentActivity(1, intent, PendingIntent.FLAG_UPDATE_CURRENT, false)
                .notify(1);
        Log.e("AAAAA", "接收到个推透传消息");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {


        LogUtil.log("AAAAA", "收到个推Token=" + clientid);

        // Uploads the id each time the SDK reports it; the outcome is only logged either way, and
        // nothing is retried or stored.
        ServerApi.updatePushToken(clientid, "6", new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel model, boolean isFromCache) {
                LogUtil.log("AAAAA", "个推上传成功");
            }

            @Override
            public void onError(String msg, boolean isFromCache) {
                LogUtil.log("AAAAA", "个推上传失败");
            }
        });

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("AAAAA", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        // Only logs the fields of the arrived notification; nothing is shown or stored.
        Log.e("AAAAA", "onNotificationMessageArrived -> " +
                "appid = " + message.getAppid() +
                "\ntaskid = " + message.getTaskId() +
                "\nmessageid = " + message.getMessageId() +
                "\npkg = " + message.getPkgName() +
                "\ncid = " + message.getClientId() +
                "\ntitle = " + message.getTitle() +
                "\ncontent = " + message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {

    }
}
