/*
 * Lets the user enter an 11-digit mobile number and submit it through ServerApi.fetchInputPhone.
 * The field is prefilled from the number stored in UserPrefs, and isValidPhone checks the number
 * both when prefilling and on submit. A valid number is stored before the request goes out, so the
 * next visit prefills it. When the request returns, onResult shows the returned message and closes
 * the screen whatever its success flag is. When it fails, onError only shows a toast and the
 * screen stays open.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.InputPhoneModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputPhoneActivity extends BaseAppCompatActivity<Parcelable> {
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_give_phone_fee_btn)
    TextView tvGivePhoneFeeBtn;

    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void initData() {
        String savePhone = UserPrefs.getSavePhone();
        // Only a stored value that still passes isValidPhone is put into the field, so an empty or
        // malformed saved number leaves the field blank.
        if (!TextUtils.isEmpty(savePhone) && isValidPhone(savePhone)) {
            etInputPhone.setText(savePhone);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_phone;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    /**
     * The binding class wires these two ids to this method through a debouncing listener, so a
     * fast double tap on the submit button does not send two requests.
     */
    @OnClick({R.id.input_phone_back, R.id.tv_give_phone_fee_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_phone_back:
                finish();
                break;
            case R.id.tv_give_phone_fee_btn:
                // Validation runs on every tap: the emptiness check comes first so isValidPhone is
                // never handed an empty string, and anything failing either check only shows the
                // toast below.
                String inputPhone = etInputPhone.getText().toString();
                if (!TextUtils.isEmpty(inputPhone) && isValidPhone(inputPhone)) {
                    // Stored before the network call, so the number is kept for the next prefill
                    // even if the request fails.
                    UserPrefs.setSavePhone(inputPhone);
                    ServerApi.fetchInputPhone(inputPhone, new ResultCallback<InputPhoneModel>() {
                        @Override
                        public void onResult(InputPhoneModel result, boolean success) {
                            handleResult(result, success);
                        }

                        private void handleResult(InputPhoneModel result, boolean success) {
                            // Both the message toast and finish happen here no matter what the
                            // success flag says, so any result closes the screen.
                            Toast.makeText(InputPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                            InputPhoneActivity.this.finish();
                        }

                        @Override
                        public void onError(String errorMsg, boolean noNetWork) {
                            // Picks the toast text: the server's errorMsg when it is non-empty,
                            // otherwise the network-error string when noNetWork is true, otherwise
                            // the generic error string.
                            Toast.makeText(InputPhoneActivity.this, !TextUtils.isEmpty(errorMsg) ? errorMsg
                                    : getString(noNetWork ? R.string.tip_network_error : R.string.tip_error), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Static so callers can use it without an instance; passing null throws on the length call,
     * which is why both callers check emptiness first.
     */
    public static boolean isValidPhone(String str) {
        // The cheap length check rejects most bad input before a regex is compiled; for example
        // "1381234567" (10 digits) returns false here.
        if (str.length() != 11) {
            return false;
        } else {
            // Requires a leading 1, a second digit from 3 to 9, then nine more digits:
            // "13812345678" matches, while "12812345678" fails on the second digit.
            Pattern p = Pattern.compile("^(1[3-9]\\d{9}$)");
            Matcher m = p.matcher(str);
            return m.matches();
        }
    }
}
