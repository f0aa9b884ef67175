/*
 * Stand-in back end (see StandInServer): the Gen-B anchor screens. Applying as an anchor
 * (SUBMIT_APPLY: the verification video, the number read out in it and the avatar photo; the
 * application then waits for review, auditStatus 1 in APPLY_INFO), uploading the identity-card
 * photos, and the anchor's "ask for gifts" private text, photo and video (ASK_TEXT / ASK_PHOTO /
 * ASK_VIDEO), which are kept and counted in MY_INFO's hostInfo (totalSendText/Photo/Video).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class AnchorEndpoints {

    private static final String NOT_LOGGED_IN = "-1";
    /** auditStatus of an application waiting for review (0 passed, -1 none). */
    static final int AUDIT_PENDING = 1;

    private final StandInServer server;
    private final Store store;

    private AnchorEndpoints(StandInServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(StandInServer s) {
        AnchorEndpoints e = new AnchorEndpoints(s);
        s.route("/setting/submitapply.json", e::submitApply);
        s.route("/setting/uploadidentitycards.json", e::identityCards);
        s.route("/gift/asktext.json", r -> e.ask(r, "text"));
        s.route("/gift/askphoto.json", r -> e.ask(r, "photo"));
        s.route("/gift/askvideo.json", r -> e.ask(r, "video"));
        s.route("/setting/updatehostprice.json", e::updatePrice);
        s.route("/setting/uploadvideoshow.json", r -> e.videoShow(r, true, false, false));
        s.route("/setting/uploadaudioshow.json", r -> e.videoShow(r, false, true, false));
        s.route("/setting/uploadallshow.json", r -> e.videoShow(r, true, true, true));
    }

    /**
     * UPLOAD_VIDEO_SHOW (videoFile, coverFile, title), UPLOAD_AUDIO_SHOW (audioFile, audioSecond,
     * ownWords) and UPLOAD_ALL_SHOW (both plus nickName, age, avatarFile or avatar). Once the video
     * and the audio are both there, the show waits for review (showStatus 1). Each video uploaded is
     * a new row of the user's video shows.
     */
    private Object videoShow(Request r, boolean video, boolean audio, boolean profile) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Request.FilePart videoFile = r.file("videoFile");
        Request.FilePart cover = r.file("coverFile");
        Request.FilePart audioFile = r.file("audioFile");
        if (video && (videoFile == null || videoFile.bytes.length == 0)) {
            return StandInServer.fail("-2", "video required");
        }
        if (audio && (audioFile == null || audioFile.bytes.length == 0)) {
            return StandInServer.fail("-2", "audio required");
        }
        String nick = r.param("nickName");
        String age = r.param("age");
        Request.FilePart avatarFile = r.file("avatarFile");
        String avatar = avatarFile != null && avatarFile.bytes.length > 0 ? url(avatarFile, ".jpg") : r.param("avatar");
        if (profile && (isBlank(nick) || age == null || !age.trim().matches("\\d{1,3}") || isBlank(avatar))) {
            return StandInServer.fail("-2", "profile incomplete");
        }
        synchronized (store) {
            if (video) {
                u.videoShow.put("video", url(videoFile, ".mp4"));
                if (cover != null && cover.bytes.length > 0) {
                    u.videoShow.put("cover", url(cover, ".jpg"));
                }
                u.videoShow.put("title", r.param("title"));
            }
            if (audio) {
                u.videoShow.put("audio", url(audioFile, ".aac"));
                u.videoShow.put("audioSecond", r.param("audioSecond"));
                u.videoShow.put("ownWords", r.param("ownWords"));
                if (!isBlank(r.param("ownWords"))) {
                    u.ownWords = r.param("ownWords");
                }
            }
            if (profile) {
                u.nickName = nick.trim();
                u.icon = avatar;
                u.age = Integer.parseInt(age.trim());
            }
            if (video) {
                // The newest show heads the list the video square and the detail answers send;
                // nothing is reviewed here, so it is in use (auditStatus 1) at once.
                Map<String, Object> show = new LinkedHashMap<>();
                show.put("videoUrl", u.videoShow.get("video"));
                show.put("thumbnailUrl", u.videoShow.get("cover"));
                show.put("iconUrl", u.icon);
                show.put("auditStatus", 1);
                u.videoShows.add(0, show);
            }
            if (u.videoShow.containsKey("video") && u.videoShow.containsKey("audio")) {
                u.showStatus = 1;
            }
        }
        return StandInServer.ok();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** UPDATE_HOST_PRICE: price (video) and audioPrice (voice) a minute, 10..100, for an anchor only. */
    private Object updatePrice(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        double video;
        int voice;
        try {
            video = Double.parseDouble(r.param("price").trim());
            voice = Integer.parseInt(r.param("audioPrice").trim());
        } catch (RuntimeException e) {
            return StandInServer.fail("0", "价格错误");
        }
        if (video < 10 || video > 100 || voice < 10 || voice > 100) {
            return StandInServer.fail("0", "价格超出范围");
        }
        synchronized (store) {
            if (u.userType != 1) {
                return StandInServer.fail("0", "只有主播可以设置价格");
            }
            u.hostPrice = video;
            u.hostAudioPrice = voice;
        }
        return StandInServer.ok();
    }

    /** SUBMIT_APPLY: multipart videoFile + avatarFile, field videoNumber (digits). */
    private Object submitApply(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        String number = r.paramOrHeader("videoNumber");
        Request.FilePart video = r.file("videoFile");
        Request.FilePart avatar = r.file("avatarFile");
        if (number == null || !number.trim().matches("\\d+")) {
            return StandInServer.fail("-2", "no video number");
        }
        if (video == null || video.bytes.length == 0 || avatar == null || avatar.bytes.length == 0) {
            return StandInServer.fail("-2", "video and photo required");
        }
        synchronized (store) {
            if (u.auditStatus == 0) {
                return StandInServer.fail("-3", "already an anchor");
            }
            u.anchorApply.put("videoNumber", number.trim());
            u.anchorApply.put("video", url(video, ".mp4"));
            u.anchorApply.put("avatar", url(avatar, ".jpg"));
            u.auditStatus = AUDIT_PENDING;
        }
        return StandInServer.ok();
    }

    /** Identity cards: multipart frontFile, reverseFile, handFile, all three required. */
    private Object identityCards(Request r) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        String[] names = {"frontFile", "reverseFile", "handFile"};
        Map<String, String> urls = new LinkedHashMap<>();
        for (String name : names) {
            Request.FilePart part = r.file(name);
            if (part == null || part.bytes.length == 0) {
                return StandInServer.fail("-2", "missing " + name);
            }
            urls.put(name, url(part, ".jpg"));
        }
        synchronized (store) {
            u.anchorApply.putAll(urls);
        }
        return StandInServer.ok();
    }

    /** ASK_*: text needs "content", photo/video a multipart "file". */
    private Object ask(Request r, String kind) {
        Store.User u = server.caller(r);
        if (u == null) {
            return StandInServer.fail(NOT_LOGGED_IN, "请先登录");
        }
        Map<String, Object> ask = new LinkedHashMap<>();
        ask.put("type", kind);
        if ("text".equals(kind)) {
            String content = r.paramOrHeader("content");
            if (content == null || content.trim().isEmpty()) {
                return StandInServer.fail("-2", "empty text");
            }
            ask.put("content", content.trim());
        } else {
            Request.FilePart file = r.file("file");
            if (file == null || file.bytes.length == 0) {
                return StandInServer.fail("-2", "no file");
            }
            ask.put("url", url(file, "photo".equals(kind) ? ".jpg" : ".mp4"));
        }
        ask.put("time", System.currentTimeMillis());
        synchronized (store) {
            u.giftAsks.add(0, ask);
            if ("text".equals(kind)) {
                u.totalSendText++;
            } else if ("photo".equals(kind)) {
                u.totalSendPhoto++;
            } else {
                u.totalSendVideo++;
            }
        }
        return StandInServer.ok();
    }

    private String url(Request.FilePart part, String fallbackExt) {
        String name = part.fileName == null ? "" : part.fileName;
        int dot = name.lastIndexOf('.');
        return server.baseUrl() + "/files/" + store.putFile(dot >= 0 ? name.substring(dot) : fallbackExt, part.bytes);
    }
}
