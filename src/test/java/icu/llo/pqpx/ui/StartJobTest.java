/*
 * Tests where the splash screen leads at start-up, against the test server. setUp grants every
 * permission the splash asks for, gives the device an Android ID and clears stored login state.
 * launchAndAwaitNext stores an account and password when it is given a user, then lets
 * TestServer.launch return the intent of the next activity. The cases are: a stored account
 * reaching MainNewActivity with its user id saved, the personality-labels flag sending login to
 * that screen, no account going to registration, and a wrong password leaving the splash with its
 * error toast and register area.
 */
package icu.llo.pqpx.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.data.user.UserPrefs;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.register.MyPersonalityLabelsActivity;
import icu.llo.pqpx.ui.register.newregist.NewRegistActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher logs in with the stored account, or sends a new device to registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartJobTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // every permission granted: the splash goes straight to platform info and login
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // a real device has an Android ID (Robolectric's is null): the app names its device by it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-test-device");
        // Clears what an earlier test stored, so only the values each test sets decide the route.
        UserPrefs.clearUserInfo();
        UserPrefs.setNewRegister(false);
        UserPrefs.setIntoPersonalityLabels(false);
    }

    /**
     * With a null user nothing is stored, so the launch runs with the cleared preferences from
     * setUp; the registration test relies on this.
     */
    private Intent launchAndAwaitNext(Store.User user, String password) {
        if (user != null) {
            UserPrefs.setAccount(user.account);
            UserPrefs.setPassword(password);
        }
        return TestServer.launch();
    }

    @Test
    public void storedAccountLogsInAndOpensMain() {
        // Ben is added so the home list has a user other than the logged-in one to show.
        Store.User user = TestServer.get().store().addUser("amy", 1, 22, "pw1234");
        TestServer.get().store().addUser("Ben", 0, 27, null);
        Intent next = launchAndAwaitNext(user, "pw1234");
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The stored user id equals the server's guid, which shows login completed before the main
        // screen opened.
        assertEquals(String.valueOf(user.guid), UserPrefs.getUserId());
        // the main screen's calls name the logged-in device: the home tab lists the server's users
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class, next).setup().get();
        RecyclerView home = main.findViewById(R.id.fragment_homepage_recyclerview);
        // Only the attached rows are searched for Ben's nickname; the await repeats until the list
        // has loaded from the server.
        TestServer.await(() -> {
            for (int i = 0; i < home.getChildCount(); i++) {
                if ("Ben".contentEquals(((TextView) home.getChildAt(i).findViewById(R.id.item_homepage_tv_nickname)).getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void unfinishedLabelsOpenTheLabelsScreen() {
        Store.User user = TestServer.get().store().addUser("bob", 0, 30, "pw1234");
        // The labels flag is set after setUp cleared it, so a successful login goes to the labels
        // screen instead of main.
        UserPrefs.setIntoPersonalityLabels(true);
        Intent next = launchAndAwaitNext(user, "pw1234");
        assertEquals(MyPersonalityLabelsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noStoredAccountOpensRegistration() {
        Intent next = launchAndAwaitNext(null, null);
        assertEquals(NewRegistActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongStoredPasswordShowsTheErrorAndTheRegisterArea() {
        Store.User user = TestServer.get().store().addUser("cat", 1, 25, "pw1234");
        UserPrefs.setAccount(user.account);
        UserPrefs.setPassword("wrong1");
        SplashActivity splash;
        synchronized (TestServer.get().store()) { // the server answers the login after this block
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertFalse(splash.splashPhone.isShown()); // the register area and its buttons wait for it
        }
        // Once the failed login is answered, the register area becomes visible; the toast and
        // started-activity checks follow from that point.
        TestServer.await(() -> splash.rl_register.getVisibility() == View.VISIBLE);
        // The latest toast must be the app's wrong-password message.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Null means the splash started no activity after the failed login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
