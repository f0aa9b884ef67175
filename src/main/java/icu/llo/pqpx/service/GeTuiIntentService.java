package icu.llo.pqpx.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixdadex.im.util.LogUtil;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ApiCallback;
import icu.llo.pqpx.data.api.ApiManager;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.PushInfo;
import icu.llo.pqpx.data.preference.UserPreference;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * Each parsed pass-through payload overwrites this. It keeps its old value when the payload is
     * absent or parses to null.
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
        PushInfo pushInfo;

        // A null payload skips parsing, but the notification below is still shown.
        if (payload != null) {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            // Gson throws on malformed JSON and returns null for an empty string, so the result
            // needs the null check below.
            pushInfo = new Gson().fromJson(data, PushInfo.class);

            if (pushInfo != null) {
                senderUserId = pushInfo.getSendUserId();
            }

        }

        // The reception preference is re-read before every notification, so a changed setting
        // applies to this message.
        BaseApplication.messageNotifier.setReception(UserPreference.isReception());
        BaseApplication.messageNotifier.showNotification(1);
        Log.e("AAAAA", "接收到个推透传消息");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {


        LogUtil.log("AAAAA", "收到个推Token=" + clientid);

        // Runs on every client id delivery. The outcome is only logged, and nothing here retries a
        // failed upload.
        ApiManager.uploadPushToken(clientid, "6", new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model, boolean isSuccess) {
                LogUtil.log("AAAAA", "个推上传成功");
            }

            @Override
            public void onFailure(String msg, boolean isSuccess) {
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
