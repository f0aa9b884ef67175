/*
 * Stand-in back end (see StandInServer): the Gen-B in-app video call (VideoPresenter2,
 * AgoraManager) and the anchor's mass call (CallPresenter, SEND_MASS_CALL_MSG). Form posts with a
 * "token" header; answers are {"code":1,"msg":..,"data":{...}} (VideoCallState), code 0 with a
 * message when refused, -1 when not logged in.
 *
 * A call lives on a named channel: CALL_CREATE opens it to one user, SEND_MASS_CALL_MSG (anchors
 * only) opens it to every non-anchor user at once. It is "calling" until a user it was made for
 * answers (CALL_ANSWER), then "talking", then "closed" (CALL_CLOSE by either side, nobody answering
 * within RING_MS, or no heartbeat from a side within IDLE_MS). CALL_HEARTBEAT keeps a side alive
 * and hands it the other side's messages (SEND_CALL_MSG) after the index it has. GET_CHANNEL_KEY
 * gives a party of the channel (or anyone about to open it) the media app id and a key for that
 * channel and user. The payer and the price a minute are those of the plug-in calls
 * (CallEndpoints): the payer needs VIP (1304) and a minute's diamonds (1100) to open or answer, is
 * charged a minute when the call is answered and each started minute after, and a heartbeat that
 * finds too few diamonds closes the call with 1100. Nothing here grants diamonds or VIP.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VideoCallEndpoints {

    /** An unanswered call rings this long. */
    static final long RING_MS = 60_000;
    /** A side that sent no heartbeat this long has gone. */
    static final long IDLE_MS = 30_000;
    static final String APP_ID = "stand-in-media-app";

    /** A call. Read it under the store's lock. */
    public static final class Call {
        public String channel;
        /** 1 video, 2 voice. */
        public int type;
        public long callerId;
        /** The user who answered (0 until then). */
        public long answeredBy;
        /** Who pays (0 until known), diamonds a minute, and the minutes charged so far. */
        public long payerId;
        public int price;
        public int minutesCharged;
        public boolean mass;
        public final Set<Long> invited = new LinkedHashSet<>();
        /** "calling", "talking" or "closed". */
        public String status = "calling";
        public String closeReason;
        public long startTime;
        public long answeredAt;
        public long closedAt;
        public final Map<Long, Long> lastSeen = new LinkedHashMap<>();
        /** {userId, nickname, text}. */
        public final List<Object[]> messages = new ArrayList<>();

        boolean isParty(long userId) {
            return userId == callerId || userId == answeredBy || (answeredBy == 0 && invited.contains(userId));
        }
    }

    private final StandInServer server;
    private final Store store;
    private long nextMass = 1;

    private VideoCallEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        VideoCallEndpoints e = new VideoCallEndpoints(s);
        s.route("/chat/callcreate.json", e::create);
        s.route("/chat/callanswer.json", e::answer);
        s.route("/chat/callheartbeat.json", e::heartbeat);
        s.route("/chat/callclose.json", e::close);
        s.route("/chat/sendcallmsg.json", e::sendMessage);
        s.route("/sys/getchannelkey.json", e::channelKey);
        s.route("/chat/sendmasscallmsg.json", e::sendMassCall);
        s.route("/chat/getmassmsg.json", e::massCall);
    }

    // ---- answers ----

    private static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> refuse(String msg) {
        return result(0, msg, null);
    }

    private static Map<String, Object> notLoggedIn() {
        return result(-1, "请先登录", null);
    }

    private static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The call's state as the user sees it, with the other side's messages after from. */
    private Map<String, Object> state(Call c, long userId, int from) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channel", c.channel);
        data.put("type", c.type);
        data.put("status", c.status);
        data.put("price", String.valueOf(c.price));
        data.put("startTime", c.startTime);
        long end = "closed".equals(c.status) ? c.closedAt : System.currentTimeMillis();
        data.put("seconds", c.answeredAt == 0 ? 0 : (end - c.answeredAt) / 1000);
        data.put("count", c.invited.size());
        List<Map<String, Object>> messages = new ArrayList<>();
        for (int i = Math.max(0, from); i < c.messages.size(); i++) {
            Object[] m = c.messages.get(i);
            if ((Long) m[0] != userId) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", m[0]);
                row.put("nickname", m[1]);
                row.put("text", m[2]);
                messages.add(row);
            }
        }
        data.put("messages", messages);
        data.put("msgIndex", c.messages.size());
        return result(1, "ok", data);
    }

    /** Closes what rang out or was left. Under the lock. */
    private void expire(Call c, long now) {
        if ("closed".equals(c.status)) {
            return;
        }
        if ("calling".equals(c.status) && now - c.startTime > RING_MS) {
            closeCall(c, "timeout", now);
            return;
        }
        for (Long seen : c.lastSeen.values()) {
            if (now - seen > IDLE_MS) {
                closeCall(c, "gone", now);
                return;
            }
        }
    }

    private static void closeCall(Call c, String reason, long now) {
        c.status = "closed";
        c.closeReason = reason;
        c.closedAt = now;
    }

    private boolean busy(long userId, long now) {
        for (Call c : store.videoCalls.values()) {
            expire(c, now);
            if (!"closed".equals(c.status) && (c.callerId == userId || c.answeredBy == userId)) {
                return true;
            }
        }
        return false;
    }

    /** The open call on the channel the request names that the user is a party of. Under the lock. */
    private Call find(Request r, Store.User u) {
        Call c = store.videoCalls.get(r.param("channel"));
        if (c == null || !c.isParty(u.guid)) {
            return null;
        }
        expire(c, System.currentTimeMillis());
        return c;
    }

    // ---- endpoints ----

    /** CALL_CREATE: {channel, remoteUserId, type}. */
    private Object create(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        String channel = r.param("channel");
        Store.User remote = store.findById(parseLong(r.param("remoteUserId")));
        int type = (int) parseLong(r.param("type"));
        if ((channel == null || channel.trim().isEmpty()) || (type != 1 && type != 2)) {
            return refuse("参数错误");
        }
        if (remote == null || remote == u) {
            return refuse("用户不存在");
        }
        synchronized (store) {
            long now = System.currentTimeMillis();
            Call existing = store.videoCalls.get(channel);
            if (existing != null && !"closed".equals(existing.status)) {
                return refuse("频道已被占用");
            }
            if (busy(remote.guid, now)) {
                return refuse("对方忙碌中，请稍后再拨");
            }
            Store.User payer = CallEndpoints.payer(u, remote);
            int price = CallEndpoints.price(type == 2 ? 9 : 8, payer == u ? remote : u);
            if (payer == u) {
                Map<String, Object> refusal = CallEndpoints.payerRefusal(u, price);
                if (refusal != null) {
                    return refusal;
                }
            }
            Call c = new Call();
            c.channel = channel;
            c.type = type;
            c.callerId = u.guid;
            c.payerId = payer.guid;
            c.price = price;
            c.invited.add(remote.guid);
            c.startTime = now;
            c.lastSeen.put(u.guid, now);
            store.videoCalls.put(channel, c);
            return state(c, u.guid, 0);
        }
    }

    /** CALL_ANSWER: {channel}; the first user it was made for who answers takes it. */
    private Object answer(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Call c = find(r, u);
            if (c == null || c.callerId == u.guid) {
                return refuse("通话不存在");
            }
            if (!"calling".equals(c.status)) {
                return refuse("closed".equals(c.status) ? "通话已结束" : "已被其他人接听");
            }
            Store.User payer = CallEndpoints.payer(store.findById(c.callerId), u);
            if (payer == u) {
                Map<String, Object> refusal = CallEndpoints.payerRefusal(u, c.price);
                if (refusal != null) {
                    return refusal;
                }
            }
            payer.diamonds -= c.price;
            c.payerId = payer.guid;
            c.minutesCharged = 1;
            long now = System.currentTimeMillis();
            c.answeredBy = u.guid;
            c.answeredAt = now;
            c.status = "talking";
            c.lastSeen.put(u.guid, now);
            return state(c, u.guid, 0);
        }
    }

    /** CALL_HEARTBEAT: {channel, msgIndex}. */
    private Object heartbeat(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Call c = find(r, u);
            if (c == null) {
                return refuse("通话不存在");
            }
            long now = System.currentTimeMillis();
            if (!"closed".equals(c.status) && (c.callerId == u.guid || c.answeredBy == u.guid)) {
                c.lastSeen.put(u.guid, now);
            }
            if ("talking".equals(c.status)) {
                Store.User payer = store.findById(c.payerId);
                while (c.minutesCharged < (now - c.answeredAt) / 60_000 + 1) {
                    if (payer.diamonds < c.price) {
                        closeCall(c, "balance", now);
                        return result(1100, "钻石不足，通话已结束", null);
                    }
                    payer.diamonds -= c.price;
                    c.minutesCharged++;
                }
            }
            return state(c, u.guid, (int) parseLong(r.param("msgIndex")));
        }
    }

    /** CALL_CLOSE: {channel}; either side. */
    private Object close(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Call c = find(r, u);
            if (c == null || (c.callerId != u.guid && c.answeredBy != u.guid)) {
                return refuse("通话不存在");
            }
            if (!"closed".equals(c.status)) {
                closeCall(c, "hangup", System.currentTimeMillis());
            }
            return state(c, u.guid, c.messages.size());
        }
    }

    /** SEND_CALL_MSG: {channel, text}; only while talking. */
    private Object sendMessage(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        String text = r.param("text");
        if (text == null || text.trim().isEmpty()) {
            return refuse("消息不能为空");
        }
        synchronized (store) {
            Call c = find(r, u);
            if (c == null || !"talking".equals(c.status)) {
                return refuse("通话未接通");
            }
            c.messages.add(new Object[]{u.guid, u.nickName, text.trim()});
            return state(c, u.guid, c.messages.size());
        }
    }

    /** GET_CHANNEL_KEY: {channel}; refused to a user who is not a party of an existing call on it. */
    private Object channelKey(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        String channel = r.param("channel");
        if ((channel == null || channel.trim().isEmpty())) {
            return refuse("参数错误");
        }
        synchronized (store) {
            Call c = store.videoCalls.get(channel);
            if (c != null && !"closed".equals(c.status) && !c.isParty(u.guid)) {
                return refuse("无权加入该频道");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("channel", channel);
        data.put("appId", APP_ID);
        data.put("key", Integer.toHexString((channel + ":" + u.guid + ":" + APP_ID).hashCode()));
        return result(1, "ok", data);
    }

    /** SEND_MASS_CALL_MSG: {type}; an anchor rings every non-anchor user at once. */
    private Object sendMassCall(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        int type = (int) parseLong(r.param("type"));
        if (type != 1 && type != 2) {
            return refuse("参数错误");
        }
        if (u.userType != 1) {
            return refuse("只有主播可以群发");
        }
        synchronized (store) {
            long now = System.currentTimeMillis();
            if (busy(u.guid, now)) {
                return refuse("通话中，请稍后再试");
            }
            Call c = new Call();
            c.channel = "mass" + u.guid + "_" + nextMass++;
            c.type = type;
            c.price = CallEndpoints.price(type == 2 ? 9 : 8, u);
            c.mass = true;
            c.callerId = u.guid;
            c.startTime = now;
            c.lastSeen.put(u.guid, now);
            for (Store.User other : store.users()) {
                if (other != u && other.userType != 1) {
                    c.invited.add(other.guid);
                }
            }
            store.videoCalls.put(c.channel, c);
            return state(c, u.guid, 0);
        }
    }

    /** GET_MASS_MSG: the caller's latest mass call (a poll keeps it alive). */
    private Object massCall(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Call latest = null;
            for (Call c : store.videoCalls.values()) {
                if (c.mass && c.callerId == u.guid) {
                    latest = c;
                }
            }
            if (latest == null) {
                return refuse("没有群发通话");
            }
            long now = System.currentTimeMillis();
            if (!"closed".equals(latest.status)) {
                latest.lastSeen.put(u.guid, now);
            }
            expire(latest, now);
            return state(latest, u.guid, latest.messages.size());
        }
    }
}
