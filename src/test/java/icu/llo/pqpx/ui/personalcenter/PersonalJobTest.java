/*
 * Robolectric tests of the personal centre, profile editors, photo and video uploads, the anchor
 * application form and the wallet, each run against a local test server whose Store records are
 * checked afterwards. The @Before method registers a user, saves platform info with a country and
 * a pid built from the session's device string, and stores the token and user id so requests run
 * as that user. Helpers open screens along the app's own path (personal centre, settings, wallet,
 * withdraw) and act for the system's camera, album and crop screens by feeding results back with
 * receiveResult, or by calling onActivityResult and static callbacks through ReflectionHelpers.
 * Asynchronous loads are waited for with TestServer.await rather than fixed delays.
 */
package icu.llo.pqpx.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.android.controller.ActivityController;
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
import icu.llo.pqpx.common.SessionManager;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.data.model.PlatformInfo;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.parcelable.ProfileArgs;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.charmandrankinglist.VideoListFragment;
import icu.llo.pqpx.ui.detail.EditInfoActivity;
import icu.llo.pqpx.ui.detail.EditinfoNewActivity;
import icu.llo.pqpx.ui.follow.FollowActivity;
import icu.llo.pqpx.ui.pay.activity.MyWalletActivity;
import icu.llo.pqpx.ui.applyanchor.EditAuthenticationInfoActivity;
import icu.llo.pqpx.ui.applyanchor.UploadIdentityCardActivity;
import icu.llo.pqpx.ui.dialog.PickerDialogFragment;
import icu.llo.pqpx.ui.photo.GetPhotoActivity;
import icu.llo.pqpx.ui.photo.GetVideoActivity;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.ui.setting.SettingActivity;
import server.StandInServer;
import server.Store;

