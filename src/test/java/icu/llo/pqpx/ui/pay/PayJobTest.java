/*
 * Robolectric tests that drive the gift, diamond and VIP screens against a local test server, then
 * check both the UI and the server's Store records. The @Before method creates a logged-in user in
 * the Store, saves platform info whose pid uses the session's device string, and puts the session
 * token and user id into UserPrefs, so each screen's requests run as that user. Tests build
 * activities, tap views through TestServer.tap and poll with TestServer.await until asynchronous
 * loads land, reading started intents from the shadow Application. getNextStartedActivity consumes
 * intents, so awaitStarted keeps every class name it drains in the started list for the rest of
 * the test.
 */
package icu.llo.pqpx.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.library.util.LaunchHelper;
import com.google.gson.Gson;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.config.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.user.GiftCache;
import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import app.ui.dialog.GiftDialogActivity;
import app.ui.dialog.PurchaseDialogActivity;
import app.ui.dialog.RosePresentActivity;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.GiftUtil;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.ui.SplashActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.pay.activity.InputPhoneActivity;
import icu.llo.pqpx.ui.pay.activity.MyDiamondActivity;
import icu.llo.pqpx.ui.pay.activity.MyRoseActivity;
import icu.llo.pqpx.ui.pay.activity.PayActivity;
import icu.llo.pqpx.ui.pay.activity.PhoneFeeFreeActivity;
import icu.llo.pqpx.ui.pay.activity.PhoneGive100FeeActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;
import icu.llo.pqpx.ui.personalcenter.PersonFragment;
import icu.llo.pqpx.view.GiftView;
import server.PayEndpoints;
import server.StandInServer;
import server.Store;

