/*
 * Runs another user's detail page in Robolectric against the in-process test server, whose Store
 * the tests both seed and read back. logIn creates me and Anna, stores my account and password,
 * and builds the main screen from the launcher's intent. openAnna then reaches Anna's page the way
 * a user would, by tapping her row on the recommend list. Each test acts only through taps on the
 * real views. TestServer.await polls until a condition holds, so every server-side effect is
 * checked only after it has had time to arrive. Seeded fields are written while holding the
 * store's monitor.
 */
package icu.llo.pqpx.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.library.util.LaunchHelper;
import com.online.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.data.user.UserPrefs;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.parcelable.MatchParcelable;
import icu.llo.pqpx.ui.follow.FollowActivity;
import icu.llo.pqpx.ui.main.MainNewActivity;
import icu.llo.pqpx.ui.match.MatchActivity;
import server.StandInServer;
import server.Store;

/**
 * Another user's detail page against the stand-in server: their profile (with their star sign and
 * distance), follow and the follow list, say hello and the match screen, block and report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DetailJobTest {

    /**
     * Reassigned by logIn before every test, so no test sees another test's activity or users.
     */
    private Application app;
    private StandInServer server;
    private Store.User me;
    private Store.User anna;
    private MainNewActivity main;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        // Only my user gets a password, because the launcher logs in with it; Anna is created with
        // null in that slot and is never logged in.
        me = server.store().addUser("me", 0, 30, "123456");
        anna = server.store().addUser("Anna", 1, 24, null);
        // as the start: the launcher logs in with the stored account
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // All of these prefs are written before the main screen is built, so the launcher reads
        // them on its first run.
        UserPrefs.setIntoPersonalityLabels(false);
        UserPrefs.setAccount(me.account);
        UserPrefs.setPassword(me.password);
        // TestServer.launch() supplies the intent the launcher starts, and the main screen is
        // built from that intent.
        main = Robolectric.buildActivity(MainNewActivity.class, TestServer.launch()).setup().get();
    }

    /** Taps Anna's row on the main screen's list tab and waits until her page shows her profile. */
    private UserDetailActivity openAnna() {
        // Switching to the recommend tab shows the list that rowOf searches.
        TestServer.tap(main.findViewById(R.id.tab_recommend));
        RecyclerView list = main.findViewById(R.id.fragment_list_recyclerview);
        // This is a one-slot array because a lambda cannot assign a local variable. Each await
        // pass calls rowOf again, so the row is found once the list has loaded her and laid her
        // row out.
        View[] row = new View[1];
        TestServer.await(() -> (row[0] = rowOf(list, anna.guid)) != null);
        TestServer.assertShown(row[0].findViewById(R.id.item_homepage_tv_age_and_height));
        TestServer.tap(row[0]);
        // A tap only records the started intent under Robolectric, so the detail activity is built
        // by hand from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView nickname = detail.findViewById(R.id.user_detail_tv_nickname);
        // The nickname is shown only after her profile has come back from the server, so later
        // checks see loaded data.
        TestServer.await(() -> "Anna".contentEquals(nickname.getText()));
        return detail;
    }

    /** The user's row, scrolled into view; null until the list has them. */
    @SuppressWarnings("unchecked")
    private static View rowOf(RecyclerView list, long guid) {
        // The adapter is null until the list's fragment sets it; the loop condition covers that
        // case.
        BaseQuickAdapter<SearchUser, ?> users = (BaseQuickAdapter<SearchUser, ?>) list.getAdapter();
        // The loop walks positions until getItem returns null past the loaded items. If her guid
        // is not there yet, the method returns null.
        for (int position = 0; users != null && users.getItem(position) != null; position++) {
            if (users.getItem(position).getUesrId() == guid) {
                list.scrollToPosition(position);
                // the next frame lays the list out there
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                // The holder can still be null if layout has not reached the position; the null
                // result makes await poll again.
                return row == null ? null : row.itemView;
            }
        }
        return null;
    }

    @Test
    public void openingAnotherUserShowsTheirProfile() {
        synchronized (server.store()) { // as our phones uploaded them (Shenzhen, Guangzhou) and her editor saved it
            me.lat = "22.54";
            me.lon = "114.06";
            anna.lat = "23.13";
            anna.lon = "113.26";
            anna.sign = 5;
        }
        UserDetailActivity detail = openAnna();
        assertEquals("24岁", ((TextView) detail.findViewById(R.id.user_detail_tv_age)).getText().toString());
        // The distance is expected in the view with this id. The value 105km is what the page
        // shows for the two coordinate pairs seeded above.
        assertEquals("105km", ((TextView) detail.findViewById(R.id.user_detail_detail_tv_weight)).getText().toString());
        // This is the label expected for the sign value seeded above.
        assertEquals("狮子座", ((TextView) detail.findViewById(R.id.user_detail_detail_tv_sign)).getText().toString());
        // not a VIP: the like row shows, the message and call row does not
        assertTrue(detail.findViewById(R.id.user_detail_iv_like).isShown());
        assertFalse(detail.findViewById(R.id.user_detail_tv_send_video).isShown());
    }

    @Test
    public void followedUserIsListedUntilUnfollowed() {
        UserDetailActivity detail = openAnna();
        // The same button toggles: this first tap follows her, and the second tap further down
        // unfollows.
        TestServer.tap(detail.findViewById(R.id.user_info_iv_follow));
        TestServer.await(() -> me.follows.contains(anna.guid));

        // This is built with no intent. The activity loads my follows from the server, and the
        // test waits for exactly one row.
        FollowActivity follows = Robolectric.buildActivity(FollowActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.fragment_follow_xrecyerview);
        TestServer.await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        TextView row = list.getChildAt(0).findViewById(R.id.item_follow_tv_nickname);
        assertEquals("Anna", row.getText().toString());

        // Unfollowing on her page reaches the server, and the open list reloads without her.
        TestServer.tap(detail.findViewById(R.id.user_info_iv_follow));
        TestServer.await(() -> !me.follows.contains(anna.guid));
        // The test waits on the adapter's count rather than on child views, so an emptied list
        // passes even before layout runs.
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void greetingSomeoneWhoGreetedBackOpensTheMatchScreen() {
        synchronized (server.store()) {
            // She has greeted me already, so my greeting makes the greeting mutual.
            anna.greeted.add(me.guid);
        }
        UserDetailActivity detail = openAnna();
        TestServer.tap(detail.findViewById(R.id.user_detail_ll_say_hello));
        // The match screen starts only after the server answers the greeting, so the test waits
        // for the intent instead of reading it at once.
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent match = shadowOf(detail).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        MatchParcelable parcel = match.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON);
        assertEquals("Anna", parcel.nickName);
        // The server recorded my side of the greeting as well.
        assertTrue(me.greeted.contains(anna.guid));
    }

    @Test
    public void blockIsRememberedByTheServer() {
        UserDetailActivity detail = openAnna();
        // The block label confirms that the page knows she is not blocked before the tap.
        Dialog menu = openReportMenu(detail, R.string.block);
        TestServer.tap(menu.findViewById(R.id.dialog_rl_lahei));
        TestServer.await(() -> me.blocked.contains(anna.guid));

        // Shown again, the menu offers to undo it, and undoing reaches the server too.
        menu = openReportMenu(detail, R.string.block_cancel);
        TestServer.tap(menu.findViewById(R.id.dialog_rl_lahei));
        TestServer.await(() -> me.blocked.isEmpty());
    }

    @Test
    public void reportWithAReasonIsStoredAndShowsTheSuccessScreen() {
        UserDetailActivity detail = openAnna();
        // The report row starts ReportActivity right away, so the intent is read without waiting.
        TestServer.tap(openReportMenu(detail, R.string.block).findViewById(R.id.dialog_rl_report));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();

        // Without a reason nothing is sent.
        TestServer.tap(report.findViewById(R.id.report_btn_submit));
        // The condition is always true. No request should be sent, so there is nothing to wait
        // for, and the check below follows the tap directly.
        TestServer.await(() -> true);
        assertTrue(server.store().reports.isEmpty());

        ((RadioButton) report.findViewById(R.id.report_rb_reason2)).setChecked(true);
        TestServer.tap(report.findViewById(R.id.report_btn_submit));
        TestServer.await(() -> shadowOf(report).peekNextStartedActivity() != null);
        assertEquals(ReportSuccessActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        // Each stored report is a String array holding the reporter's guid, the reported user's
        // guid and the reason.
        String[] stored = server.store().reports.get(0);
        assertEquals(String.valueOf(me.guid), stored[0]);
        assertEquals(String.valueOf(anna.guid), stored[1]);
        assertEquals("2", stored[2]);
    }

    /** The toolbar's menu button opens the report / block sheet; waits for its block label. */
    private Dialog openReportMenu(UserDetailActivity detail, int blockLabel) {
        TestServer.tap(detail.findViewById(R.id.right_image));
        // This is the sheet that the tap above just showed.
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView block = menu.findViewById(R.id.tv_block);
        String expected = detail.getString(blockLabel);
        // The label follows the page's block state. Waiting for the expected text means that state
        // has loaded, so the block row's tap acts in the intended direction.
        TestServer.await(() -> expected.contentEquals(block.getText()));
        return menu;
    }
}
