/*
 * Stand-in back end (see StandInServer): the price lists (pay ways), the gift catalogue, sending
 * gifts, the orders of the payment library, the phone-fee promotion and binding a phone number.
 *
 * Billing is not rebuilt: /ali/order and /wechat/order create an order from the request (the
 * service id the app sends, priced from the lists below) and keep it unpaid; nothing here ever
 * marks one paid, so balances and VIP never rise through the app's own calls. Gifts cost the
 * sender diamonds (price x count) and are refused with code 1100 when the balance is short; the
 * receiver gets the value as income.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayEndpoints {

    /** One order of the payment library, as created. */
    public static final class Order {
        public final String orderId;
        public final long userId;
        public final String serviceId;
        public final String channel;
        public final String price;
        public final boolean paid = false;

        Order(String orderId, long userId, String serviceId, String channel, String price) {
            this.orderId = orderId;
            this.userId = userId;
            this.serviceId = serviceId;
            this.channel = channel;
            this.price = price;
        }
    }

    /** serviceType -> the offers (PayDict rows): 1 diamonds, 2 VIP, 3 keys, 5 roses. */
    private final Map<String, List<Map<String, Object>>> offers = new LinkedHashMap<>();
    /** The gift catalogue (Gift rows), and when it last changed. */
    private final List<Map<String, Object>> gifts = new ArrayList<>();
    private final long giftsTime = 1_600_000_000_000L;
    private final List<Order> orders = new ArrayList<>();
    private final StandInServer server;
    private final Store store;

    private PayEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
        offer("1", "101", "60", "6", "");
        offer("1", "102", "300", "30", "送30钻");
        offer("1", "103", "980", "98", "送150钻");
        offer("2", "201", "1个月", "30", "");
        offer("2", "202", "3个月", "68", "");
        offer("2", "203", "终身", "198", "");
        offer("3", "301", "1把", "10", "");
        offer("5", "501", "10", "10", "");
        offer("5", "502", "50", "45", "");
        gift("1", "玫瑰", 1);
        gift("2", "棒棒糖", 5);
        gift("3", "香吻", 10);
        gift("4", "跑车", 100);
        gift("5", "城堡", 500);
        // the app keeps an icon for each of the first nineteen gifts of the dictionary
        String[] more = {"咖啡", "蛋糕", "香水", "钻戒", "项链", "手表", "游艇", "飞机", "火箭", "皇冠", "抱抱", "星星", "彩虹", "烟花"};
        for (int i = 0; i < more.length; i++) {
            gift(String.valueOf(6 + i), more[i], 20 * (i + 1));
        }
    }

    static PayEndpoints register(StandInServer s) {
        PayEndpoints e = new PayEndpoints(s);
        s.route("/pay/payway.json", e::payWay);
        s.route("/pay/paylog", e::payLog);
        s.route("/gift/getgifts.json", e::giftDictionary);
        s.route("/rocket/gift/list", e::giftList);
        s.route("/rocket/gift/send", e::sendGift);
        s.route("/rocket/message/sendGift", e::sendGift);
        s.route("/ali/order", r -> e.order(r, "alipay"));
        s.route("/wechat/order", r -> e.order(r, "wechat"));
        s.route("/pay/giveMobileCharge.json", e::giveMobileCharge);
        s.route("/pay/getMobileCharge.json", e::getMobileCharge);
        s.route("/user/bondPhoneNumber.json", e::bindPhone);
        return e;
    }

    /** The orders created so far, oldest first. */
    public synchronized List<Order> orders() {
        return Collections.unmodifiableList(new ArrayList<>(orders));
    }

    private void offer(String type, String serviceId, String name, String price, String desc) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("serviceId", serviceId);
        row.put("serviceName", name);
        row.put("price", price);
        row.put("isvalid", "1");
        row.put("serviceDesc", desc);
        row.put("serviceDescTwo", desc);
        offers.computeIfAbsent(type, k -> new ArrayList<>()).add(row);
    }

    private void gift(String id, String name, int price) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("giftId", id);
        row.put("giftName", name);
        row.put("price", price);
        row.put("giftUrl", "");
        row.put("svgaUrl", "");
        gifts.add(row);
    }

    private Map<String, Object> findOffer(String serviceId) {
        for (List<Map<String, Object>> list : offers.values()) {
            for (Map<String, Object> row : list) {
                if (row.get("serviceId").equals(serviceId)) {
                    return row;
                }
            }
        }
        return null;
    }

    Map<String, Object> findGift(String giftId) {
        for (Map<String, Object> row : gifts) {
            if (row.get("giftId").equals(giftId)) {
                return row;
            }
        }
        return null;
    }

    // PayWay: the offers of one serviceType, and the VIP buyers.
    private Object payWay(Request r) {
        Map<String, Object> answer = StandInServer.ok();
        List<Map<String, Object>> list = offers.get(r.param("serviceType"));
        answer.put("dictPayList", list == null ? new ArrayList<>() : list);
        answer.put("vipList", vipUsers());
        answer.put("vipSaleCutdown", 0);
        return answer;
    }

    /** The stored VIP users as UserVip rows {nickName}. */
    private List<Map<String, Object>> vipUsers() {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : store.users()) {
                if (u.vipDays > 0) {
                    list.add(Collections.singletonMap("nickName", u.nickName));
                }
            }
        }
        return list;
    }

    private Object payLog(Request r) {
        return StandInServer.ok();
    }

    // GiftsDictiorary: the catalogue as DictPayGift rows.
    private Object giftDictionary(Request r) {
        Map<String, Object> answer = StandInServer.ok();
        answer.put("giftList", gifts);
        answer.put("askGiftPhoto", new int[0]);
        answer.put("askGiftVideo", new int[0]);
        answer.put("secretMessage", new int[0]);
        return answer;
    }

    // GiftListResult: the gifts unless the caller's copy (lastTime) is already current.
    private Object giftList(Request r) {
        JsonObject json = r.json();
        long lastTime = json != null && json.has("lastTime") ? json.get("lastTime").getAsLong() : 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("lastTime", giftsTime);
        data.put("gifts", lastTime >= giftsTime ? new ArrayList<>() : gifts);
        return code(1, "ok", data);
    }

    // BaseResult: 1 sent, 1100 not enough diamonds.
    private Object sendGift(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return code(-1, "请先登录", null);
        }
        JsonObject json = r.json();
        if (json == null || !json.has("giftId") || !json.has("userId")) {
            return code(0, "参数错误", null);
        }
        Map<String, Object> gift = findGift(json.get("giftId").getAsString());
        Store.User to = store.findById(json.get("userId").getAsLong());
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (gift == null || to == null || count < 1) {
            return code(0, "礼物或用户不存在", null);
        }
        int cost = (Integer) gift.get("price") * count;
        synchronized (store) {
            if (me.diamonds < cost) {
                return code(1100, "钻石不足", null);
            }
            me.diamonds -= cost;
            me.giftsSent += count;
            store.addIncome(to, 3, cost, (String) gift.get("giftId"), count);
        }
        return code(1, "赠送成功", null);
    }

    // The payment library's BaseEntity: code 1 with the Alipay order string or the WXPayEntity.
    private Object order(Request r, String channel) {
        Store.User me = store.findByToken(r.header("Token"));
        if (me == null) {
            me = server.caller(r);
        }
        JsonObject json = r.json();
        String serviceId = json != null && json.has("data") && !json.get("data").isJsonNull()
                ? json.get("data").getAsString() : null;
        Map<String, Object> offer = serviceId == null ? null : findOffer(serviceId);
        if (me == null || offer == null) {
            return entity(-888, "订单创建失败", null);
        }
        Order order;
        synchronized (this) {
            order = new Order("PQ" + System.currentTimeMillis() + orders.size(), me.guid, serviceId, channel,
                    (String) offer.get("price"));
            orders.add(order);
        }
        if ("alipay".equals(channel)) {
            String orderInfo = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + order.orderId + "\",\"total_amount\":\"" + order.price
                    + "\",\"subject\":\"" + offer.get("serviceName") + "\"}&sign_type=RSA2&sign=unsigned";
            return entity(1, "ok", orderInfo);
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appid", "wx0000000000000000");
        params.put("partnerid", "1900000000");
        params.put("prepayid", "wx" + order.orderId);
        params.put("noncestr", Long.toHexString(System.nanoTime()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("package", "Sign=WXPay");
        params.put("sign", "unsigned");
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", "wx0000000000000000");
        wx.put("type", "1");
        wx.put("weixinPayOrder", new com.google.gson.Gson().toJson(params));
        return entity(1, "ok", wx);
    }

    /** The phone-fee promotion's goals (PhoneGive100FeeActivity): 20 login days and 5 avatar uploads. Under the lock. */
    static boolean phoneFeeGoalsReached(Store.User u) {
        return u.loginDays >= 20 && u.iconUploads >= 5;
    }

    // GiveMobileModel: the promotion's progress (login days, avatar uploads) and the VIP buyers.
    private Object giveMobileCharge(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        Map<String, Object> answer = StandInServer.ok();
        synchronized (store) {
            answer.put("loginDays", me.loginDays);
            answer.put("iconUpTimes", me.iconUploads);
        }
        answer.put("vipList", vipUsers());
        return answer;
    }

    // InputPhoneModel: the phone credit goes to VIP users who reached the goals, to a mainland mobile number.
    private Object getMobileCharge(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        String mobile = r.param("mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            return StandInServer.fail("-2", "手机号格式不正确");
        }
        synchronized (store) {
            if (me.vipDays <= 0) {
                return StandInServer.fail("-3", "开通会员后才能领取话费");
            }
            if (!phoneFeeGoalsReached(me)) {
                return StandInServer.fail("-3", "还未完成领取话费的任务");
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("msg", "领取成功，话费将充入" + mobile);
        return answer;
    }

    // Binding: sets the caller's mobile (and login password) unless another account has it.
    private Object bindPhone(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        String phone = r.param("phoneNumber");
        String password = r.param("password");
        if (phone == null || !phone.matches("1[3-9]\\d{9}") || Store.isEmpty(password)) {
            return StandInServer.fail("-2", "手机号或密码不正确");
        }
        Store.User other = store.findByMobile(phone);
        if (other != null && other != me) {
            return StandInServer.fail("-2", "该手机号已绑定其他账号");
        }
        synchronized (store) {
            me.mobile = phone;
        }
        store.setPassword(me, password);
        Map<String, Object> answer = StandInServer.ok();
        answer.put("msg", "绑定成功");
        return answer;
    }

    private static Map<String, Object> code(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> entity(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
