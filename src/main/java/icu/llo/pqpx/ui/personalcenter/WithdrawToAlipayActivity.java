/*
 * Lets the user enter and store a name and account for withdrawals to either Alipay or WeChat,
 * chosen by the "isWeiXinOrAlipay" intent extra. onDataReceived sets the description text and
 * fills both fields from UserPrefs. initData then attaches one EditTextWatcher per field. The save
 * button writes both trimmed fields back to the matching UserPrefs pair and closes the screen. The
 * two watchers share filledFieldCount so that save is enabled only when both fields hold text.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import app.data.user.UserPrefs;

public class WithdrawToAlipayActivity extends BaseTopBarActivity<Parcelable> implements View.OnClickListener {
    @BindView(R.id.tixian_detail_activity_iv_back)
    ImageView iv_back;
    @BindView(R.id.tixian_detail_activity_tv_desc)
    TextView tv_desc;
    @BindView(R.id.tixian_detail_activity_et_name)
    EditText et_name;
    @BindView(R.id.tixian_detail_activity_et_account)
    EditText et_account;
    @BindView(R.id.tixian_detail_activity_btn_save)
    Button btn_save;
    /**
     * Set in onDataReceived. onClick compares it with 1, so any value other than 1 saves into the
     * Alipay preferences.
     */
    private int withdrawType;
    /**
     * How many fields are currently counted as non-empty. Both watchers update it, and save is
     * enabled when it reaches 2.
     */
    int filledFieldCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_to_alipay;
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isTopBarVisible() {
        return false;
    }

    @Override
    protected void onDataReceived(Parcelable savedState) {
        // A missing extra yields 1, which takes the WeChat branch; only 2 shows the Alipay texts.
        withdrawType = getIntent().getIntExtra("isWeiXinOrAlipay", 1);
        if(withdrawType == 2){
            tv_desc.setText(getString(R.string.alipay_info));
            // Fills the fields only when both the stored name and the stored account are
            // non-empty, so a half-saved pair leaves both fields as they are.
            if(!TextUtils.isEmpty(UserPrefs.getAlipayName()) && !TextUtils.isEmpty(UserPrefs.getAlipayAccount())){
                et_name.setText(UserPrefs.getAlipayName());
                et_account.setText(UserPrefs.getAlipayAccount());
            }
        }else{
            tv_desc.setText(getString(R.string.withdraw_wechat_info));
            if(!TextUtils.isEmpty(UserPrefs.getWechatName()) && !TextUtils.isEmpty(UserPrefs.getWechatAccount())){
                et_name.setText(UserPrefs.getWechatName());
                et_account.setText(UserPrefs.getWechatAccount());
            }
        }

    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void initData() {
        addTextWatchers();
    }

    /**
     * Each field gets its own watcher, so the callbacks can tell which field changed by comparing
     * the stored reference.
     */
    protected void addTextWatchers() {
        et_name.addTextChangedListener(new EditTextWatcher(et_name));
        et_account.addTextChangedListener(new EditTextWatcher(et_account));
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tixian_detail_activity_iv_back:
                finish();
                break;
            case R.id.tixian_detail_activity_btn_save:
                // Both values are trimmed before storing, so "  abc " is saved as "abc".
                if(withdrawType == 1){
                    UserPrefs.setWechatName(et_name.getText().toString().trim());
                    UserPrefs.setWechatAccount(et_account.getText().toString().trim());
                }else{
                    UserPrefs.setAlipayName(et_name.getText().toString().trim());
                    UserPrefs.setAlipayAccount(et_account.getText().toString().trim());
                }
                finish();
                break;
            case R.id.tixian_detail_activity_et_name:
                btn_save.setEnabled(true);
                break;
            case R.id.tixian_detail_activity_et_account:
                btn_save.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps filledFieldCount in step with one field. beforeTextChanged removes the field's count
     * if it held text, and afterTextChanged adds it back if it still does. Typing "a" and then "b"
     * into an empty name field goes 0→1, then 1→0→1, so each non-empty field counts once. A field
     * that becomes empty stays uncounted and disables save at once.
     */
    public class EditTextWatcher implements TextWatcher{
        private EditText editText = null;

        public EditTextWatcher(EditText editText){
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // This runs before the edit is applied, so getText still returns the old text.
            if(editText == et_name){
                if(TextUtils.isEmpty(et_name.getText())){
                    btn_save.setEnabled(false);
                }else{
                    filledFieldCount--;
                }
            }
            if(editText == et_account){
                if(TextUtils.isEmpty(et_account.getText())){
                    btn_save.setEnabled(false);
                }else{
                    filledFieldCount--;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(editText == et_name){
                if(TextUtils.isEmpty(et_name.getText())){
                    btn_save.setEnabled(false);
                }else{
                    filledFieldCount++;
                }
            }
            if(editText == et_account){
                if(TextUtils.isEmpty(et_account.getText())){
                    btn_save.setEnabled(false);
                }else{
                    filledFieldCount++;
                }
            }
            // A count of 2 means both fields are non-empty, for example after typing once into
            // each. A lower count does not disable save here; the empty checks above do that.
            if(filledFieldCount == 2){
                btn_save.setEnabled(true);
            }

        }

    }
}
