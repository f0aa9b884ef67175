/*
 * Collects a nickname, age, gender and avatar from a new user and submits them, with any stored
 * third-party login values, to finish registration. initData reads saved preferences to prefill
 * the avatar, nickname and gender label, and to pick which third-party fields to send. onClick
 * routes taps to the photo picker, to the age and gender bottom dialogs, or to submitInfo. On
 * success, submitInfo saves the session, posts a FinishEvent and closes the screen. Timed flags
 * guard the pickers and the submit against repeated taps, and the back key needs a second press
 * within two seconds to leave for the home screen.
 */
package icu.llo.pqpx.ui.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastUtil;
import com.online.library.widget.WheelView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.UserPrefs;
import app.ui.register.presenter.BasePresenter;
import icu.llo.pqpx.data.model.NickName;
import icu.llo.pqpx.data.model.Register;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.event.FinishEvent;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.ui.register.contract.PasswordContract;
import icu.llo.pqpx.view.DialogLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/user/perfect_user_info")
public class CompleteInfoActivity extends BaseTopBarActivity implements View.OnClickListener, PasswordContract.PasswordView {
    @BindView(R.id.complete_info_btn_finish)
    Button btn_finish;
    private BasePresenter presenter;
    @BindView(R.id.complete_info_et_nickname)
    EditText et_nickname;
    /**
     * Set only by setAvatar; updateFinishButtonState treats an empty value as no avatar chosen.
     */
    private String avatarPath;
    @BindView(R.id.complete_info_iv_avatar)
    ImageView iv_avatar;
    /**
     * Avatar picked in this session; while null, the finish handler falls back to the path stored
     * in UserPrefs.
     */
    private File avatarFile;
    @BindView(R.id.complete_info_ll_age)
    LinearLayout ll_age;
    @BindView(R.id.complete_info_ll_gender)
    LinearLayout ll_gender;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    private DialogLoading loadingDialog;
    @BindView(R.id.complete_info_tv_age)
    TextView tv_age;
    @BindView(R.id.complete_info_tv_gender)
    TextView tv_gender;
    /**
     * Both flags drop to false while a picker is open and come back after 2000 ms or when a choice
     * is made, so a quick double tap opens one dialog.
     */
    private boolean ageClickable = true;
    private boolean genderClickable = true;
    /**
     * "0" pairs with 男 and "1" with 女, as written by the gender dialog, which also copies the
     * value to UserPrefs.
     */
    private String gender = "0";// 保存选择的性别
    /**
     * These three stay empty unless initData fills them from UserPrefs; they are passed unchanged
     * to the register call.
     */
    private String thirdPartyOpenId = "";
    private String thirdPartyAccessToken = "";
    private String thirdPartyRefreshToken = "";
    protected void initViews() {

    }

    @Override
    protected boolean isImmersionEnabled() {
        // The status bar call runs only as a side effect of this query; the method itself always
        // answers false.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected boolean isTopBarVisible() {
        return false;
    }

    @Override
    protected void onDataReceived(Parcelable savedInstanceState) {}

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {}

