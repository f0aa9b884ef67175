/*
 * Lets the user edit a profile: a nickname, an age, a wheel-picked value shown in the
 * constellation row, and six photo slots. The screen serves as the MediaView for a
 * ProfilePresenter. initData creates the presenter and the slot arrays, and showMedia fills the
 * slots and records each slot's server guid in photoGuids. Picking or clearing a photo goes
 * through ServerApi upload or delete calls, wrapped in a loading dialog that hideEmpty opens and
 * initPopupView closes; loadMyInfo then rebuilds photoList. The toolbar's right text and the back
 * key both call presenter.saveUserInfo, and refreshMedia writes a profile progress value and
 * finishes the activity.
 */
package icu.llo.pqpx.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;
import com.online.library.widget.WheelView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.RingManage;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.common.TimeUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UpLoadMyPhoto;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.data.sign.SignParams;
import icu.llo.pqpx.ui.detail.contract.MediaContract;
import icu.llo.pqpx.ui.detail.presenter.ProfilePresenter;
import app.ui.dialog.DialogShowHelper;
import app.ui.dialog.EditDialogClickListener;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.view.DialogLoading;
import icu.llo.pqpx.view.ToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改资料
 */
public class EditinfoNewActivity extends BaseAppCompatActivity<Parcelable> implements MediaContract.MediaView {

    /**
     * Only the right-text click is overridden; it triggers the same save as the back key.
     */
    @BindView(R.id.toolbar)
    ToolbarLayout toolbarLayout;

    @BindView(R.id.edit_info_tv_nickname)
    TextView editInfoTvNickname;
    @BindView(R.id.edit_info_rl_nickname)
    RelativeLayout editInfoRlNickname;
    @BindView(R.id.edit_info_tv_gender)
    TextView editInfoTvGender;

    @BindView(R.id.edit_info_tv_age)
    TextView editInfoTvAge;

    @BindView(R.id.edit_info_rl_age)
    RelativeLayout editInfoRlAge;
    @BindView(R.id.edit_info_tv_constellation)
    TextView editInfoTvConstellation;
    @BindView(R.id.edit_info_rl_constellation)
    RelativeLayout editInfoRlConstellation;

    @BindView(R.id.edit_info_photo_1)
    ImageView editInfoPhoto1;
    @BindView(R.id.edit_info_photo_detele_1)
    ImageView editInfoPhotoDetele1;
    @BindView(R.id.edit_info_photo_2)
    ImageView editInfoPhoto2;
    @BindView(R.id.edit_info_photo_detele_2)
    ImageView editInfoPhotoDetele2;
    @BindView(R.id.edit_info_photo_3)
    ImageView editInfoPhoto3;
    @BindView(R.id.edit_info_photo_detele_3)
    ImageView editInfoPhotoDetele3;
    @BindView(R.id.edit_info_photo_4)
    ImageView editInfoPhoto4;
    @BindView(R.id.edit_info_photo_detele_4)
    ImageView editInfoPhotoDetele4;
    @BindView(R.id.edit_info_photo_5)
    ImageView editInfoPhoto5;
    @BindView(R.id.edit_info_photo_detele_5)
    ImageView editInfoPhotoDetele5;
    @BindView(R.id.edit_info_photo_6)
    ImageView editInfoPhoto6;
    @BindView(R.id.edit_info_photo_detele_6)
    ImageView editInfoPhotoDetele6;
    /**
     * Root layout that serves as the anchor for every snackbar shown by showToast.
     */
    @BindView(R.id.m_ll_root)
    LinearLayout mLlRoot;


    /**
     * Created in initData; initOthers, the toolbar listener and onBackPressed all dereference it,
     * so it must exist before any of them run.
     */
    private ProfilePresenter presenter;


