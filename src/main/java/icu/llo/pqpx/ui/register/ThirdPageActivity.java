/*
 * Lets a user sign in with a phone number and a 6–12 character password. Watchers attached in
 * initListeners cap the phone field at 11 characters and the password at 12, restyle the next
 * button once the password reaches 6, and a toggle switches password masking. A click on next
 * checks the number with Regular.isChinaMobile and the password length, then doRegister stores the
 * credentials in UserPrefs and calls ServerApi.loginByPhone. Its callback saves the token and user
 * data into UserPrefs, BeanCache and AnchorCache, notifies AppManager and finishes. showLoading
 * and hideLoading share the single loadingDialog field around that request.
 */
package icu.llo.pqpx.ui.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.Regular;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.AnchorCache;
import app.data.user.BeanCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.Login;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.event.NewRegisterFinishEvent;
import icu.llo.pqpx.parcelable.ListParcelable;
import icu.llo.pqpx.parcelable.ThirdPageParcelable;
import icu.llo.pqpx.ui.SplashActivity;
import icu.llo.pqpx.ui.register.newregist.NewRegistActivity;
import icu.llo.pqpx.view.DialogLoading;

import org.greenrobot.eventbus.EventBus;

public class ThirdPageActivity extends BaseAppCompatActivity<Parcelable> {

