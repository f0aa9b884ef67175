/*
 * Stand-in for the app's back end (see StandInServer): the message endpoints the IM client
 * (com.ixdadex.im, protocol in its ImApi) and the chat screens call, and the anchor's auto replies.
 *
 * A chat message (extendType 1) from a user who is neither VIP nor anchor to anyone but customer
 * service is intercepted (payIntercept 2), unless the closeMsgIntercept switch is on; a VIP's chat
 * message to an anchor costs a rose while the rose switch is on, and is intercepted with 6 (buy
 * roses) when none is left. The checks read the stored VIP and rose state, which only a test sets.
 * Allowed messages are stored for the receiver and handed out once by MESSAGE_RECEIVED.
 *
 * The server's own sends (deliver: a Q&A question with its qaContent, a private photo or video
 * locked by a gift) come from the operator, here from tests. UNLOCK_MESSAGE pays such a gift.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class MessageEndpoints {

    /** The customer-service account, which anyone may write to. */
    static final long CUSTOMER_SERVICE_UID = 10000L;
    static final int INTERCEPT_MUST_PAY = 2;
    static final int INTERCEPT_BUY_ROSES = 6;

    /** A stored message. */
    public static class Msg {
        public String msgId;
        public long sendUserId;
        public long recvUserId;
        public String sendTime;
        public int baseType;
        public int extendType;
        public String content;
        public String url;
        public int audioSeconds;
        /** A Q&A question (QaMessage JSON) and the answer given to it. */
        public String qaContent;
        public String answer;
        /** The gift that unlocks a private photo or video, and whether the receiver paid it. */
        public String giftId;
        public boolean unlocked;
        public boolean delivered;
        public boolean read;
    }

    /** An anchor's auto reply: text (contentType 1) or voice (2). */
    public static class AutoReply {
        public long guid;
        public long ownerId;
        public int contentType;
        public String content;
        public int audioSecond;
        /** 0 under review, 1 passed. */
        public int auditStatus = 1;
        /** 1 in use, 0 not. */
        public int useStatus;
        public String replyType;
    }

    private final StandInServer server;
    private final Store store;
    private final List<Msg> messages = new ArrayList<>();
    private final List<AutoReply> autoReplies = new ArrayList<>();
    private long nextMsgId = 1;
    private long nextReplyId = 1;

    private MessageEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static MessageEndpoints register(StandInServer s) {
        MessageEndpoints m = new MessageEndpoints(s);
        s.route("/msg/ispayintercept.json", m::payIntercept);
        s.route("/msg/sendtextmessage.json", m::send);
        s.route("/msg/sendaudiomessage.json", m::send);
        s.route("/msg/sendimagemessage.json", m::send);
        s.route("/msg/messagereceived.json", m::received);
        s.route("/msg/messageread.json", m::read);
        s.route("/msg/sendanswermessage.json", m::answer);
        s.route("/gift/unlockmessage.json", m::unlock);
        s.route("/msg/vCustomerClick", m::customerClick);
        s.route("/setting/getHostAutoReply.json", m::autoReplies);
        s.route("/setting/uploadTextAutoReply.json", m::addAutoReply);
        s.route("/setting/uploadAudioAutoReply.json", m::addAutoReply);
        s.route("/setting/updateAutoReplyStatus.json", m::autoReplyStatus);
        s.route("/chat/getcallrecords.json", m::callRecords);
        return m;
    }

    /** For tests: the messages stored so far, oldest first. */
    public synchronized List<Msg> messages() {
        return new ArrayList<>(messages);
    }

    /** The server's own send (the operator's, here a test's): stored for the receiver like any message. */
    public void deliver(Msg m) {
        store(m);
    }

    /** For tests: the auto replies stored so far. */
    public synchronized List<AutoReply> autoReplies() {
        return new ArrayList<>(autoReplies);
    }

    // ---- the gate ----

    /** payIntercept: 0 allowed, 2 VIP needed, 6 a rose needed. */
    private int intercept(Store.User sender, long remoteUid, int extendType) {
        if (extendType != 1 || remoteUid == CUSTOMER_SERVICE_UID) {
            return 0;
        }
        Store.User receiver = store.findById(remoteUid);
        boolean interceptOff = !Integer.valueOf(-1).equals(toInt(store.switches().get("closeMsgInterceptSwitch")));
        synchronized (store) {
            if (costsRose(sender, receiver, extendType)) {
                return sender.roses > 0 ? 0 : INTERCEPT_BUY_ROSES;
            }
            return interceptOff || sender.vipDays > 0 || sender.userType == 1 ? 0 : INTERCEPT_MUST_PAY;
        }
    }

    /** A VIP's chat message to an anchor costs a rose while the rose switch is on. Under the store's lock. */
    private boolean costsRose(Store.User sender, Store.User receiver, int extendType) {
        return extendType == 1 && sender.userType != 1 && sender.vipDays > 0 && receiver != null && receiver.userType == 1
                && !Integer.valueOf(-1).equals(toInt(store.switches().get("roseSwitch")));
    }

    private static Integer toInt(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : null;
    }

    private Map<String, Object> gateAnswer(Store.User sender, int intercept) {
        Map<String, Object> answer = StandInServer.ok();
        synchronized (store) {
            answer.put("rose", sender.roses);
        }
        answer.put("payIntercept", intercept);
        answer.put("msg", intercept == 0 ? "" : intercept == INTERCEPT_BUY_ROSES ? "玫瑰不足，请先购买玫瑰" : "开通VIP会员后才能和TA畅聊");
        return answer;
    }

    /** IS_PAY_INTERCEPT: remoteUid, baseType, extendType (ServerApi sends remoteUid only). */
    private Object payIntercept(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        long remote = parseLong(r.param("remoteUid"));
        return gateAnswer(u, intercept(u, remote, parseInt(r.param("extendType"), 1)));
    }

    /** SEND_TEXT / AUDIO / IMAGE_MESSAGE: the gate again, then the message is stored for the receiver. */
    private Object send(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        long remote = parseLong(r.param("remoteUid"));
        Store.User receiver = store.findById(remote);
        if (receiver == null) {
            return StandInServer.fail("0", "用户不存在");
        }
        int baseType = parseInt(r.param("baseType"), 1);
        int extendType = parseInt(r.param("extendType"), 1);
        int intercept = intercept(u, remote, extendType);
        if (intercept != 0) {
            return gateAnswer(u, intercept);
        }
        Msg m = new Msg();
        m.sendUserId = u.guid;
        m.recvUserId = remote;
        m.baseType = baseType;
        m.extendType = extendType;
        if (baseType == 2 || baseType == 3) {
            Request.FilePart file = r.file("file");
            if (file == null || file.bytes.length == 0) {
                return StandInServer.fail("0", "文件为空");
            }
            String name = file.fileName == null ? "" : file.fileName;
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot) : (baseType == 2 ? ".aac" : ".jpg");
            m.url = server.baseUrl() + "/files/" + store.putFile(ext, file.bytes);
            m.audioSeconds = parseInt(r.paramOrHeader("audioSeconds"), 0);
        } else {
            m.content = r.param("content");
            if (m.content == null || m.content.trim().isEmpty()) {
                return StandInServer.fail("0", "消息不能为空");
            }
        }
        synchronized (store) {
            if (costsRose(u, receiver, extendType)) {
                u.roses--;
            }
        }
        store(m);
        Map<String, Object> answer = gateAnswer(u, 0);
        answer.put("resultMessage", json(m));
        return answer;
    }

    /**
     * SEND_ANSWER_MESSAGE: answerId, content, remoteUid. The answer is kept on the open Q&A question
     * remoteUid sent the caller that offers answerId; its text reaches the asker as the app's own
     * chat message, so none is stored here.
     */
    private Object answer(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        long remote = parseLong(r.param("remoteUid"));
        String answerId = r.param("answerId");
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg m = messages.get(i);
                if (m.recvUserId == u.guid && m.sendUserId == remote && m.answer == null && offers(m.qaContent, answerId)) {
                    m.answer = r.param("content");
                    return StandInServer.ok();
                }
            }
        }
        return StandInServer.fail("0", "问题不存在");
    }

    private static boolean offers(String qaContent, String answerId) {
        if (qaContent == null || answerId == null) {
            return false;
        }
        for (JsonElement a : JsonParser.parseString(qaContent).getAsJsonObject().getAsJsonArray("answers")) {
            if (answerId.equals(a.getAsJsonObject().get("answerId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * UNLOCK_MESSAGE: msgId, giftId, remoteUid. The caller pays the gift that locks remoteUid's
     * private message to them (once; the sender gets it as income). ResultMessageType: beanStatus 1
     * unlocked, -1 too few diamonds; beanCount the diamonds left.
     */
    private Object unlock(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        Msg locked = latest(m -> m.msgId.equals(r.param("msgId")) && m.recvUserId == u.guid
                && m.sendUserId == parseLong(r.param("remoteUid")) && m.giftId != null && m.giftId.equals(r.param("giftId")));
        Map<String, Object> gift = locked == null ? null : server.payments().findGift(locked.giftId);
        if (gift == null) {
            return StandInServer.fail("0", "消息不存在");
        }
        Map<String, Object> answer = StandInServer.ok();
        synchronized (store) {
            int price = (Integer) gift.get("price");
            if (!locked.unlocked && u.diamonds >= price) {
                u.diamonds -= price;
                store.addIncome(store.findById(locked.sendUserId), 3, price, locked.giftId, 1);
                locked.unlocked = true;
            }
            answer.put("beanStatus", locked.unlocked ? 1 : -1);
            answer.put("beanCount", u.diamonds);
        }
        return answer;
    }

    /** CUSTOMER_CLICK: a VIP opened the customer-service chat; VipCustomerModel with customer service's latest message to them, if any. */
    private Object customerClick(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        Msg latest = latest(m -> m.sendUserId == CUSTOMER_SERVICE_UID && m.recvUserId == u.guid);
        Map<String, Object> answer = StandInServer.ok();
        if (latest != null) {
            answer.put("message", json(latest));
        }
        return answer;
    }

    /** The newest stored message that matches, or null. */
    private synchronized Msg latest(Predicate<Msg> matches) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (matches.test(messages.get(i))) {
                return messages.get(i);
            }
        }
        return null;
    }

    private synchronized void store(Msg m) {
        m.msgId = "m" + (nextMsgId++);
        m.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        messages.add(m);
    }

    /** MESSAGE_RECEIVED: the caller's messages not handed out before, each once. */
    private Object received(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (Msg m : messages) {
                if (m.recvUserId == u.guid && !m.delivered) {
                    m.delivered = true;
                    list.add(json(m));
                }
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("messages", list);
        return answer;
    }

    /** MESSAGE_READ: remoteUid's messages msgIds (comma-separated) to the caller were read. */
    private Object read(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        String ids = r.param("msgIds");
        long remote = parseLong(r.param("remoteUid"));
        synchronized (this) {
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                for (Msg m : messages) {
                    if (m.msgId.equals(id.trim()) && m.recvUserId == u.guid && m.sendUserId == remote) {
                        m.read = true;
                    }
                }
            }
        }
        return StandInServer.ok();
    }

    /** The Message object of the protocol, with both users' names and icons. */
    private Map<String, Object> json(Msg m) {
        Store.User from = store.findById(m.sendUserId);
        Store.User to = store.findById(m.recvUserId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("msgId", m.msgId);
        synchronized (store) {
            o.put("sendUserId", String.valueOf(m.sendUserId));
            o.put("sendUserAccount", from == null ? null : from.account);
            o.put("sendUserName", from == null ? null : from.nickName);
            o.put("sendUserIcon", from == null ? null : from.icon);
            o.put("recvUserId", String.valueOf(m.recvUserId));
            o.put("recvUserAccount", to == null ? null : to.account);
            o.put("recvUserName", to == null ? null : to.nickName);
            o.put("recvUserIcon", to == null ? null : to.icon);
        }
        o.put("sendTime", m.sendTime);
        o.put("baseType", m.baseType);
        o.put("extendType", m.extendType);
        o.put("content", m.content);
        o.put("url", m.url);
        o.put("audioSeconds", m.audioSeconds);
        o.put("qaContent", m.qaContent);
        o.put("giftId", m.giftId);
        return o;
    }

    // ---- call records ----

    /** GET_CALL_RECORDS: the caller's video calls (not mass calls), newest first, as videoRecordList of {userBase} of the other side. */
    private Object callRecords(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        int page = Math.max(1, parseInt(r.param("pageNum"), 1));
        int size = Math.max(1, parseInt(r.param("pageSize"), 20));
        List<Long> others = new ArrayList<>();
        synchronized (store) {
            for (VideoCallEndpoints.Call c : store.videoCalls.values()) {
                if (c.mass) {
                    continue;
                }
                if (c.callerId == u.guid && c.answeredBy != 0) {
                    others.add(0, c.answeredBy);
                } else if (c.callerId == u.guid && c.invited.size() == 1) {
                    others.add(0, c.invited.iterator().next());
                } else if (c.callerId != u.guid && (c.answeredBy == u.guid || c.invited.contains(u.guid))) {
                    others.add(0, c.callerId);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < others.size() && i < page * size; i++) {
            Store.User other = store.findById(others.get(i));
            if (other != null) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("userBase", server.userBase(other, false));
                list.add(o);
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("videoRecordList", list);
        return answer;
    }

    // ---- auto replies ----

    /** GET_HOST_AUTO_REPLY: the caller's auto replies as a JSON list in msg. */
    private Object autoReplies(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (this) {
            for (AutoReply a : autoReplies) {
                if (a.ownerId == u.guid) {
                    Map<String, Object> o = new LinkedHashMap<>();
                    o.put("guid", String.valueOf(a.guid));
                    o.put("contentType", String.valueOf(a.contentType));
                    o.put("content", a.content);
                    o.put("audioSecond", String.valueOf(a.audioSecond));
                    o.put("auditStatus", String.valueOf(a.auditStatus));
                    o.put("useStatus", String.valueOf(a.useStatus));
                    o.put("replyType", a.replyType);
                    list.add(o);
                }
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("msg", new com.google.gson.Gson().toJson(list));
        return answer;
    }

    /** UPLOAD_TEXT / AUDIO_AUTO_REPLY: content + replyType, or the audio "file" with audioSecond. */
    private Object addAutoReply(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        AutoReply a = new AutoReply();
        a.ownerId = u.guid;
        a.replyType = r.paramOrHeader("replyType");
        Request.FilePart file = r.file("file");
        if (file != null) {
            if (file.bytes.length == 0) {
                return StandInServer.fail("0", "文件为空");
            }
            a.contentType = 2;
            a.content = server.baseUrl() + "/files/" + store.putFile(".aac", file.bytes);
            a.audioSecond = parseInt(r.paramOrHeader("audioSecond"), 0);
        } else {
            a.contentType = 1;
            a.content = r.param("content");
            if (a.content == null || a.content.trim().isEmpty()) {
                return StandInServer.fail("0", "内容不能为空");
            }
        }
        synchronized (this) {
            a.guid = nextReplyId++;
            autoReplies.add(a);
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("msg", "添加成功");
        return answer;
    }

    /** UPDATE_AUTO_REPLY_STATUS: replyId, useStatus (1 use, 0 stop); one reply per type is in use. */
    private Object autoReplyStatus(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        long id = parseLong(r.param("replyId"));
        int use = parseInt(r.param("useStatus"), 0);
        synchronized (this) {
            AutoReply target = null;
            for (AutoReply a : autoReplies) {
                if (a.guid == id && a.ownerId == u.guid) {
                    target = a;
                }
            }
            if (target == null) {
                return StandInServer.fail("0", "自动回复不存在");
            }
            if (use == 1) {
                for (AutoReply a : autoReplies) {
                    if (a.ownerId == u.guid && java.util.Objects.equals(a.replyType, target.replyType)) {
                        a.useStatus = 0;
                    }
                }
            }
            if (use == -1) {
                // "-1" deletes the reply.
                autoReplies.remove(target);
                return StandInServer.ok();
            }
            target.useStatus = use == 1 ? 1 : 0;
        }
        return StandInServer.ok();
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