/**
 * The personal centre against the stand-in server: my info, editing the nickname and star sign
 * (and the age on the older editor),
 * album photos, a video show uploaded and listed in the video square, and withdrawing from the
 * wallet within and above the bean balance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PersonalJobTest {

    /**
     * The Robolectric Application; the source of getNextStartedActivity for screens started from
     * fragments or with the application context.
     */
    private Application app;
    private StandInServer server;
    /**
     * The logged-in user's Store record; nickName, sign, weight, photos, diamonds, withdrawals and
     * anchorApply are read in assertions, and it is changed only under the store's lock.
     */
    private Store.User me;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.get();
        // The last argument is the password; the age of 25 is what the older editor test waits to
        // see.
        me = server.store().addUser("Mia", 1, 25, "123456");
        PlatformInfo platform = new PlatformInfo();
        platform.setPid("device-" + me.guid);
        // Util.getLacalCountry supplies the country saved with the pid in the platform cache.
        platform.setCountry(Util.getLacalCountry());
        PlatformCache.savePlatformInfo(platform);
        // The token binds the session to the pid's device string, which later sessions on this
        // phone reuse.
        UserPrefs.setToken(server.store().startSession(me, "device-" + me.guid));
        UserPrefs.setUserId(String.valueOf(me.guid));
    }

    /** The personal centre tab, shown once my stored nickname has arrived. */
    private TextView openPersonalCentre(String nickname) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonFragment fragment = new PersonFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView name = fragment.getView().findViewById(R.id.person_user_name);
        // Polls until the server's nickname is shown; passing a new name lets a caller wait for
        // the reload after an edit.
        TestServer.await(() -> nickname.contentEquals(name.getText()));
        return name;
    }

    @Test
    public void personalCentreShowsStoredInfoAndItsRowsOpenTheirScreens() {
        View tab = openPersonalCentre("Mia").getRootView();
        TestServer.assertShown(tab.findViewById(R.id.setting_switch));
        // The charm row opens FollowActivity, whose back image must finish that screen.
        TestServer.tap(tab.findViewById(R.id.item_person_charm));
        Intent follow = shadowOf(app).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), follow.getComponent().getClassName());
        FollowActivity list = Robolectric.buildActivity(FollowActivity.class, follow).setup().get();
        TestServer.tap(list.findViewById(R.id.left_image));
        assertTrue(list.isFinishing());
    }

    @Test
    public void editedNicknameIsSavedAndShown() {
        TestServer.tap(openPersonalCentre("Mia").getRootView().findViewById(R.id.item_edit_info));
        // The editor is built from the intent the personal-centre row started, so it receives
        // whatever extras that row passes.
        EditinfoNewActivity edit = Robolectric.buildActivity(EditinfoNewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView nickname = edit.findViewById(R.id.edit_info_tv_nickname);
        TestServer.await(() -> "Mia".contentEquals(nickname.getText()));
        TestServer.tap(edit.findViewById(R.id.edit_info_rl_nickname));
        // Idling lets the nickname dialog fragment attach before it is looked up.
        ShadowLooper.idleMainLooper();
        // Takes the last fragment in the manager as the nickname dialog, so nothing else may be
        // added between the tap and this lookup.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                edit.getSupportFragmentManager().getFragments().get(edit.getSupportFragmentManager().getFragments().size() - 1);
        ((EditText) dialog.getDialog().findViewById(R.id.dialog_two_btn_content)).setText("Lena");
        TestServer.tap(dialog.getDialog().findViewById(R.id.dialog_two_btn_sure));
        TestServer.tap(edit.findViewById(R.id.edit_info_rl_constellation));
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_wheelview)).setDefaultIndex(4);
        // Index 4 set on the wheel just before is the fifth sign; confirming applies it to the
        // editor.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_sure));
        // Going back ends the edit; the test waits for the screen to finish before it reads the
        // stored nickname.
        edit.onBackPressed();
        TestServer.await(() -> edit.isFinishing());
        assertEquals("Lena", me.nickName);
        // Opening the personal centre again waits for the new nickname, showing the server returns
        // it.
        openPersonalCentre("Lena");
        // the editor reopened shows the sign picked (the fifth)
        TextView sign = Robolectric.buildActivity(EditinfoNewActivity.class).setup().get().findViewById(R.id.edit_info_tv_constellation);
        // A fresh editor without extras loads the profile from the server, so the sign it shows is
        // the stored one.
        TestServer.await(() -> "狮子座".contentEquals(sign.getText()));
    }

    @Test
    public void ageWheelOfTheOlderProfileEditorWritesThePickedAge() {
        // Built without an intent; the editor loads the user's profile itself.
        EditInfoActivity editor = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        TextView age = editor.findViewById(R.id.edit_info_tv_age);
        TextView baseAge = editor.findViewById(R.id.edit_info_base_tv_age);
        String yearsOld = app.getString(R.string.edit_info_years_old);
        TestServer.await(() -> ("25" + yearsOld).contentEquals(age.getText())); // my stored age
        TestServer.tap(editor.findViewById(R.id.edit_info_base_rl_age));
        // The picker is found by its PickerDialogFragment tag; its AlertDialog's negative and
        // positive buttons are checked by their labels below.
        AlertDialog wheel = (AlertDialog) ((PickerDialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("PickerDialogFragment")).getDialog();
        assertEquals("取消", wheel.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("确定", wheel.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // If each option is one year, index 12 giving 30 means the options start at 18.
        pickOption(editor, 12); // 30
        // A single pick updates both age labels on the editor.
        assertEquals("30" + yearsOld, age.getText().toString());
        assertEquals("30" + yearsOld, baseAge.getText().toString());
    }

    @Test
    public void avatarFromTheCameraIsWrittenThroughTheFileProvider() {
        // The camera permission is granted first, so tapping the camera source leads straight to
        // the capture intent.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        TestServer.tap(openPersonalCentre("Mia").getRootView().findViewById(R.id.person_user_avatar));
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, TestServer.nextStarted()).setup().get();
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The source dialog has two rows; the first is the camera.
        TestServer.await(() -> sources.getChildCount() == 2);
        TestServer.tap(sources.getChildAt(0)); // 拍照
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The capture output Uri must carry the app's FileProvider authority.
        assertEquals("icu.llo.pqpx.fileprovider", photo.getAuthority());
        // Cancelled without a picture: nothing to crop, and the picker closes.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void uploadedPhotoIsListedAndCanBeDeleted() throws Exception {
        EditinfoNewActivity edit = Robolectric.buildActivity(EditinfoNewActivity.class).setup().get();
        TestServer.tap(edit.findViewById(R.id.edit_info_photo_2));
        // Tapping the second photo slot starts the photo picker screen.
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        // The picker and the crop screen are the device's: hand their result (a cropped file) back.
        File photo = TestServer.picture("crop.jpg");
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        Intent cropped = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo));
        // onActivityResult is called through reflection with the crop request code and RESULT_OK,
        // as if the crop screen had returned the file.
        ReflectionHelpers.callInstanceMethod(picker, "onActivityResult", ClassParameter.from(int.class, UCrop.REQUEST_CROP),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, cropped));
        // The server stores the photo before it answers: wait until the app's loading dialog closes too.
        TestServer.await(() -> me.photos.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());

        // The delete icon of the same slot removes the photo; the wait again covers both the store
        // and the loading dialog.
        TestServer.tap(edit.findViewById(R.id.edit_info_photo_detele_2));
        TestServer.await(() -> me.photos.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUploadedVideoShowIsListedInTheVideoSquare() throws Exception {
        SessionManager.getInstance().connect(); // the IM session the main screen starts
        Intent open = new Intent(app, VideoShowActivity.class).putExtra(LaunchHelper.INTENT_KEY_COMMON, new ProfileArgs("", "", ""));
        // The empty ProfileArgs strings are enough for the screen to open and record a show.
        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class, open).setup().get();
        // The video: the camera screen is the device's; hand its result (a video and a frame) back.
        TestServer.tap(show.findViewById(R.id.iv_record));
        // GetVideoActivity comes from the record tap; its take_photo button starts the capture for
        // result, answered with a video path, a frame path and a duration of 8.
        Activity picker = Robolectric.buildActivity(GetVideoActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        TestServer.tap(picker.findViewById(R.id.take_photo));
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("videoFilePath", write("show.mp4").getPath())
                        .putExtra("bitmapFilePath", TestServer.picture("frame.jpg").getPath()).putExtra("duration", "8"));
        // The greeting: the record button held for three seconds.
        TestServer.tap(show.findViewById(R.id.rl_voice));
        android.view.View hold = ShadowDialog.getLatestDialog().findViewById(R.id.iv_voice);
        // A down event, three seconds of main-looper time and an up event act out holding the
        // record button.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Robolectric's recorder writes nothing: put the clip where the phone's would be.
        File clip = new File((String) ReflectionHelpers.getField(show, "replySoundPath"));
        // The parent directory is created first, since Files.copy fails when it is missing.
        clip.getParentFile().mkdirs();
        Files.copy(write("clip.aac").toPath(), clip.toPath());
        ((EditText) show.findViewById(R.id.et_ownwords)).setText("hello from Mia");
        // Committing sends the video, frame, clip and text; the wait below ends when the stored
        // showStatus becomes 1.
        TestServer.tap(show.findViewById(R.id.rl_video_show_commit));
        TestServer.await(() -> me.showStatus == 1);

        // Another user, logged in on this phone, finds it in the square; its "more" opens my page.
        Store.User viewer = server.store().addUser("Vic", 0, 30, null);
        // The viewer's session reuses this phone's device string, since the platform info saved in
        // logIn still carries the first user's pid.
        UserPrefs.setToken(server.store().startSession(viewer, "device-" + me.guid));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoListFragment square = new VideoListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        androidx.viewpager.widget.ViewPager pages = square.getView().findViewById(R.id.vvp_video_list);
        // Exactly one page means the uploaded show is the only entry in the square.
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        TestServer.tap(square.getView().findViewById(R.id.rl_more));
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The detail screen must be opened for the uploader, whose guid travels as a string in
        // remoteUid.
        assertEquals(String.valueOf(me.guid), ((UserDetailParcelable) detail.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON)).remoteUid);
    }

    /** A small file in the cache directory. */
    private File write(String name) throws Exception {
        // Each call writes the same four bytes, overwriting any earlier file of that name, so the
        // file exists with a non-zero size.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return file;
    }

    /** The app's photo picker, started for a photo: the device's album and crop screens hand back a picture. */
    private void pickPhoto(Intent started) {
        // Checking the started screen first makes a wrong row fail here rather than deep in the
        // picker flow.
        assertEquals(GetPhotoActivity.class.getName(), started.getComponent().getClassName());
        GetPhotoActivity picker = Robolectric.buildActivity(GetPhotoActivity.class, started).setup().get();
        TestServer.tap(picker.findViewById(R.id.choose_from_album));
        File picked = TestServer.picture("picked.jpg");
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // After the album result the app starts the crop screen for result, naming an output path
        // in the output extra.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        cropped.getParentFile().mkdirs();
        // renameTo moves the picked image to that path, so each call needs its own file from
        // TestServer.picture.
        assertTrue(picked.renameTo(cropped));
        // The crop result carries an empty intent; the app is left to read the file at the output
        // path it chose.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Picks the option of the form's picker dialog that was just opened, and confirms it. */
    private void pickOption(FragmentActivity form, int index) {
        // Idling first lets a dialog fragment shown by the preceding tap attach before the lookup
        // by tag.
        ShadowLooper.idleMainLooper();
        PickerDialogFragment picker = (PickerDialogFragment) form.getSupportFragmentManager().findFragmentByTag("PickerDialogFragment");
        // setValue selects by index into the picker's options, not by the value displayed.
        picker.getPicker().setValue(index);
        TestServer.tap(((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void takingAPhotoAsksToReadStorage() {
        EditAuthenticationInfoActivity form = Robolectric.buildActivity(EditAuthenticationInfoActivity.class).setup().get();
        RecyclerView row = form.findViewById(R.id.rv_photo_list);
        // The photo row starts with a single add cell.
        TestServer.await(() -> row.getAdapter().getItemCount() == 1);
        TestServer.tap(row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_user_photo_iv));
        GetPhotoActivity picker = Robolectric.buildActivity(GetPhotoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        TestServer.tap(picker.findViewById(R.id.take_photo));
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        // The take-photo button must request READ_EXTERNAL_STORAGE and nothing else.
        assertEquals(java.util.Arrays.asList(android.Manifest.permission.READ_EXTERNAL_STORAGE), java.util.Arrays.asList(asked));
    }

    @Test
    public void applicationFormFilledInScreenOrderIsStored() throws Exception {
        EditAuthenticationInfoActivity form = Robolectric.buildActivity(EditAuthenticationInfoActivity.class).setup().get();
        RecyclerView row = form.findViewById(R.id.rv_photo_list);
        for (int i = 0; i < 5; i++) { // each photo through the add cell, which stays last
            int uploaded = i;
            // Each round waits until the list has one cell per uploaded photo plus the add cell.
            TestServer.await(() -> row.getAdapter().getItemCount() == uploaded + 1);
            row.scrollToPosition(uploaded); // as a finger brings the add cell in
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // the next frame lays it out
            TestServer.tap(row.findViewHolderForAdapterPosition(uploaded).itemView.findViewById(R.id.item_user_photo_iv));
            pickPhoto(shadowOf(form).getNextStartedActivity());
            // Waits for the store to hold the new photo before the next round taps the add cell.
            TestServer.await(() -> me.photos.size() == uploaded + 1);
        }
        // Five form uploads leave the stored icon unset.
        assertNull(me.icon);
        TestServer.tap(form.findViewById(R.id.rl_height));
        // Index 30 of the height picker; the stored height is not asserted.
        pickOption(form, 30);
        TestServer.tap(form.findViewById(R.id.rl_weight));
        // The weight is later checked as the string 50.
        pickOption(form, 15); // 50 kg
        TestServer.tap(form.findViewById(R.id.rl_star));
        pickOption(form, 4); // 狮子座

        TestServer.tap(form.findViewById(R.id.rl_identity_authentication));
        // nextStarted takes the identity-card screen the form just started.
        UploadIdentityCardActivity card = Robolectric.buildActivity(UploadIdentityCardActivity.class, TestServer.nextStarted()).setup().get();
        // Front, back and handheld card images each go through the same album and crop flow.
        for (int side : new int[]{R.id.iv_identity_front, R.id.iv_identity_reverse, R.id.iv_hand_identity}) {
            TestServer.tap(card.findViewById(side));
            pickPhoto(shadowOf(card).getNextStartedActivity());
        }
        TestServer.tap(card.findViewById(R.id.tv_save));
        // Saving must finish the card screen before the form continues.
        TestServer.await(card::isFinishing);

        // The upload tap registers a static callback in GetVideoActivity, which is called directly
        // with a video path, duration 8 and a frame path.
        TestServer.tap(form.findViewById(R.id.iv_upload_video));
        ((GetVideoActivity.VideoCallback) ReflectionHelpers.getStaticField(GetVideoActivity.class, "callback"))
                .onVideoSelected(write("show.mp4").getPath(), "8", TestServer.picture("frame.jpg").getPath());
        // The video authentication row starts the recorder for result; its answer carries a file
        // path and a videoNumber string.
        TestServer.tap(form.findViewById(R.id.rl_video_authentication));
        // The recorder needs the camera: hand back what its save answers.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, RecordActivity.RESULT_RECORDED,
                new Intent().putExtra("URL", write("record.mp4").getPath()).putExtra("videoNumber", "1 2 3 4"));
        ((EditText) form.findViewById(R.id.et_self_introduction)).setText("I like to sing and talk");
        TestServer.tap(form.findViewById(R.id.tv_commit_apply));
        TestServer.await(form::isFinishing);
        // Weight 50 and sign 5 follow picker indexes 15 and 4, the sign counted from one;
        // videoNumber is stored as 8, the duration passed with the video, not the recorder's 1 2 3
        // 4.
        assertEquals("50", me.weight);
        assertEquals(5, me.sign);
        assertEquals(5, me.photos.size());
        assertEquals("8", me.anchorApply.get("videoNumber"));
    }

    @Test
    public void applicationFormWithoutAHeightIsRefused() throws Exception {
        // Five photo records with guids 900 to 904 and empty urls go into the store under its
        // lock, so the form opens with enough photos.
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
        // At least five cells, since an add cell may follow the photos.
        TestServer.await(() -> "Mia".contentEquals(nickname.getText()) && row.getAdapter().getItemCount() >= 5);
        TestServer.tap(form.findViewById(R.id.iv_upload_video));
        ShadowLooper.idleMainLooper();
        ((GetVideoActivity.VideoCallback) ReflectionHelpers.getStaticField(GetVideoActivity.class, "callback"))
                .onVideoSelected(write("show.mp4").getPath(), "8", TestServer.picture("frame.jpg").getPath());
        TestServer.tap(form.findViewById(R.id.tv_commit_apply)); // the rows show only their hints
        ShadowLooper.idleMainLooper(); // ButterKnife's click debounce ends
        // With the height row still empty, its message is the toast shown.
        assertEquals("请选择您的身高！", ShadowToast.getTextOfLatestToast());
    }

    /** From the personal centre (which caches the bean balance) to settings and the wallet. */
    private MyWalletActivity openWallet() {
        // A balance of 5000 is what the wallet must show and what the withdraw tests measure
        // against.
        server.setDiamonds(me.guid, 5000);
        TestServer.tap(openPersonalCentre("Mia").getRootView().findViewById(R.id.item_settings));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestServer.tap(settings.findViewById(R.id.setting_rl_wallet));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView balance = wallet.findViewById(R.id.mywallet_activity_tv_money);
        // The wallet text must equal the server balance before it is returned.
        TestServer.await(() -> "5000".contentEquals(balance.getText()));
        return wallet;
    }

    @Test
    public void walletsCustomerServiceOpensItsChat() {
        TestServer.tap(openWallet().findViewById(R.id.right_text));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(app.ui.chat.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The customer service chat targets guid 10000.
        assertEquals(10000L, ((ChatParcelable) chat.getParcelableExtra(LaunchHelper.INTENT_KEY_COMMON)).guid);
    }

    /** From the wallet to withdraw. */
    private ActivityController<WithdrawActivity> openWithdraw() {
        // An account name and account are saved in UserPrefs before the withdraw screen opens.
        UserPrefs.setWechatName("Mia Wang");
        UserPrefs.setWechatAccount("mia-wx");
        MyWalletActivity wallet = openWallet();
        TestServer.tap(wallet.findViewById(R.id.mywallet_activity_btn_tixian));
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // Returns the controller rather than the activity, so a test can recreate the screen.
        return Robolectric.buildActivity(WithdrawActivity.class, withdraw).setup();
    }

    @Test
    public void withdrawalWithinBalanceIsListed() {
        WithdrawActivity withdraw = openWithdraw().get();
        ((EditText) withdraw.findViewById(R.id.withdraw_activity_et_tixian_money)).setText("3000");
        TestServer.tap(withdraw.findViewById(R.id.withdraw_activity_tv_tixian_start));
        ShadowLooper.idleMainLooper();
        FragmentManager fm = withdraw.getSupportFragmentManager();
        // The confirmation is found by its alert tag after idling lets it attach.
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) fm.findFragmentByTag("alert");
        TestServer.tap(confirm.getDialog().findViewById(R.id.withdrawal_prompt_dialog_positive));
        TestServer.await(withdraw::isFinishing);
        // 3000 taken from 5000 leaves 2000 on the server.
        assertEquals(2000, me.diamonds);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) wallet.findViewById(R.id.mywallet_activity_vp)).setCurrentItem(1);
        // Page 1 of the wallet pager holds the withdrawal records.
        ShadowLooper.idleMainLooper();
        RecyclerView records = wallet.findViewById(R.id.fragment_withdrawalrecored_xrecyerview);
        TestServer.await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 1
                && records.getChildCount() >= 1);
        // The record shows the amount as the float text 3000.0, with the under-review state.
        assertEquals("3000.0", ((TextView) records.getChildAt(0).findViewById(R.id.withdraw_tv_money)).getText().toString());
        assertEquals(app.getString(R.string.under_review), ((TextView) records.getChildAt(0).findViewById(R.id.withdraw_tv_state)).getText().toString());
    }

    @Test
    public void aConfirmationRebuiltWithItsScreenCloses() {
        ActivityController<WithdrawActivity> screen = openWithdraw();
        ((EditText) screen.get().findViewById(R.id.withdraw_activity_et_tixian_money)).setText("3000");
        TestServer.tap(screen.get().findViewById(R.id.withdraw_activity_tv_tixian_start));
        ShadowLooper.idleMainLooper();
        screen.recreate(); // a rotation: the rebuilt dialog would have no listener
        ShadowLooper.idleMainLooper();
        // After recreation no alert fragment remains, so the rebuilt confirmation was dismissed.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("alert"));
    }

    @Test
    public void withdrawalAboveBalanceIsRefused() {
        WithdrawActivity withdraw = openWithdraw().get();
        ((EditText) withdraw.findViewById(R.id.withdraw_activity_et_tixian_money)).setText("6000");
        TestServer.tap(withdraw.findViewById(R.id.withdraw_activity_tv_tixian_start));
        ShadowLooper.idleMainLooper();
        // 6000 exceeds the 5000 balance: no confirmation opens, the detail line shows the
        // out-of-range message, and neither withdrawals nor diamonds change.
        assertNull(withdraw.getSupportFragmentManager().findFragmentByTag("alert"));
        assertEquals(app.getString(R.string.withdraw_number_out),
                ((TextView) withdraw.findViewById(R.id.withdraw_activity_tv_tixian_detail)).getText().toString());
        assertTrue(me.withdrawals.isEmpty());
        assertEquals(5000, me.diamonds);
    }
}
