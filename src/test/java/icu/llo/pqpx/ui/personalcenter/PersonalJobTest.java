package icu.llo.pqpx.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ellarex.library.util.LaunchHelper;
import com.online.library.widget.WheelView;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.data.user.PlatformCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.R;
import icu.llo.pqpx.TestServer;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.parcelable.ProfileArgs;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.charmandrankinglist.VideoListFragment;
import icu.llo.pqpx.ui.detail.EditinfoNewActivity;
import icu.llo.pqpx.ui.pay.activity.MyWalletActivity;
import icu.llo.pqpx.ui.applyanchor.EditAuthenticationInfoActivity;
import icu.llo.pqpx.ui.photo.GetPhotoActivity;
import icu.llo.pqpx.ui.photo.GetVideoActivity;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.ui.setting.SettingActivity;
import server.StandInServer;
import server.Store;

/**
 * The personal centre against the stand-in server: my info, editing the nickname and star sign,
 * album photos, a video show uploaded and listed in the video square, and withdrawing from the
 * wallet within and above the bean balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PersonalJobTest {

    private Application app;
    private StandInServer server;
    private Store.User me;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        me = server.store().addUser("Mia", 1, 25, "123456");
        PlatformInfo platform = new PlatformInfo();
        platform.setPid("device-" + me.guid);
        platform.setCountry(Util.getLacalCountry());
        PlatformCache.savePlatformInfo(platform);
        UserPrefs.setToken(server.store().startSession(me, "device-" + me.guid));
        UserPrefs.setUserId(String.valueOf(me.guid));
    }

    /** The personal centre tab, shown once my stored nickname has arrived. */
    private TextView openPersonalCentre(String nickname) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonFragment fragment = new PersonFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView name = fragment.getView().findViewById(R.id.person_user_name);
        TestServer.await(() -> nickname.contentEquals(name.getText()));
        return name;
    }

    @Test
    public void personalCentreShowsStoredInfo() {
        openPersonalCentre("Mia");
    }

    @Test
    public void editedNicknameIsSavedAndShown() {
        openPersonalCentre("Mia");
        EditinfoNewActivity edit = Robolectric.buildActivity(EditinfoNewActivity.class).setup().get();
        TextView nickname = edit.findViewById(R.id.edit_info_tv_nickname);
        TestServer.await(() -> "Mia".contentEquals(nickname.getText()));
        edit.findViewById(R.id.edit_info_rl_nickname).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                edit.getSupportFragmentManager().getFragments().get(edit.getSupportFragmentManager().getFragments().size() - 1);
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_two_btn_content)).setText("Lena");
        dialog.getDialog().findViewById(R.id.dialog_two_btn_sure).performClick();
        edit.findViewById(R.id.edit_info_rl_constellation).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_wheelview)).setDefaultIndex(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_sure).performClick();
        edit.onBackPressed();
        TestServer.await(() -> edit.isFinishing());
        assertEquals("Lena", me.nickName);
        openPersonalCentre("Lena");
        // the editor reopened shows the sign picked (the fifth)
        TextView sign = Robolectric.buildActivity(EditinfoNewActivity.class).setup().get().findViewById(R.id.edit_info_tv_constellation);
        TestServer.await(() -> "狮子座".contentEquals(sign.getText()));
    }

    @Test
    public void avatarFromTheCameraIsWrittenThroughTheFileProvider() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        openPersonalCentre("Mia").getRootView().findViewById(R.id.person_user_avatar).performClick();
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, TestServer.nextStarted()).setup().get();
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        TestServer.await(() -> sources.getChildCount() == 2);
        sources.getChildAt(0).performClick(); // 拍照
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("icu.llo.pqpx.fileprovider", photo.getAuthority());
    }

    @Test
    public void uploadedPhotoIsListedAndCanBeDeleted() throws Exception {
        EditinfoNewActivity edit = Robolectric.buildActivity(EditinfoNewActivity.class).setup().get();
        edit.findViewById(R.id.edit_info_photo_2).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker and the crop screen are the device's: hand their result (a cropped file) back.
        File photo = new File(app.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        Intent cropped = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo));
        ReflectionHelpers.callInstanceMethod(picker, "onActivityResult", ClassParameter.from(int.class, UCrop.REQUEST_CROP),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, cropped));
        // The server stores the photo before it answers: wait until the app's loading dialog closes too.
        TestServer.await(() -> me.photos.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        edit.findViewById(R.id.edit_info_photo_detele_2).performClick();
        TestServer.await(() -> me.photos.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUploadedVideoShowIsListedInTheVideoSquare() throws Exception {
        Intent open = new Intent(app, VideoShowActivity.class).putExtra(LaunchHelper.INTENT_KEY_COMMON, new ProfileArgs("", "", ""));
        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class, open).setup().get();
        // The video: the camera screen is the device's; hand its result (a video and a frame) back.
        show.findViewById(R.id.iv_record).performClick();
        Activity picker = Robolectric.buildActivity(GetVideoActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.take_photo).performClick();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("videoFilePath", write("show.mp4").getPath())
                        .putExtra("bitmapFilePath", write("frame.jpg").getPath()).putExtra("duration", "8"));
        // The greeting: the record button held for three seconds.
        show.findViewById(R.id.rl_voice).performClick();
        android.view.View hold = ShadowDialog.getLatestDialog().findViewById(R.id.iv_voice);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Robolectric's recorder writes nothing: put the clip where the phone's would be.
        File clip = new File((String) ReflectionHelpers.getField(show, "replySoundPath"));
        clip.getParentFile().mkdirs();
        Files.copy(write("clip.aac").toPath(), clip.toPath());
        ((EditText) show.findViewById(R.id.et_ownwords)).setText("hello from Mia");
        show.findViewById(R.id.rl_video_show_commit).performClick();
        TestServer.await(() -> me.showStatus == 1);

        // Another user, logged in on this phone, finds it in the square; its "more" opens my page.
        Store.User viewer = server.store().addUser("Vic", 0, 30, null);
        UserPrefs.setToken(server.store().startSession(viewer, "device-" + me.guid));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoListFragment square = new VideoListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        androidx.viewpager.widget.ViewPager pages = square.getView().findViewById(R.id.vvp_video_list);
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        square.getView().findViewById(R.id.rl_more).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(String.valueOf(me.guid), ((UserDetailParcelable) detail.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON)).remoteUid);
    }

    /** A small file in the cache directory. */
    private File write(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    @Test
    public void firstPhotoOfTheApplicationFormGoesToTheAlbum() throws Exception {
        EditAuthenticationInfoActivity form = Robolectric.buildActivity(EditAuthenticationInfoActivity.class).setup().get();
        RecyclerView row = form.findViewById(R.id.rv_photo_list);
        TestServer.await(() -> row.getChildCount() == 1); // the add cell of the empty album
        row.getChildAt(0).findViewById(R.id.item_user_photo_iv).performClick();
        assertEquals(GetPhotoActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The picker is the device's: hand its file back to the form.
        ((GetPhotoActivity.FileCallback) ReflectionHelpers.getStaticField(GetPhotoActivity.class, "fileCallback")).onFileSelected(write("first.jpg"));
        TestServer.await(() -> me.photos.size() == 1 && row.getChildCount() == 2); // the photo, then the add cell
        assertNull(me.icon);
    }

    @Test
    public void applicationFormWithoutAHeightIsRefused() throws Exception {
        synchronized (server.store()) {
            for (int i = 0; i < 5; i++) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("guid", 900 + i);
                photo.put("fileUrl", "");
                me.photos.add(photo);
            }
        }
        EditAuthenticationInfoActivity form = Robolectric.buildActivity(EditAuthenticationInfoActivity.class).setup().get();
        TextView nickname = form.findViewById(R.id.et_nickname);
        RecyclerView row = form.findViewById(R.id.rv_photo_list);
        TestServer.await(() -> "Mia".contentEquals(nickname.getText()) && row.getAdapter().getItemCount() >= 5);
        form.findViewById(R.id.iv_upload_video).performClick();
        ShadowLooper.idleMainLooper();
        ((GetVideoActivity.VideoCallback) ReflectionHelpers.getStaticField(GetVideoActivity.class, "callback"))
                .onVideoSelected(write("show.mp4").getPath(), "8", write("frame.jpg").getPath());
        form.findViewById(R.id.tv_commit_apply).performClick(); // the rows show only their hints
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce ends
        assertEquals("请选择您的身高！", ShadowToast.getTextOfLatestToast());
    }

    /** From the personal centre (which caches the bean balance) to settings, wallet and withdraw. */
    private Activity openWithdraw() {
        server.setDiamonds(me.guid, 5000);
        UserPrefs.setWechatName("Mia Wang");
        UserPrefs.setWechatAccount("mia-wx");
        openPersonalCentre("Mia");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_rl_wallet).performClick();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView balance = wallet.findViewById(R.id.mywallet_activity_tv_money);
        TestServer.await(() -> "5000".contentEquals(balance.getText()));
        wallet.findViewById(R.id.mywallet_activity_btn_tixian).performClick();
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        return Robolectric.buildActivity(WithdrawActivity.class, withdraw).setup().get();
    }

    @Test
    public void withdrawalWithinBalanceIsListed() {
        WithdrawActivity withdraw = (WithdrawActivity) openWithdraw();
        ((EditText) withdraw.findViewById(R.id.withdraw_activity_et_tixian_money)).setText("3000");
        withdraw.findViewById(R.id.withdraw_activity_tv_tixian_start).performClick();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = withdraw.getSupportFragmentManager();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag("alert");
        confirm.getDialog().findViewById(R.id.withdrawal_prompt_dialog_positive).performClick();
        TestServer.await(withdraw::isFinishing);
        assertEquals(2000, me.diamonds);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) wallet.findViewById(R.id.mywallet_activity_vp)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        RecyclerView records = wallet.findViewById(R.id.fragment_withdrawalrecored_xrecyerview);
        TestServer.await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 1
                && records.getChildCount() >= 1);
        assertEquals("3000.0", ((TextView) records.getChildAt(0).findViewById(R.id.withdraw_tv_money)).getText().toString());
        assertEquals(app.getString(R.string.under_review), ((TextView) records.getChildAt(0).findViewById(R.id.withdraw_tv_state)).getText().toString());
    }

    @Test
    public void withdrawalAboveBalanceIsRefused() {
        WithdrawActivity withdraw = (WithdrawActivity) openWithdraw();
        ((EditText) withdraw.findViewById(R.id.withdraw_activity_et_tixian_money)).setText("6000");
        withdraw.findViewById(R.id.withdraw_activity_tv_tixian_start).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(withdraw.getSupportFragmentManager().findFragmentByTag("alert"));
        assertEquals(app.getString(R.string.withdraw_number_out),
                ((TextView) withdraw.findViewById(R.id.withdraw_activity_tv_tixian_detail)).getText().toString());
        assertTrue(me.withdrawals.isEmpty());
        assertEquals(5000, me.diamonds);
    }
}
