/*
 * Stand-in back end (see StandInServer): the personal centre, profile and wallet. Saving my info
 * (UPDATE_MY_INFO, which ServerApi.uploadMyInfo posts to), uploading a photo (the avatar, photoType
 * "2", or an album photo, "1") and deleting one (DELETE_IMG), the anchor's status, and the wallet:
 * income records, withdrawal records and withdrawing, which is refused above the caller's bean
 * balance (Store.User.diamonds, the userBean counts of MY_INFO) and takes the beans off it.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PersonalEndpoints {

    private static final String NOT_LOGGED_IN = "-1";

    private final StandInServer server;
    private final Store store;
    private long nextPhotoId = 1;

    private PersonalEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        PersonalEndpoints e = new PersonalEndpoints(s);
        s.route("/setting/updatemyinfo.json", e::updateMyInfo);
        s.route("/photo/uploadimg.json", e::uploadImage);
        s.route("/photo/deleteimg.json", e::deleteImage);
        s.route("/setting/modifyuserstatus.json", e::modifyStatus);
        s.route("/pay/getincomerecords.json", r -> e.records(r, true));
        s.route("/pay/getwithdrawrecords.json", r -> e.records(r, false));
        s.route("/pay/withdraw.json", e::withdraw);
    }

    /** UPDATE_MY_INFO: uploadInfoParams = {"uploadInfoParams":{nickName, age, height, weight, sign, ownWords, ...}}; absent fields stay. */
    private Object updateMyInfo(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        String json = r.param("uploadInfoParams");
        if (json == null || !json.trim().startsWith("{")) {
            return StandInServer.fail("-2", "no params");
        }
        JsonObject wrapper = JsonParser.parseString(json).getAsJsonObject();
        JsonObject p = wrapper.has("uploadInfoParams") ? wrapper.getAsJsonObject("uploadInfoParams") : wrapper;
        synchronized (store) {
            String nickName = text(p, "nickName");
            if (nickName != null && !nickName.trim().isEmpty()) {
                u.nickName = nickName.trim();
            }
            String age = text(p, "age");
            if (age != null && age.trim().matches("\\d+")) {
                u.age = Integer.parseInt(age.trim());
            }
            String ownWords = text(p, "ownWords");
            if (ownWords != null) {
                u.ownWords = ownWords;
            }
            String height = text(p, "height");
            if (height != null && height.trim().matches("\\d+")) {
                u.height = height.trim();
            }
            String weight = text(p, "weight");
            if (weight != null && weight.trim().matches("\\d+")) {
                u.weight = weight.trim();
            }
            String sign = text(p, "sign");
            if (sign != null && sign.trim().matches("\\d+")) {
                u.sign = Integer.parseInt(sign.trim());
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("userBase", server.userBase(u, true));
        return answer;
    }

    /** UPLOAD_IMG: multipart "file", header photoType "2" = the avatar, else an album photo. Answers UpLoadMyPhoto. */
    private Object uploadImage(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Request.FilePart file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return StandInServer.fail("-2", "no file");
        }
        String name = file.fileName == null ? "" : file.fileName;
        int dot = name.lastIndexOf('.');
        String url = server.baseUrl() + "/files/" + store.putFile(dot >= 0 ? name.substring(dot) : ".jpg", file.bytes);
        Map<String, Object> photo = new LinkedHashMap<>();
        synchronized (store) {
            photo.put("guid", nextPhotoId++);
            photo.put("fileUrl", url);
            photo.put("fileUrlMiddle", url);
            photo.put("fileUrlMinimum", url);
            photo.put("status", "1");
            if ("2".equals(r.paramOrHeader("photoType"))) {
                u.icon = url;
                u.iconUploads++;
            } else {
                u.photos.add(photo);
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("userPhoto", photo);
        return answer;
    }

    /** DELETE_IMG: photoId = the guid of one of the caller's album photos. */
    private Object deleteImage(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        String id = r.param("photoId");
        synchronized (store) {
            for (Iterator<Map<String, Object>> it = u.photos.iterator(); it.hasNext(); ) {
                if (String.valueOf(it.next().get("guid")).equals(id)) {
                    it.remove();
                    return StandInServer.ok();
                }
            }
        }
        return StandInServer.fail("-2", "没有这张照片");
    }

    /** MODIFY_USER_STATUS: "3" an anchor taking calls, "1" not. */
    private Object modifyStatus(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        String status = r.param("status");
        if (!"1".equals(status) && !"3".equals(status)) {
            return StandInServer.fail("-2", "bad status");
        }
        synchronized (store) {
            u.status = status;
        }
        return StandInServer.ok();
    }

    /** GET_INCOME_RECORDS (incomeFlowList) / GET_WITHDRAW_RECORDS (listRecord), paged by pageNum from 1 and pageSize. */
    private Object records(Request r, boolean income) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        int page = Math.max(1, parseInt(r.param("pageNum"), 1));
        int size = Math.max(1, parseInt(r.param("pageSize"), 20));
        List<Map<String, Object>> page1 = new ArrayList<>();
        synchronized (store) {
            List<Map<String, Object>> all = income ? u.incomes : u.withdrawals;
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                page1.add(all.get(i));
            }
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put(income ? "incomeFlowList" : "listRecord", page1);
        return answer;
    }

    /** WITHDRAW: amount (beans), account, firstName, withdrawType. Refused above the bean balance. */
    private Object withdraw(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        int amount = parseInt(r.param("amount"), -1);
        if (amount <= 0) {
            return StandInServer.fail("-2", "提现金额不正确");
        }
        if (isEmpty(r.param("account")) || isEmpty(r.param("firstName"))) {
            return StandInServer.fail("-2", "请填写收款账号");
        }
        synchronized (store) {
            if (amount > u.diamonds) {
                return StandInServer.fail("-3", "提现数量超出余额");
            }
            u.diamonds -= amount;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("withdrawBeanAmount", amount);
            row.put("recordTime", System.currentTimeMillis());
            row.put("auditStatus", 1); // under review
            row.put("account", r.param("account"));
            row.put("withdrawType", r.param("withdrawType"));
            u.withdrawals.add(0, row);
        }
        Map<String, Object> answer = StandInServer.ok();
        answer.put("msg", "提现申请已提交");
        return answer;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
