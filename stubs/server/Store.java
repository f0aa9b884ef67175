/*
 * Stand-in for the app's back end (see StandInServer): its in-memory data. Users, the device and
 * token sessions that identify them on later calls, uploaded files, the switch settings and what
 * the app reports (events, tags, locations). Every method is synchronized on the store.
 *
 * Paid state (VIP days, diamonds, roses) is never raised by the app's own calls; only a test
 * may set it, through setVip / setVipDays / setDiamonds / setRoses / giveRoses.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** A stored user. Fields are read by the server's answers; change them through the store. */
    public static class User {
        public long guid;
        public String account;
        public String password;
        public String nickName;
        public int gender;
        public int age;
        public String icon;
        public String token;
        public String wxId;
        public String mobile;
        public String pushToken;
        public String pushType;
        public String lat;
        public String lon;
        public String country;
        public String state;
        public String city;
        public String ownWords;
        /** "1" normal; an anchor taking calls is "3". */
        public String status = "1";
        /** 1 = anchor (host), 0 = ordinary user. */
        public int userType;
        /** Real-person check: 0 passed, -1 not applied. */
        public int auditStatus = -1;
        /** The anchor's price a minute for video and voice calls (UPDATE_HOST_PRICE). */
        public double hostPrice;
        public int hostAudioPrice;
        /** Video show: 1 under review, -1 none. */
        public int showStatus = -1;
        /** The video show as uploaded: video, cover, title, audio, audioSecond, ownWords (AnchorEndpoints). */
        public final Map<String, String> videoShow = new LinkedHashMap<>();
        public int vipDays;
        public int diamonds;
        public int roses;
        /** Gifts this user sent (PayEndpoints); those received are the gift incomes. */
        public int giftsSent;
        /** Roses the operator gave that MY_INFO has not announced yet (giveRose). */
        public boolean rosePresent;
        /** Days the user logged in on, and avatar uploads: the phone-fee promotion's goals. */
        public int loginDays;
        public int iconUploads;
        /** From the profile editors (UPDATE_MY_INFO), as sent: "170", "55". */
        public String height;
        public String weight;
        /** The star sign's key (1 Aries .. 12 Pisces), 0 none: from the profile editors too. */
        public int sign;
        public final List<String> tagKeys = new ArrayList<>();
        public final List<String> events = new ArrayList<>();
        /** Album photos (UserPhoto rows), withdrawals (WithdrawRecord rows), income (IncomeRecord rows), newest first: PersonalEndpoints. */
        public final List<Map<String, Object>> photos = new ArrayList<>();
        public final List<Map<String, Object>> withdrawals = new ArrayList<>();
        public final List<Map<String, Object>> incomes = new ArrayList<>();
        /** Users this user greeted (batch say-hello), in order. */
        public final Set<Long> greeted = new LinkedHashSet<>();
        /** Users this user follows, and users they blocked, in order: DetailEndpoints. */
        public final Set<Long> follows = new LinkedHashSet<>();
        public final Set<Long> blocked = new LinkedHashSet<>();
        /** When the user last logged in or registered (ms). */
        public long lastActive;
        /** Anchor application and "ask for gifts" messages: AnchorEndpoints. */
        public final Map<String, String> anchorApply = new LinkedHashMap<>();
        public final List<Map<String, Object>> giftAsks = new ArrayList<>();
        /** Video shows (TUserVideoShow rows: videoUrl, thumbnailUrl, iconUrl, auditStatus), newest first: the video square lists them. */
        public final List<Map<String, Object>> videoShows = new ArrayList<>();
        public int totalSendText;
        public int totalSendPhoto;
        public int totalSendVideo;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> byAccount = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** Device key (platformInfo pid) -> the user last logged in or registered on it. */
    private final Map<String, User> byDevice = new HashMap<>();
    private final Set<String> activatedDevices = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String[]> activeTags = new ArrayList<>();
    private final Map<String, Object> switches = new LinkedHashMap<>();
    /** The customer-service account (uid 10000), which anyone may write to; no list holds it. */
    private final User customerService = new User();
    private long nextGuid = 100001;
    /** Reports about users {reporter guid, remoteUid, reasonCode, content} (DetailEndpoints); guarded by the store. */
    public final List<String[]> reports = new ArrayList<>();
    /** One-to-one call channels by room id (see CallEndpoints); guarded by the store. */
    public final Map<Long, CallEndpoints.Channel> channels = new LinkedHashMap<>();
    /** In-app video calls and mass calls by channel (VideoCallEndpoints). */
    public final Map<String, VideoCallEndpoints.Call> videoCalls = new LinkedHashMap<>();

    public Store() {
        customerService.guid = 10000;
        customerService.account = "100010000";
        customerService.password = String.valueOf(100000 + random.nextInt(900000));
        customerService.nickName = "客服";
        customerService.ownWords = "您好，我是您的专属客服，有问题请留言";
        // Server settings for GET_SWITCH_INFO: -1 is off, anything else on (1 where exactly 1 is read).
        switches.put("allpaySwitch", 1);
        switches.put("alipaySwitch", 1);
        switches.put("weixinpaySwitch", 1);
        switches.put("beanpaySwitch", 1);
        switches.put("vippaySwitch", 1);
        switches.put("walletSwitch", 1);
        switches.put("roseSwitch", 1);
        switches.put("giftSwitch", 1);
        switches.put("squareSwitch", 1);
        switches.put("refundHelpSwitch", -1);
        switches.put("closeMsgInterceptSwitch", -1);
        switches.put("sendVideoSwitch", 1);
        switches.put("sendVoiceSwitch", 1);
        switches.put("pabTest", -1);
        switches.put("pay347", -1);
        switches.put("isQuit", 1);
        switches.put("weixinpay", 1);
        switches.put("alipaySort", 1);
        switches.put("screenshots", -1);
        switches.put("isShowCustomer", -1);
    }

    // ---- users ----

    /**
     * Stores a new user with a generated guid, 8-digit account and, when password is empty, a
     * generated 6-digit password. Empty nickName gets a generated one.
     */
    public synchronized User addUser(String nickName, int gender, int age, String password) {
        User u = new User();
        u.guid = nextGuid++;
        do {
            u.account = String.valueOf(10000000 + random.nextInt(90000000));
        } while (byAccount.containsKey(u.account));
        u.password = isEmpty(password) ? String.valueOf(100000 + random.nextInt(900000)) : password;
        u.nickName = isEmpty(nickName) ? newNickName() : nickName;
        u.gender = gender;
        u.age = age;
        users.put(u.guid, u);
        byAccount.put(u.account, u);
        return u;
    }

    public synchronized User findById(long guid) {
        return guid == customerService.guid ? customerService : users.get(guid);
    }

    public synchronized User findByAccount(String account) {
        return account == null ? null : byAccount.get(account);
    }

    public synchronized User findByWxId(String wxId) {
        if (isEmpty(wxId)) {
            return null;
        }
        for (User u : users.values()) {
            if (wxId.equals(u.wxId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User findByMobile(String mobile) {
        if (isEmpty(mobile)) {
            return null;
        }
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** A nickname no stored user has. */
    public synchronized String newNickName() {
        String name;
        do {
            name = "用户" + (1000 + random.nextInt(9000));
        } while (nickNameTaken(name));
        return name;
    }

    private boolean nickNameTaken(String name) {
        for (User u : users.values()) {
            if (name.equals(u.nickName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setPassword(User u, String password) {
        u.password = password;
    }

    // ---- sessions ----

    /** Gives the user a new token (the old one stops working) and binds the device to it. */
    public synchronized String startSession(User u, String deviceKey) {
        if (u.token != null) {
            byToken.remove(u.token);
        }
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        long now = System.currentTimeMillis();
        if (u.lastActive / 86_400_000L != now / 86_400_000L) {
            u.loginDays++;
        }
        u.lastActive = now;
        byToken.put(u.token, u);
        if (!isEmpty(deviceKey)) {
            byDevice.put(deviceKey, u);
        }
        return u.token;
    }

    public synchronized User findByToken(String token) {
        return isEmpty(token) ? null : byToken.get(token);
    }

    public synchronized User findByDevice(String deviceKey) {
        return isEmpty(deviceKey) ? null : byDevice.get(deviceKey);
    }

    /** True the first time a device is activated. */
    public synchronized boolean activate(String deviceKey) {
        return activatedDevices.add(deviceKey == null ? "" : deviceKey);
    }

    // ---- what the app reports ----

    public synchronized void addEvent(User u, String event) {
        u.events.add(event);
    }

    public synchronized void setTags(User u, List<String> keys) {
        u.tagKeys.clear();
        u.tagKeys.addAll(keys);
    }

    /** Records an active tag (userId, remoteId, basetag, extendtag, content). */
    public synchronized void addActiveTag(String... record) {
        activeTags.add(record);
    }

    public synchronized List<String[]> activeTags() {
        return new ArrayList<>(activeTags);
    }

    // ---- files ----

    public synchronized String putFile(String extension, byte[] bytes) {
        String name = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + extension;
        files.put(name, bytes);
        return name;
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- settings ----

    public synchronized Map<String, Object> switches() {
        return new LinkedHashMap<>(switches);
    }

    public synchronized void setSwitch(String name, Object value) {
        switches.put(name, value);
    }

    // ---- income (anchors) ----

    /** Records an income (type 1 message, 2 video, 3 gift, 4 voice) and adds it to the user's beans. */
    public synchronized void addIncome(User u, int type, int beans, String giftId, int quantity) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("beanAmount", beans);
        row.put("addTime", System.currentTimeMillis());
        row.put("giftId", giftId);
        row.put("quantity", quantity);
        u.incomes.add(0, row);
        u.diamonds += beans;
    }

        // ---- paid state: for tests only ----

    public synchronized void setVip(long userId, boolean vip) {
        User u = require(userId);
        u.vipDays = vip ? Math.max(u.vipDays, 30) : 0;
    }

    public synchronized void setVipDays(long userId, int days) {
        require(userId).vipDays = days;
    }

    public synchronized void setDiamonds(long userId, int diamonds) {
        require(userId).diamonds = diamonds;
    }

    public synchronized void setRoses(long userId, int roses) {
        require(userId).roses = roses;
    }

    /** The operator's rose present: the roses are added and MY_INFO announces them once (giveRose). */
    public synchronized void giveRoses(long userId, int roses) {
        User u = require(userId);
        u.roses += roses;
        u.rosePresent = true;
    }

    /** Makes the user an anchor (host) or an ordinary user. */
    public synchronized void setAnchor(long userId, boolean anchor) {
        require(userId).userType = anchor ? 1 : 0;
    }

    private User require(long userId) {
        User u = users.get(userId);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userId);
        }
        return u;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
