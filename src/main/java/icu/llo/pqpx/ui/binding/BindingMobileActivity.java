/*
 * Binds a phone number and password to the account. initData pre-fills any saved mobile, and the
 * back button closes the screen. The confirm button runs bind, which validates both inputs,
 * disables the button and calls ServerApi.bindPhone. On success it saves the number and finishes;
 * on failure it re-enables the button and shows the server message or a fallback text.
 */
package icu.llo.pqpx.ui.binding;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.ToastUtil;

import butterknife.BindView;
import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.Binding;
import icu.llo.pqpx.ui.pay.activity.PayActivity;
import app.data.user.UserPrefs;

/**
 * 绑定手机号：offered after a VIP purchase (PayActivity, CustomDialogAboutPay) to users who have
 * no mobile saved. The number must be a valid mainland mobile and the password non-empty; on
 * success the number is saved as the user's mobile and the screen closes.
 */
public class BindingMobileActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener {

    @BindView(R.id.binding_mobile_rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.binding_mobile_et_phone)
    EditText etPhone;
    @BindView(R.id.binding_mobile_et_password)
    EditText etPassword;
    @BindView(R.id.binding_mobile_btn_sure)
    Button btnSure;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_mobile;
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
        return false;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        // A number that is already saved is shown for the user to confirm; with none saved, the
        // field stays empty.
        String mobile = UserPrefs.getSaveUserMobile();
        if (!TextUtils.isEmpty(mobile)) {
            etPhone.setText(mobile);
        }
    }

    @Override
    protected void initListeners() {
        rlBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.binding_mobile_rl_back) {
            finish();
        } else if (v.getId() == R.id.binding_mobile_btn_sure) {
            bind();
        }
    }

    private void bind() {
        // Both inputs are trimmed, so a number with spaces around it still validates and a
        // password made only of spaces counts as empty.
        final String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // The phone is checked first, so a bad number together with an empty password reports only
        // the phone error.
        if (!PayActivity.isValidPhone(phone)) {
            ToastUtil.show(getString(R.string.input_phone_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getString(R.string.password_empty));
            return;
        }
        // Disabled before the request so extra taps cannot send a second bind while one is
        // pending. Only onError enables it again, because success closes the screen.
        btnSure.setEnabled(false);
        ServerApi.bindPhone(phone, password, new ResultCallback<Binding>() {
            @Override
            public void onResult(Binding result, boolean isCache) {
                // phone is the final trimmed value that was sent, so that exact value is saved,
                // not whatever the field holds when the reply arrives.
                UserPrefs.setSaveUserMobile(phone);
                ToastUtil.show(getString(R.string.binding_success));
                finish();
            }

            @Override
            public void onError(String msg, boolean isNetError) {
                btnSure.setEnabled(true);
                // A null or empty server message falls back to the generic failure text.
                ToastUtil.show(TextUtils.isEmpty(msg) ? getString(R.string.binding_failed) : msg);
            }
        });
    }
}