    /**
     * Parallel to deleteViews: index i in both arrays is the same slot, from photo 1 to photo 6,
     * and showMedia relies on this pairing.
     */
    private ImageView[] photoViews;
    private ImageView[] deleteViews;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info_new;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
    /**
     * Profile media as last seen. showMedia sets it from the presenter and loadMyInfo replaces it
     * with the avatar plus the server photos. refreshMedia reads only its size.
     */
    private List<VideoOrImage> photoList;


    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void initData() {
        // The presenter is built first because the loadMedia call below and the toolbar listener
        // both need it.
        presenter = new ProfilePresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        presenter.loadMedia();

        // The time check picks one of two handler messages: message 1 opens the incoming-call
        // popup and message 2 stops the ring.
        if (TimeUtils.timeIsPast()){
            handler.sendEmptyMessage(1);
        }else if (!TimeUtils.timeIsPast()){
            handler.sendEmptyMessage(2);
        }

        // The label is 男 when UserPrefs reports the gender as unset, otherwise 女; nothing else on
        // this screen changes it.
        if (UserPrefs.isGenderUnset()) {
            editInfoTvGender.setText("男");
        } else {
            editInfoTvGender.setText("女");
        }

        // Keys are slot ImageViews and values are guid strings; it must exist before showMedia or
        // an upload callback writes into it.
        photoGuids = new HashMap<>();
        photoViews = new ImageView[]{editInfoPhoto1, editInfoPhoto2, editInfoPhoto3,
                editInfoPhoto4, editInfoPhoto5, editInfoPhoto6};
        deleteViews = new ImageView[]{editInfoPhotoDetele1, editInfoPhotoDetele2, editInfoPhotoDetele3,
                editInfoPhotoDetele4, editInfoPhotoDetele5, editInfoPhotoDetele6};

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightTextClick() {
                presenter.saveUserInfo();
            }
        });


    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread where the popup and ring calls happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingCallPopup(true);
                    break;
                case 2:
                    RingManage.getInstance().closeRing();
                    break;
            }
        }
    };



    /**
     * Switches the status bar to light mode as a side effect, then returns false.
     */
    @Override
    protected boolean isImmersionEnabled() {
        // 设置状态栏字体黑色
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected void initOthers() {
        // Both loads use the presenter created in initData, so this hook must run after initData.
        presenter.loadDefaultInfo();
        presenter.loadUserInfo();

    }

    @Override
    protected void initListeners() {

    }


    /**
     * 显示消息
     */
    @Override
    public void showToast(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }



    /**
     * Despite its name, shows the 资料保存中... loading dialog and keeps it in loadingDialog so
     * initPopupView can dismiss it. Each call replaces the stored reference.
     */
    @Override
    public void hideEmpty() {
        loadingDialog = DialogLoading.create(this)
                .setMessage("资料保存中...")
                .show();
    }


    /**
     * Dismisses the loading dialog only when it is showing, then clears the reference, so repeated
     * calls from several callbacks are harmless.
     */
    @Override
    public void initPopupView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Progress is 30 plus 10 per photoList entry, set to 90 when there are more than six entries,
     * plus 10 when the constellation row has text. For example, four entries give 70, or 80 with
     * that text; seven entries give 100. Nothing is written when photoList is null or empty. This
     * is the only finish call in the class.
     */
    @Override
    public void refreshMedia() {
        if (photoList != null && !photoList.isEmpty()) {
            int sum = 30 + (photoList.size() * 10);
            if (photoList.size() > 6) {
                sum = 90;
            }
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                sum += 10;
            }
            UserPrefs.setInfoProgress(sum);
        }
        EditinfoNewActivity.this.finish();
    }

    /**
     * Returns the nickname row's text, not a video address.
     */
    @Override
    public String getVideoUrl() {
        return editInfoTvNickname.getText().toString();
    }

    /**
     * Returns the constellation row's text.
     */
    @Override
    public String getHeight() {
        return editInfoTvConstellation.getText().toString();
    }

    /**
     * Returns the age row's text.
     */
    @Override
    public String getDistance() {
        return editInfoTvAge.getText().toString();
    }

    @Override
    public void showImages(List<VideoOrImage> medias) {

    }

    @Override
    public void showCoverUrl(String url) {

    }

    @Override
    public void showNickname(String nickname) {
        editInfoTvNickname.setText(nickname);
    }

    @Override
    public void showAge(String age) {
        editInfoTvAge.setText(age);
    }

    /**
     * Fills the constellation row, the same field getHeight reads back.
     */
    @Override
    public void showHeight(String height){editInfoTvConstellation.setText(height);}

    /**
     * Only the first six entries are drawn, one per slot in order. Each drawn slot gets its guid
     * in photoGuids and its delete icon shown. Extra entries stay in photoList and still count in
     * refreshMedia.
     */
    @Override
    public void showMedia(List<VideoOrImage> medias) {

        this.photoList = medias;

        if (medias != null && medias.size() > 0) {
            for (int i = 0; i < medias.size(); i++) {
                if (i < 6) {
                    ImgUtils.load(activityContext, medias.get(i).getBitmapUrl(), photoViews[i]);
                    photoGuids.put(photoViews[i], medias.get(i).getGuid());
                    deleteViews[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setFollowed(boolean isFollowed) {

    }

    /**
     * This getter and the four below return null and expose nothing to callers on this screen.
     */
    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    @Override
    public String getAge() {
        return null;
    }

    @Override
    public String getFollowCount() {
        return null;
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void showNetworkErrorSnackbar() {

    }

    /**
     * super is not called, so back does not close the screen directly; it starts a save, and the
     * close is left to refreshMedia.
     */
    @Override
    public void onBackPressed() {
        presenter.saveUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, and each @BindView field is null until this line
        // runs.
        ButterKnife.bind(this);
    }


    /**
     * Input method service, looked up once in initData.
     */
    InputMethodManager inputMethodManager;


    @OnClick({R.id.edit_info_photo_1, R.id.edit_info_photo_2, R.id.edit_info_photo_3,
            R.id.edit_info_photo_4, R.id.edit_info_photo_5, R.id.edit_info_photo_6,
            R.id.edit_info_photo_detele_1, R.id.edit_info_photo_detele_2, R.id.edit_info_photo_detele_3,
            R.id.edit_info_photo_detele_4, R.id.edit_info_photo_detele_5, R.id.edit_info_photo_detele_6,
            R.id.edit_info_rl_nickname, R.id.edit_info_tv_nickname,
            R.id.edit_info_rl_age, R.id.edit_info_tv_age,
            R.id.edit_info_rl_constellation, R.id.edit_info_tv_constellation})
    public void onViewClicked(View view) {
        // Slot taps open the picker. Only slot 1 uploads with the avatar flag set to true.
        switch (view.getId()) {
            case R.id.edit_info_photo_1:
                selectPhoto(editInfoPhoto1, editInfoPhotoDetele1, true);
                break;
            case R.id.edit_info_photo_2:
                selectPhoto(editInfoPhoto2, editInfoPhotoDetele2, false);
                break;
            case R.id.edit_info_photo_3:
                selectPhoto(editInfoPhoto3, editInfoPhotoDetele3, false);
                break;
            case R.id.edit_info_photo_4:
                selectPhoto(editInfoPhoto4, editInfoPhotoDetele4, false);
                break;
            case R.id.edit_info_photo_5:
                selectPhoto(editInfoPhoto5, editInfoPhotoDetele5, false);
                break;
            case R.id.edit_info_photo_6:
                selectPhoto(editInfoPhoto6, editInfoPhotoDetele6, false);
                break;
            // The first delete icon opens the picker again, uploading as a non-avatar, instead of
            // clearing the slot.
            case R.id.edit_info_photo_detele_1:
                selectPhoto(editInfoPhoto1,editInfoPhotoDetele1,false);
                break;
            case R.id.edit_info_photo_detele_2:
                // Icons 2 to 6 clear their slot only when some guid is recorded; clearPhoto also
                // skips slots that have no guid of their own.
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto2, editInfoPhotoDetele2);
                }
                break;
            case R.id.edit_info_photo_detele_3:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto3, editInfoPhotoDetele3);
                }
                break;
            case R.id.edit_info_photo_detele_4:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto4, editInfoPhotoDetele4);
                }
                break;
            case R.id.edit_info_photo_detele_5:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto5, editInfoPhotoDetele5);
                }
                break;
            case R.id.edit_info_photo_detele_6:
                if (photoGuids != null && photoGuids.size() > 0) {
                    clearPhoto(editInfoPhoto6, editInfoPhotoDetele6);
                }
                break;
            case R.id.edit_info_rl_nickname:
            case R.id.edit_info_tv_nickname:
                // Opens a text-edit dialog; only the onConfirmWithText callback acts on the
                // result.
                DialogShowHelper.showEditDialog(getSupportFragmentManager(),
                        activityContext.getString(R.string.register_name),
                        activityContext.getString(R.string.video_input_hint),
                        activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel),
                        true,
                        new EditDialogClickListener() {
                            @Override
                            public void onConfirm(View view) {
                            }

                            @Override
                            public void onConfirmWithText(View view, String text) {
                                // Blank or whitespace-only input is ignored. Other input is stored
                                // as typed, without trimming.
                                if (!TextUtils.isEmpty(text.trim())) {
                                    editInfoTvNickname.setText(text);
                                }
                            }
                        });
                break;
            case R.id.edit_info_rl_age:
            case R.id.edit_info_tv_age:
                showAgeDialog();
                break;
            case R.id.edit_info_rl_constellation:
            case R.id.edit_info_tv_constellation:
                showConstellationDialog();
                break;
        }
    }


    /**
     * Links each slot view to the guid of the photo now shown in it, so a delete or a replace
     * knows which server photo to remove.
     */
    private Map<ImageView, String> photoGuids;

    /**
     * 清除照片
     */
    private void clearPhoto(ImageView editInfoPhotoN, ImageView deleteImageView) {
        // Slots with no recorded guid are left unchanged. Otherwise the delete request is sent,
        // and the slot goes back to the add-photo background with its delete icon hidden. The map
        // entry stays in place.
        String guid = photoGuids.get(editInfoPhotoN);
        if (!TextUtils.isEmpty(guid)) {
            deletePhoto(guid);
            editInfoPhotoN.setImageDrawable(null);
            editInfoPhotoN.setBackgroundResource(R.drawable.btn_add_photo_bg_shape);
            deleteImageView.setVisibility(View.GONE);
        }

    }

    /**
     * 删除照片
     */
    private void deletePhoto(String guid) {
        // The loading dialog stays open through the delete and the loadMyInfo that follows on
        // success. Only the error path closes it here.
        hideEmpty();
        ServerApi.deletePhoto(guid, new ResultCallback() {
            @Override
            public void onResult(Object data, boolean showToast) {
                onPhotoDeleted((BaseModel) data, showToast);
            }

            @Override
            public void onError(String msg, boolean showToast) {
                initPopupView();
            }

            public void onPhotoDeleted(BaseModel result, boolean showToast) {
                loadMyInfo();
            }
        });
    }

    /**
     * Fetches the user's own info and rebuilds photoList from it, so the count used by
     * refreshMedia matches the server.
     */
    private void loadMyInfo() {
        ServerApi.fetchMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object data, boolean showToast) {
                onMyInfoLoaded((MyInfo) data, showToast);
            }

            @Override
            public void onError(String msg, boolean showToast) {
                initPopupView();
            }

            public void onMyInfoLoaded(MyInfo result, boolean showToast) {
                // On success the dialog is dismissed only when user detail is present; a null
                // result or null detail leaves it as it is.
                if (result != null) {
                    UserDetail userDetail = result.getUserDetail();
                    if (userDetail != null) {
                        // The avatar goes first, with no guid, then one entry per user photo with
                        // its guid. An avatar plus three photos gives four entries, which
                        // refreshMedia turns into 70. The slot images are not redrawn here.
                        List<VideoOrImage> videoOrImages = new ArrayList<>();
                        UserBase base = userDetail.getUserBase();
                        if (base != null) {
                            VideoOrImage defImg = new VideoOrImage(base.getIconUrlMiddle(),false,null);
                            videoOrImages.add(defImg);
                        }
                        List<UserPhoto> userPhotos = userDetail.getUserPhotos();
                        if (userPhotos != null && userPhotos.size() > 0) {
                            for (UserPhoto userPhoto : userPhotos) {
                                // Appending an empty string converts the guid to text whatever its
                                // type; a null guid becomes the four-letter text null.
                                VideoOrImage img = new VideoOrImage(userPhoto.getFileUrlMiddle(),false,null,userPhoto.getGuid()+"");
                                videoOrImages.add(img);
                            }
                        }
                        initPopupView();
                        photoList = videoOrImages;
                    }
                }
            }
        });
    }

    /**
     * 选择图片
     */
    public void selectPhoto(final ImageView photoView, final ImageView deleteView, final boolean isAvatar) {
        // The picker reports a file path; an empty path ends the flow without showing the loading
        // dialog or making a request.
        PhotoSelectActivity.start(activityContext, new PhotoSelectActivity.PictureSelectedListener() {
            @Override
            public void onPictureSelected(String imgPath) {
                if (!TextUtils.isEmpty(imgPath)) {
                    hideEmpty();
                    ServerApi.uploadPhoto(new File(imgPath), isAvatar, new ResultCallback() {
                        @Override
                        public void onResult(Object data, boolean showToast) {
                            onPhotoUploaded((UpLoadMyPhoto) data, showToast);
                        }

                        @Override
                        public void onError(String msg, boolean showToast) {
                            initPopupView();
                        }

                        public void onPhotoUploaded(UpLoadMyPhoto user, boolean showToast) {
                            // The dialog is closed before the slot is updated, and a replace below
                            // may open it again through deletePhoto.
                            initPopupView();
                            if (user != null) {
                                UserPhoto userPhoto = user.getUserPhoto();
                                // Prefers the middle-size address and falls back to the full file
                                // address when that is empty.
                                String middle = userPhoto.getFileUrlMiddle();
                                if (TextUtils.isEmpty(middle)) {
                                    middle = userPhoto.getFileUrl();
                                }
                                try {

                                    ImgUtils.load(activityContext, middle, photoView);

                                // When the slot already held a photo, that old guid is sent for
                                // deletion before the new guid is recorded, so replacing a photo
                                // removes the old server copy.
                                if (photoGuids != null && photoGuids.size() > 0) {
                                    String s = photoGuids.get(photoView);
                                    if (!TextUtils.isEmpty(s)) {
                                        deletePhoto(s);
                                    }
                                }
                                photoGuids.put(photoView, userPhoto.getGuid()+"");
                                } catch (Exception e) {
                                    // Load or map failures are only logged; the delete icon and
                                    // the info reload below still run.
                                    Log.e("AAAAA", e.toString());
                                }
                                deleteView.setVisibility(View.VISIBLE);
                                // Reloads info after every upload, so photoList picks up the new
                                // photo even when a delete for the old one is also in flight.
                                loadMyInfo();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Guard against opening the age or constellation dialog twice. Each open clears it, and it is
     * set back after 2000 ms or when the user confirms. Cancel does not set it back, so reopening
     * waits for the timer.
     */
    private boolean canOpenDialog = true;
    private DialogLoading loadingDialog ;


    private void showAgeDialog() {
        if (canOpenDialog) {
            canOpenDialog = false ;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canOpenDialog = true ;
                }
            },2000);
            View wheelView = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(wheelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            final List<String> strings = new ArrayList<>();
            final WheelView data = (WheelView) wheelView.findViewById(R.id.dialog_age_wheelview);
            // Fills the wheel with ages 18 to 65, 48 entries, as strings.
            for (int i = 18; i < 66; i++) strings.add(String.valueOf(i));
            data.setData(strings);
            if (!TextUtils.isEmpty(editInfoTvAge.getText().toString())) {
                // When an age is already shown, the wheel starts at index 6, which is 24, whatever
                // age the row holds; otherwise it uses the widget's own default.
                data.setDefaultIndex(6);
            }
            Button dialog_age_sure = (Button) wheelView.findViewById(R.id.dialog_age_sure);
            Button dialog_age_cancel = (Button) wheelView.findViewById(R.id.dialog_age_cancel);
            dialog_age_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the selected wheel text directly in the age row; the value reaches
                    // the server only through a later save.
                    editInfoTvAge.setText(data.getSelectedText());
                    canOpenDialog = true ;
                    dialog.dismiss();
                }
            });
            dialog_age_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Full-width dialog at the bottom of the screen with a transparent background and its
            // own animation. An outside tap does not dismiss it, so only the two buttons close it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    /**
     * Same dialog layout and wheel as the age picker, filled with the list from SignParams instead
     * of numbers.
     */
    private void showConstellationDialog() {
        if (canOpenDialog) {
            canOpenDialog = false ;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canOpenDialog = true ;
                }
            },2000);
            View wheelView = getLayoutInflater().inflate(R.layout.dialog_select_age, null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(wheelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            final WheelView data = (WheelView) wheelView.findViewById(R.id.dialog_age_wheelview);
            data.setData(SignParams.getSignList());
            if (!TextUtils.isEmpty(editInfoTvConstellation.getText().toString())) {
                // Index 6 is chosen whenever the row has text, without looking up the shown value
                // in the list.
                data.setDefaultIndex(6);
            }
            Button dialog_age_sure = (Button) wheelView.findViewById(R.id.dialog_age_sure);
            Button dialog_age_cancel = (Button) wheelView.findViewById(R.id.dialog_age_cancel);
            dialog_age_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the choice into the constellation row, which getHeight later returns.
                    editInfoTvConstellation.setText(data.getSelectedText());
                    canOpenDialog = true ;
                    dialog.dismiss();
                }
            });
            dialog_age_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Called by the handler for message 1; adds nothing to the base behaviour.
     */
    @Override
    protected void showIncomingCallPopup(boolean isApplyConnection) {
        super.showIncomingCallPopup(isApplyConnection);
    }


    /**
     * Nothing on this screen reacts to delivered data or to network connect and disconnect events.
     */
    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
