/*
 * Implements the call-service API in two ways. It posts JSON to the call endpoints with OkHttp,
 * and it forwards gift sending and private messages to the app's server API and IM client. Each
 * OkHttp method builds a map of its arguments plus the cached platform info, serialises it with
 * Gson, and sends it with the stored user token in a token header. Responses are read on OkHttp's
 * callback thread; a Runnable posted to the main looper then runs the caller's success or failure
 * task, and for parsed results may show toasts or open the purchase or VIP screens. The shorter
 * overloads forward to the full ones with a null extra parameter, which the full ones never read.
 */
package com.ixdadex.callplugin.callapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.velriren.api.ICallApi;
import com.velriren.task.AbstractCreateChannelFailureTask;
import com.velriren.task.AbstractCreateChannelSuccessTask;
import com.velriren.task.AbstractHeartbeatFailureTask;
import com.velriren.task.AbstractHeartbeatSuccessTask;
import com.velriren.task.AbstractJoinChannelFailureTask;
import com.velriren.task.AbstractJoinChannelSuccessTask;
import com.velriren.task.IBaseTask;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.ContextHolder;
import com.ixdadex.payment.util.GsonUtils;
import com.online.library.util.Logger;
import com.ellarex.library.util.ToastUtil;
import com.online.okhttp.OkHttpHelper;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.GiftCache;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseResult;
import icu.llo.pqpx.data.model.CreateChannelResult;
import icu.llo.pqpx.data.model.HeartBeatResult;
import icu.llo.pqpx.data.model.JoinChannelResult;
import icu.llo.pqpx.event.MessageArrive;
import app.ui.dialog.PurchaseDialogActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 呼叫服务接口管理
 */

