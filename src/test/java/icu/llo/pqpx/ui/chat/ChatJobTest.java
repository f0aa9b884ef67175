/*
 * Tests chat features end to end between users on the test server under Robolectric. twoUsers
 * creates Alice and Bella and logs in as Alice. logInAs rewrites the stored device, session, user
 * id and anchor flag and rebuilds BaseApplication.imClient with polling stopped, so messages
 * arrive only when a test calls pollOnce. clientFor opens a second IM client for another user to
 * send from outside the app, and deliver builds server-originated messages addressed to Alice.
 * Tests read the screen through openChatWith, row, shown and shownTexts, and the server through
 * stored and the store's fields.
 */
package icu.llo.pqpx.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdadex.im.ImClient;
import com.qihoo360.replugin.RePlugin;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import app.ui.chat.ChatActivity;
import icu.llo.pqpx.ui.auto.AutoReplyActivity;
import android.app.Dialog;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.CallPluginHelper;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.ui.message.MessageFragment;
import icu.llo.pqpx.ui.pay.activity.MyRoseActivity;
import icu.llo.pqpx.ui.message.presenter.MessagePresenter;
import server.MessageEndpoints;
import server.StandInServer;
import server.Store;

import com.ellarex.library.util.LaunchHelper;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.model.SendMessageParam;

