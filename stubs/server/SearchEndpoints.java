/*
 * Stand-in back end (see StandInServer): the user searches of the home lists, the rankings, the
 * recommend-and-greet dialog and find-by-account, over the stored users, plus the batch greeting.
 *
 * Lists hold every stored user but the caller, ordered (or filtered) as the endpoint's name says
 * (the charm and wealth rankings by the gifts received and sent, with their giftCount),
 * paged by pageNum (from 1) and pageSize; an optional criteria {"criteria":{"country":..}} keeps the
 * users of that country. Answers are SearchUserList {isSucceed, searchUserList:[SearchUser]}.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

final class SearchEndpoints {

    /** How many users the recommend-and-greet dialog offers. */
    private static final int DAY_HOT_COUNT = 9;

    private final StandInServer server;
    private final Store store;

    private SearchEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        SearchEndpoints e = new SearchEndpoints(s);
        // Anchors first, then the most greeted.
        s.route("/search/byhothost.json", r -> e.list(r, e.anchorsFirst().thenComparing(e.mostGreeted())));
        // Roses (what callers and gifts bring in) first.
        s.route("/search/byincome.json", r -> e.list(r, Comparator.comparingInt((Store.User u) -> -u.roses)));
        // Last logged in first.
        s.route("/search/byactive.json", r -> e.list(r, Comparator.comparingLong((Store.User u) -> -u.lastActive)));
        // Newest registered first.
        s.route("/search/bytime.json", r -> e.list(r, Comparator.comparingLong((Store.User u) -> -u.guid)));
        // The general search: in order of registration.
        s.route("/search/searchcommen.json", r -> e.list(r, Comparator.comparingLong((Store.User u) -> u.guid)));
        // VIP users first, then the most greeted.
        s.route("/search/byrecommend.json", r -> e.list(r,
                Comparator.comparingInt((Store.User u) -> u.vipDays > 0 ? 0 : 1).thenComparing(e.mostGreeted())));
        // The most gifts received (charm) or sent (wealth) first.
        s.route("/search/bycharm.json", r -> e.ranking(r, e::giftsReceived));
        s.route("/search/byrich.json", r -> e.ranking(r, u -> u.giftsSent));
        s.route("/search/bydayhot.json", e::dayHot);
        s.route("/search/byaccount.json", e::byAccount);
        s.route("/msg/batchsayhello.json", e::batchSayHello);
        s.route("/search/videosquare.json", e::videoSquare);
    }

    private Comparator<Store.User> anchorsFirst() {
        return Comparator.comparingInt(u -> u.userType == 1 ? 0 : 1);
    }

    /** Most greetings received first. */
    private Comparator<Store.User> mostGreeted() {
        return Comparator.comparingInt(u -> -greetingsOf(u));
    }

    private int greetingsOf(Store.User u) {
        int n = 0;
        for (Store.User other : store.users()) {
            synchronized (store) {
                if (other.greeted.contains(u.guid)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The users but the caller, kept by criteria, ordered, one page of them. */
    private Object list(Request r, Comparator<Store.User> order) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        String country = criteriaCountry(r.param("criteria"));
        List<Store.User> users = others(me);
        if (country != null) {
            synchronized (store) {
                users.removeIf(u -> !country.equals(u.country));
            }
        }
        users.sort(order.thenComparingLong(u -> u.guid));
        int pageNum = Math.max(1, parseInt(r.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(r.param("pageSize"), 20));
        int from = Math.min(users.size(), (pageNum - 1) * pageSize);
        int to = Math.min(users.size(), from + pageSize);
        return answer(me, users.subList(from, to));
    }

    /** A gift ranking: the users with the most gifts (as count counts them) first, each with its giftCount. */
    @SuppressWarnings("unchecked")
    private Object ranking(Request r, ToIntFunction<Store.User> count) {
        Object answer = list(r, Comparator.comparingInt(u -> -count.applyAsInt(u)));
        List<Map<String, Object>> rows = (List<Map<String, Object>>) ((Map<String, Object>) answer).get("searchUserList");
        if (rows != null) {
            for (Map<String, Object> row : rows) {
                row.put("giftCount", count.applyAsInt(store.findById((Long) row.get("uesrId"))));
            }
        }
        return answer;
    }

    /** The gifts the user received: their gift incomes (type 3), by quantity. */
    private int giftsReceived(Store.User u) {
        int n = 0;
        synchronized (store) {
            for (Map<String, Object> income : u.incomes) {
                if (Integer.valueOf(3).equals(income.get("type"))) {
                    n += (Integer) income.get("quantity");
                }
            }
        }
        return n;
    }

    /** DAY_HOT: the most greeted users the caller has not greeted yet, for the greet dialog. */
    private Object dayHot(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        List<Store.User> users = others(me);
        synchronized (store) {
            users.removeIf(u -> me.greeted.contains(u.guid));
        }
        users.sort(mostGreeted().thenComparingLong(u -> -u.guid));
        return answer(me, users.subList(0, Math.min(DAY_HOT_COUNT, users.size())));
    }

    /** SEARCH_BY_ACCOUNT: UserDetailforOther of the user with that account ("-2" if none). */
    private Object byAccount(Request r) {
        if (server.caller(r) == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        Store.User u = store.findByAccount(r.param("account"));
        if (u == null) {
            return StandInServer.fail("-2", "用户不存在");
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("userDetail", server.userDetail(u, false));
        return answer;
    }

    /**
     * VIDEO_SQUARE: the other users that have a video show, newest registered first, paged like
     * the lists; each as VideoSquare {userBase, tUserVideoShow (their newest show), isFollow,
     * isSayHello}.
     */
    private Object videoSquare(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        List<Store.User> users = others(me);
        synchronized (store) {
            users.removeIf(u -> u.videoShows.isEmpty());
        }
        users.sort(Comparator.comparingLong((Store.User u) -> -u.guid));
        int pageNum = Math.max(1, parseInt(r.param("pageNum"), 1));
        int pageSize = Math.max(1, parseInt(r.param("pageSize"), 10));
        int from = Math.min(users.size(), (pageNum - 1) * pageSize);
        int to = Math.min(users.size(), from + pageSize);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.User u : users.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userBase", server.userBase(u, false));
            synchronized (store) {
                item.put("tUserVideoShow", new LinkedHashMap<>(u.videoShows.get(0)));
                item.put("isFollow", me.follows.contains(u.guid) ? 1 : 0);
                item.put("isSayHello", me.greeted.contains(u.guid) ? 1 : 0);
            }
            list.add(item);
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("videoSquareList", list);
        return answer;
    }

    /** BATCH_SAY_HELLO: remoteUids = comma-separated user ids the caller greets. */
    private Object batchSayHello(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail("-1", "请先登录");
        }
        String ids = r.param("remoteUids");
        if (Store.isEmpty(ids)) {
            return StandInServer.fail("-2", "no users");
        }
        for (String id : ids.split(",")) {
            Store.User u = store.findById(parseLong(id.trim()));
            if (u != null && u != me) {
                synchronized (store) {
                    me.greeted.add(u.guid);
                }
            }
        }
        return StandInServer.ok();
    }

    private List<Store.User> others(Store.User me) {
        List<Store.User> users = store.users();
        for (Iterator<Store.User> it = users.iterator(); it.hasNext(); ) {
            if (it.next().guid == me.guid) {
                it.remove();
            }
        }
        return users;
    }

    private Map<String, Object> answer(Store.User me, List<Store.User> users) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.User u : users) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uesrId", u.guid);
                item.put("nickName", u.nickName);
                item.put("age", String.valueOf(u.age));
                item.put("gender", String.valueOf(u.gender));
                item.put("iconUrlMiddle", u.icon);
                item.put("iconUrlMininum", u.icon);
                item.put("ownWords", u.ownWords);
                item.put("status", parseInt(u.status, 1));
                // 1 online (has a session), 3 not online.
                item.put("onlineStatus", u.token != null ? 1 : 3);
                item.put("vipDays", u.vipDays);
                item.put("isSayHello", me.greeted.contains(u.guid) ? 1 : 0);
                list.add(item);
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("searchUserList", list);
        return answer;
    }

    /** The country of a criteria field {"criteria":{"country":..}}, or null. */
    private static String criteriaCountry(String criteria) {
        if (criteria == null || !criteria.trim().startsWith("{")) {
            return null;
        }
        JsonObject o = JsonParser.parseString(criteria).getAsJsonObject();
        if (o.has("criteria") && o.get("criteria").isJsonObject()) {
            o = o.getAsJsonObject("criteria");
        }
        JsonElement country = o.get("country");
        return country == null || country.isJsonNull() || country.getAsString().isEmpty() ? null : country.getAsString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
