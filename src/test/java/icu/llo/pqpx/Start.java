package icu.llo.pqpx;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.SplashActivity;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server, opens the launcher in Robolectric
 * and prints the screen the app reaches and the texts it shows.
 * -Dstart.account=registered (an account registered on the server and stored by the app, the
 * default), none (no stored account) or wrong (a stored account with a wrong password).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Store store = TestServer.get().store();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the host's part: a real device has an Android ID, the app names its device by it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        String mode = System.getProperty("start.account", "registered");
        if (!"none".equals(mode)) {
            Store.User user = store.addUser("", 1, 24, "");
            UserPrefs.setAccount(user.account);
            UserPrefs.setPassword("wrong".equals(mode) ? user.password + "x" : user.password);
            // others registered on the server before, for the home lists
            store.addUser("", 0, 28, "");
            store.addUser("", 0, 31, "");
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        try {
            Intent next = TestServer.nextStarted();
            screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        } catch (AssertionError stayed) {
            // the launcher kept the screen: it shows its own register / login area
        }
        TestServer.await(() -> true);
        System.out.println("Screen reached: " + screen.getClass().getName());
        ViewPager pages = screen.findViewById(R.id.view_pager);
        if (pages == null) {
            StringBuilder shown = new StringBuilder();
            texts(screen.getWindow().getDecorView(), shown);
            System.out.println("It shows: " + shown);
        } else {
            // the main screen: a person's tap on each tab, and what that tab's page shows
            int[] tabs = {R.id.tab_home, R.id.tab_recommend, R.id.tab_message, R.id.tab_person};
            for (int tab : tabs) {
                screen.findViewById(tab).performClick();
                long shownBy = System.currentTimeMillis() + 1500;
                TestServer.await(() -> System.currentTimeMillis() > shownBy);
                StringBuilder shown = new StringBuilder();
                Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
                texts(page.requireView(), shown);
                System.out.println("Tab " + screen.getResources().getResourceEntryName(tab) + " shows: " + shown);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws AssertionError {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            try {
                out.append('<').append(view.getResources().getResourceEntryName(view.getId())).append("> ");
            } catch (android.content.res.Resources.NotFoundException generated) {
                // a view id made at run time has no name
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
