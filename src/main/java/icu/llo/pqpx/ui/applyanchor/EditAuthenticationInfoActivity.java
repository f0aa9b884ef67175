/*
 * An Android screen where an applicant fills in a profile, photos, a showcase video, identity
 * verification and a recorded verification video, then submits it through AuthenticationPresenter.
 * The presenter is built with this activity as its AuthenticationView. It loads the saved info and
 * calls back setters such as setNickname and showPhotos to fill the fields. Dialogs and pickers
 * write the user's choices straight into the bound TextViews. Fields set by other flows are read
 * on submit: photoCount from showPhotos, localVideoPath from the video picker, videoPath and
 * randomNumber from the recording result, and identityVerified from an EventBus event.
 */
package icu.llo.pqpx.ui.applyanchor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.StoragePaths;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.BitmapSaver;
import icu.llo.pqpx.data.option.SignOptions;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.event.AddOrDeletePhotoEvent;
import icu.llo.pqpx.event.IdentityCardUploadEvent;
import icu.llo.pqpx.ui.dialog.ChoiceDialog;
import icu.llo.pqpx.ui.dialog.ConfirmListener;
import icu.llo.pqpx.ui.dialog.InputListener;
import icu.llo.pqpx.ui.dialog.PickerDialogFragment;
import icu.llo.pqpx.ui.detail.adapter.PhotoListAdapter;
import icu.llo.pqpx.ui.detail.contract.authentication.AuthenticationView;
import icu.llo.pqpx.ui.detail.presenter.AuthenticationPresenter;
import icu.llo.pqpx.ui.personalcenter.RecordActivity;
import icu.llo.pqpx.ui.photo.GetPhotoActivity;
import icu.llo.pqpx.ui.photo.GetVideoActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明： 主播认证信息编辑
 */
public class EditAuthenticationInfoActivity extends BaseAppCompatActivity<Parcelable> implements AuthenticationView {

    /**
     * Replaced with a new adapter on every showPhotos call, so it holds only the most recent photo
     * list.
     */
    private PhotoListAdapter photoAdapter;

