/*
 * Stand-in back end (see StandInServer): another user's profile and what one user does about
 * another from it. USER_INFO shows a stored user (with whether the caller follows and has greeted
 * them, and their distance in km from the caller's location); follow / unfollow change the
 * caller's follow set (Store.User.follows), which the follow list pages through (newest first);
 * block / unblock change Store.User.blocked; a report is stored (Store.reports);
 * SAY_HELLO_MATCHER records the greeting (Store.User.greeted) and answers a match when the other
 * user has greeted the caller too, else the greeting message to send them.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class DetailEndpoints {

    private static final String NOT_LOGGED_IN = "-1";
    /** The first message a greeting sends when it does not make a match. */
    static final String GREETING = "你好，很高兴认识你";

    private final StandInServer server;
    private final Store store;

    private DetailEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        DetailEndpoints e = new DetailEndpoints(s);
        s.route("/space/userinfo.json", e::userInfo);
        s.route("/follow/dofollow.json", r -> e.mark(r, u -> u.follows, true));
        s.route("/follow/unfollow.json", r -> e.mark(r, u -> u.follows, false));
        s.route("/follow/isfollow.json", e::isFollow);
        s.route("/follow/getfollowpage.json", r -> e.follows(r, true));
        s.route("/follow/getfollows.json", r -> e.follows(r, false));
        s.route("/msg/matchers.json", e::matchers);
        s.route("/space/block.json", r -> e.mark(r, u -> u.blocked, true));
        s.route("/space/unblock.json", r -> e.mark(r, u -> u.blocked, false));
        s.route("/space/isblock.json", e::isBlock);
        s.route("/space/report.json", e::report);
        s.route("/msg/sayhellomatcher.json", e::sayHello);
    }

    /** The user named by remoteUid, or null. */
    private Store.User remote(Request r) {
        try {
            return store.findById(Long.parseLong(r.param("remoteUid").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** USER_INFO: UserDetailforOther {userDetail} of remoteUid (the caller's own without one). */
    private Object userInfo(Request r) {
        Store.User me = server.caller(r);
        String remoteUid = r.param("remoteUid");
        Store.User u = Store.isEmpty(remoteUid) ? me : remote(r);
        if (u == null) {
            return StandInServer.fail("-2", "用户不存在");
        }
        Map<String, Object> detail = server.userDetail(u, u == me);
        synchronized (store) {
            detail.put("isFollow", me != null && me.follows.contains(u.guid) ? "1" : "0");
            detail.put("isSayHello", me != null && me.greeted.contains(u.guid) ? 1 : 0);
            detail.put("distance", me == null ? 0 : distance(me, u));
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("userDetail", detail);
        return answer;
    }

    /** Km between two users' stored locations (uploaded, or sent at registration), 0 unless both have one. Under the lock. */
    private static int distance(Store.User a, Store.User b) {
        double[] p;
        try {
            p = new double[]{Double.parseDouble(a.lat), Double.parseDouble(a.lon), Double.parseDouble(b.lat), Double.parseDouble(b.lon)};
        } catch (RuntimeException e) {
            return 0;
        }
        if (p[0] == 0 && p[1] == 0 || p[2] == 0 && p[3] == 0) {
            return 0; // registered before the phone had a fix
        }
        double lat1 = Math.toRadians(p[0]), lat2 = Math.toRadians(p[2]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(p[3] - p[1]) / 2), 2);
        return (int) Math.round(12742 * Math.asin(Math.sqrt(h)));
    }

    /** DO_FOLLOW / UNFOLLOW, BLOCK / UNBLOCK: remoteUid added to or taken from one of the caller's sets. */
    private Object mark(Request r, Function<Store.User, Set<Long>> set, boolean add) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Store.User u = remote(r);
        if (u == null || u == me) {
            return StandInServer.fail("-2", "用户不存在");
        }
        synchronized (store) {
            if (add) {
                set.apply(me).add(u.guid);
            } else {
                set.apply(me).remove(u.guid);
            }
        }
        return StandInServer.ok();
    }

    /** IS_FOLLOW: IsFollow {isFollow "1"/"0"}. */
    private Object isFollow(Request r) {
        Store.User me = server.caller(r);
        Store.User u = remote(r);
        Map<String, Object> answer = StandInServer.ok();
        synchronized (store) {
            answer.put("isFollow", me != null && u != null && me.follows.contains(u.guid) ? "1" : "0");
        }
        return answer;
    }

    /** GET_FOLLOW_PAGE (paged by pageNum from 1 and pageSize) / GET_FOLLOWS: FollowUser, newest first. */
    private Object follows(Request r, boolean paged) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        List<Long> ids;
        synchronized (store) {
            ids = new ArrayList<>(me.follows);
        }
        Collections.reverse(ids);
        return userPage(r, ids, paged);
    }

    /** MATCHERS: the users the caller and they greeted each other, as FollowUser. */
    private Object matchers(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        List<Long> ids = new ArrayList<>();
        synchronized (store) {
            for (Long id : me.greeted) {
                Store.User u = store.findById(id);
                if (u != null && u.greeted.contains(me.guid)) {
                    ids.add(id);
                }
            }
        }
        return userPage(r, ids, true);
    }

    private Object userPage(Request r, List<Long> ids, boolean paged) {
        int total = ids.size();
        if (paged) {
            int pageNum = Math.max(1, parseInt(r.param("pageNum"), 1));
            int pageSize = Math.max(1, parseInt(r.param("pageSize"), 20));
            int from = Math.min(total, (pageNum - 1) * pageSize);
            ids = ids.subList(from, Math.min(total, from + pageSize));
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (Long id : ids) {
            Store.User u = store.findById(id);
            if (u != null) {
                users.add(server.userBase(u, false));
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("followUserList", users);
        answer.put("totalCount", total);
        return answer;
    }

    /** IS_BLOCK: BlockBean {isBlock 1/0}. */
    private Object isBlock(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Store.User u = remote(r);
        Map<String, Object> answer = StandInServer.ok();
        synchronized (store) {
            answer.put("isBlock", u != null && me.blocked.contains(u.guid) ? 1 : 0);
        }
        return answer;
    }

    /** REPORT: stores {reporter, remoteUid, reasonCode, content}. */
    private Object report(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Store.User u = remote(r);
        if (u == null || Store.isEmpty(r.param("reasonCode"))) {
            return StandInServer.fail("-2", "举报失败");
        }
        synchronized (store) {
            store.reports.add(new String[]{String.valueOf(me.guid), String.valueOf(u.guid), r.param("reasonCode"), r.param("content")});
        }
        return StandInServer.ok();
    }

    /**
     * SAY_HELLO_MATCHER: MatchInfo. The caller greets remoteUid; if they had greeted the caller,
     * isMatcher "1" with them as matcherUser, else isMatcher "0" with the greeting message to them.
     */
    private Object sayHello(Request r) {
        Store.User me = server.caller(r);
        if (me == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Store.User u = remote(r);
        if (u == null || u == me) {
            return StandInServer.fail("-2", "用户不存在");
        }
        boolean matched;
        synchronized (store) {
            me.greeted.add(u.guid);
            matched = u.greeted.contains(me.guid);
        }
        Map<String, Object> answer = StandInServer.ok();
        if (matched) {
            answer.put("isMatcher", "1");
            answer.put("matcherUser", server.userBase(u, false));
        } else {
            answer.put("isMatcher", "0");
            Map<String, Object> message = new LinkedHashMap<>();
            synchronized (store) {
                message.put("sendUserId", me.guid);
                message.put("sendUserAccount", me.account);
                message.put("sendUserName", me.nickName);
                message.put("sendUserIcon", me.icon);
                message.put("recvUserId", u.guid);
                message.put("recvUserAccount", u.account);
                message.put("recvUserName", u.nickName);
                message.put("recvUserIcon", u.icon);
            }
            message.put("sendTime", String.valueOf(System.currentTimeMillis()));
            message.put("content", GREETING);
            answer.put("message", message);
        }
        return answer;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
