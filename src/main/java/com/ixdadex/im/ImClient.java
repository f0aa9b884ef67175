package com.ixdadex.im;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.db.MessageStore;
import com.ixdadex.im.listener.BaseChatMessageReceiver;
import com.ixdadex.im.listener.BaseGlobalMessageReceiver;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.ResultMessage;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.ImApi;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.ixdadex.im.util.ImageFileUtil;
import com.ixdadex.im.util.LogUtil;
import com.ixdadex.im.util.ThreadUtils;
import com.ixdadex.im.util.TimeUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The app's IM client. It sends messages through the server's message endpoints, keeps every
 * message in a local SQLite store, and while the app runs polls the server for received messages,
 * stores them and tells the registered receivers by local broadcast:
 * {@link BaseChatMessageReceiver#ACTION} for the open chat's user, {@link BaseGlobalMessageReceiver#ACTION}
 * for any new message.
 */
public class ImClient {

    private static final String TAG = "ImClient";
    /** Time between two polls, in milliseconds. */
    private static final long POLL_INTERVAL_MS = 5000;
    private static final int STATE_FOREGROUND = 0;
    private static final int STATE_BACKGROUND = 1;

    private final ImApi api;
    private Context context;
    private MessageStore store;
    private ScheduledExecutorService poller;
    private ScheduledFuture<?> pollTask;

    /** Minutes in the background after which polling pauses. */
    private volatile long offlineMinutes;
    private volatile int appState = STATE_FOREGROUND;
    private volatile long backgroundSince;
    private volatile long currentChatUser;

    private ImClient(Builder builder) {
        this.api = new ImApi(builder.url, builder.params);
    }

    /**
     * Keeps the application context, opens the store lazily and starts polling.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        ImageFileUtil.setCacheDir(this.context.getCacheDir());
        startPolling();
    }

    /**
     * Creates the local message store now (it is otherwise created on first use).
     */
    public void initDatabase() {
        getStore().getWritableDatabase();
    }

    /**
     * Minutes the client keeps polling after the app went to the background.
     */
    public void setOfflineTime(long minutes) {
        this.offlineMinutes = minutes;
    }

    /**
     * 0 foreground, 1 background. When pollNow is set, coming back to the foreground polls at once.
     */
    public void setAppState(int state, boolean pollNow) {
        int previous = appState;
        appState = state;
        if (state == STATE_BACKGROUND) {
            if (previous != STATE_BACKGROUND) {
                backgroundSince = System.currentTimeMillis();
            }
        } else {
            backgroundSince = 0;
            if (pollNow && previous == STATE_BACKGROUND) {
                requestPoll();
            }
        }
    }

    /**
     * Same states as setAppState, without an immediate poll.
     */
    public void setReceptionState(int state) {
        setAppState(state, false);
    }

    /**
     * Flag 1 says a push arrived, so a message may be waiting: poll at once, even when offline.
     */
    public void setPushFlag(int flag) {
        if (flag == 1) {
            requestPoll();
        }
    }

    /**
     * The uid of the user whose chat is open, 0 when none. Messages from that user are stored as
     * read and announced to BaseChatMessageReceiver.
     */
    public void setCurrentChatUser(long uid) {
        this.currentChatUser = uid;
    }

    /**
     * Sends without caring about the answer.
     */
    public void sendMessage(SendMessageParam param) {
        sendMessage(param, null);
    }

    /**
     * Asks the server whether the send is allowed (pay intercept); if so sends the message, stores
     * it with its outcome, and answers the callback on the main thread.
     */
    public void sendMessage(final SendMessageParam param, final MessageInterceptCallback callback) {
        ThreadUtils.execute(new ThreadUtils.Task<MessageInterceptBean>() {
            @Override
            public MessageInterceptBean doInBackground() throws Throwable {
                return send(param);
            }

            @Override
            public void onSuccess(MessageInterceptBean bean) {
                if (callback == null) {
                    return;
                }
                if (bean.isSucceed()) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFailure(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Throwable t) {
                LogUtil.log(TAG, "send failed: " + t);
                if (callback != null) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
    }

    /**
     * The conversation of localUid with peerUid, oldest first. Runs on the calling thread.
     */
    public List<Message> queryMessages(String peerUid, String localUid) {
        return getStore().query(localUid, peerUid);
    }

    /**
     * The latest message of each conversation of localUid, newest first (for the message list).
     */
    public List<Message> queryConversations(String localUid) {
        return getStore().queryConversations(localUid);
    }

    /**
     * Unread received messages of localUid; from one partner when peerUid is given, else from all.
     */
    public int getUnreadCount(String localUid, String peerUid) {
        return getStore().countUnread(localUid, peerUid);
    }

    /**
     * Marks the messages localUid received from peerUid as read and reports them read to the server.
     */
    public void clearUnread(String localUid, final String peerUid) {
        final List<String> msgIds = getStore().markRead(localUid, peerUid);
        if (msgIds.isEmpty()) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> fields = new HashMap<>();
                fields.put("remoteUid", peerUid);
                fields.put("msgIds", TextUtils.join(",", msgIds));
                try {
                    api.post(ImApi.MESSAGE_READ, fields);
                } catch (IOException e) {
                    LogUtil.log(TAG, "read report failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Deletes localUid's copy of the message.
     */
    public void deleteMessage(String localUid, String msgId) {
        getStore().delete(localUid, msgId);
    }

    /**
     * Polls every POLL_INTERVAL_MS on a background thread; init calls it.
     */
    public synchronized void startPolling() {
        if (pollTask != null) {
            return;
        }
        if (poller == null) {
            poller = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "im-poller");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        pollTask = poller.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (isOffline()) {
                    return;
                }
                try {
                    pollOnce();
                } catch (Exception e) {
                    LogUtil.log(TAG, "poll failed: " + e.getMessage());
                }
            }
        }, POLL_INTERVAL_MS, POLL_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopPolling() {
        if (pollTask != null) {
            pollTask.cancel(false);
            pollTask = null;
        }
    }

    /**
     * Fetches the messages the server holds for this user, stores the new ones and broadcasts them
     * (the receivers run on the main thread). Returns how many were new. Runs on the calling
     * thread.
     */
    public synchronized int pollOnce() throws IOException {
        JsonObject answer = api.post(ImApi.MESSAGE_RECEIVED, new HashMap<String, String>());
        if (!isSucceed(answer)) {
            throw new IOException("messagereceived refused: " + answer);
        }
        JsonElement list = answer.get("messages");
        if (list == null || !list.isJsonArray()) {
            return 0;
        }
        JsonArray array = list.getAsJsonArray();
        Set<String> senders = new LinkedHashSet<>();
        int stored = 0;
        for (JsonElement element : array) {
            Message message = fromReceived(api.getGson().fromJson(element, ResultMessage.class));
            if (getStore().insert(message)) {
                stored++;
                senders.add(message.getFromUid());
            }
        }
        if (stored > 0) {
            LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
            String current = String.valueOf(currentChatUser);
            for (String sender : senders) {
                if (sender != null && sender.equals(current)) {
                    Intent intent = new Intent(BaseChatMessageReceiver.ACTION);
                    intent.putExtra(BaseChatMessageReceiver.EXTRA_FROM_UID, sender);
                    broadcaster.sendBroadcast(intent);
                }
            }
            broadcaster.sendBroadcast(new Intent(BaseGlobalMessageReceiver.ACTION));
        }
        return stored;
    }

    private void requestPoll() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pollOnce();
                } catch (Exception e) {
                    LogUtil.log(TAG, "poll failed: " + e.getMessage());
                }
            }
        });
    }

    private boolean isOffline() {
        return appState == STATE_BACKGROUND && backgroundSince > 0
                && System.currentTimeMillis() - backgroundSince > TimeUnit.MINUTES.toMillis(offlineMinutes);
    }

    private synchronized MessageStore getStore() {
        if (store == null) {
            store = new MessageStore(context);
        }
        return store;
    }

    /**
     * The pay-intercept check, then (when allowed) the send itself. Nothing is sent or stored when
     * the check intercepts.
     */
    private MessageInterceptBean send(SendMessageParam param) throws IOException {
        Map<String, String> checkFields = new HashMap<>();
        checkFields.put("remoteUid", param.getTargetUid());
        checkFields.put("baseType", String.valueOf(param.getType()));
        checkFields.put("extendType", String.valueOf(param.getExtendType()));
        MessageInterceptBean check = toBean(api.post(ImApi.IS_PAY_INTERCEPT, checkFields));
        if (!check.isSucceed() || check.getPayIntercept() != 0) {
            return check;
        }

        Message message = newOutgoing(param);
        getStore().insert(message);

        Map<String, String> fields = new HashMap<>();
        fields.put("remoteUid", param.getTargetUid());
        fields.put("remoteAccount", param.getTargetAccount());
        fields.put("sendUserId", param.getSelfUid());
        fields.put("baseType", String.valueOf(param.getType()));
        fields.put("extendType", String.valueOf(param.getExtendType()));
        MessageInterceptBean bean;
        try {
            if (param.getType() == 2 || param.getType() == 3) {
                File file = param.getFile();
                if (file == null || !file.isFile()) {
                    throw new IOException("no file to send: " + file);
                }
                String path = param.getType() == 2 ? ImApi.SEND_AUDIO_MESSAGE : ImApi.SEND_IMAGE_MESSAGE;
                if (param.getType() == 2) {
                    fields.put("audioSeconds", String.valueOf(message.getAudioDuration()));
                }
                bean = toBean(api.upload(path, fields, file));
            } else {
                fields.put("content", param.getContent());
                bean = toBean(api.post(ImApi.SEND_TEXT_MESSAGE, fields));
            }
        } catch (IOException e) {
            message.setSendStatus(Message.SEND_FAILED);
            getStore().updateSendResult(message);
            throw e;
        }

        if (bean.isSucceed() && bean.getPayIntercept() == 0) {
            message.setSendStatus(Message.SEND_SUCCESS);
            ResultMessage sent = bean.getResultMessage();
            if (sent != null) {
                if (!TextUtils.isEmpty(sent.getMsgId())) {
                    message.setMsgId(sent.getMsgId());
                }
                if (!TextUtils.isEmpty(sent.getUrl())) {
                    message.setUrl(sent.getUrl());
                }
                if (!TextUtils.isEmpty(sent.getContent())) {
                    message.setContent(sent.getContent());
                }
                if (sent.getAudioSeconds() > 0) {
                    message.setAudioDuration(sent.getAudioSeconds());
                }
                if (!TextUtils.isEmpty(sent.getSendTime())) {
                    message.setCreateTime(TimeUtil.toTimestamp(sent.getSendTime()));
                }
            }
        } else {
            message.setSendStatus(Message.SEND_FAILED);
        }
        getStore().updateSendResult(message);
        return bean;
    }

    private MessageInterceptBean toBean(JsonObject answer) {
        return api.getGson().fromJson(answer, MessageInterceptBean.class);
    }

    private static boolean isSucceed(JsonObject answer) {
        JsonElement isSucceed = answer.get("isSucceed");
        return isSucceed != null && isSucceed.isJsonPrimitive() && "1".equals(isSucceed.getAsString());
    }

    private Message newOutgoing(SendMessageParam param) {
        Message m = new Message();
        m.setMsgId("local-" + UUID.randomUUID());
        m.setLocalUid(param.getSelfUid());
        m.setPeerUid(param.getTargetUid());
        m.setPeerAccount(param.getTargetAccount());
        m.setPeerNickName(param.getTargetNickName());
        m.setPeerAvatar(param.getTargetAvatar());
        m.setFromUid(param.getSelfUid());
        m.setFlag(1);
        m.setType(param.getType());
        m.setExtendType(param.getExtendType());
        m.setContent(param.getContent());
        if (param.getFile() != null) {
            m.setUrl(param.getFile().getAbsolutePath());
            if (param.getType() == 2) {
                m.setAudioDuration(audioSeconds(param.getFile()));
            }
        }
        m.setCreateTime(System.currentTimeMillis());
        m.setReadStatus(1);
        m.setSendStatus(Message.SEND_SENDING);
        return m;
    }

    private Message fromReceived(ResultMessage r) {
        Message m = new Message();
        m.setMsgId(r.getMsgId());
        m.setLocalUid(r.getRecvUserId());
        m.setPeerUid(r.getSendUserId());
        m.setPeerAccount(r.getSendUserAccount());
        m.setPeerNickName(r.getSendUserName());
        m.setPeerAvatar(r.getSendUserIcon());
        m.setFromUid(r.getSendUserId());
        m.setFromAccount(r.getSendUserAccount());
        m.setFromNickName(r.getSendUserName());
        m.setFromAvatar(r.getSendUserIcon());
        m.setFlag(0);
        // A link message is stored as type 4 whatever its base type.
        m.setType(r.getIsUrl() == 1 ? 4 : r.getBaseType());
        m.setExtendType(r.getExtendType());
        m.setContent(r.getContent());
        m.setUrl(r.getUrl());
        m.setAudioDuration(r.getAudioSeconds());
        m.setThumbnail(r.getThumbnail());
        m.setGiftId(r.getGiftId());
        m.setQaContent(r.getQaContent());
        m.setWithdraw(r.getWithdraw());
        m.setNotice(r.getNotice());
        m.setHostCallTag(r.getHostCallTag());
        m.setIsUrl(r.getIsUrl());
        m.setExt(r.getExtJson());
        m.setCreateTime(TimeUtil.toTimestamp(r.getSendTime()));
        m.setReadStatus(String.valueOf(currentChatUser).equals(r.getSendUserId()) ? 1 : 0);
        m.setSendStatus(Message.SEND_SUCCESS);
        return m;
    }

    /**
     * Length of a recorded voice file in whole seconds, 0 when it cannot be read.
     */
    private static int audioSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : (int) Math.round(Long.parseLong(duration) / 1000.0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static class Builder {

        private String url;
        private Map<String, String> params = new HashMap<>();

        /**
         * The server's base url, without a trailing slash.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Form fields sent with every request (the platformInfo JSON).
         */
        public Builder setParams(Map<String, String> params) {
            this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
            return this;
        }

        public ImClient build() {
            return new ImClient(this);
        }
    }
}
