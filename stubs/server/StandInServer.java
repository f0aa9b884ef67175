/*
 * Stand-in for the app's back end, which can't be had: a small HTTP server on localhost that does
 * the work of each endpoint the app calls in memory (Store) and answers in the JSON shapes of the
 * app's models (icu.llo.pqpx.data.model; isSucceed "1" = success). Paths are those of ApiUrls.
 *
 * The caller is known by the token of its session (a "token" header or field, as the JSON calls
 * send it) or else by its device: the form calls send only platformInfo, whose pid is bound to
 * the user at login and registration.
 *
 * Paid state (VIP, diamonds, roses) is never set by the app's calls; tests set it with setVip,
 * setDiamonds, ... Run standalone with main (port in args[0], default 8090).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** One endpoint: the answer is turned into JSON by Gson (a String is sent as it is). */
    interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** isSucceed of a call that needs a logged-in user but has none. */
    private static final String NOT_LOGGED_IN = "-1";
    private static final String FILES_PATH = "/files/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final MessageEndpoints messages;
    private final PayEndpoints payments;
    private final HttpServer http;
    private final ExecutorService executor;

    private StandInServer(int port) throws IOException {
        route("/sys/clientactivation.json", this::clientActivation);
        route("/user/register.json", this::register);
        route("/user/photoregister.json", this::photoRegister);
        route("/user/login.json", this::login);
        route("/setting/myinfo.json", this::myInfo);
        route("/sys/nickname.json", this::nickName);
        route("/setting/modifypwd.json", this::modifyPassword);
        route("/sys/init.json", this::init);
        route("/setting/uploadusertag.json", this::uploadUserTags);
        route("/sys/useractivetag.json", this::userActiveTag);
        route("/sys/log.json", this::log);
        route("/sys/uploadlocation.json", this::uploadLocation);
        route("/user/receivepushtoken.json", this::receivePushToken);
        route("/sys/getswitchinfo.json", this::switchInfo);
        route("/setting/applyinfo.json", this::applyInfo);
        CallEndpoints.register(this);
        VideoCallEndpoints.register(this);
        SearchEndpoints.register(this);
        PersonalEndpoints.register(this);
        DetailEndpoints.register(this);
        AnchorEndpoints.register(this);

        payments = PayEndpoints.register(this);
        messages = MessageEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The message endpoints and what they stored. */
    public MessageEndpoints messages() {
        return messages;
    }

    /** The price lists, gifts and orders of the payment library (orders are never paid). */
    public PayEndpoints payments() {
        return payments;
    }

    /** For tests: VIP on (30 days) or off. */
    public void setVip(long userId, boolean vip) {
        store.setVip(userId, vip);
    }

    /** For tests: the diamonds a user holds. */
    public void setDiamonds(long userId, int diamonds) {
        store.setDiamonds(userId, diamonds);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILES_PATH)) {
                byte[] bytes = store.file(path.substring(FILES_PATH.length()));
                send(exchange, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                sendJson(exchange, 404, fail("-404", "no such endpoint: " + path));
                return;
            }
            Object answer = handler.handle(new Request(exchange));
            sendJson(exchange, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, 500, fail("0", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void sendJson(HttpExchange exchange, int status, Object answer) throws IOException {
        String body = answer instanceof String ? (String) answer : gson.toJson(answer);
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- who is calling ----

    /** The device's key: the pid of the platformInfo field/header ({"platformInfo":{...}}) or JSON "platform". */
    private static String deviceKey(Request r) {
        JsonObject info = null;
        String platform = r.paramOrHeader("platformInfo");
        if (platform != null && platform.trim().startsWith("{")) {
            JsonObject wrapper = JsonParser.parseString(platform).getAsJsonObject();
            info = wrapper.has("platformInfo") ? wrapper.getAsJsonObject("platformInfo") : wrapper;
        } else if (r.json() != null && r.json().has("platform") && r.json().get("platform").isJsonObject()) {
            info = r.json().getAsJsonObject("platform");
        }
        if (info == null) {
            return null;
        }
        for (String key : new String[]{"pid", "imsi", "oaid"}) {
            JsonElement value = info.get(key);
            if (value != null && !value.isJsonNull() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return null;
    }

    /** The logged-in caller: by token (header, field or JSON), else by device; null if none. */
    Store.User caller(Request r) {
        String token = r.paramOrHeader("token");
        if (token == null && r.json() != null && r.json().has("token")) {
            token = r.json().get("token").getAsString();
        }
        Store.User user = store.findByToken(token);
        return user != null ? user : store.findByDevice(deviceKey(r));
    }

    // ---- answers ----

    static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSucceed", "1");
        return answer;
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSucceed", code);
        answer.put("msg", msg);
        return answer;
    }

    /** UserBase; own = the caller's own record (with password and phone). */
    Map<String, Object> userBase(Store.User u, boolean own) {
        synchronized (store) {
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("guid", u.guid);
            base.put("account", u.account);
            if (own) {
                base.put("password", u.password);
                base.put("mobile", u.mobile);
            }
            base.put("userType", u.userType);
            base.put("status", u.status);
            base.put("nickName", u.nickName);
            base.put("age", u.age);
            base.put("gender", u.gender);
            base.put("sign", u.sign);
            base.put("icon", u.icon);
            base.put("iconUrl", u.icon);
            base.put("iconUrlMiddle", u.icon);
            base.put("iconUrlMininum", u.icon);
            base.put("ownWords", u.ownWords);
            base.put("country", u.country);
            base.put("state", u.state);
            base.put("city", u.city);
            return base;
        }
    }

    /** UserDetail: base, beans, host info, tags, video shows and VIP days. */
    Map<String, Object> userDetail(Store.User u, boolean own) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("userBase", userBase(u, own));
        synchronized (store) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("counts", u.diamonds);
            bean.put("rose", u.roses);
            detail.put("userBean", bean);
            Map<String, Object> host = new LinkedHashMap<>();
            host.put("price", u.hostPrice);
            host.put("audioPrice", u.hostAudioPrice);
            host.put("totalIncome", 0);
            host.put("incomeBalance", 0);
            host.put("monthlyIncome", 0);
            host.put("balance", u.diamonds);
            host.put("balanceCash", 0);
            host.put("totalSendText", u.totalSendText);
            host.put("totalSendPhoto", u.totalSendPhoto);
            host.put("totalSendVideo", u.totalSendVideo);
            detail.put("hostInfo", host);
            Map<String, Object> mend = new LinkedHashMap<>();
            mend.put("isLogin", u.token != null ? "1" : "2");
            mend.put("height", u.height);
            mend.put("weight", u.weight);
            detail.put("userMend", mend);
            detail.put("userPhotos", new ArrayList<>(u.photos));
            List<Map<String, Object>> tags = new ArrayList<>();
            for (String key : u.tagKeys) {
                String name = (u.gender == 1 ? WOMAN_TAGS : MAN_TAGS).get(key);
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("tagName", name != null ? name : key);
                tags.add(tag);
            }
            detail.put("userTags", tags);
            detail.put("userVideoShows", new ArrayList<>(u.videoShows));
            detail.put("vipDays", String.valueOf(u.vipDays));
            // The phone-fee promotion: 0 not a VIP, 2 a VIP on the way to its goals, 3 goals reached.
            detail.put("vipType", u.vipDays <= 0 ? 0 : PayEndpoints.phoneFeeGoalsReached(u) ? 3 : 2);
            detail.put("vipShow", 0);
        }
        return detail;
    }

    // ---- account endpoints ----

    /** CLIENT_ACTIVATION: "1" the first time a device shows up, "2" after. */
    private Object clientActivation(Request r) {
        return store.activate(deviceKey(r)) ? ok() : fail("2", "activated");
    }

    /** REGISTER (quick registration): a new user with generated account and password. */
    private Object register(Request r) {
        Store.User u = store.addUser(r.param("nickName"), parseInt(r.param("gender"), 0), parseAge(r.param("age")), null);
        synchronized (store) {
            u.lat = r.param("lat");
            u.lon = r.param("lon");
            u.pushToken = r.param("pushToken");
        }
        return registered(u, deviceKey(r));
    }

    /** PHOTO_REGISTER: fields in headers, lat/lon and the avatar "file" as multipart parts. */
    private Object photoRegister(Request r) {
        String wxId = r.paramOrHeader("wxId");
        String phone = r.paramOrHeader("phoneNumber");
        if (store.findByWxId(wxId) != null) {
            return fail("-2", "该微信已注册");
        }
        if (store.findByMobile(phone) != null) {
            return fail("-2", "该手机号已注册");
        }
        String nickName = unescapeUnicode(r.paramOrHeader("nickName"));
        Store.User u = store.addUser(nickName, parseInt(r.paramOrHeader("gender"), 0),
                parseAge(r.paramOrHeader("age")), r.paramOrHeader("password"));
        Request.FilePart avatar = r.file("file");
        String icon = null;
        if (avatar != null && avatar.bytes.length > 0) {
            String name = avatar.fileName == null ? "" : avatar.fileName;
            int dot = name.lastIndexOf('.');
            icon = baseUrl() + FILES_PATH + store.putFile(dot >= 0 ? name.substring(dot) : ".jpg", avatar.bytes);
        }
        synchronized (store) {
            u.wxId = Store.isEmpty(wxId) ? null : wxId;
            u.mobile = Store.isEmpty(phone) ? null : phone;
            u.icon = icon;
            u.lat = r.param("lat");
            u.lon = r.param("lon");
            u.pushToken = r.paramOrHeader("pushToken");
        }
        return registered(u, deviceKey(r));
    }

    private Object registered(Store.User u, String deviceKey) {
        String token = store.startSession(u, deviceKey);
        Map<String, Object> answer = ok();
        answer.put("msg", "注册成功");
        answer.put("userToken", token);
        answer.put("userBase", userBase(u, true));
        return answer;
    }

    /** LOGIN: account + password, phoneNumber + password, or wxId. Failures are "-3" with a msg. */
    private Object login(Request r) {
        Store.User u;
        String wxId = r.param("wxId");
        if (!Store.isEmpty(wxId)) {
            u = store.findByWxId(wxId);
            if (u == null) {
                return fail("-3", "该微信未注册");
            }
        } else {
            String phone = r.param("phoneNumber");
            String account = r.param("account");
            if (!Store.isEmpty(phone)) {
                u = store.findByMobile(phone);
                if (u == null) {
                    u = store.findByAccount(phone);
                }
            } else {
                u = store.findByAccount(account);
            }
            if (u == null) {
                return fail("-3", "账号不存在");
            }
            synchronized (store) {
                if (!u.password.equals(r.param("password"))) {
                    return fail("-3", "密码错误");
                }
            }
        }
        String token = store.startSession(u, deviceKey(r));
        Map<String, Object> answer = ok();
        answer.put("msg", "登录成功");
        answer.put("userToken", token);
        answer.put("userDetail", userDetail(u, true));
        return answer;
    }

    /** MY_INFO: the caller's own detail; giveRose 1 once after the operator gave roses. */
    private Object myInfo(Request r) {
        Store.User u = caller(r);
        if (u == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        Map<String, Object> answer = ok();
        synchronized (store) {
            answer.put("giveRose", u.rosePresent ? 1 : 0);
            u.rosePresent = false;
        }
        answer.put("userDetail", userDetail(u, true));
        return answer;
    }

    /** NICKNAME: a suggested nickname no user has yet. */
    private Object nickName(Request r) {
        Map<String, Object> answer = ok();
        answer.put("nickName", store.newNickName());
        return answer;
    }

    /** MODIFY_PWD: password (old), newPassword, confirmPassword. */
    private Object modifyPassword(Request r) {
        Store.User u = caller(r);
        if (u == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String newPassword = r.param("newPassword");
        synchronized (store) {
            if (!u.password.equals(r.param("password"))) {
                return fail("-3", "原密码错误");
            }
            if (Store.isEmpty(newPassword) || !newPassword.equals(r.param("confirmPassword"))) {
                return fail("-2", "两次输入的密码不一致");
            }
            store.setPassword(u, newPassword);
        }
        Map<String, Object> answer = ok();
        answer.put("msg", "密码修改成功");
        return answer;
    }

    // ---- settings and reports ----

    /** INIT (fetchConfig): the dictionaries of profile choices and user tags (FaceBookAccount). */
    private Object init(Request r) {
        Map<String, Object> answer = ok();
        answer.put("educationMap", EDUCATION);
        answer.put("relationshipMap", RELATIONSHIP);
        answer.put("incomeMap", INCOME);
        answer.put("occupationMap", OCCUPATION);
        answer.put("manUserTagMap", MAN_TAGS);
        answer.put("womanUserTagMap", WOMAN_TAGS);
        return answer;
    }

    /** UPLOAD_USER_TAG: usertags = comma-separated tag keys. */
    private Object uploadUserTags(Request r) {
        Store.User u = caller(r);
        if (u == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String tags = r.param("usertags");
        List<String> keys = new ArrayList<>();
        if (!Store.isEmpty(tags)) {
            for (String key : tags.split(",")) {
                if (!key.trim().isEmpty()) {
                    keys.add(key.trim());
                }
            }
        }
        store.setTags(u, keys);
        return ok();
    }

    /** USER_ACTIVE_TAG: a tag (and optional content) the user picked about another user. */
    private Object userActiveTag(Request r) {
        Store.User u = caller(r);
        String userId = u != null ? String.valueOf(u.guid) : r.param("userId");
        store.addActiveTag(userId, r.param("remoteId"), r.param("basetag"), r.param("extendtag"), r.param("content"));
        return ok();
    }

    /** LOG (trackEvent): the event is recorded for the caller. */
    private Object log(Request r) {
        Store.User u = caller(r);
        if (u != null && r.param("event") != null) {
            store.addEvent(u, r.param("event"));
        }
        return ok();
    }

    /** UPLOAD_LOCATION: locationInfo = {"locationInfo":{...}}. */
    private Object uploadLocation(Request r) {
        Store.User u = caller(r);
        if (u == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        String location = r.param("locationInfo");
        if (location == null || !location.trim().startsWith("{")) {
            return fail("-2", "no location");
        }
        JsonObject wrapper = JsonParser.parseString(location).getAsJsonObject();
        JsonObject info = wrapper.has("locationInfo") ? wrapper.getAsJsonObject("locationInfo") : wrapper;
        synchronized (store) {
            u.country = string(info, "country", u.country);
            u.state = string(info, "province", u.state);
            u.city = string(info, "city", u.city);
            u.lat = string(info, "latitude", u.lat);
            u.lon = string(info, "longitude", u.lon);
        }
        return ok();
    }

    /** RECEIVE_PUSH_TOKEN: the caller's push token and its type. */
    private Object receivePushToken(Request r) {
        Store.User u = caller(r);
        if (u == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        synchronized (store) {
            u.pushToken = r.param("pushToken");
            u.pushType = r.param("type");
        }
        return ok();
    }

    /** GET_SWITCH_INFO: the server's switch settings and the VIP customer service (Switch). */
    private Object switchInfo(Request r) {
        Map<String, Object> answer = ok();
        answer.putAll(store.switches());
        answer.put("vipCustomer", userBase(store.findById(MessageEndpoints.CUSTOMER_SERVICE_UID), false));
        return answer;
    }

    /** APPLY_INFO: the caller's real-person check and video show states (CheckStatus). */
    private Object applyInfo(Request r) {
        Store.User u = caller(r);
        if (u == null) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        Map<String, Object> answer = ok();
        synchronized (store) {
            answer.put("auditStatus", u.auditStatus);
            answer.put("showStatus", u.showStatus);
        }
        return answer;
    }

    // ---- helpers ----

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** An age, or a birth date starting with the year ("1995-03-02") turned into an age. */
    private static int parseAge(String s) {
        if (s == null) {
            return 0;
        }
        Matcher year = Pattern.compile("^(\\d{4})\\D").matcher(s.trim());
        if (year.find()) {
            return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year.group(1));
        }
        return parseInt(s, 0);
    }

    /** Undoes ServerApi.escapeUnicode: "\\u4e2d" -> the char. */
    private static String unescapeUnicode(String s) {
        if (s == null) {
            return null;
        }
        Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String string(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? fallback : e.getAsString();
    }

    /** A key -> text map from "k1", "v1", "k2", "v2", ... in that order. */
    private static Map<String, String> dict(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Tags keyed "1", "2", ... in the order given. */
    private static Map<String, String> tags(String... names) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            map.put(String.valueOf(i + 1), names[i]);
        }
        return map;
    }

    private static final Map<String, String> EDUCATION = dict("1", "高中及以下", "2", "大专", "3", "本科", "4", "硕士", "5", "博士");
    /** "31" is the "not told" entry the detail screen treats as unset. */
    private static final Map<String, String> RELATIONSHIP = dict("31", "保密", "32", "单身", "33", "恋爱中", "34", "已婚", "35", "离异");
    private static final Map<String, String> INCOME = dict("1", "3000以下", "2", "3000-5000", "3", "5000-10000", "4", "10000-20000", "5", "20000以上");
    private static final Map<String, String> OCCUPATION = dict("1", "学生", "2", "白领", "3", "教师", "4", "医生", "5", "自由职业", "6", "企业主", "7", "其他");
    private static final Map<String, String> MAN_TAGS = tags(
            "阳光", "幽默", "成熟", "稳重", "健身", "旅行", "摄影", "音乐", "电影", "美食", "游戏", "篮球", "足球",
            "读书", "宅男", "暖男", "上进", "大方", "细心", "浪漫", "爱笑", "运动", "汽车", "钓鱼", "户外", "绅士",
            "温柔", "直率", "孝顺");
    private static final Map<String, String> WOMAN_TAGS = tags(
            "可爱", "温柔", "知性", "御姐", "萝莉", "文艺", "活泼", "安静", "爱笑", "吃货", "旅行", "瑜伽", "舞蹈",
            "音乐", "电影", "追剧", "购物", "化妆", "宠物", "烘焙", "摄影", "读书", "运动", "善良", "独立", "浪漫",
            "体贴", "大方", "孝顺");
}