    @BindView(R.id.edit_authentication_info_rl_back)
    RelativeLayout editAuthenticationInfoRlBack;
    @BindView(R.id.rl_identity_authentication)
    RelativeLayout rlIdentityAuthentication;
    @BindView(R.id.tv_complete_identity_authentication)
    TextView tvCompleteIdentityAuthentication;
    @BindView(R.id.tv_complete_video_authentication)
    TextView tvCompleteVideoAuthentication;
    @BindView(R.id.tv_commit_apply)
    TextView tvCommitApply;
    @BindView(R.id.mLlRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.rl_video_authentication)
    RelativeLayout rlVideoAuthentication;
    @BindView(R.id.rv_photo_list)
    RecyclerView rvPhotoList;
    @BindView(R.id.et_nickname)
    TextView etNickname;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.et_self_introduction)
    EditText etSelfIntroduction;
    @BindView(R.id.tv_self_introduction_num)
    TextView tvSelfIntroductionNum;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_height)
    RelativeLayout rlHeight;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.rl_star)
    RelativeLayout rlStar;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_upload_video)
    ImageView ivUploadVideo;


    private AuthenticationPresenter presenter;

    /**
     * Set only in showPhotos. It stays 0 until the presenter first reports photos, so submit is
     * refused until then.
     */
    private int photoCount;

    private String videoPath;    //视频录制完成后的视频存放地址
    /**
     * Assigned by createVideoFile just before the recorder is launched; its absolute path is what
     * the recorder receives.
     */
    private File videoFile;      //录制视频时使用的文件

    /**
     * Filled from the recording result with all spaces removed, e.g. "12 34" becomes "1234"; it
     * must be non-empty for submit to pass.
     */
    private String randomNumber; //视频验证后随机数
    /**
     * Set to true only by IdentityCardUploadEvent; nothing in this class sets it back to false.
     */
    private boolean identityVerified = false;    // 判断身份认证状态

    /**
     * Set as soon as a showcase video is picked, before any thumbnail is made or upload starts;
     * submit only checks that it is non-empty.
     */
    private String localVideoPath;

    /**
     * Creates the presenter, which loadData dereferences, so this must run before initOthers
     * triggers loading.
     */
    @Override
    protected void initData() {
        initPresenter();
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onNetDisconnected() {

    }

    protected void initPresenter() {
        presenter = new AuthenticationPresenter(this);
    }

    /**
     * Keeps the self-introduction counter label in step with the text length.
     */
    @Override
    protected void initListeners() {
        etSelfIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label is only written when there is text; typing "abc" shows "3/200". The
                // 200 appears only in the label and is not enforced here.
                if (!TextUtils.isEmpty(etSelfIntroduction.getText()) && etSelfIntroduction.getText().length() > 0) {
                    tvSelfIntroductionNum.setText(etSelfIntroduction.getText().length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_authentication_info;
    }

    protected void loadData() {
        presenter.loadInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected boolean isToolbarVisible() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected View getToolbarView() {
        return null;
    }

    /**
     * One handler for every clickable row, dispatched on the clicked view's id.
     */
    @OnClick({R.id.rl_video_authentication, R.id.tv_commit_apply, R.id.edit_authentication_info_rl_back, R.id.rl_identity_authentication, R.id.rl_nickname, R.id.rl_height, R.id.rl_weight, R.id.rl_star, R.id.iv_upload_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_authentication_info_rl_back:
                // The page closes only on confirm; cancelling leaves all entered data in place.
                ChoiceDialog.showConfirmDialog(getSupportFragmentManager(), "退出认证", "您的认证还未完成，确定要退出吗？", getString(R.string.sure), getString(R.string.cancel), true, new ConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        finish();
                    }

                    @Override
                    public void onCancel(View v) {
                    }
                });
                break;
            case R.id.iv_upload_video:
                //主播上传视频
                GetVideoActivity.start(activityContext, new GetVideoActivity.VideoCallback() {
                    @Override
                    public void onVideoSelected(String videoPath, final String randomNumber, String videoThumbPath) {
                        // The callback's videoPath and randomNumber parameters shadow the fields
                        // of the same names, so this branch sets only localVideoPath and uploads
                        // with the picker's values, not with the recording result.
                        localVideoPath = videoPath;
                        if (TextUtils.isEmpty(videoThumbPath)) {
                            // When the picker gives no thumbnail, one is made from the video file
                            // here, on the callback's thread; only saving it to disk is moved off
                            // that thread.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                            // doInBackground saves the bitmap off the main thread, and
                            // onPostExecute then runs on the main thread, so Glide and the
                            // presenter are called from the UI thread.
                            new AsyncTask<Void, Void, File>() {
                                @Override
                                protected File doInBackground(Void... params) {
                                    return saveThumbnail(bitmap);
                                }

                                @Override
                                protected void onPostExecute(File file) {
                                    uploadThumbnail(file);
                                }

                                private File saveThumbnail(Bitmap bitmap) {
                                    return BitmapSaver.save(activityContext, bitmap);
                                }

                                private void uploadThumbnail(File thumbFile) {
                                    // If saving gave no file, no preview is shown and nothing is
                                    // uploaded, but localVideoPath is already set.
                                    if (thumbFile != null) {
                                        Glide.with(activityContext).load(thumbFile).into(ivUploadVideo);
                                        presenter.uploadVideo("0", thumbFile, new File(videoPath), randomNumber);
                                    }
                                }
                            }.execute();
                        } else {
                            // With a thumbnail already supplied, the preview and the upload start
                            // right away with the same arguments as the background branch.
                            Glide.with(activityContext).load(new File(videoThumbPath)).into(ivUploadVideo);
                            presenter.uploadVideo("0", new File(videoThumbPath), new File(videoPath), randomNumber);
                        }
                    }
                });
                break;
            case R.id.rl_height:
                //设置身高
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(),
                        true,
                        DataPreference.getInchCmList(),
                        activityContext.getString(R.string.complete_height),
                        activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel),
                        true, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onOptionSelected(View v, String val) {
                                // The picked value is stored exactly as given. setHeight, used by
                                // the presenter, appends "cm", so the two sources can format the
                                // text differently.
                                tvHeight.setText(val);
                            }
                        });
                break;
            case R.id.rl_weight:
                //设置体重
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(),
                        false,
                        DataPreference.getWeight(),
                        activityContext.getString(R.string.edit_info_weight),
                        activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel),
                        false, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onOptionSelected(View v, String val) {
                                // Appends the unit, so picking "50" shows "50kg", and getWeight
                                // later returns "50kg". setWeight stores its argument unchanged.
                                tvWeight.setText(val + "kg");
                            }
                        });
                break;
            case R.id.rl_star:
                //设置星座
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(),
                        false,
                        SignOptions.getSignList(),
                        activityContext.getString(R.string.complete_signs),
                        activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel),
                        true, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onOptionSelected(View v, String val) {
                                tvStar.setText(val);
                            }
                        });
                break;
            case R.id.rl_nickname:
                //设置昵称
                ChoiceDialog.showInputDialog(getSupportFragmentManager(),
                        activityContext.getString(R.string.register_name),
                        activityContext.getString(R.string.video_input_hint),
                        activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel),
                        true, new InputListener() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onConfirm(View v, String val) {
                                // Whitespace-only input is ignored, but accepted input is stored
                                // untrimmed. "  Ann " keeps its spaces, and they count toward the
                                // five-character limit on submit.
                                if (!TextUtils.isEmpty(val.trim())) {
                                    etNickname.setText(val);
                                }
                            }
                        });
                break;
            case R.id.rl_video_authentication:
                //录制视频
                Intent intent = new Intent(this, RecordActivity.class);
                // Must come before putExtra, because it is what assigns videoFile. The path goes
                // out under "URL", and onActivityResult reads the result back under the same key.
                createVideoFile();
                intent.putExtra("URL", videoFile.getAbsolutePath());
                // 1001 is the request code that onActivityResult checks for the recording result.
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_identity_authentication:
                //进入身份认证
                LaunchHelper.getInstance().launch(activityContext, UploadIdentityCardActivity.class);
                break;
            case R.id.tv_commit_apply:
                // photoCount is the size of the list from the last showPhotos call. Three photos
                // are rejected here and four pass.
                if (photoCount < 4) {
                    ToastUtil.showShortToast(this, "请至少上传四张照片！");
                    return;
                }
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // at most one toast and submitApply runs only when every check passes.
                if (TextUtils.isEmpty(localVideoPath)) {
                    ToastUtil.showShortToast(this, "请上传视频秀！");
                    return;
                }
                if (TextUtils.isEmpty(etNickname.getText().toString())) {
                    ToastUtil.showShortToast(this, "请填写昵称！");
                    return;
                }

                // Counts UTF-16 chars of the displayed text; a six-character nickname is rejected
                // and a five-character one passes.
                if (etNickname.getText().toString().length() > 5) {
                    ToastUtil.showShortToast(this, "昵称不能超过五个字！");
                    return;
                }

                // Height, weight and star reject only empty text, so values filled in by the
                // presenter's setters satisfy them without a picker being used.
                if (TextUtils.isEmpty(tvHeight.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择您的身高！");
                    return;
                }
                if (TextUtils.isEmpty(tvWeight.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择您的体重！");
                    return;
                }
                if (TextUtils.isEmpty(tvStar.getText().toString())) {
                    ToastUtil.showShortToast(this, "请选择您的星座！");
                    return;
                }
                if (!identityVerified) {
                    ToastUtil.showShortToast(this, "请完成身份认证！");
                    return;
                }
                // Both values come only from a RESULT_RECORDED result, so this passes only after
                // at least one recording has completed.
                if (TextUtils.isEmpty(randomNumber) || TextUtils.isEmpty(videoPath)) {
                    ToastUtil.showShortToast(this, "请完成视频认证！");
                    return;
                }
                // Nine characters are rejected and ten pass; the length is the same one shown in
                // the counter label.
                if (TextUtils.isEmpty(etSelfIntroduction.getText().toString()) || etSelfIntroduction.getText().toString().length() < 10) {
                    ToastUtil.showShortToast(this, "个人介绍不能少于10个字！");
                    return;
                }

                // The field values are exposed to the presenter through the AuthenticationView
                // getters further down.
                presenter.submitApply();
                break;
        }
    }


    /**
     * 创建视频文件
     */
    public void createVideoFile() {
        // Always the same fixed path, so each recording reuses one file. An existing file is left
        // as it is, and only a missing one is created.
        videoFile = new File(StoragePaths.Video.RECORD_FILE);
        try {
            if (!videoFile.exists()) {
                videoFile.createNewFile();
                videoFile.setWritable(Boolean.TRUE);
            }
        } catch (Exception e) {
            // Failures are only printed; videoFile is still assigned, so the caller can still read
            // its path.
            e.printStackTrace();
        }
    }

    /**
     * 视频录制后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Any other result code leaves earlier videoPath and randomNumber values, and the
            // "done" label, as they were.
            if (resultCode == RecordActivity.RESULT_RECORDED) {
                videoPath = data.getStringExtra("URL");
                randomNumber = data.getStringExtra("videoNumber").replaceAll(" ", "");
                Log.e("AAAAAA", "得到视频路径==" + videoPath + "---随机数=" + randomNumber);
                // Marks the video step as done; this label is not read back by any check, which
                // uses videoPath and randomNumber instead.
                tvCompleteVideoAuthentication.setText("已完成");
                tvCompleteVideoAuthentication.setTextColor(getResources().getColor(R.color.authentication_text));
            }
        }
    }

    @Override
    public void showLoading() {
        // Both loading calls go through the static LoadingDialog, so each show is expected to be
        // matched by a hide from the presenter.
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    @Override
    public void showNetworkError() {
        SnackBarUtil.showShort(mLlRoot, "网络异常");
    }

    /**
     * Returns the activity context that the presenter uses for its work.
     */
    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public String getNickname() {
        // Each getter returns the exact displayed text, including any unit suffix added by the
        // pickers or setters.
        return etNickname.getText().toString();
    }

    @Override
    public String getHeight() {
        return tvHeight.getText().toString();
    }

    @Override
    public String getWeight() {
        return tvWeight.getText().toString();
    }

    @Override
    public String getStar() {
        return tvStar.getText().toString();
    }

    @Override
    public String getSelfIntroduction() {
        return etSelfIntroduction.getText().toString();
    }

    @Override
    public String getVideoNumber() {
        // Returns null on this screen; the randomNumber field is not exposed through this getter.
        return null;
    }

    @Override
    public String getIdCardNumber() {
        return null;
    }

    @Override
    public void showLocation(String location) {

    }

    @Override
    public void showVideos(List<VideoOrImage> videos) {

    }

    @Override
    public void setNickname(String nickname) {
        etNickname.setText(nickname);
    }

    @Override
    public void setHeight(String height) {
        // Empty text and "0" leave the row as it was; "170" is shown as "170cm".
        if (!TextUtils.isEmpty(height) && !height.equals("0")) {
            tvHeight.setText(height + "cm");
        }
    }

    @Override
    public void setWeight(String weight) {
        // Stores the value unchanged, with no "kg" added, unlike the weight picker.
        tvWeight.setText(weight);
    }

    @Override
    public void setStar(String star) {
        tvStar.setText(star);
    }

    @Override
    public void showPhotos(List<UserPhoto> photos) {
        // Rebuilds a horizontal layout manager and a fresh adapter on every call. The list size
        // feeds both photoCount and the adapter, so an empty list gives 0 and blocks submit.
        photoCount = photos.size();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPhotoList.setLayoutManager(linearLayoutManager);
        photoAdapter = new PhotoListAdapter(activityContext, R.layout.item_user_photo);
        rvPhotoList.setAdapter(photoAdapter);
        photoAdapter.setPhotoCount(photos.size());
        photoAdapter.bind(photos);
    }

    @Override
    public void showImages(List<VideoOrImage> images) {

    }

    @Override
    public void setSubmitEnabled(boolean enabled) {

    }

    @Override
    public void showVideoInfo(String videoNumber, String videoUrl, String        videoImageUrl) {

    }

    @Override
    public void showVideoUrl(String videoUrl) {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    public void showTip(String msg) {

    }

    @Override
    public void showHint(String msg) {

    }

    @Override
    public void showWarning(String msg) {

    }

    //添加或刪除照片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddOrDeletePhotoEvent photoEvent) {
        // Guards against a null event before its action is read.
        if (photoEvent == null) {
            return;
        }
        // Both add actions open the photo picker and differ only in the flag passed to
        // uploadPhoto. Any action other than the adds and the delete is ignored.
        if (photoEvent.action == PhotoListAdapter.ADD_AVATAR || photoEvent.action == PhotoListAdapter.ADD_PHOTO) {
            GetPhotoActivity.startWithFileCallback(activityContext, new GetPhotoActivity.FileCallback() {
                @Override
                public void onFileSelected(File file) {
                    // The action is read from the captured event once a file has been chosen, to
                    // pick the avatar or photo upload flag.
                    if (photoEvent.action == PhotoListAdapter.ADD_AVATAR) {
                        presenter.uploadPhoto(file, true);
                    } else {
                        presenter.uploadPhoto(file, false);
                    }
                }
            });
        } else if (photoEvent.action == PhotoListAdapter.DELETE_PHOTO) {
            // A delete needs the photo's guid as its key, so 0 drops the event without
            // asking.
            if (photoEvent.photoGuid == 0) {
                return;
            }
            // The photo is removed only when the user confirms; cancelling does nothing.
            ChoiceDialog.showConfirmDialog(getSupportFragmentManager(), "删除照片", "确定删除这张照片吗？", getString(R.string.sure), getString(R.string.cancel), true, new ConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    // The guid is read from the captured event at confirm time, not when the
                    // dialog opened.
                    presenter.deletePhoto(photoEvent.photoGuid);
                }

                @Override
                public void onCancel(View v) {

                }
            });
        }
    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdentityCardUploadEvent event) {
        // Only the arrival of the event is used, not its contents; any such event marks identity
        // as done and unlocks that submit check.
        tvCompleteIdentityAuthentication.setText("已完成");
        tvCompleteIdentityAuthentication.setTextColor(getResources().getColor(R.color.authentication_text));
        identityVerified = true;
    }

    protected void onPageReady() {

    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to the same exit dialog as the back row, not to super.onKeyDown; all
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ChoiceDialog.showConfirmDialog(getSupportFragmentManager(), "退出认证", "您的认证还未完成，确定要退出吗？", getString(R.string.sure), getString(R.string.cancel), true, new ConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    finish();
                }

                @Override
                public void onCancel(View v) {
                }
            });
            // The key is reported as unhandled, but super is not called for it, so the page is
            // closed only by the dialog's confirm calling finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
