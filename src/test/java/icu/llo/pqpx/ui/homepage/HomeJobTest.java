/*
 * Exercises the home lists, search and its VIP gate, the recommend greeting, location upload,
 * switches, gift rankings and the unread badge in Robolectric. Each test checks both the views and
 * what the in-process server's Store recorded. logIn gives each test a session token straight from
 * startSession, plus cached platform info and switches, so most tests build MainNewActivity
 * directly. launchMain instead goes through the launcher with a stored account and password. Users
 * pile up in the shared store, so tests rely on name order and derive expected counts from the
 * store's size. The list helpers read adapter data through BaseQuickAdapter.getItem until it
 * returns null.
 */
package icu.llo.pqpx.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.library.util.LaunchHelper;
import com.ixdadex.im.ImClient;
import com.ixdadex.im.model.SendMessageParam;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.dialog.AlertDialog;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.data.user.PlatformCache;
import app.data.user.SwitchCache;
import app.data.user.UserPrefs;
import app.ui.chat.ChatActivity;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.LocationUtil;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.data.model.Switch;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.charmandrankinglist.CharmandAndDrankingListActivity;
import icu.llo.pqpx.ui.charmandrankinglist.RrankingListFragment;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import icu.llo.pqpx.ui.follow.FindUserActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import server.StandInServer;
import server.Store;

