package icu.llo.pqpx.ui.register;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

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
import icu.llo.pqpx.ui.SplashActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.register.newregist.NewRegistActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 quick registration, J5 phone/account login and the change of password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountJobTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // a real device has an Android ID (Robolectric's is null): the form calls name their
        // device by it and the server binds it to the session at login
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "account-test-device");
        UserPrefs.clearUserInfo();
        UserPrefs.setIntoPersonalityLabels(false);
    }

    /** A user's tap: the click, then the main looper runs as between two taps (ButterKnife's
     *  click debounce re-enables clicks only there). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent awaitNextStarted() {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void quickRegistrationStoresTheUserAndOpensMain() {
        NewRegistActivity screen = Robolectric.buildActivity(NewRegistActivity.class).setup().get();
        tap(screen.findViewById(R.id.iv_sex_woman));
        tap(screen.findViewById(R.id.btn_new_regist_sure));
        Intent next = awaitNextStarted();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        Store.User user = TestServer.get().store().findByAccount(UserPrefs.getAccount());
        assertNotNull(user);
        assertEquals(1, user.gender);
        assertEquals(24, user.age);
    }

    private ThirdPageActivity loginWith(String phone, String password) {
        ThirdPageActivity screen = Robolectric.buildActivity(ThirdPageActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.second_page_et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.register_password)).setText(password);
        tap(screen.findViewById(R.id.second_page_next));
        return screen;
    }

    @Test
    public void phoneLoginOpensMain() {
        Store.User user = TestServer.get().store().addUser("dan", 0, 28, "secret1");
        synchronized (TestServer.get().store()) {
            user.mobile = "13800138000";
        }
        loginWith("13800138000", "secret1");
        Intent next = awaitNextStarted();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(user.guid), UserPrefs.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Store.User user = TestServer.get().store().addUser("eve", 1, 21, "secret1");
        synchronized (TestServer.get().store()) {
            user.mobile = "13800138001";
        }
        loginWith("13800138001", "secret2");
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        loginWith("13800138002", "");
        assertEquals("请输入6-12位密码！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        Store.User user = TestServer.get().store().addUser("fay", 1, 26, "secret1");
        UserPrefs.setAccount(user.account);
        UserPrefs.setPassword("secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        awaitNextStarted(); // logged in: the session token is stored
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.change_password_activity_et_new_password)).setText("secret9");
        ((EditText) screen.findViewById(R.id.change_password_activity_et_sure_password)).setText("secret9");
        tap(screen.findViewById(R.id.change_password_activity_btn_sure));
        TestServer.await(screen::isFinishing);
        assertTrue(TestServer.get().store().findById(user.guid).password.equals("secret9"));
    }
}