/**
 * Chat between two users on the stand-in server: a VIP's text reaches the other user's message
 * list and chat, a message received while the chat is open shows there, and a non-VIP's send is
 * turned to the VIP screen by the app and refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChatJobTest {

    /**
     * All tests reach the server through TestServer.get, so stored() filters to this test's users.
     */
    private StandInServer server;
    private Store.User alice;
    private Store.User bella;

    @Before
    public void twoUsers() {
        server = TestServer.get();
        alice = server.store().addUser("Alice", 0, 30, "123456");
        bella = server.store().addUser("Bella", 1, 24, "123456");
        logInAs(alice);
    }

    /** What login leaves behind: the device, the session, the uid, the anchor flag, and an IM client for that device. */
    private void logInAs(Store.User user) {
        PlatformInfo platform = new PlatformInfo();
        platform.setPid("device-" + user.guid);
        PlatformCache.savePlatformInfo(platform);
        // startSession returns the token the app sends, and the session is tied to the same pid
        // saved just above.
        UserPrefs.setToken(server.store().startSession(user, "device-" + user.guid));
        UserPrefs.setUserId(String.valueOf(user.guid));
        // The app's VIP flag starts false; tests that need VIP set it on the server and wait for
        // the chat to learn it.
        UserPrefs.setVip(false);
        UserPrefs.setAnchor(user.userType);
        // The previous user's client is stopped and cleared before initImSdk, after which the code
        // below expects a new client in imClient.
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.stopPolling();
            BaseApplication.imClient = null;
        }
        BaseApplication.initImSdk(true);
        // With background polling stopped, messages arrive only at an explicit pollOnce, whose
        // return the tests compare with the number of new messages.
        BaseApplication.imClient.stopPolling();
    }

    private ChatActivity openChatWith(Store.User peer) {
        Intent intent = new Intent().putExtra(LaunchHelper.INTENT_KEY_COMMON,
                new ChatParcelable(peer.guid, peer.account, peer.nickName, peer.icon, 0));
        // setup() runs the activity up to resumed, so the chat starts its server calls straight
        // away.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_et_input)).setText(text);
        // Sending goes through the send button's click handler, so whatever checks the app makes
        // on a tap run here.
        TestServer.tap(chat.findViewById(R.id.chat_send));
    }

    @SuppressWarnings("unchecked")
    private static List<Message> shown(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        // Reads the adapter's data list, which holds the messages whether or not their rows are
        // laid out.
        return ((MultiTypeRecyclerViewAdapter<Message>) list.getAdapter()).getAdapterDataList();
    }

    private static boolean shows(ChatActivity chat, String text) {
        // Idles the main looper for three seconds first, so posted and delayed UI work reaches the
        // adapter before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Message m : shown(chat)) {
            if (text.equals(m.getContent())) {
                return true;
            }
        }
        return false;
    }

    /** What the server stored between this test's two users. */
    private List<MessageEndpoints.Msg> stored() {
        List<MessageEndpoints.Msg> between = new ArrayList<>();
        for (MessageEndpoints.Msg m : server.messages().messages()) {
            // Only messages both sent and received by Alice or Bella count; messages involving
            // other users on the same server are left out.
            if ((m.sendUserId == alice.guid || m.sendUserId == bella.guid)
                    && (m.recvUserId == alice.guid || m.recvUserId == bella.guid)) {
                between.add(m);
            }
        }
        return between;
    }

    @Test
    public void vipTextReachesTheOtherUsersListAndChat() throws Exception {
        // VIP is set on the server only; the app's flag is still false from logInAs until the chat
        // fetches it.
        server.setVip(alice.guid, true);
        ChatActivity chat = openChatWith(bella);
        // The chat learns the VIP state from the server and opens the input bar.
        TestServer.await(() -> chat.findViewById(R.id.ll_chat_bottom).getVisibility() == View.VISIBLE
                && UserPrefs.isVip());
        type(chat, "hello Bella");
        // Both the server's copy and the chat's list must have the first message before the second
        // is typed.
        TestServer.await(() -> stored().size() == 1 && shows(chat, "hello Bella"));
        assertEquals(bella.guid, stored().get(0).recvUserId);
        type(chat, "are you free?");
        TestServer.await(() -> stored().size() == 2);
        // both sent within one second (the server's times are whole seconds)
        stored().get(1).sendTime = stored().get(0).sendTime;

        // Switches this device to Bella; a single poll must fetch both of Alice's messages.
        logInAs(bella);
        assertEquals(2, BaseApplication.imClient.pollOnce());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MessageFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.fragment_follow_xrecyerview);
        // Both messages come from Alice, so they make one conversation row.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        @SuppressWarnings("unchecked")
        MessagePresenter.Conversation row = ((MultiTypeRecyclerViewAdapter<MessagePresenter.Conversation>) list.getAdapter()).getItemByPosition(0);
        assertEquals("Alice", row.nickName);
        // The row shows the newest text and counts both messages as unread.
        assertEquals("are you free?", row.content);
        assertEquals(2, row.unread);

        ChatActivity bellasChat = openChatWith(alice);
        TestServer.await(() -> shows(bellasChat, "hello Bella"));
        // Opening Bella's chat with Alice marks those messages read, so the unread count for that
        // pair drops to zero.
        assertEquals(0, BaseApplication.imClient.getUnreadCount(String.valueOf(bella.guid), String.valueOf(alice.guid)));
    }

    @Test
    public void messageReceivedWhileTheChatIsOpenShows() throws Exception {
        server.setVip(bella.guid, true);
        ChatActivity chat = openChatWith(bella);
        // Bella's message goes through her own client to the server; the open chat only sees it
        // after Alice's client polls.
        clientFor(bella).sendMessage(new SendMessageParam(String.valueOf(alice.guid), alice.account,
                alice.nickName, alice.icon, String.valueOf(bella.guid), "are you there?", 1, 1));
        TestServer.await(() -> stored().size() == 1);

        assertEquals(1, BaseApplication.imClient.pollOnce());
        TestServer.await(() -> shows(chat, "are you there?"));
        // The row shows just the text (and its time), none of the invite, gift or voice parts.
        assertEquals(Collections.singletonList("are you there?"),
                shownTexts(row(chat, R.id.item_chat_text_left), new ArrayList<>()));
    }

    @Test
    public void textsWithBracesShowAsTextsOnBothSides() throws Exception {
        server.setVip(alice.guid, true);
        server.setVip(bella.guid, true);
        ChatActivity chat = openChatWith(bella);
        TestServer.await(() -> chat.findViewById(R.id.ll_chat_bottom).getVisibility() == View.VISIBLE
                && UserPrefs.isVip());
        // Alice's braced text goes out through the chat while Bella's arrives from the server, so
        // both sides of the list carry braces.
        type(chat, "{hi}");
        clientFor(bella).sendMessage(new SendMessageParam(String.valueOf(alice.guid), alice.account,
                alice.nickName, alice.icon, String.valueOf(bella.guid), "see {you}", 1, 1));
        TestServer.await(() -> stored().size() == 2);

        assertEquals(1, BaseApplication.imClient.pollOnce());
        TestServer.await(() -> shows(chat, "{hi}") && shows(chat, "see {you}"));
        // The right-side row's text view must show the braces verbatim, just as the left-side row
        // must below.
        assertEquals("{hi}", ((TextView) row(chat, R.id.item_chat_tv_right).findViewById(R.id.item_chat_tv_right)).getText().toString());
        assertEquals(Collections.singletonList("see {you}"),
                shownTexts(row(chat, R.id.item_chat_text_left), new ArrayList<>()));
    }

    @Test
    public void voiceDraggedUpToCancelIsNeverSent() throws Exception {
        server.setVip(alice.guid, true);
        ChatActivity chat = openChatWith(bella);
        TestServer.await(() -> chat.findViewById(R.id.ll_chat_bottom).getVisibility() == View.VISIBLE
                && UserPrefs.isVip());
        // Tapping chat_switch makes the hold-to-talk button appear, which the next lines check.
        TestServer.tap(chat.findViewById(R.id.chat_switch));
        View voice = chat.findViewById(R.id.chat_btn_send_voice);
        TestServer.assertShown(voice);
        long down = SystemClock.uptimeMillis();
        // Pressing down at y 10 starts a recording; two seconds later the finger moves to y -200,
        // above the button, and lifts there, which is the cancel gesture under test.
        voice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        voice.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, -200, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, -200, 0));

        // Past the one-minute cap of a recording: the cancelled one is not sent then either (a
        // send of its deleted file would fail with a toast).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // A real sleep as well as looper time, so work on other threads can finish before the
        // final idle.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast and nothing stored together show that no send of the cancelled recording was
        // tried.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), stored());
    }

    @Test
    public void receivedPictureShowsInTheChat() throws Exception {
        server.setVip(bella.guid, true);
        ChatActivity chat = openChatWith(bella);
        File picture = TestServer.picture("picture.jpg");
        // A File is passed in place of the text, so Bella's client sends a picture message.
        clientFor(bella).sendMessage(new SendMessageParam(String.valueOf(alice.guid), alice.account,
                alice.nickName, alice.icon, String.valueOf(bella.guid), picture, 3, 1));
        TestServer.await(() -> stored().size() == 1);

        assertEquals(1, BaseApplication.imClient.pollOnce());
        // Waits until a shown row has its left-side image view visible.
        TestServer.await(() -> row(chat, R.id.item_chat_image_left) != null);
    }

    @Test
    public void blockAndUnblockFromTheChatMenuReachTheServer() {
        ChatActivity chat = openChatWith(bella);
        tapMenuItem(chat, chat.getString(R.string.block));
        // The server's blocked list for Alice gains Bella's guid; after the cancel row it is empty
        // again.
        TestServer.await(() -> alice.blocked.contains(bella.guid));

        tapMenuItem(chat, chat.getString(R.string.block_cancel));
        TestServer.await(() -> alice.blocked.isEmpty());
    }

    /** Opens the toolbar's menu sheet and taps its row with this label. */
    private static void tapMenuItem(ChatActivity chat, String label) {
        // The toolbar's right_image button opens the menu sheet.
        TestServer.tap(chat.findViewById(R.id.right_image));
        // The sheet may appear only after the tap is processed, so the test waits for a shown
        // dialog that has its list.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Only the laid-out rows are searched; a label that is not found fails the test with its
        // name.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.tv_item_value)).getText())) {
                TestServer.tap(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu row " + label);
    }

    /** The shown row of the chat list whose view with this id is shown, or null. */
    private static View row(ChatActivity chat, int id) {
        // Idles first so pending layout and binding are applied before the rows are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View part = list.getChildAt(i).findViewById(id);
            // isShown skips parts that exist in a row but are hidden, so a row is matched by which
            // part of its layout is visible.
            if (part != null && part.isShown()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the shown text views in view, but the time. */
    private static List<String> shownTexts(View view, List<String> texts) {
        // Hidden views and the left time label are skipped, so a text row yields only its message.
        if (view instanceof TextView && view.isShown() && view.getId() != R.id.item_chat_text_time_left) {
            texts.add(((TextView) view).getText().toString());
        }
        // Recurses depth-first into the same list, so texts come back in view-tree order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    /** Another device where user is logged in. */
    private ImClient clientFor(Store.User user) {
        // The session uses the same pid that logInAs gives this user, and the client sends that
        // pid in its platformInfo param.
        server.store().startSession(user, "device-" + user.guid);
        ImClient client = new ImClient.Builder().setUrl(server.baseUrl()).setParams(Collections.singletonMap(
                "platformInfo", "{\"platformInfo\":{\"pid\":\"device-" + user.guid + "\"}}")).build();
        client.init(RuntimeEnvironment.getApplication());
        // Polling is off because this client is used only to send.
        client.stopPolling();
        return client;
    }

    @Test
    public void usersOfOneDeviceReadAndDeleteOnlyTheirOwnCopies() throws Exception {
        Store.User cora = server.store().addUser("Cora", 1, 25, "123456");
        server.setVip(cora.guid, true);
        ImClient coras = clientFor(cora);
        coras.sendMessage(new SendMessageParam(String.valueOf(alice.guid), alice.account,
                alice.nickName, alice.icon, String.valueOf(cora.guid), "hi Alice", 1, 1));
        coras.sendMessage(new SendMessageParam(String.valueOf(bella.guid), bella.account,
                bella.nickName, bella.icon, String.valueOf(cora.guid), "hi Bella", 1, 1));
        // Counts Cora's messages across the whole server, since they go to two different users.
        TestServer.await(() -> server.messages().messages().stream().filter(m -> m.sendUserId == cora.guid).count() == 2);
        // Alice's poll fetches only the one message addressed to her.
        assertEquals(1, BaseApplication.imClient.pollOnce());

        // Bella, next on this device, reads Cora's message to her; Alice's stays unread.
        logInAs(bella);
        assertEquals(1, BaseApplication.imClient.pollOnce());
        openChatWith(cora);
        // Opening Bella's chat with Cora reads only Bella's copy; Alice's message from Cora still
        // counts one unread.
        TestServer.await(() -> BaseApplication.imClient.getUnreadCount(String.valueOf(bella.guid), String.valueOf(cora.guid)) == 0);
        assertEquals(1, BaseApplication.imClient.getUnreadCount(String.valueOf(alice.guid), String.valueOf(cora.guid)));

        // Bella writes to Alice here, and Alice deletes her copy: Bella's, of the same id, stays.
        server.setVip(bella.guid, true);
        BaseApplication.imClient.sendMessage(new SendMessageParam(String.valueOf(alice.guid), alice.account,
                alice.nickName, alice.icon, String.valueOf(bella.guid), "see you", 1, 1));
        // Waits until the server's message id matches the local copy's id, so the delete below
        // names the same message.
        TestServer.await(() -> stored().size() == 1 && stored().get(0).msgId.equals(BaseApplication.imClient
                .queryMessages(String.valueOf(alice.guid), String.valueOf(bella.guid)).get(0).getMsgId()));
        logInAs(alice);
        assertEquals(1, BaseApplication.imClient.pollOnce());
        // Alice deletes by that id. The two queries name the pair in both orders: one copy is gone
        // and the other remains.
        BaseApplication.imClient.deleteMessage(String.valueOf(alice.guid), stored().get(0).msgId);
        assertEquals(0, BaseApplication.imClient.queryMessages(String.valueOf(bella.guid), String.valueOf(alice.guid)).size());
        assertEquals(1, BaseApplication.imClient.queryMessages(String.valueOf(alice.guid), String.valueOf(bella.guid)).size());
    }

    @Test
    public void callingBackAVoiceInviteStartsAVoiceCall() throws Exception {
        server.setVip(alice.guid, true);
        server.setDiamonds(alice.guid, 100);
        server.store().setAnchor(bella.guid, true);
        // Starts the app's call-plugin update; the test waits until RePlugin reports callPlugin as
        // installed.
        CallPluginHelper.updateCallPlugin();
        TestServer.await(() -> RePlugin.getPluginInfo("callPlugin") != null);
        // deliver addresses the message to Alice; the await below shows it renders as an invite
        // row in the chat.
        server.messages().deliver(deliver(bella.guid, 1, 4, "voice call"));
        assertEquals(1, BaseApplication.imClient.pollOnce());
        ChatActivity chat = openChatWith(bella);
        TestServer.await(() -> row(chat, R.id.item_chat_send_video_left) != null);
        View invite = row(chat, R.id.item_chat_send_video_left);
        // Refuse is tapped first; the callback button is tapped after the wait.
        TestServer.tap(invite.findViewById(R.id.item_chat_send_video_tv_refuse_left));
        Thread.sleep(8100); // calling back is allowed 8 s after the row shows
        TestServer.tap(invite.findViewById(R.id.item_chat_send_video_tv_callback_left));
        // A one-element array lets the lambda record the type of the channel it finds.
        int[] type = {0};
        TestServer.await(() -> {
            synchronized (server.store()) { // the server writes its channels under this lock
                // Looks for the channel that Alice started as caller; its type must be 9.
                server.store().channels.values().stream().filter(c -> c.callerId == alice.guid)
                        .findFirst().ifPresent(c -> type[0] = c.type);
            }
            return type[0] != 0;
        });
        assertEquals(9, type[0]);
    }

    @Test
    public void nonVipsReplyButtonOpensTheVipScreenAndNothingIsDelivered() {
        ChatActivity chat = openChatWith(bella);
        TestServer.await(() -> chat.findViewById(R.id.chat_activity_btn_receive).getVisibility() == View.VISIBLE);
        // For a non-VIP, the reply button shows while the input bar stays gone.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_chat_bottom).getVisibility());

        TestServer.tap(chat.findViewById(R.id.chat_activity_btn_receive));
        Intent next = shadowOf(chat).getNextStartedActivity();
        // The regex accepts either VipActivity or VipNewTwoActivity.
        assertTrue(next.getComponent().getClassName().matches(".*\\.Vip(NewTwo)?Activity"));
        assertEquals(Collections.emptyList(), stored());
    }

    @Test
    public void serverRefusesANonVipWhoseAppThinksItIsVip() {
        // Only the app's flag says VIP; the server still treats Alice as non-VIP.
        UserPrefs.setVip(true);
        ChatActivity chat = openChatWith(bella);
        type(chat, "let me in");
        // A cleared input means the app sent; one more second lets the server answer, and it must
        // have stored nothing.
        TestServer.await(() -> ((EditText) chat.findViewById(R.id.chat_et_input)).getText().length() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.emptyList(), stored());
    }

    /** A message of the server's own (the operator's) from one user to another, handed to the receiver's app. */
    private MessageEndpoints.Msg deliver(long from, int baseType, int extendType, String content) {
        MessageEndpoints.Msg m = new MessageEndpoints.Msg();
        m.sendUserId = from;
        // The receiver is always Alice, the user logged in on this device.
        m.recvUserId = alice.guid;
        m.baseType = baseType;
        m.extendType = extendType;
        m.content = content;
        return m;
    }

    @Test
    public void privatePhotoUnlocksForItsGift() throws Exception {
        server.setDiamonds(alice.guid, 30);
        MessageEndpoints.Msg photo = deliver(bella.guid, 3, 3, "private photo");
        // The picture is put into the server's file store and linked by URL.
        photo.url = server.baseUrl() + "/files/" + server.store().putFile(".jpg", Files.readAllBytes(TestServer.picture("private.jpg").toPath()));
        photo.giftId = "3"; // 10 diamonds
        server.messages().deliver(photo);
        assertEquals(1, BaseApplication.imClient.pollOnce());
        ChatActivity chat = openChatWith(bella);
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        TestServer.await(() -> list.getChildCount() == 1);

        TestServer.tap(list.getChildAt(0).findViewById(R.id.item_chat_private_image_left));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ask_for_gifts_btn_sure));
        TestServer.await(() -> photo.unlocked);
        // 30 diamonds minus the gift's 10 leaves 20, and Bella's first income entry names gift 3.
        assertEquals(20, alice.diamonds);
        assertEquals("3", bella.incomes.get(0).get("giftId"));
    }

    @Test
    public void qaQuestionArrivesAndItsAnswerReachesTheAskerOnce() throws Exception {
        MessageEndpoints.Msg question = deliver(bella.guid, 1, 9, "Tea or coffee?");
        // qaContent holds the question and two answers, with ids q1 and q2.
        question.qaContent = "{\"questionContent\":\"Tea or coffee?\",\"answers\":"
                + "[{\"answerId\":\"q1\",\"answer\":\"Tea\"},{\"answerId\":\"q2\",\"answer\":\"Coffee\"}]}";
        server.messages().deliver(question);
        assertEquals(1, BaseApplication.imClient.pollOnce());
        openChatWith(bella);
        // The answer choices open in a popup window as soon as the chat is set up.
        View answers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measured at exactly 1080 wide and at most 1920 high, then laid out so the RecyclerView
        // creates its rows.
        answers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        answers.layout(0, 0, answers.getMeasuredWidth(), answers.getMeasuredHeight());
        RecyclerView choices = answers.findViewById(R.id.dialog_qa_receive_recyclerview);
        choices.getChildAt(0).performClick(); // the popup is laid out by hand above: no window to check

        // Choosing Tea, row 0, must record the answer and store it as a second message to Bella;
        // waiting for at least 2 and then asserting exactly 2 checks that it is sent once.
        TestServer.await(() -> "Tea".equals(question.answer) && stored().size() >= 2);
        assertEquals(2, stored().size());
        assertEquals("Tea", stored().get(1).content);
        assertEquals(bella.guid, stored().get(1).recvUserId);
    }

    @Test
    public void customerServiceStoresANonVipsMessage() {
        // Alice is not VIP here, yet her message to user 10000 must be stored.
        ChatActivity chat = openChatWith(server.store().findById(10000));
        type(chat, "where is my order");
        TestServer.await(() -> {
            for (MessageEndpoints.Msg m : server.messages().messages()) {
                if (m.sendUserId == alice.guid && m.recvUserId == 10000 && "where is my order".equals(m.content)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aVipsMessageToAnAnchorCostsARoseAndWithoutOneTheBuyRoseDialogOpens() {
        server.setVip(alice.guid, true);
        // With one rose, the first message to the anchor spends it, leaving 0; the second finds
        // none and opens the buy-roses dialog.
        server.store().setRoses(alice.guid, 1);
        server.store().setAnchor(bella.guid, true);
        ChatActivity chat = openChatWith(bella);
        TestServer.await(() -> chat.findViewById(R.id.ll_chat_bottom).getVisibility() == View.VISIBLE && UserPrefs.isVip());
        type(chat, "a rose for you");
        TestServer.await(() -> stored().size() == 1 && alice.roses == 0
                && ((EditText) chat.findViewById(R.id.chat_et_input)).getText().length() == 0);

        type(chat, "and another");
        TestServer.await(() -> chat.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog") != null);
        androidx.fragment.app.DialogFragment buyRoses = (androidx.fragment.app.DialogFragment)
                chat.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog");
        TestServer.tap(buyRoses.getDialog().findViewById(R.id.dialog_rose_sure));
        // Confirming opens MyRoseActivity, and the server still holds only the first message.
        assertEquals(MyRoseActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, stored().size());
    }

    @Test
    public void anchorAddsAutoRepliesOfBothTypesAndPutsOneInUse() {
        server.store().setAnchor(bella.guid, true);
        // Bella is made an anchor on the server first, so logInAs copies the updated user type
        // into the app's anchor flag.
        logInAs(bella);
        AutoReplyActivity screen = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        // Idles so the screen's first load finishes before the add button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.tap(screen.findViewById(R.id.right_image));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.record_msg_text_input)).setText("busy now, back soon");
        TestServer.tap(add.findViewById(R.id.record_msg_btn_sure));
        TestServer.await(() -> !add.isShowing());
        // The saved reply must be on the server, with Bella as its owner.
        assertEquals(1, server.messages().autoReplies().size());
        MessageEndpoints.AutoReply stored = server.messages().autoReplies().get(0);
        assertEquals("busy now, back soon", stored.content);
        assertEquals(bella.guid, stored.ownerId);

        // The first page's list shows the new reply; tapping it puts it in use.
        RecyclerView page = (RecyclerView) ((ViewPager) screen.findViewById(R.id.auto_reply_activity_viewpager)).getChildAt(0);
        TestServer.await(() -> page.getChildCount() == 1 && "busy now, back soon".contentEquals(
                ((TextView) page.getChildAt(0).findViewById(R.id.tv_reply_text)).getText()));
        TestServer.tap(page.getChildAt(0).findViewById(R.id.rl_content));
        // Tapping the row must set the server's useStatus to 1.
        TestServer.await(() -> server.messages().autoReplies().get(0).useStatus == 1);

        // A reply of the second type is chosen in the dialog's group.
        assertEquals("1", stored.replyType);
        TestServer.tap(screen.findViewById(R.id.right_image));
        Dialog second = ShadowDialog.getLatestDialog();
        // record_msg_rb2 picks the dialog's second option, which the server must store as
        // replyType 2; the first reply kept replyType 1.
        TestServer.tap(second.findViewById(R.id.record_msg_rb2));
        ((EditText) second.findViewById(R.id.record_msg_text_input)).setText("on a call");
        TestServer.tap(second.findViewById(R.id.record_msg_btn_sure));
        TestServer.await(() -> server.messages().autoReplies().size() == 2);
        assertEquals("2", server.messages().autoReplies().get(1).replyType);
    }
}
