package icu.llo.pqpx.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ellarex.library.util.LaunchHelper;
import com.ixdadex.callplugin.callapi.CallApiImpl;
import com.ixdadex.callplugin.ui.CallActivity;
import com.online.library.util.AppUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import app.data.user.UserPrefs;
import app.ui.dialog.PurchaseDialogActivity;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.common.CustomDialogAboutOther;
import icu.llo.pqpx.data.model.CallVideo;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.parcelable.MakeFreeVideoParcelable;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import icu.llo.pqpx.receiver.CallPushHandler;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.video.MakeFreeVideoActivity;
import icu.llo.pqpx.ui.video.MakeFreeVideoInviteActivity;
import icu.llo.pqpx.ui.video.VideoActivity;
import icu.llo.pqpx.params.VideoActivityParams;
import server.CallEndpoints;
import server.VideoCallEndpoints;
import server.StandInServer;
import server.Store;

/** J14: one-to-one calls through the call plug-in, and the diamonds/VIP gates of a call. */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {

    /**
     * The server comes from TestServer and is shared by the whole class. caller and anchor are new
     * users added in each setUp, so lookups filter on them.
     */
    private StandInServer server;
    private Application app;
    private Store.User caller;
    private Store.User anchor;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // BaseApplication can't start under Robolectric yet (Umeng's UMConfigure fails to verify),
        // so the parts of its start-up a call needs are done here.
        java.lang.reflect.Field appContext = BaseApplication.class.getDeclaredField("appContext");
        // The static field is set by reflection with a null target, so code that reads the
        // application context from BaseApplication gets this Robolectric application.
        appContext.setAccessible(true);
        appContext.set(null, app);
        // The plug-in framework is attached before any plug-in is fetched. Host classes are used
        // when a plug-in cannot find a class itself.
        RePlugin.App.attachBaseContext(app, new RePluginConfig().setUseHostClassIfNotFound(true));
        AppUtils.init(app);
        AppManager.init(app);
        caller = server.store().addUser("caller", 0, 26, "pw");
        anchor = server.store().addUser("anchor", 1, 22, "pw");
        // Only the second user is marked as an anchor on the server; every test calls this user.
        server.store().setAnchor(anchor.guid, true);
        loginAs(caller);
        // The plug-in is fetched from the server the way the app does at start (MainNewActivity).
        CallPluginHelper.updateCallPlugin();
        // Blocks until the plug-in is installed, because the screens the tests open come from it.
        TestServer.await(() -> RePlugin.getPluginInfo("callPlugin") != null);
    }

    private String loginAs(Store.User u) {
        // Makes the given user the app's logged-in user: a new server session whose token,
        // together with the user's id, is stored in UserPrefs. The token is also returned for
        // direct requests.
        String token = server.store().startSession(u, null);
        UserPrefs.setToken(token);
        UserPrefs.setUserId(String.valueOf(u.guid));
        return token;
    }

    /** The last channel this test's caller is in, or null (the server lives for the whole class). */
    private CallEndpoints.Channel lastChannel() {
        // Locks the store, as the test does wherever it reads or writes state that the server's
        // threads also touch.
        synchronized (server.store()) {
            CallEndpoints.Channel last = null;
            // The loop keeps overwriting, so the result is the last match in the map's iteration
            // order, whether the caller placed or received the call.
            for (CallEndpoints.Channel c : server.store().channels.values()) {
                if (c.callerId == caller.guid || c.remoteId == caller.guid) {
                    last = c;
                }
            }
            return last;
        }
    }

    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        // Polls through TestServer.await, which runs the main looper between checks, until the app
        // starts an activity; it fails after ten seconds.
        TestServer.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void click(CallActivity screen, String tag) {
        // CallActivity's buttons are found by view tag, not by id. tap also requires the view to
        // be shown with a size.
        TestServer.tap(screen.getWindow().getDecorView().findViewWithTag(tag));
    }

    @Test
    public void videoCallCreatesChannelThatThePluginJoinsKeepsAliveAndLeaves() {
        // Both gates are met up front: the caller is VIP and holds diamonds.
        server.setVip(caller.guid, true);
        server.setDiamonds(caller.guid, 100);

        CallPluginHelper.sendVideoCallInvite(String.valueOf(anchor.guid), "anchor", null);
        Intent call = awaitStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        CallEndpoints.Channel channel = lastChannel();
        // The room id handed to the plug-in screen must be the channel the server created for the
        // invite.
        assertEquals(channel.id, call.getLongExtra("roomId", 0));
        assertEquals(8, channel.type);
        assertEquals(anchor.guid, channel.remoteId);

        CallActivity screen = Robolectric.buildActivity(CallActivity.class, call).setup().get();
        // Setting up the screen must join the channel and send exactly one heartbeat before the
        // loop below.
        TestServer.await(() -> channel.joined.contains(caller.guid) && channel.heartbeats == 1);
        // the next heartbeat is scheduled when the last one's answer arrives: move the clock on until it goes
        TestServer.await(() -> {
            // Each round moves the looper's clock on by one heartbeat interval so the scheduled
            // heartbeat can fire; await retries until the server counts a second one.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(CallActivity.HEARTBEAT_MS));
            return channel.heartbeats >= 2;
        });

        click(screen, "hangup");
        // Hanging up must close the channel with reason "leave", recorded as closed by the caller.
        TestServer.await(() -> !channel.isOpen());
        assertEquals("leave", channel.closeReason);
        assertEquals(caller.guid, channel.closedBy);
    }

    @Test
    public void callCostsTheAnchorsPriceAndAnInCallGiftReachesTheAnchor() throws Exception {
        server.setVip(caller.guid, true);
        // 200 diamonds cover both charges: 50 for the call and 100 for the gift, which leaves 50.
        server.setDiamonds(caller.guid, 200);
        synchronized (server.store()) {
            anchor.hostPrice = 50; // the anchor's own price (SetPriceActivity)
        }
        CallPluginHelper.sendVideoCallInvite(String.valueOf(anchor.guid), "anchor", null);
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, awaitStarted()).setup().get();
        CallEndpoints.Channel channel = lastChannel();
        TestServer.await(() -> channel.joined.contains(caller.guid));
        // The anchor's join, posted with the anchor's own session as its device would, is what
        // charges the caller: 200 - 50 = 150.
        post("/rocket/one/joinChannel", server.store().startSession(anchor, null), "{\"roomId\":\"" + channel.id + "\"}");
        assertEquals(150, caller.diamonds);

        // the plug-in's gift in the call: gift 4 (100 diamonds) to the anchor of this room
        new CallApiImpl().giveGift(screen, 4, anchor.guid, String.valueOf(channel.id), 1);
        // The gift is recorded asynchronously, so the test waits for the anchor's income before
        // checking the charge: 150 - 100 = 50.
        TestServer.await(() -> anchor.incomes.size() == 1);
        assertEquals("4", anchor.incomes.get(0).get("giftId"));
        assertEquals(50, caller.diamonds);
    }

    /** The in-app (Gen-B) video call screen calling the anchor, and the call the server holds for it. */
    private VideoActivity openInAppCall() {
        // The screen takes its callee from the parameters under the common intent key, here the
        // anchor's guid, account and nickname.
        Intent intent = new Intent(app, VideoActivity.class).putExtra(LaunchHelper.INTENT_KEY_COMMON,
                new VideoActivityParams(anchor.guid, anchor.account, "anchor", null, null, 1, false, null));
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private VideoCallEndpoints.Call inAppCall() {
        // Returns the first in-app call this caller placed, or null.
        synchronized (server.store()) {
            for (VideoCallEndpoints.Call c : server.store().videoCalls.values()) {
                if (c.callerId == caller.guid) {
                    return c;
                }
            }
            return null;
        }
    }

    @Test
    public void inAppCallIsRefusedWithoutVipAndAnsweredCostsTheAnchorsPrice() throws Exception {
        synchronized (server.store()) {
            anchor.hostPrice = 40;
        }
        // The first attempt has neither VIP nor diamonds, so the screen must finish on its own.
        VideoActivity refused = openInAppCall();
        TestServer.await(() -> {
            // Each poll moves the looper's clock on by one second, so delayed work on the screen
            // can run before the finishing check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return refused.isFinishing();
        });
        // The refused attempt must leave no call on the server.
        assertEquals(null, inAppCall());

        server.setVip(caller.guid, true);
        server.setDiamonds(caller.guid, 100);
        VideoActivity call = openInAppCall();
        TestServer.await(() -> inAppCall() != null);
        // The anchor answers over HTTP with its own session, naming the channel of the call the
        // server holds.
        post("/chat/callanswer.json?channel=" + inAppCall().channel, server.store().startSession(anchor, null), "{}");
        assertEquals("talking", inAppCall().status);
        // Answering charges the anchor's price: 100 - 40 = 60.
        assertEquals(60, caller.diamonds);
        TestServer.tap(call.findViewById(R.id.video_chat_iv_gift)); // the gift panel names the anchor
        assertEquals("anchor", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void refusingAnIncomingInviteClosesTheChannel() throws Exception {
        // The anchor's device creates the call; this device is the callee's and gets the push.
        server.setVip(caller.guid, true);
        server.setDiamonds(caller.guid, 100);
        String anchorToken = server.store().startSession(anchor, null);
        // The anchor's side creates the channel towards the caller directly over HTTP; "code":1 in
        // the JSON answer is checked as success.
        String answer = post("/rocket/one/createChannel", anchorToken,
                "{\"type\":\"9\",\"remoteUserId\":\"" + caller.guid + "\"}");
        CallEndpoints.Channel channel = lastChannel();
        assertEquals(true, answer.contains("\"code\":1"));

        // Delivers the push this device would receive, naming the room and the anchor as the
        // inviter; the test then waits for the screen it starts.
        CallPushHandler.getInstance().handlePushMessage("{\"type\":34,\"roomId\":" + channel.id
                + ",\"ext\":{\"userId\":\"" + anchor.guid + "\",\"nickName\":\"anchor\"}}");
        Intent invite = awaitStarted();
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, invite).setup().get();
        click(screen, "refuse");

        // Refusing must close the channel with reason "refuse", marked as closed by the caller,
        // and finish the screen.
        TestServer.await(() -> !channel.isOpen());
        assertEquals("refuse", channel.closeReason);
        assertEquals(caller.guid, channel.closedBy);
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void callWithoutDiamondsOpensThePurchaseScreen() {
        // The caller is VIP but holds no diamonds. The invite must stop before any channel exists
        // and open the purchase screen instead.
        server.setVip(caller.guid, true);

        CallPluginHelper.sendVideoCallInvite(String.valueOf(anchor.guid), "anchor", null);

        assertEquals(PurchaseDialogActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(null, lastChannel());
    }

    @Test
    public void callWithoutVipOpensTheVipScreen() {
        // The caller has diamonds but no VIP. The voice invite must lead to the VIP screen, again
        // with no channel made.
        server.setDiamonds(caller.guid, 100);

        CallPluginHelper.sendVoiceCallInvite(String.valueOf(anchor.guid), "anchor", null);

        assertEquals(VipActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(null, lastChannel());
    }

    @Test
    public void videoButtonOnAUsersPageStartsAVideoCall() {
        server.setVip(caller.guid, true);
        server.setDiamonds(caller.guid, 100);
        UserPrefs.setVip(true); // as the personal centre's my-info refresh leaves it for a VIP

        Intent page = new Intent(app, UserDetailActivity.class)
                .putExtra(LaunchHelper.INTENT_KEY_COMMON, new UserDetailParcelable(String.valueOf(anchor.guid)));
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, page).setup().get();
        TextView nickname = detail.findViewById(R.id.user_detail_tv_nickname);
        // Waits until the page has loaded the anchor's profile from the server, so the tap acts on
        // the anchor's data.
        TestServer.await(() -> "anchor".contentEquals(nickname.getText()));
        TestServer.tap(detail.findViewById(R.id.user_detail_tv_send_video));

        Intent call = awaitStarted();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        CallEndpoints.Channel channel = lastChannel();
        // The channel has the same type, callee and room id as one started through
        // CallPluginHelper.
        assertEquals(8, channel.type);
        assertEquals(anchor.guid, channel.remoteId);
        assertEquals(channel.id, call.getLongExtra("roomId", 0));
    }

    /** The free video-call invitation dialog over some screen, from the given user. */
    private Dialog showFreeCallInvite(Store.User from) {
        UserBase user = new UserBase();
        user.setGuid(from.guid);
        user.setNickName(from.nickName);
        CallVideo invite = new CallVideo();
        invite.setCallVidelUser(user);
        invite.setCallVidelUrl(server.baseUrl() + "/free.mp4");
        CustomDialogAboutOther.makeFreeCallShow(Robolectric.setupActivity(Activity.class), invite);
        // The dialog is read from Robolectric's record of the last dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    private String[] activeTag() {
        // A reported tag matches when its first three fields are the caller, the anchor and "7".
        // The tests then check its fourth field.
        String[] want = {String.valueOf(caller.guid), String.valueOf(anchor.guid), "7"};
        for (String[] t : server.store().activeTags()) {
            if (Arrays.asList(t).subList(0, 3).equals(Arrays.asList(want))) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void acceptingAFreeVideoInviteRingsThenOpensTheVideoAndIsReported() {
        Dialog dialog = showFreeCallInvite(anchor);
        TestServer.tap(dialog.findViewById(R.id.dialog_make_free_call_rl_accept));

        // Accepting must close the dialog and at once start the ringing screen, passing the video
        // URL through.
        assertEquals(false, dialog.isShowing());
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(MakeFreeVideoInviteActivity.class.getName(), ringing.getComponent().getClassName());
        MakeFreeVideoParcelable parcel = ringing.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON);
        assertEquals(server.baseUrl() + "/free.mp4", parcel.videoUrl);
        // The report reaches the server asynchronously; after an accept its fourth field must be
        // "1".
        TestServer.await(() -> activeTag() != null);
        assertEquals("1", activeTag()[3]);

        MakeFreeVideoInviteActivity invite =
                Robolectric.buildActivity(MakeFreeVideoInviteActivity.class, ringing).setup().get();
        assertEquals("anchor", ((TextView) invite.findViewById(R.id.make_free_video_invite_nickname)).getText().toString());
        // Two seconds of looper time let the ringing screen move on to the video screen by itself
        // and finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent video = shadowOf(invite).getNextStartedActivity();
        assertEquals(MakeFreeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(true, invite.isFinishing()); // and its ringing stops
        MakeFreeVideoActivity call = Robolectric.buildActivity(MakeFreeVideoActivity.class, video).setup().get();
        assertEquals(false, call.isFinishing());
        // The video screen stays open and shows its timer with a size inside the window.
        TestServer.assertShown(call.findViewById(R.id.make_free_video_activity_tv_video_time));
    }

    @Test
    public void refusingAFreeVideoInviteIsReportedAndClosesIt() {
        Dialog dialog = showFreeCallInvite(anchor);
        TestServer.tap(dialog.findViewById(R.id.dialog_make_free_call_rl_refuse));

        assertEquals(false, dialog.isShowing());
        // After a refusal the fourth field must be "2", and no screen may have been started.
        TestServer.await(() -> activeTag() != null);
        assertEquals("2", activeTag()[3]);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sends a JSON POST with the session token in the "token" header and returns the whole
     * response body. An error status makes getInputStream throw, which fails the test.
     */
    private String post(String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("token", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() read the whole stream as one token, and an empty body
        // gives "".
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