/**
 * Gifts and the diamond checkout against the stand-in server: a gift the balance can't pay for is
 * refused and leads to the purchase screen; a purchase creates an order that stays unpaid. The
 * rose present and the phone-fee pages follow what the server stored; the VIP screens list the
 * stored VIP users.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = BaseApplication.class)
public class PayJobTest {

    /**
     * Shared server from TestServer.get(); tests change its Store directly and read it back in
     * assertions.
     */
    private StandInServer server;
    /**
     * The logged-in user's Store record; its diamonds and incomes fields are asserted, and its
     * fields are changed under the store's lock.
     */
    private Store.User me;
    private Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        // The last argument matches the password the splash login sends in
        // rosePresentAndPhoneFeePagesFollowTheStoredState.
        me = server.store().addUser("me", 0, 30, "123456");
        PlatformInfo platform = new PlatformInfo();
        // Uses the same device string that startSession receives below, so the platform info the
        // app sends and the session share one device.
        platform.setPid("device-" + me.guid);
        PlatformCache.savePlatformInfo(platform);
        UserPrefs.setToken(server.store().startSession(me, "device-" + me.guid));
        UserPrefs.setUserId(String.valueOf(me.guid));
    }

    @Test
    public void giftDialogListsGiftsAndAShortBalanceOpensThePurchaseScreen() {
        Store.User anna = server.store().addUser("Anna", 1, 24, null);
        // Three diamonds is below the ten the third gift costs, so giving it must be refused.
        server.setDiamonds(me.guid, 3);
        // The app loads the gift list at start (GiftUtil.preloadGiftImg from the main screen).
        TestServer.await(() -> GiftUtil.getInstance().getGifts() != null);

        Intent intent = new Intent(app, GiftDialogActivity.class)
                .putExtra("nickName", "Anna").putExtra("userId", anna.guid).putExtra("roomId", 7L);
        Robolectric.buildActivity(GiftDialogActivity.class, intent).setup();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView grid = sheet.findViewById(R.id.recyclerview);
        // Waiting for the exact count of 19 makes sure the adapter holds the whole list before
        // children are read by position.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 19);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Reading children 0 to 2 assumes the grid has laid out at least three items.
            names.add(((GiftView) grid.getChildAt(i)).getName());
        }
        assertEquals("[玫瑰, 棒棒糖, 香吻]", names.toString());

        TestServer.tap(grid.getChildAt(2));          // 香吻, 10 diamonds
        TestServer.tap(sheet.findViewById(R.id.btn_give));
        // The purchase screen is started asynchronously after the balance check, so the test polls
        // with peek and only then takes the intent.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PurchaseDialogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The refusal leaves the sender's balance at 3 and the recipient's incomes empty.
        assertEquals(3, me.diamonds);
        assertTrue(anna.incomes.isEmpty());
    }

    /** The screens the app started so far. */
    private final List<String> started = new ArrayList<>();

    /**
     * Drains every pending started intent into started before checking, so a screen started before
     * this call still counts; the list keeps its entries, so a later wait for the same class
     * succeeds on the earlier start.
     */
    private void awaitStarted(Class<?> screen) {
        TestServer.await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(screen.getName());
        });
    }

    /** The personal centre's VIP entry once my info (renamed on the server, to tell it has arrived) and the switches are in. */
    private View vipEntry(String renamed) {
        // Renaming under the store's lock lets the wait below tell fresh user info from an earlier
        // load.
        synchronized (server.store()) {
            me.nickName = renamed;
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonFragment()).commitNow();
        TextView name = host.findViewById(R.id.person_user_name);
        // Also waits for UserPrefs.isShowNewVip, which the tests that set switch pay347 rely on to
        // pick the new VIP pages.
        TestServer.await(() -> renamed.contentEquals(name.getText()) && UserPrefs.isShowNewVip());
        return host.findViewById(R.id.item_vip);
    }

    @Test
    public void rosePresentAndPhoneFeePagesFollowTheStoredState() {
        // ServerApi keeps the first test's Application; a process of its own has just this one
        ReflectionHelpers.setStaticField(ServerApi.class, "appContext", app);
        // The roses, VIP state and switch set here are what the rose present and phone-fee pages
        // are expected to follow.
        server.store().giveRoses(me.guid, 10);
        server.setVip(me.guid, true);
        server.store().setSwitch("pay347", 1); // the new VIP pages, whose phone-fee entry follows vipType
        // A fixed ANDROID_ID gives the splash login a device identifier to send.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "pay-test-device");
        UserPrefs.setAccount(me.account);
        UserPrefs.setPassword("123456");
        // Starting at the splash screen runs the login with the account and password saved above;
        // it must end on the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitStarted(MainNewActivity.class);

        View vip = vipEntry("Vera");
        awaitStarted(RosePresentActivity.class);
        synchronized (server.store()) {
            // Eight login days and two icon uploads are partial progress, so the VIP entry leads
            // to the goals page rather than the phone input.
            me.loginDays = 8;
            me.iconUploads = 2;
        }
        TestServer.tap(vip);
        awaitStarted(PhoneGive100FeeActivity.class);
        Activity goals = Robolectric.buildActivity(PhoneGive100FeeActivity.class).setup().get();
        TextView days = goals.findViewById(R.id.tv_login_num);
        // The progress values arrive from the server after setup, so the login count is awaited
        // before the four views are checked.
        TestServer.await(() -> days.length() > 0);
        for (int bar : new int[]{R.id.tv_login_num, R.id.tv_login_all_num, R.id.tv_photo_num, R.id.tv_photo_all_num}) {
            TestServer.assertShown(goals.findViewById(bar));
        }
        synchronized (server.store()) {
            // Twenty days and five uploads meet the goals, so the same VIP entry now leads to the
            // phone number input.
            me.loginDays = 20;
            me.iconUploads = 5;
        }
        View again = vipEntry("Vivi");
        TestServer.tap(again);
        awaitStarted(InputPhoneActivity.class);
        TestServer.tap(again.getRootView().findViewById(R.id.item_rose));
        awaitStarted(MyRoseActivity.class);
        // Across the login and both personal-centre loads, the rose present screen must have been
        // started exactly once.
        assertEquals(1, Collections.frequency(started, RosePresentActivity.class.getName()));
    }

    @Test
    public void aUserTheOperatorMadeVipIsListedOnTheVipScreens() {
        Store.User anna = server.store().addUser("Anna", 1, 24, null);
        // Only the other user is made VIP; each screen below must list that user.
        server.setVip(anna.guid, true);
        server.store().setSwitch("pay347", 1);
        View vip = vipEntry("Vera");
        TestServer.tap(vip);
        awaitStarted(PhoneFeeFreeActivity.class);
        ShadowLooper.idleMainLooper(); // the entries take a click again
        TestServer.tap(vip.getRootView().findViewById(R.id.item_vip_2));
        awaitStarted(VipNewTwoActivity.class);
        // and the VIP screen the personal centre opens while the switch is off; a VIP screen's plan opens the payment
        int[] plans = {0, R.id.rl_vip_1, R.id.fragment_dredge_vip1};
        List<Class<? extends Activity>> screens = List.of(PhoneFeeFreeActivity.class, VipNewTwoActivity.class, VipActivity.class);
        for (int i = 0; i < plans.length; i++) {
            View shown = Robolectric.buildActivity(screens.get(i)).setup().get().getWindow().getDecorView();
            ArrayList<View> rows = new ArrayList<>();
            TestServer.await(() -> {
                // findViewsWithText appends to rows on every poll; the loop ends at the first
                // match.
                shown.findViewsWithText(rows, "[Anna]", View.FIND_VIEWS_WITH_TEXT);
                return !rows.isEmpty();
            });
            if (plans[i] != 0) {
                TestServer.tap(shown.findViewById(plans[i]));
                awaitStarted(PayActivity.class);
                // Clearing started makes the next screen's wait need a fresh PayActivity start.
                started.clear();
            }
        }
    }

    @Test
    public void diamondPurchaseGoesToCheckoutAndTheOrderStaysUnpaid() {
        // What MainNewActivity.initPayment does two seconds after the main screen opens.
        PaymentManager.init(app, new Config.Builder(AppConfig.PAYMENT_KEY, UserPrefs.getToken(),
                new Gson().toJson(PlatformCache.getPlatformInfo())).build());
        // A zero cached count matches the zero server balance, so the last assertions show the
        // unpaid order added nothing.
        GiftCache.setDionmadsNum(0);
        Intent intent = new Intent(app, MyDiamondActivity.class)
                .putExtra(LaunchHelper.INTENT_KEY_COMMON, new PayParcelable("1", 0, 3));
        MyDiamondActivity diamonds = Robolectric.buildActivity(MyDiamondActivity.class, intent).setup().get();
        RecyclerView list = diamonds.findViewById(R.id.mydiamond_activity_recyclerview);
        // Waiting for exactly three laid-out rows makes getChildAt(1) the second package.
        TestServer.await(() -> list.getAdapter() != null && list.getChildCount() == 3);
        TestServer.tap(list.getChildAt(1));          // 300 diamonds for 30
        TestServer.tap(diamonds.findViewById(R.id.btn_pay));

        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        PayInfoParcelable info = checkout.getParcelableExtra("payParams");
        // Service id 102 travels from the diamond screen into the checkout parameters and later
        // into the server's order.
        assertEquals("102", info.serviceId);

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, checkout).setup().get();
        // The checkout shows the chosen package's price of 30.
        assertEquals("30", ((TextView) pay.findViewById(R.id.pay_activity_tv_purchase_money)).getText().toString());
        View alipay = pay.findViewById(R.id.pay_activity_rl_alipay);
        assertEquals(View.VISIBLE, alipay.getVisibility());
        TestServer.tap(alipay);

        // Tapping the payment row creates the server order; the list was empty before, so index 0
        // is this order.
        TestServer.await(() -> !server.payments().orders().isEmpty());
        PayEndpoints.Order order = server.payments().orders().get(0);
        assertEquals("102", order.serviceId);
        assertEquals(me.guid, order.userId);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast starts with 支付 but is not the success text, so the balance and the cached
        // count must both stay at 0.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("支付"));
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, me.diamonds);
        assertEquals(0, GiftCache.getDionmadsNum());
    }
}
