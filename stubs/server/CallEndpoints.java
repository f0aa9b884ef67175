/*
 * Stand-in for the app's back end (see StandInServer): the one-to-one call endpoints the host
 * (CallPluginHelper, DetailPresenter, CallApiImpl) posts as JSON with a "token" header, and the
 * call plug-in's update package. Answers are BaseResult shapes: {"code":1,"msg":..,"data":..}.
 *
 * A channel is made for two users by createChannel, joined by each side (joinChannel gives the
 * media token), kept alive by heartBeat, and closed by leaveChannel (either side) or refuse. The
 * payer is the side that is not an anchor (the creator when neither or both are): the payer needs
 * VIP (else 1304) and at least one minute's price in diamonds (else 1100), checked from the stored
 * user when creating or joining. The price is the one the other side set (UPDATE_HOST_PRICE), else
 * the default. Once both sides have joined, each started minute costs the payer the price; a
 * heartbeat that finds too few diamonds for the next minute closes the channel with 1100.
 * Diamonds and VIP are only ever set by tests (Store.setDiamonds / setVip).
 */
package server;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class CallEndpoints {

    /** Diamonds per minute of a video (type 8) or voice (type 9) call when the anchor set no price. */
    public static final int VIDEO_PRICE = 30;
    public static final int VOICE_PRICE = 20;
    /** The call plug-in version the update endpoint offers, and its file name ("name-version.apk"). */
    public static final int PLUGIN_VERSION = 12;
    static final String PLUGIN_FILE = "callPlugin-" + PLUGIN_VERSION + ".apk";
    private static final String PLUGIN_PATH = "/rocket/one/package/";
    /** A channel nobody has sent a heartbeat or joined for this long is closed (reason "timeout"). */
    private static final long IDLE_MS = 60_000;

    /** A one-to-one call. Read it under the store's lock. */
    public static final class Channel {
        public long id;
        /** 8 video, 9 voice. */
        public int type;
        public long callerId;
        public long remoteId;
        public long payerId;
        /** Diamonds a minute. */
        public int price;
        public String token;
        /** "calling" until both sides joined, then "talking", then "closed". */
        public String status = "calling";
        /** "leave", "refuse", "balance" or "timeout". */
        public String closeReason;
        public long closedBy;
        public int refuseType;
        public final Set<Long> joined = new LinkedHashSet<>();
        public int heartbeats;
        public long startedAt;
        public long lastActive;
        public int minutesCharged;

        public boolean isOpen() {
            return !"closed".equals(status);
        }

        boolean has(long userId) {
            return userId == callerId || userId == remoteId;
        }
    }

    private final StandInServer server;
    private final Store store;
    private long nextId = 880001;

    private CallEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        CallEndpoints e = new CallEndpoints(s);
        s.route("/rocket/one/createChannel", e::createChannel);
        s.route("/rocket/one/joinChannel", e::joinChannel);
        s.route("/rocket/one/heartBeat", e::heartBeat);
        s.route("/rocket/one/refuse", e::refuse);
        s.route("/rocket/one/leaveChannel", e::leaveChannel);
        s.route("/rocket/one/updatepackage", e::updatePackage);
        s.route(PLUGIN_PATH + PLUGIN_FILE, r -> "callPlugin stand-in package, version " + PLUGIN_VERSION);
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

    private static Map<String, Object> notLoggedIn() {
        return result(-1, "请先登录", null);
    }

    private static String field(Request r, String name) {
        if (r.json() != null && r.json().has(name) && !r.json().get(name).isJsonNull()) {
            return r.json().get(name).getAsString();
        }
        return r.param(name);
    }

    private static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The side that pays for a call: the one that is not an anchor (the caller when neither or both are). */
    static Store.User payer(Store.User caller, Store.User remote) {
        return caller.userType == 1 && remote.userType != 1 ? remote : caller;
    }

    /** Diamonds a minute of a video (8) or voice (9) call with this anchor: its own price, else the default. Under the lock. */
    static int price(int type, Store.User anchor) {
        int own = type == 9 ? anchor.hostAudioPrice : (int) anchor.hostPrice;
        return own > 0 ? own : type == 9 ? VOICE_PRICE : VIDEO_PRICE;
    }

    /** 1304 when the payer has no VIP, 1100 when it can't pay a minute, else null. Under the lock. */
    static Map<String, Object> payerRefusal(Store.User payer, int price) {
        if (payer.vipDays <= 0) {
            return result(1304, "开通VIP后才能发起通话", null);
        }
        if (payer.diamonds < price) {
            return result(1100, "钻石不足，请先充值", null);
        }
        return null;
    }

    private void expireIdle(long now) {
        for (Channel c : store.channels.values()) {
            if (c.isOpen() && now - c.lastActive > IDLE_MS) {
                close(c, 0, "timeout");
            }
        }
    }

    private static void close(Channel c, long by, String reason) {
        c.status = "closed";
        c.closedBy = by;
        c.closeReason = reason;
    }

    // ---- endpoints ----

    /** ROCKET_CREATE_CHANNEL: {type, remoteUserId}; data = the new room id. */
    private Object createChannel(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        int type = (int) parseLong(field(r, "type"));
        if (type != 8 && type != 9) {
            return result(0, "通话类型错误", null);
        }
        Store.User remote = store.findById(parseLong(field(r, "remoteUserId")));
        if (remote == null || remote == u) {
            return result(0, "用户不存在", null);
        }
        synchronized (store) {
            long now = System.currentTimeMillis();
            expireIdle(now);
            for (Channel c : store.channels.values()) {
                if (c.isOpen() && c.has(remote.guid)) {
                    return result(0, "对方忙碌中，请稍后再拨", null);
                }
            }
            Store.User payer = payer(u, remote);
            int price = price(type, payer == u ? remote : u);
            if (payer == u) {
                Map<String, Object> refusal = payerRefusal(u, price);
                if (refusal != null) {
                    return refusal;
                }
            }
            Channel c = new Channel();
            c.id = nextId++;
            c.type = type;
            c.callerId = u.guid;
            c.remoteId = remote.guid;
            c.payerId = payer.guid;
            c.price = price;
            c.token = Long.toHexString(Double.doubleToLongBits(Math.random())) + c.id;
            c.lastActive = now;
            store.channels.put(c.id, c);
            return result(1, "ok", String.valueOf(c.id));
        }
    }

    /** ROCKET_JOIN_CHANNEL: {roomId}; data = {token} for the media channel. */
    private Object joinChannel(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Channel c = store.channels.get(parseLong(field(r, "roomId")));
            if (c == null || !c.has(u.guid)) {
                return result(0, "通话不存在", null);
            }
            if (!c.isOpen()) {
                return result(0, "通话已结束", null);
            }
            if (c.payerId == u.guid) {
                Map<String, Object> refusal = payerRefusal(u, c.price);
                if (refusal != null) {
                    return refusal;
                }
            }
            long now = System.currentTimeMillis();
            c.joined.add(u.guid);
            c.lastActive = now;
            if (c.joined.size() == 2 && c.startedAt == 0) {
                c.status = "talking";
                c.startedAt = now;
                store.findById(c.payerId).diamonds -= c.price;
                c.minutesCharged = 1;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", c.token);
            return result(1, "ok", data);
        }
    }

    /** ROCKET_HEART_BEAT: {roomId, chatId}; data = the caller's diamonds left. */
    private Object heartBeat(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Channel c = store.channels.get(parseLong(field(r, "roomId")));
            if (c == null || !c.has(u.guid) || !c.isOpen()) {
                return result(0, "通话已结束", (long) u.diamonds);
            }
            long now = System.currentTimeMillis();
            c.heartbeats++;
            c.lastActive = now;
            if (c.startedAt > 0) {
                Store.User payer = store.findById(c.payerId);
                int minutes = (int) ((now - c.startedAt) / 60_000) + 1;
                while (c.minutesCharged < minutes) {
                    if (payer.diamonds < c.price) {
                        close(c, payer.guid, "balance");
                        return result(1100, "钻石不足，通话已结束", (long) u.diamonds);
                    }
                    payer.diamonds -= c.price;
                    c.minutesCharged++;
                }
            }
            return result(1, "ok", (long) u.diamonds);
        }
    }

    /** ROCKET_REFUSE: {userId (the other side), refuseType}; closes the open call between the two. */
    private Object refuse(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        long other = parseLong(field(r, "userId"));
        synchronized (store) {
            Channel found = null;
            for (Channel c : store.channels.values()) {
                if (c.isOpen() && c.has(u.guid) && c.has(other) && u.guid != other) {
                    found = c;
                }
            }
            if (found == null) {
                return result(0, "通话不存在", null);
            }
            found.refuseType = (int) parseLong(field(r, "refuseType"));
            close(found, u.guid, "refuse");
            return result(1, "ok", null);
        }
    }

    /** ROCKET_LEAVE_CHANNEL: {roomId}; either side leaving ends the call. */
    private Object leaveChannel(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return notLoggedIn();
        }
        synchronized (store) {
            Channel c = store.channels.get(parseLong(field(r, "roomId")));
            if (c == null || !c.has(u.guid)) {
                return result(0, "通话不存在", null);
            }
            if (c.isOpen()) {
                close(c, u.guid, "leave");
            }
            return result(1, "ok", null);
        }
    }

    /** ROCKET_UPDATE_PACKAGE: the call plug-in's version and where to download it. */
    private Object updatePackage(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("oneToOneVer", PLUGIN_VERSION);
        data.put("oneToOneUrl", server.baseUrl() + PLUGIN_PATH + PLUGIN_FILE);
        return result(1, "ok", data);
    }
}