    @Override
    protected void onNetDisconnected() {}

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void initData() {
        initViews();
        // Marks in preferences that the user reached this screen; the successful register handler
        // clears it again.
        UserPrefs.setIntoCompleteInfo(true);
        String typeLogin = UserPrefs.getWeixin();
        // A stored "1" takes the access and refresh values from the saved phone number and
        // password. A stored "0" takes the saved open id and, when a small icon URL exists, shows
        // it and enables finish. Any other value leaves all three fields empty.
        if (!TextUtils.isEmpty(typeLogin)) {
            if (typeLogin.equals("1")) {
                thirdPartyAccessToken = UserPrefs.getPhoneNumber();
                thirdPartyRefreshToken = UserPrefs.getPhonePassword();
            } else if (typeLogin.equals("0")) {
                thirdPartyOpenId = UserPrefs.getWeixinId();
                String smallIconUrl = UserPrefs.getSmallIconUrl();
                if (!TextUtils.isEmpty(smallIconUrl)) {
                    ImgUtils.load(activityContext, smallIconUrl, iv_avatar);
                    enableFinishButton();
                    btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
                    btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
                }
            }
        }
        presenter = new BasePresenter(this);
        // A stored nickname wins; only when it is empty is one fetched from the server.
        String nickName = UserPrefs.getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            et_nickname.setText(nickName);
        } else {
            loadNickName();
        }
        // The label follows the same preference check that submitInfo uses: unset shows 男 and
        // sends "0", otherwise 女 and "1".
        if (UserPrefs.isGenderUnset()) {
            tv_gender.setText("男");
        } else {
            tv_gender.setText("女");
        }
    }

    /**
     * Asynchronous fetch that fills the nickname field when a result arrives; errors are ignored,
     * so the field stays empty and submitInfo will ask for a nickname.
     */
    private void loadNickName() {
        ServerApi.fetchNickName(new ResultCallback() {
            @Override
            public void onResult(Object object, boolean fromNet) {
                // The result is cast to NickName, so any other type would throw
                // ClassCastException; a null result leaves the field as it is.
                handleNickNameResult((NickName) object, fromNet);
            }

            private void handleNickNameResult(NickName nickName, boolean fromNet) {
                if (nickName != null) {
                    et_nickname.setText(nickName.getNickName());
                }
            }

            @Override
            public void onError(String msg, boolean isNetworkError) {
            }
        });
    }

    @Override
    protected void initListeners() {
        btn_finish.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        ll_age.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_info_iv_avatar:
                // The picked path becomes avatarFile and goes to setAvatar, which also stores it
                // in UserPrefs.
                PhotoSelectActivity.start(activityContext, new PhotoSelectActivity.PictureSelectedListener() {
                    @Override
                    public void onPictureSelected(String path) {
                        avatarFile = new File(path);// 保存头像
                        setAvatar(path);
                    }
                });
                break;
            case R.id.complete_info_ll_age:
                showAgePicker();
                break;
            case R.id.complete_info_ll_gender:
                showGenderPicker();
                break;
            // Only a path that exists on the device is submitted. A picked file that is gone, or a
            // stored value that is not a local file such as a web address, leads to the upload
            // prompt instead.
            case R.id.complete_info_btn_finish:
                if (avatarFile == null) {
                    String url = UserPrefs.getSmallIconUrl();
                    if (!TextUtils.isEmpty(url)) {
                        File file = new File(url);
                        if (file.exists()) {
                            submitInfo(file);
                        } else {
                            ToastUtil.show("请上传头像");
                        }
                    } else {
                        ToastUtil.show("请上传头像");
                    }
                } else {
                    if (avatarFile.exists()) {
                        submitInfo(avatarFile);
                    } else {
                        ToastUtil.show("请上传头像");
                    }
                }
                break;
            // Tapping the background hides the keyboard; there is no break, so control continues
            // into default, which only breaks.
            case R.id.ll_root:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(v.getWindowToken(), 0);
            default:
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    public void showLoading() {
        // Replaces the reference each time; hideLoading dismisses only the dialog held here and
        // then drops it.
        loadingDialog = DialogLoading.create(this).show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showToast(String s) {

    }

    public void resetView() {
    }

    /**
     * Cleared while a submit is in flight; set back after 1000 ms, on success, or on error.
     */
    private boolean canSubmit = true;

    public void setAvatar(String path) {
        ImgUtils.load(activityContext, path, iv_avatar);
        UserPrefs.setSmallIconUrl(path);
        avatarPath = path;
        enableFinishButton();
        btn_finish.setBackgroundResource(R.drawable.make_free_call_icon);
        btn_finish.setTextColor(getResources().getColor(R.color.main_bg));
        // When a gender is stored, the button is re-checked and may be disabled again. Example:
        // nickname filled but age still empty turns it off.
        if (!UserPrefs.isGenderUnset()) {
            updateFinishButtonState();
        }
    }


    public void enableFinishButton() {
        btn_finish.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void submitInfo(File avatar) {
        String sex;
        String brithday;
        String name;
        if (UserPrefs.isGenderUnset()) {
            sex = "0";
        } else {
            sex = "1";
        }
        // The age text is cast to String and sent as the birthday value; it is empty if no age was
        // chosen.
        brithday = (String) tv_age.getText();
        name = String.valueOf(et_nickname.getText());
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(" 请输入您的昵称");
        } else if (canSubmit) {
            canSubmit = false;
            // Blocks a second submit for one second even if the first call has not returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canSubmit = true;
                }
            }, 1000);
            showLoading();
            ServerApi.registerWithAvatar(name, sex, brithday, avatar, thirdPartyOpenId, thirdPartyAccessToken, thirdPartyRefreshToken, new ResultCallback() {
                @Override
                public void onResult(Object object, boolean fromNet) {
                    handleRegisterResult((Register) object, fromNet);
                }

                // Order: stop loading, save the session and the user, tell other listeners with FinishEvent,
                // update the register flags, then close this screen.
                private void handleRegisterResult(Register register, boolean fromNet) {
                    canSubmit = true;
                    // The IM SDK is started before the loading dialog is hidden and the session is
                    // saved.
                    BaseApplication.initImSdk(true);
                    hideLoading();
                    // register must be non-null here, since its token is read without a check.
                    UserPrefs.setToken(register.getUserToken());
                    UserBase userBase = register.getUserBase();
                    if (userBase != null) {
                        UserPrefs.saveUserInfo(userBase);
                    }
                    EventBus.getDefault().post(new FinishEvent());
                    UserPrefs.setFirstRegister();
                    UserPrefs.enableRegisterGuide();
                    UserPrefs.setIntoCompleteInfo(false);
                    AppManager.onRegisterComplete();
                    finish();
                }

                @Override
                public void onError(String msg, boolean isNetworkError) {
                    hideLoading();
                    canSubmit = true;
                    // Network failures show a fixed tip; other errors show the server message, or
                    // a fallback tip when it is empty.
                    if (isNetworkError) {
                        ToastUtil.show(getString(R.string.tip_network_error));
                    } else {
                        ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.tip_empty) : msg);
                    }
                }
            });
        }
    }

    /**
     * 选择年龄
     */
    private void showAgePicker() {
        // The wheel offers ages 18 through 65, 48 entries.
        if (ageClickable) {
            ageClickable = false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ageClickable = true;
                }
            }, 2000);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_select_age,
                    null);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(inflate, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            List<String> options = new ArrayList<>();
            final WheelView wheelView = inflate
                    .findViewById(R.id.dialog_age_wheelview);
            // The upper bound is exclusive, so i runs from 18 to 65.
            for (int i = 18; i < 66; i++) {
                options.add(String.valueOf(i));
            }
            wheelView.setData(options);
            if (!TextUtils.isEmpty(tv_age.getText().toString())) {
                // Index 6 selects "24" (18 + 6) whenever the age label already has text, not the
                // age shown.
                wheelView.setDefaultIndex(6);
            }
            Button sure = inflate.findViewById(R.id.dialog_age_sure);
            Button cancel = inflate.findViewById(R.id.dialog_age_cancel);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_age.setText(wheelView.getSelectedText());
                    // Confirm frees the picker at once; cancel waits for the 2000 ms timer.
                    ageClickable = true;
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Window settings are applied after setContentView: full width along the bottom,
            // transparent background, custom animation, and no cancel on an outside touch.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * 选择性别
     */
    private void showGenderPicker() {
        // Reuses the photo chooser layout, relabelling its album and camera entries as the two
        // gender options.
        if (genderClickable) {
            genderClickable = false;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    genderClickable = true;
                }
            }, 2000);
            View inflate = getLayoutInflater().inflate(R.layout.activity_get_photo,
                    null);
            TextView tv_cancle1 = inflate
                    .findViewById(R.id.choose_from_album);
            TextView tv_cancle2 = inflate.findViewById(R.id.take_photo);
            TextView tv_cancle3 = inflate.findViewById(R.id.tv_cancle);
            tv_cancle1.setText("男");
            tv_cancle2.setText("女");

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(inflate, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.transparency);
            window.setWindowAnimations(R.style.anim_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Each choice sets the label, the field and the stored preference together, keeping
            // "0" with 男 and "1" with 女.
            tv_cancle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gender.setText("男");
                    gender = "0";
                    UserPrefs.setGender(gender);
                    genderClickable = true;
                    dialog.dismiss();
                }
            });
            tv_cancle2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_gender.setText("女");
                    gender = "1";
                    UserPrefs.setGender(gender);
                    genderClickable = true;
                    dialog.dismiss();
                }
            });
            tv_cancle3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    genderClickable = true;
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Example: nickname "a", age "24" and an avatar path enable the button; clearing any one of
     * them disables it.
     */
    private void updateFinishButtonState() {
        if (TextUtils.isEmpty(et_nickname.getText().toString())
                || TextUtils.isEmpty(tv_age.getText().toString())
                || TextUtils.isEmpty(avatarPath)) {
            btn_finish.setEnabled(false);
        } else {
            enableFinishButton();
        }
    }

    /**
     * Time of the last back press that showed the exit hint; 0 makes the first press always show
     * it.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, or one more than 2000 ms after the hint, shows the hint and records the
        // time. A press within the window opens the home screen without finishing this activity.
        // Returning true consumes the key, so default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