public class CallApiImpl implements ICallApi {
    /**
     * Content type for every request body built here; its charset makes OkHttp encode the Gson
     * string as UTF-8.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public void joinChannel(String roomId, AbstractJoinChannelSuccessTask okTask, AbstractJoinChannelFailureTask errorTask) {
        joinChannel(roomId, null ,okTask, errorTask);
    }

    @Override
    public void leaveChannel(String roomId, IBaseTask okTask, IBaseTask errorTask) {
        leaveChannel(roomId, null, okTask, errorTask);
    }

    @Override
    public void heartBeat(String roomId, long chatId, AbstractHeartbeatSuccessTask okTask, AbstractHeartbeatFailureTask errorTask) {
        heartBeat(roomId, chatId, null, okTask, errorTask);
    }

    @Override
    public void refuseCall(long userId, int refuseType, IBaseTask okTask, IBaseTask errorTask) {
        // No room id is passed for a refusal; the full overload sends only userId, refuseType and
        // platform.
        refuseCall(null, userId, refuseType, null, okTask, errorTask);
    }

    @Override
    public void createChannel(int callType, long anchorId, AbstractCreateChannelSuccessTask okTask, AbstractCreateChannelFailureTask errorTask) {
        createChannel(callType, anchorId, null, okTask, errorTask);
    }

    @Override
    public void giveGift(Context context, long giftId, long receiveId, String roomId, int giftNum) {
        giveGift(context, giftId, receiveId, roomId, giftNum, null);
    }

    @Override
    public void sendPrivateMessage(String remoteUid, String xmppAppId, String xmppTokenId, String targetJid) {
        sendPrivateMessage(remoteUid, xmppAppId, xmppTokenId, targetJid, null);
    }

    @Override
    public void joinChannel(String roomId, Serializable param, AbstractJoinChannelSuccessTask okTask, AbstractJoinChannelFailureTask errorTask) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("platform", PlatformCache.getPlatformInfo());

        RequestBody jsonRequestBody = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(paramMap));

        // The token header carries the value UserPrefs.getToken() returns when the call is made,
        // so each call uses the token stored at that moment.
        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_JOIN_CHANNEL_URL)
                .post(jsonRequestBody)
                .build();

        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks arrive off the
        // main thread. Each callback posts its UI work through a main-looper Handler so that
        // toasts, activity starts and the caller's tasks run on the main thread.
        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a transport failure, the error task runs and the stack trace is printed only
                // when an error task was given; the log line is written either way.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (errorTask != null) {
                        errorTask.run();
                        e.printStackTrace();
                    }
                    Logger.d("joinChannel onFailure：");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, because string() blocks on I/O;
                // it also closes the body. Only the code inside the parsed JSON decides the
                // outcome; the HTTP status is not consulted.
                JoinChannelResult joinChannelResult = GsonUtils.fromJson(response.body().string(), JoinChannelResult.class);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // If parsing yields null, neither task runs.
                    if (joinChannelResult != null) {
                        int code = joinChannelResult.getCode();
                        String msg = joinChannelResult.getMsg();
                        // Code 1 is success: the ok task gets the channel token, or an empty
                        // string when the result has no data. Any other code shows the server
                        // message as a toast. After that, 1100 opens the purchase dialog and 1304
                        // opens one of two VIP screens chosen by UserPrefs.isShowNewVip(). Every
                        // other code runs the error task; for 1100 and 1304 the error task does
                        // not run.
                        if (code == 1) {
                            if (okTask != null) {
                                okTask.run(joinChannelResult.getData() != null ? joinChannelResult.getData().getToken() : "");
                            }
                        } else {
                            // Concatenating with an empty string turns a null message into the
                            // text null instead of throwing.
                            ToastUtil.show("" + msg);
                            if (code == 1100) {
                                Intent payIntent = new Intent(ContextHolder.getContext(), PurchaseDialogActivity.class);
                                // NEW_TASK lets the start succeed even when the held context is
                                // not an Activity, which Android otherwise rejects.
                                payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextHolder.getContext().startActivity(payIntent);
                            } else if (code == 1304) {
                                if (UserPrefs.isShowNewVip()) {
                                    ActivityNavigator.getInstance().startActivity(ContextHolder.getContext(), VipNewTwoActivity.class);
                                } else {
                                    ActivityNavigator.getInstance().startActivity(ContextHolder.getContext(), VipActivity.class);
                                }
                            } else {
                                if (errorTask != null) {
                                    errorTask.run();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void leaveChannel(String roomId, Serializable param, IBaseTask okTask, IBaseTask errorTask) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        paramMap.put("platform", PlatformCache.getPlatformInfo());

        RequestBody jsonRequestBody = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(paramMap));

        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_LEAVE_CHANNEL_URL)
                .post(jsonRequestBody)
                .build();

        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (errorTask != null) {
                        errorTask.run();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is never read, so it is closed at once to release the connection. The
                // ok task then runs whenever the HTTP exchange completed, whatever the status or
                // body.
                response.close();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (okTask != null) {
                        okTask.run();
                    }
                });
            }
        });
    }

    @Override
    public void heartBeat(String roomId, long chatId, Serializable param, AbstractHeartbeatSuccessTask okTask, AbstractHeartbeatFailureTask errorTask) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("roomId", roomId);
        // chatId is sent as a string, so 42 becomes "42". userId, refuseType and type in the other
        // methods are converted the same way.
        paramMap.put("chatId", String.valueOf(chatId));
        paramMap.put("platform", PlatformCache.getPlatformInfo());

        RequestBody jsonRequestBody = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(paramMap));

        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_HEART_BEAT_URL)
                .post(jsonRequestBody)
                .build();

        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (errorTask != null) {
                        errorTask.run();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HeartBeatResult heartBeatResult = GsonUtils.fromJson(response.body().string(), HeartBeatResult.class);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A null parse result counts as failure here and runs the error task.
                    if (heartBeatResult == null) {
                        if (errorTask != null) {
                            errorTask.run();
                        }
                        return;
                    }
                    // Only code 1100 is treated as failure, with a toast and the error task. Any
                    // other code passes the data to the ok task. The heartbeat data is cached in
                    // GiftCache only when an ok task was given, and only after that task has run.
                    if (1100 == heartBeatResult.getCode()) {
                        ToastUtil.show("" + heartBeatResult.getMsg());
                        if (errorTask != null) {
                            errorTask.run();
                        }
                    } else {
                        if (okTask != null) {
                            okTask.run(heartBeatResult.getData());
                            GiftCache.saveHeartBeatInfo(heartBeatResult.getData());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void refuseCall(String roomId, long userId, int refuseType, Serializable param, IBaseTask okTask, IBaseTask errorTask) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("userId", String.valueOf(userId));
        paramMap.put("refuseType", String.valueOf(refuseType));
        paramMap.put("platform", PlatformCache.getPlatformInfo());

        RequestBody jsonRequestBody = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(paramMap));

        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_REFUSE_URL)
                .post(jsonRequestBody)
                .build();

        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (errorTask != null) {
                        errorTask.run();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                new Handler(Looper.getMainLooper()).post(() -> {
                });
            }
        });
    }

    @Override
    public void createChannel(int callType, long userId, Serializable param, AbstractCreateChannelSuccessTask okTask, AbstractCreateChannelFailureTask errorTask) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", String.valueOf(callType));
        paramMap.put("remoteUserId", String.valueOf(userId));
        paramMap.put("platform", PlatformCache.getPlatformInfo());

        RequestBody jsonRequestBody = RequestBody.create(MEDIA_TYPE_JSON, GsonUtils.toJson(paramMap));

        Request request = new Request.Builder()
                .header("token", UserPrefs.getToken())
                .url(ApiUrls.ROCKET_CREATE_CHANNEL_URL)
                .post(jsonRequestBody)
                .build();

        OkHttpHelper.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (errorTask != null) {
                        errorTask.run();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CreateChannelResult createChannelResult = GsonUtils.fromJson(response.body().string(), CreateChannelResult.class);

                new Handler(Looper.getMainLooper()).post(() -> {
                    // Code handling matches joinChannel, with two differences: code 1 passes the
                    // whole data object to the ok task, and a null parse result runs the error
                    // task.
                    if (createChannelResult != null) {
                        int code = createChannelResult.getCode();
                        String msg = createChannelResult.getMsg();
                        if (code == 1) {
                            if (okTask != null) {
                                okTask.run(createChannelResult.getData());
                            }
                        } else {
                            ToastUtil.show("" + msg);
                            if (code == 1100) {
                                Intent payIntent = new Intent(ContextHolder.getContext(), PurchaseDialogActivity.class);
                                payIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ContextHolder.getContext().startActivity(payIntent);
                            } else if (code == 1304) {
                                if (UserPrefs.isShowNewVip()) {
                                    ActivityNavigator.getInstance().startActivity(ContextHolder.getContext(), VipNewTwoActivity.class);
                                } else {
                                    ActivityNavigator.getInstance().startActivity(ContextHolder.getContext(), VipActivity.class);
                                }
                            } else {
                                if (errorTask != null) {
                                    errorTask.run();
                                }
                            }
                        }
                    } else {
                        if (errorTask != null) {
                            errorTask.run();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void logMonitoring(String videoUrl) {

    }

    @Override
    public void logMonitoring(String videoUrl, Serializable optional) {

    }

    @Override
    public void giveGift(Context context, long giftId, long receiveId, String roomId, int giftNum, Serializable param) {
        // roomId must be a decimal number, because Long.parseLong throws NumberFormatException for
        // anything else before the request is sent. The gift id is sent as a string.
        ServerApi.sendGiftToRoom(receiveId, String.valueOf(giftId), giftNum, Long.parseLong(roomId), new ResultCallback<BaseResult>() {
            @Override
            public void onResult(BaseResult result, boolean formCache) {
                // Both callbacks show a toast of type 3 on the main thread: a fixed success text
                // on result, and the server message on error. The result object and the formCache
                // flag are not inspected.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtil.showWithType("赠送成功！", Integer.valueOf(3));
                });
            }

            @Override
            public void onError(String msg, boolean formCache) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtil.showWithType(msg, Integer.valueOf(3));
                });
            }
        });
    }

    @Override
    public void sendPrivateMessage(String remoteUid, String xmppAppId, String xmppTokenId, String targetJid, Serializable param) {

        // Non-VIP users send nothing, and no callback or log marks the skip. The same happens when
        // the IM client is null.
        if(!UserPrefs.isVip()) return;

        if (BaseApplication.imClient != null) {
            // remoteUid fills both of the first two fields, and the sender is the current user id
            // from UserPrefs.
            SendMessageParam sendMessageParam = new SendMessageParam(remoteUid,
                    remoteUid,
                    xmppAppId,
                    xmppTokenId,
                    UserPrefs.getUserId(),
                    targetJid,
                    1,
                    2
            );

            BaseApplication.imClient.sendMessage(sendMessageParam, new MessageInterceptCallback() {
                @Override
                public void onSuccess(MessageInterceptBean data) {
                    // On success a MessageArrive event for the remote user is posted to the
                    // default EventBus; failure is only logged.
                    EventBus.getDefault().post(new MessageArrive(remoteUid));
                    Logger.d("sendPrivateMessage onSuccess：" + (data != null ? data.toString() : ""));
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    Logger.d("sendPrivateMessage onFailure：" + "code=" + code + ",errorMsg=" + errorMsg);
                }
            });
        }
    }

}