    @BindView(R.id.second_page_back)
    ImageView secondPageBack;
    @BindView(R.id.second_page_et_phone)
    EditText secondPageEtPhone;
    @BindView(R.id.register_password)
    EditText registerPassword;
    @BindView(R.id.iv_hind_password)
    ToggleButton ivHindPassword;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.second_page_next)
    Button secondPageNext;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    /**
     * Set from the launching intent's payload in onDataReceived; nothing else in this class reads
     * it.
     */
    private ThirdPageParcelable thirdPageParcelable;
    /**
     * Holds the dialog currently shown by showLoading, or null once hideLoading has dismissed it.
     */
    private DialogLoading loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_page;
    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {
        // The cast throws ClassCastException if the screen is launched with any other Parcelable
        // type.
        thirdPageParcelable = (ThirdPageParcelable) parcelable;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    protected void initExtra() {
    }

    protected void initWidget() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void initData() {
        // Both hooks are empty, so initData currently does nothing.
        initExtra();
        initWidget();
    }

    @Override
    protected void initListeners() {

        /**
         * 点击显示或隐藏密码
         */
        ivHindPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When the toggle is checked the password is shown in plain text and the icon
                // switches to the visible drawable; when unchecked the dots return together with
                // the hidden drawable.
                if (b) {
                    ivHindPassword.setBackgroundResource(R.drawable.visible_password);
                    registerPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    registerPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivHindPassword.setBackgroundResource(R.drawable.hide_password);
                }

            }
        });
        registerPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field again rather than using charSequence, and trims it, so leading
                // or trailing spaces do not count towards the length limits below.
                String password = registerPassword.getText().toString().trim();
                // Six or more characters style the next button as active; the actual 6-character
                // minimum is checked again on click.
                if (!TextUtils.isEmpty(password) && password.length() > 5) {
                    secondPageNext.setBackgroundResource(R.drawable.btn_selector_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_bg));
                    if (password.length() > 12) {
                        // Typing a 13th character cuts the text back to its first 12; setText
                        // re-enters this watcher, but the second pass sees length 12 and does not
                        // truncate again.
                        registerPassword.setText(password.substring(0, 12));
                        // Without moving the cursor to the end, setText would leave it at the
                        // start of the field.
                        registerPassword.setSelection(registerPassword.getText().length());
                    }
                } else if (password.length() < 6) {
                    // Any length from 0 to 5, including an empty field, greys the button out
                    // again.
                    secondPageNext.setBackgroundResource(R.drawable.btn_register_gray_shape_bg);
                    secondPageNext.setTextColor(getResources().getColor(R.color.main_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        secondPageEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = secondPageEtPhone.getText().toString().trim();
                // Same truncation as the password: a 12th digit is cut off, leaving the first 11,
                // and the cursor is moved to the end.
                if (!TextUtils.isEmpty(phone) && phone.length() > 11) {
                    secondPageEtPhone.setText(phone.substring(0, 11));
                    secondPageEtPhone.setSelection(secondPageEtPhone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler through
        // ThirdPageActivity_ViewBinding; no bound field can be used before this call.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.second_page_back, R.id.register_password, R.id.iv_hind_password, R.id.second_page_next,
            R.id.forget_password, R.id.tv_third_regist})
    public void onViewClicked(View view) {
        // Clicks on register_password, iv_hind_password and forget_password reach this method but
        // fall into the default branch and do nothing.
        switch (view.getId()) {
            case R.id.second_page_back:
                // Goes to SplashActivity and posts NewRegisterFinishEvent for any subscriber; this
                // activity itself is not finished here.
                ActivityNavigator.getInstance().launchWithParcelable(this, SplashActivity.class, new ListParcelable(99));
                EventBus.getDefault().post(new NewRegisterFinishEvent());
                break;
            case R.id.second_page_next:
                String phone = secondPageEtPhone.getText().toString().trim();
                String password = registerPassword.getText().toString().trim();
                // The phone number is validated first, so an invalid number is reported even when
                // the password is also too short.
                if (Regular.isChinaMobile(phone)) {
                    // Only the lower bound is checked here; the password watcher already keeps the
                    // length at 12 or less.
                    if (password.length() < 6) {
                        ToastUtil.show("请输入6-12位密码！");
                        return;
                    }
                } else {
                    ToastUtil.show("请输入正确的手机号！");
                    return;
                }
                doRegister();
                break;
            case R.id.tv_third_regist:
                ActivityNavigator.getInstance().launch(this, NewRegistActivity.class);
                break;
            default:
                break;
        }
    }

    private void doRegister() {
        showLoading();
        String phone = secondPageEtPhone.getText().toString().trim();
        String password = registerPassword.getText().toString().trim();
        // The account and password are written to UserPrefs before the empty check and before the
        // server answers, so they are stored even if login fails.
        UserPrefs.setAccount(phone);
        UserPrefs.setPassword(password);
        // Normally unreachable after the click checks, since a valid number and a password of 6 or
        // more characters are both non-empty.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            hideLoading();
            ToastUtil.show("请输入正确的信息！");
        } else {
            ServerApi.loginByPhone(phone, password, new ResultCallback() {
                @Override
                public void onError(String message, boolean isCache) {
                    hideLoading();
                    // A cached error result shows a fixed wrong-password toast; otherwise the
                    // server's own message is shown.
                    if (isCache) {
                        ToastUtil.show("密码错误");
                    } else {
                        ToastUtil.show(message);
                    }
                }

                @Override
                public void onResult(Object result, boolean isCache) {
                    // The cast assumes loginByPhone always delivers a Login object on success.
                    handleLogin((Login) result, isCache);
                }

                private void handleLogin(Login login, boolean isCache) {
                    UserDetail userDetail = login.getUserDetail();
                    // The token is saved before the user detail is checked, so it is kept even
                    // when the response has no detail.
                    UserPrefs.setToken(login.getUserToken()); //保存TOKEN
                    hideLoading();
                    // Without user detail the loading dialog is hidden but nothing else is saved
                    // and the screen stays open.
                    if (userDetail != null) {
                        UserPrefs.setInfoFlag("1");
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPrefs.saveUserInfo(userBase); //保存用户基础信息
                        }
                        UserBean userBean = userDetail.getUserBean();
                        if (userBean != null) {
                            BeanCache.saveBean(userBean);
                        }
                        HostInfo hostInfo = userDetail.getHostInfo();
                        if (hostInfo != null) {
                            AnchorCache.saveHostInfo(hostInfo);
                        }
                        if (userBase != null) {
                            UserPrefs.setAvatar(userBase.getIcon());
                        }
                        // The login flag is set only after all user data has been cached, and
                        // finish closes this screen last.
                        AppManager.onLoginSuccess();
                        UserPrefs.setLoggedIn(true);

                        finish();
                    }
                }
            });
        }
    }


    private void showLoading() {
        // Replaces any previous reference, so only the latest dialog can be dismissed by
        // hideLoading.
        loadingDialog = DialogLoading.create(this).show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field makes a second hideLoading call, such as from onError after a
            // failure, a no-op.
            loadingDialog = null;
        }
    }
}
