/*
 * Drives the app's account screens under Robolectric against TestServer, checking both the screen
 * each step opens and what TestServer's Store then holds for the user. Before every test, setUp
 * grants runtime permissions, writes a fixed Android ID and clears the stored user info with the
 * personality-labels flag off. Steps are taken with TestServer.tap, the screen opened next is read
 * with TestServer.nextStarted, and replies that arrive later are polled with TestServer.await.
 * Store.User fields are set and read inside blocks synchronized on the store. The helpers
 * loginWith, loggedIn, reLogin and firstPage build the usual starting screens, and shows searches
 * a view tree for a text.
 */
package icu.llo.pqpx.ui.register;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.app.Activity;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ellarex.library.util.LaunchHelper;
import com.online.library.widget.WheelView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.user.UserPrefs;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.base.CommonWebActivity;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.ui.login.LoginNewActivity;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.setting.SettingActivity;
import icu.llo.pqpx.ui.register.newregist.NewRegistActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 quick registration with its labels step, J5 phone/account login and the change of password;
 *  the completed profile, the re-login, log out, the in-app web page and the older first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountJobTest {

    /**
     * The Robolectric application, set in setUp; tests use it to grant permissions, write the
     * Android ID and read the activity most recently started.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs first, before any preference or screen is touched, so every later TestServer call
        // in the test has its instance.
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass without any request dialog
        // getting in the way of the taps.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // a real device has an Android ID (Robolectric's is null): the form calls name their
        // device by it and the server binds it to the session at login
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "account-test-device");
        // Each test starts with no stored account and the labels flag false, so TestServer.launch
        // opens registration unless the test logs someone in first.
        UserPrefs.clearUserInfo();
        UserPrefs.setIntoPersonalityLabels(false);
    }

    @Test
    public void newUserRegistersPicksLabelsAndReachesMain() {
        Intent next = TestServer.launch();
        assertEquals(NewRegistActivity.class.getName(), next.getComponent().getClassName());
        NewRegistActivity screen = Robolectric.buildActivity(NewRegistActivity.class, next).setup().get();
        TestServer.tap(screen.findViewById(R.id.iv_sex_woman));
        TestServer.tap(screen.findViewById(R.id.btn_new_regist_sure));
        next = TestServer.nextStarted();
        assertEquals(MyPersonalityLabelsActivity.class.getName(), next.getComponent().getClassName());
        // The server's record is found by the account that registration saved into UserPrefs, so a
        // null here means registration did not store one.
        Store.User user = TestServer.get().store().findByAccount(UserPrefs.getAccount());
        assertNotNull(user);
        assertEquals(1, user.gender);
        // No age is picked on this screen, so 24 is the age registration gave her.
        assertEquals(24, user.age);
        MyPersonalityLabelsActivity labels = Robolectric.buildActivity(MyPersonalityLabelsActivity.class, next).setup().get();
        TextView first = labels.findViewById(R.id.oval_1);
        // The ovals are filled only once the tag list arrives, so the taps wait for the first tag;
        // tapping earlier would choose whatever the layout shows by default.
        TestServer.await(() -> "可爱".contentEquals(first.getText())); // the server's first woman tag
        TestServer.tap(first);
        TestServer.tap(labels.findViewById(R.id.oval_2));
        TestServer.tap(labels.findViewById(R.id.oval_3));
        TestServer.tap(labels.findViewById(R.id.tv_finish));
        assertEquals(MainNewActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        TestServer.await(() -> { // the woman tags are shown in the text order of their keys
            synchronized (TestServer.get().store()) {
                // Keys sort as text, not numbers: "1" < "10" < "11" < "2", so the first three
                // ovals carry keys 1, 10 and 11, and those are what the server must store on her.
                return user.tagKeys.equals(Arrays.asList("1", "10", "11"));
            }
        });
    }

    /**
     * Builds a fresh login screen, fills phone and password, then taps next; the caller checks the
     * result through the next started activity or the latest toast.
     */
    private ThirdPageActivity loginWith(String phone, String password) {
        ThirdPageActivity screen = Robolectric.buildActivity(ThirdPageActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.second_page_et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.register_password)).setText(password);
        TestServer.tap(screen.findViewById(R.id.second_page_next));
        return screen;
    }

    @Test
    public void passwordStartsHiddenAndTheToggleShowsAndHidesIt() {
        // The toggle's label and the field's transformation method must change together: hidden
        // shows a PasswordTransformationMethod, and shown switches to
        // HideReturnsTransformationMethod.
        ThirdPageActivity screen = Robolectric.buildActivity(ThirdPageActivity.class).setup().get();
        EditText password = screen.findViewById(R.id.register_password);
        ToggleButton toggle = screen.findViewById(R.id.iv_hind_password);
        assertEquals("显示", toggle.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        TestServer.tap(toggle);
        assertEquals("隐藏", toggle.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        TestServer.tap(toggle);
        assertEquals("显示", toggle.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void phoneLoginOpensMain() {
        // addUser takes name, gender, age and password; the mobile number is set afterwards,
        // inside the store's lock, since the login request is matched by phone.
        Store.User user = TestServer.get().store().addUser("dan", 0, 28, "secret1");
        synchronized (TestServer.get().store()) {
            user.mobile = "13800138000";
        }
        loginWith("13800138000", "secret1");
        Intent next = TestServer.nextStarted();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The stored user id is the decimal text of the server's guid.
        assertEquals(String.valueOf(user.guid), UserPrefs.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Store.User user = TestServer.get().store().addUser("eve", 1, 21, "secret1");
        synchronized (TestServer.get().store()) {
            user.mobile = "13800138001";
        }
        loginWith("13800138001", "secret2");
        // The toast text comes from the server's reply, so the test polls until it appears rather
        // than asserting at once.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        // With an empty password, the screen refuses on its own: the toast appears right after the
        // tap and no activity is started.
        loginWith("13800138002", "");
        assertEquals("请输入6-12位密码！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        Store.User user = TestServer.get().store().addUser("fay", 1, 26, "secret1");
        // Account and password go into UserPrefs first so that launch logs in with them and stores
        // the session token the change request uses.
        UserPrefs.setAccount(user.account);
        UserPrefs.setPassword("secret1");
        TestServer.launch(); // logged in: the session token is stored
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.change_password_activity_et_new_password)).setText("secret9");
        ((EditText) screen.findViewById(R.id.change_password_activity_et_sure_password)).setText("secret9");
        TestServer.tap(screen.findViewById(R.id.change_password_activity_btn_sure));
        // The screen finishes only after the server accepts the change, so waiting for isFinishing
        // orders the store check after the request.
        TestServer.await(screen::isFinishing);
        // its snackbar times out, as on a phone: one left current in this JVM holds back the
        // snackbar of a later test until it is hidden
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(TestServer.get().store().findById(user.guid).password.equals("secret9"));
    }

    /**
     * Creates a user aged 30 with password secret1 and logs in through launch, returning the
     * server record so tests can read its fields later.
     */
    private Store.User loggedIn(String name, int gender) {
        Store.User user = TestServer.get().store().addUser(name, gender, 30, "secret1");
        UserPrefs.setAccount(user.account);
        UserPrefs.setPassword("secret1");
        TestServer.launch();
        return user;
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartOpensRegistration() {
        loggedIn("gil", 0);
        UserPrefs.setNewRegister(true); // as a registration on this device leaves it
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestServer.tap(settings.findViewById(R.id.setting_btn_logout));
        assertEquals(LoginNewActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        // Log out leaves an empty token in UserPrefs.
        assertEquals("", UserPrefs.getToken());
        // With no token and the new-register flag set, the next launch opens registration instead
        // of the login screen.
        assertEquals(NewRegistActivity.class.getName(), TestServer.launch().getComponent().getClassName());
    }

    @Test
    public void aWomansThreeChoicesAreStoredOnHerAndMainOpens() {
        Store.User user = loggedIn("joy", 1);
        // the screen reads her gender through UserPreference, which shares UserPrefs' file on a
        // device but here keeps the context of the test that first loaded it
        UserPreference.setGender("1");
        Robolectric.buildActivity(MyPersonalityLabelsActivity.class).setup(); // loads the tag lists
        // Waits until the woman tag values are stored in DataPreference, so the screen built next
        // finds them for its buttons.
        TestServer.await(() -> !DataPreference.getWomanUserTagValue().isEmpty());
        CompleteSelfhoodInfoActivity screen = Robolectric.buildActivity(CompleteSelfhoodInfoActivity.class).setup().get();
        TestServer.tap(screen.findViewById(R.id.complete_info_first_rb1));
        TestServer.tap(screen.findViewById(R.id.complete_info_second_rb2));
        TestServer.tap(screen.findViewById(R.id.complete_info_third_rb0));
        TestServer.tap(screen.findViewById(R.id.complete_selfhood_info_btn_finish));
        assertEquals(MainNewActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        TestServer.await(() -> {
            synchronized (TestServer.get().store()) {
                // As with the labels screen, keys compare as text, so "10" < "19" < "20" is the
                // stored order.
                return user.tagKeys.equals(Arrays.asList("10", "19", "20")); // the buttons list the tags by key text order
            }
        });
    }

    private FirstPageActivity firstPage() {
        // Only create runs at first, so the background view exists and its animation can be
        // cleared before start and resume make the screen live.
        ActivityController<FirstPageActivity> opening = Robolectric.buildActivity(FirstPageActivity.class).create();
        // its endless background animation stops: under Robolectric each frame advances the clock
        // and asks for the next, so the main looper would never be idle
        opening.get().findViewById(R.id.firstpage_activity_iv_bg).clearAnimation();
        return opening.start().resume().visible().get();
    }

    @Test
    public void completedProfileOfAWomanWithHerAgeReachesMainAndShowsTheNewUser() throws Exception {
        TestServer.launch(); // the device as a phone starts it
        TestServer.tap(firstPage().findViewById(R.id.register));
        Intent next = TestServer.nextStarted();
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        CompleteInfoActivity screen = Robolectric.buildActivity(CompleteInfoActivity.class, next).setup().get();
        EditText nickname = screen.findViewById(R.id.complete_info_et_nickname);
        // The screen fills a nickname on its own after opening; the test waits for it and later
        // checks that exact text reached the server.
        TestServer.await(() -> nickname.length() > 0);
        TestServer.tap(screen.findViewById(R.id.complete_info_ll_gender));
        // The gender dialog reuses the take_photo view for its first choice.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.take_photo)); // 女
        TestServer.tap(screen.findViewById(R.id.complete_info_iv_avatar));
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        File picture = TestServer.picture("avatar.jpg");
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        // The picker receives the crop screen's result directly, with the cropped file's Uri under
        // UCrop.EXTRA_OUTPUT_URI.
        shadowOf(picker).callOnActivityResult(69, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture))); // the crop is done
        TestServer.tap(screen.findViewById(R.id.complete_info_ll_age));
        WheelView ages = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_wheelview);
        ages.setDefaultIndex(12); // scrolled to 30
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_sure));
        // The finish button is checked enabled once nickname, gender, avatar and age are all set.
        assertTrue(screen.findViewById(R.id.complete_info_btn_finish).isEnabled());
        TestServer.tap(screen.findViewById(R.id.complete_info_btn_finish));
        next = TestServer.nextStarted();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The server record is found by the id the completed registration saved into UserPrefs.
        Store.User user = TestServer.get().store().findById(Long.parseLong(UserPrefs.getUserId()));
        assertEquals(nickname.getText().toString(), user.nickName);
        assertEquals(1, user.gender);
        assertEquals(30, user.age);
        assertNotNull(user.icon);
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
        TestServer.tap(main.findViewById(R.id.tab_person));
        TextView name = main.findViewById(R.id.person_user_name);
        // The person tab loads the profile later, so the name is polled until it shows.
        TestServer.await(() -> user.nickName.contentEquals(name.getText()));
        // The id line is the person_id string formatted with the account.
        assertEquals(main.getString(R.string.person_id, user.account),
                ((TextView) main.findViewById(R.id.person_user_id)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // past the payment set-up
        // The screen must not have closed itself during that time.
        assertTrue(!main.isFinishing());
    }

    /**
     * Puts the account and password in UserPrefs, opens login through AppManager.openLogin, builds
     * that screen from the started intent and taps login_weixin, returning the screen so callers
     * can check whether it finishes.
     */
    private LoginNewActivity reLogin(Store.User user, String password) {
        UserPrefs.setAccount(user.account);
        UserPrefs.setPassword(password);
        AppManager.openLogin();
        LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class, TestServer.nextStarted()).setup().get();
        TestServer.tap(screen.findViewById(R.id.login_weixin));
        return screen;
    }

    @Test
    public void reLoginStoresTheUserAndOpensMain() {
        Store.User user = TestServer.get().store().addUser("hal", 0, 33, "secret1");
        LoginNewActivity screen = reLogin(user, "secret1");
        assertEquals(MainNewActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        // On success the login screen finishes itself as well as starting main.
        assertTrue(screen.isFinishing());
        assertEquals(String.valueOf(user.guid), UserPrefs.getUserId());
    }

    @Test
    public void reLoginWithWrongPasswordShowsTheServersMessage() {
        Store.User user = TestServer.get().store().addUser("ida", 1, 23, "secret1");
        LoginNewActivity screen = reLogin(user, "secret2");
        // Here the server's message appears inside the screen rather than as a toast, so the whole
        // decor view is searched for it.
        TestServer.await(() -> shows(screen.getWindow().getDecorView(), "密码错误"));
        assertTrue(!screen.isFinishing());
    }

    /**
     * Depth-first search that stops at the first TextView whose text has the same characters; a
     * leaf view that is not a TextView, or a group with no match, gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void agreementLinkOpensTheWebPageWithItsUrl() {
        // Opened without an intent, to show that the agreement link does not depend on the launch
        // extras.
        NewRegistActivity screen = Robolectric.buildActivity(NewRegistActivity.class).setup().get();
        TestServer.tap(screen.findViewById(R.id.tv_user_agreement));
        Intent next = TestServer.nextStarted();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        CommonWebParams params = next.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON);
        assertEquals(screen.getString(R.string.user_agreement), params.title);
        // Only the prefix is checked, so anything the screen appends after the address still
        // passes.
        assertTrue(params.url.startsWith("http://agreement.example/xy/user_terms.jsp"));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, next).setup().get();
        // The web screen must load exactly the address it was given.
        assertEquals(params.url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aWebPageWithoutAnAddressSaysSo() {
        // Built with no intent, the web screen has no address and shows its error view instead of
        // a page.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class).setup().get();
        TextView message = web.findViewById(R.id.common_error_msg);
        assertEquals(web.getString(R.string.tip_url_empty), message.getText().toString());
        TestServer.assertShown(message);
    }

    @Test
    public void firstPageLinksBothAgreements() {
        FirstPageActivity screen = firstPage();
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.register_xieyi)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) { // each link's words name the page it opens
            // A null view is passed because the span's click does not need one here.
            link.onClick(null);
            CommonWebParams params = TestServer.nextStarted().getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON);
            assertEquals("《" + params.title + "》",
                    text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
    }
}