/**
 * Home lists, find-by-account and its VIP gate, the main screen reached from the launcher (location,
 * switches, the unread badge), and the gift rankings, against the stand-in server. The server lives for the whole class, so the
 * empty-list test runs first (names sort the order).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeJobTest {

    /**
     * Reassigned in logIn before each test.
     */
    private StandInServer server;
    private Store.User me;

    @Before
    public void logIn() {
        server = TestServer.get();
        // granted already, so the main screen's push set-up asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh "me" is added for every test, while earlier tests' users stay in the store.
        me = server.store().addUser("me", 0, 30, "123456");
        PlatformInfo platform = new PlatformInfo();
        // The pid uses the same device string that startSession receives below, so the cached
        // platform info matches the session.
        platform.setPid("device-" + me.guid);
        PlatformCache.savePlatformInfo(platform);
        // The token is set directly, so screens built without the launcher are already logged in.
        UserPrefs.setToken(server.store().startSession(me, "device-" + me.guid));
        Switch switches = new Switch();
        switches.setVippaySwitch(1);
        SwitchCache.saveSwitch(switches);
    }

    @Test
    public void a_emptyListShowsNoRowsAndStopsRefreshing() {
        FragmentActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_list_recyclerview);
        // The check waits for the adapter, the end of the first refresh, and a store holding only
        // me. The size check holds only in the first test to run, which is why this test sorts
        // first.
        TestServer.await(() -> list.getAdapter() != null
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) activity.findViewById(R.id.fragment_list_refresh)).isRefreshing()
                && server.store().users().size() == 1);
        // rows reads the adapter's data, not the views, so an empty list gives 0 whatever has been
        // laid out.
        assertEquals(0, rows(list).size());
    }

    @Test
    public void b_homeListsOtherUsersAndATapOpensTheirDetail() {
        // Anna and Bella are added before the activity is built, so the first load already
        // includes them.
        Store.User anna = server.store().addUser("Anna", 1, 24, null);
        server.store().addUser("Bella", 1, 26, null);
        FragmentActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.fragment_homepage_recyclerview);
        // names reads only attached child views, so both rows must actually be on screen.
        TestServer.await(() -> names(home).contains("Anna") && names(home).contains("Bella"));

        RecyclerView.ViewHolder row = findRow(home, "Anna");
        TestServer.tap(row.itemView);
        // The tap only records the intent; nothing is launched.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        UserDetailParcelable parcel = started.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON);
        // remoteUid is a String, so the guid is formatted before comparing.
        assertEquals(String.valueOf(anna.guid), parcel.remoteUid);
    }

    @Test
    public void c_loadMoreAppendsPageTwo() {
        // The store is topped up to 26 users, giving 25 others. The first page shows 20, so 5 of
        // them can arrive only through load-more.
        while (server.store().users().size() < 26) {
            server.store().addUser(null, 1, 22, null);
        }
        FragmentActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_list_recyclerview);
        TestServer.await(() -> list.getAdapter() != null && rows(list).size() == 20);
        int others = server.store().users().size() - 1;
        // Each pass scrolls to the last loaded row, which asks for the next page, until every
        // other user is listed.
        TestServer.await(() -> {
            list.scrollToPosition(adapterOf(list).getItemCount() - 1);
            return rows(list).size() == others;
        });
        // The row count already equals others. Equal counts of distinct ids then show that page
        // two appended new users, not repeats of page one.
        Set<Long> ids = new HashSet<>();
        for (SearchUser u : rows(list)) {
            ids.add(u.getUesrId());
        }
        assertEquals(others, ids.size());
    }

    @Test
    public void d_vipFindsAUserByAccount() {
        // This is set before the home screen opens, so its search button leads straight to
        // FindUserActivity.
        server.setVip(me.guid, true);
        Store.User target = server.store().addUser("Cora", 1, 25, null);
        openFindUserFromHome();
        // The started activity was only recorded, so FindUserActivity is built here by hand.
        FindUserActivity find = Robolectric.buildActivity(FindUserActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(target.account);
        TestServer.tap(find.findViewById(R.id.find_user_activity_btn_find));
        TestServer.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        Intent started = shadowOf(find).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(target.guid),
                ((UserDetailParcelable) started.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON)).remoteUid);
    }

    @Test
    public void e_nonVipIsSentToTheVipScreen() {
        // No setVip call is made for this test's user.
        FragmentActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TestServer.tap(activity.findViewById(R.id.fragment_homepage_iv_search));
        // The gate first shows an AlertDialog fragment, which dialog() looks up.
        TestServer.await(() -> dialog(activity) != null);
        // Until the dialog is confirmed, either nothing has started or what started is not the
        // search screen.
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null
                || !FindUserActivity.class.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        // Confirming the dialog leads to the VIP screen.
        TestServer.tap(dialog(activity).getDialog().findViewById(R.id.dialog_two_btn_sure));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void f_confirmingTheRecommendDialogGreetsTheShownUsers() {
        server.store().addUser("Dora", 1, 23, null);
        // The activity itself is not kept; only the greet dialog it shows is checked.
        Robolectric.buildActivity(MainNewActivity.class).setup();
        // The main screen fetches the day's recommended users and shows them in the greet dialog.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.say_hello_recyclerview))
                        .getAdapter().getItemCount() > 0);
        android.app.Dialog greet = ShadowDialog.getLatestDialog();
        // The row count is captured before the tap, because the dialog closes on confirm.
        int shown = ((RecyclerView) greet.findViewById(R.id.say_hello_recyclerview)).getAdapter().getItemCount();
        TestServer.tap(greet.findViewById(R.id.say_hello_btn_sure));
        assertTrue(!greet.isShowing());
        // One greeting is expected per user the dialog showed.
        TestServer.await(() -> me.greeted.size() == shown);
        for (Long id : me.greeted) {
            // Each greeted id must be an existing user other than me.
            assertTrue(id != me.guid && server.store().findById(id) != null);
        }
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void g_fromTheLauncherTheMainScreenUploadsTheLocationAndLoadsTheMessageTabsSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        // With fine location granted, the app can read the fix simulated below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        // The simulated fix becomes the location manager's current location for GPS.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // the singleton still holds the application of an earlier test
        ReflectionHelpers.setStaticField(LocationUtil.class, "instance", null);
        server.setVip(me.guid, true);
        server.store().setSwitch("isShowCustomer", 1);

        FragmentActivity main = launchMain(app);
        // The city can only come from ShenzhenGeocoder through the app's upload. Waiting on it
        // therefore covers the whole chain: fix, geocode and upload.
        TestServer.await(() -> "深圳市".equals(me.city));
        assertEquals("广东省", me.state);
        assertEquals("中国", me.country);
        // Latitude is stored as a String, so the uploaded 22.54 is compared as text.
        assertEquals("22.54", me.lat);

        // The person tab was never opened, yet its switches arrived with the screen.
        TestServer.await(() -> UserPrefs.getShowCustomer() == 1);
        TestServer.tap(main.findViewById(R.id.tab_message));
        // The phone view on the message tab shows because of the isShowCustomer switch seeded
        // above.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_phone).getVisibility());
    }

    @Test
    public void h_rankingsCountTheGiftsSentAndReceivedAndATapOpensThatUser() {
        List<Store.User> fans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fans.add(server.store().addUser("Fan" + i, 1, 22, null));
            // From me, Fan0 receives 9, Fan1 8, Fan2 7 and Fan3 6.
            give(me, fans.get(i), 9 - i);
        }
        // With Fan3's 2, Fan0 reaches 11 received and tops the charm list. Fan1 (8), Fan2 (7) and
        // Fan3 (6) follow, so Fan3 is rank 4.
        give(fans.get(3), fans.get(0), 2);
        // give left the last giver's session active, so my token is restored before the ranking
        // screen loads.
        UserPrefs.setToken(server.store().startSession(me, "device-" + me.guid));

        FragmentActivity ranking = Robolectric.buildActivity(CharmandAndDrankingListActivity.class).setup().get();
        TextView first = ranking.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_name1);
        TextView firstGifts = ranking.findViewById(R.id.charmand_and_rangkinglist_head_item_tv_gift1);
        TestServer.await(() -> "Fan0".contentEquals(first.getText()));
        // The expected text is the receive string, then 11, then the gift-count string.
        assertEquals(ranking.getString(R.string.receive) + 11 + ranking.getString(R.string.number_gifts), firstGifts.getText().toString());
        // Ranks 1-3 are the header (position 0); the first row below it is rank 4, Fan3.
        RecyclerView rows = ranking.findViewById(R.id.fragment_charmand_list_recyclerview);
        rows.scrollToPosition(1);
        TestServer.await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TestServer.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        // The detail start is recorded on the application, not on the ranking activity, so it is
        // read from there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(fans.get(3).guid),
                ((UserDetailParcelable) started.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON)).remoteUid);

        TestServer.tap(ranking.findViewById(R.id.charmand_and_rangkinglist_tv_ranking)); // 财富榜
        // wealthHeader returns null until the wealth page's fragment has a view, so the null check
        // comes first.
        TestServer.await(() -> wealthHeader(ranking, R.id.charmand_and_rangkinglist_head_item_tv_name1) != null
                && "Fan3".contentEquals(wealthHeader(ranking, R.id.charmand_and_rangkinglist_head_item_tv_name1).getText()));
        // The expected top sender on the wealth list is Fan3, with 2 gifts.
        assertEquals(ranking.getString(R.string.send) + 2 + ranking.getString(R.string.number_gifts),
                wealthHeader(ranking, R.id.charmand_and_rangkinglist_head_item_tv_gift1).getText().toString());
    }

    @Test
    public void i_aMessageFromAnotherUserBadgesTheMessageTabUntilItIsRead() throws Exception {
        Store.User nina = server.store().addUser("Nina", 1, 23, null);
        server.setVip(nina.guid, true);
        // an earlier test's IM client; the main screen makes this device's own
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.stopPolling();
            BaseApplication.imClient = null;
        }
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity main = launchMain(app);
        TextView badge = main.findViewById(R.id.tv_unread_count);

        // Nina gets her own session under her device string, which her IM client names in its
        // platformInfo param below.
        server.store().startSession(nina, "device-" + nina.guid);
        ImClient ninasPhone = new ImClient.Builder().setUrl(server.baseUrl()).setParams(Collections.singletonMap(
                "platformInfo", "{\"platformInfo\":{\"pid\":\"device-" + nina.guid + "\"}}")).build();
        ninasPhone.init(app);
        // Polling is stopped, so Nina's client only sends, and the message reaches me only through
        // my client's poll.
        ninasPhone.stopPolling();
        // The message carries my id and profile fields, Nina's id and the text.
        ninasPhone.sendMessage(new SendMessageParam(String.valueOf(me.guid), me.account, me.nickName, me.icon,
                String.valueOf(nina.guid), "hi there", 1, 1));
        // The test waits until the server holds a message whose receiver is me.
        TestServer.await(() -> server.messages().messages().stream().anyMatch(m -> m.recvUserId == me.guid));
        // One explicit poll pulls the message into my client.
        BaseApplication.imClient.pollOnce();
        // A single unread message gives the badge the text "1".
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));

        // Reading: the conversation opens from the message tab (under the customer service's row,
        // which the switch settings name); leaving the chat clears the badge.
        TestServer.tap(main.findViewById(R.id.tab_message));
        RecyclerView conversations = main.findViewById(R.id.fragment_follow_xrecyerview);
        // There are two rows: the customer service row and then Nina's conversation.
        TestServer.await(() -> conversations.getChildCount() == 2);
        TestServer.tap(conversations.getChildAt(1));
        Intent chatIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup();
        // Opening the chat marks the message read on my client.
        TestServer.await(() -> BaseApplication.imClient.getUnreadCount(String.valueOf(me.guid), null) == 0);
        // The chat is driven through its full teardown before the badge is checked again.
        chat.pause().stop().destroy();
        TestServer.await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    @Config(qualifiers = "w728dp-h360dp-land") // a phone held sideways: five rows overflow the list
    public void j_aShortLaterPageIsAddedAndTheHomeListKeptOnTheNextScroll() throws Exception {
        while (server.store().users().size() < 60) {
            server.store().addUser(null, 1, 22, null);
        }
        // With 60 users there are 59 others. Page 2, at 50 per page, starts after the first 50 and
        // holds 9. That makes 5 + 9 = 14 rows.
        int shown = 5 + server.store().users().size() - 1 - 50; // page 1 asks for 5, page 2 for 50
        FragmentActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        RecyclerView home = activity.findViewById(R.id.fragment_homepage_recyclerview);
        // The first page alone gives 5 rows.
        TestServer.await(() -> homeRows(home) == 5);
        TestServer.await(() -> {
            // A large scroll on each pass reaches the list's end and asks for the next page.
            home.scrollBy(0, 5000);
            return homeRows(home) == shown;
        });
        // After one more scroll, the sleep and idle let any request it caused finish. The row
        // count must not change.
        home.scrollBy(0, 5000);
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(shown, homeRows(home));
    }

    private static int homeRows(RecyclerView home) {
        // Only the ConcatAdapter's first child adapter is counted.
        return ((androidx.recyclerview.widget.ConcatAdapter) home.getAdapter()).getAdapters().get(0).getItemCount();
    }

    /** A view of the wealth ranking's header, once that page is shown. */
    private static TextView wealthHeader(FragmentActivity ranking, int id) {
        // The wealth page is found among the activity's fragments by its type.
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof RrankingListFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** from gives to count roses through the app's gift call. */
    private void give(Store.User from, Store.User to, int count) {
        // The giver's balance is set to count before the call.
        server.setDiamonds(from.guid, count);
        // This switches the saved token to the giver. The caller must restore its own session
        // afterwards, as the rankings test does.
        UserPrefs.setToken(server.store().startSession(from, null));
        // The size is taken before the call, so the wait below sees the new income record.
        int received = to.incomes.size();
        ServerApi.sendGift(to.guid, "1", count, null);
        TestServer.await(() -> to.incomes.size() > received);
    }

    /** From the launcher to the main screen, on a device with an Android ID that stores my account. */
    private FragmentActivity launchMain(Application app) {
        // These are granted before the launcher runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        UserPrefs.setAccount(me.account);
        UserPrefs.setPassword("123456");
        // The launcher's intent must lead to the main screen for the rest to hold.
        Intent next = TestServer.launch();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
    }

    /** The platform's geocoder, on a device in Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setCountryName("中国");
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    /** The VIP user's search opens FindUserActivity, as MainNewActivity's home tab does. */
    private void openFindUserFromHome() {
        FragmentActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        TestServer.tap(activity.findViewById(R.id.fragment_homepage_iv_search));
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FindUserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The dialog here is a fragment, found through the fragment manager; it is null until it is
     * shown.
     */
    private static AlertDialog dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialog) {
                return (AlertDialog) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<SearchUser> rows(RecyclerView list) {
        List<SearchUser> rows = new ArrayList<>();
        // The loop stops at the first index where getItem returns null, past the loaded data.
        for (SearchUser u; (u = adapterOf(list).getItem(rows.size())) != null; ) {
            rows.add(u);
        }
        return rows;
    }

    private static BaseQuickAdapter<SearchUser, ?> adapterOf(RecyclerView list) {
        return (BaseQuickAdapter<SearchUser, ?>) list.getAdapter();
    }

    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        // Only attached children are read, so rows scrolled out of view are missed.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_homepage_tv_nickname);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static RecyclerView.ViewHolder findRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.item_homepage_tv_nickname);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildViewHolder(child);
            }
        }
        // This fails every time with the message; the return that follows is never reached.
        assertNotNull("no row for " + name, null);
        return null;
    }
}
