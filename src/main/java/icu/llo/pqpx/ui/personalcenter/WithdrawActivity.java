/*
 * Screen for cashing out a diamond balance to WeChat or Alipay. onDataReceived fills the amount
 * field and balance line from the passed IntValueParcelable, and onResume shows the account names
 * saved in UserPrefs. The two channel rows switch isWeixinSelected, withdrawType and
 * withdrawChannel together. Pressing start checks the saved account and then the amount: at least
 * 2000, no more than BeanCache.getBeanCount(), and a multiple of 100. It then opens
 * WithdrawalPromptDialog, and confirming calls ServerApi.withdraw, which finishes the screen on
 * success or toasts the error. Missing account details send the user to WithdrawToAlipayActivity
 * instead.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.online.library.dialog.OnDialogClickListener;
import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.customload.WithdrawalPromptDialog;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.WithdrawBean;
import app.data.user.BeanCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.personalcenter.contract.ActivityContract;
import icu.llo.pqpx.ui.personalcenter.presenter.ViewContextHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseTopBarActivity<Parcelable> implements View.OnClickListener, ActivityContract.ContextView {

    private ViewContextHolder presenter;
    /**
     * Set in onDataReceived; its value is the balance that is shown and prefilled.
     */
    private IntValueParcelable withdrawInfo;
    /**
     * Starts true so WeChat is the default channel, matching the initial withdrawType 1 and
     * withdrawChannel "3".
     */
    private boolean isWeixinSelected = true;
    /**
     * 1 for WeChat, 2 for Alipay. It is also sent as the isWeiXinOrAlipay extra, so the account
     * screen opens on the same channel.
     */
    private int withdrawType = 1;
    /**
     * Channel code sent to the server. onClick keeps it in step with withdrawType: "3" goes with 1
     * and "2" goes with 2.
     */
    private String withdrawChannel = "3";
    /**
     * Filled from UserPrefs just before the amount checks, then passed to the dialog and the
     * request.
     */
    private String accountNumber;
    private String accountName;

    @BindView(R.id.withdraw_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.withdraw_activity_rl_weixin_tixian)
    RelativeLayout rl_weixin_tixian;
    @BindView(R.id.withdraw_activity_rl_alipay_tixian)
    RelativeLayout rl_alipay_tixian;
    @BindView(R.id.rl_alipay_info)
    RelativeLayout rl_alipay_info;
    @BindView(R.id.rl_wechat_info)
    RelativeLayout rl_wechat_info;
    @BindView(R.id.withdraw_activity_iv_weixin)
    ImageView iv_weixin_selected;
    @BindView(R.id.withdraw_activity_iv_alipay)
    ImageView iv_alipay_selected;
    @BindView(R.id.withdraw_activity_tv_tixian_start)
    TextView tv_start_tixian;
    @BindView(R.id.withdraw_activity_tv_weixin_detail)
    TextView tv_weixin_detail;
    @BindView(R.id.withdraw_activity_tv_alipay_detail)
    TextView tv_alipay_detail;
    @BindView(R.id.withdraw_activity_et_tixian_money)
    EditText et_tixianmoney;
    @BindView(R.id.withdraw_activity_tv_tixian_detail)
    TextView tv_tixian_detail;

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.person_withdraw);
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
        // Creates the input manager that onTouchEvent uses, along with the presenter.
        initViews();
    }

    protected void initViews() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The presenter receives this activity as its ActivityContract.ContextView.
        presenter = new ViewContextHolder(this);
    }

    @Override
    protected void initListeners() {
        rl_back.setOnClickListener(this);
        rl_weixin_tixian.setOnClickListener(this);
        rl_alipay_tixian.setOnClickListener(this);
        tv_start_tixian.setOnClickListener(this);
        rl_alipay_info.setOnClickListener(this);
        rl_wechat_info.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {
        // The cast is unchecked, so the screen must be started with an IntValueParcelable payload.
        withdrawInfo = (IntValueParcelable) parcelable;
        // Only the WeChat mark is drawn here because WeChat is the default. updateSelectedChannel
        // handles later switches.
        if (isWeixinSelected) {

            iv_weixin_selected.setBackgroundResource(R.drawable.icon_selected);
        }
        tv_tixian_detail.setText(getString(R.string.balance) + withdrawInfo.value + getString(R.string.withdraw_diamonds_nuit));
        // The whole balance is prefilled and the cursor is placed after it. For example, value
        // 3500 gives the text "3500" and selection 4.
        et_tixianmoney.setText(String.valueOf(withdrawInfo.value));
        et_tixianmoney.setSelection(String.valueOf(withdrawInfo.value).length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so names saved in WithdrawToAlipayActivity appear on return.
        // An empty name leaves the current text in place.
        if (!TextUtils.isEmpty(UserPrefs.getAlipayName())) {
            tv_alipay_detail.setText(UserPrefs.getAlipayName());
        }

        if (!TextUtils.isEmpty(UserPrefs.getWechatName())) {
            tv_weixin_detail.setText(UserPrefs.getWechatName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message event) {
        if (event.what == 1111) {
            String moneyStr = (String) event.obj;
            double money = Double.parseDouble(moneyStr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_activity_rl_back:
                finish();
                break;
            case R.id.withdraw_activity_rl_weixin_tixian:
                // The flag is set before updateSelectedChannel because that method reads it to
                // swap the two icons.
                isWeixinSelected = true;
                updateSelectedChannel();
                withdrawType = 1; //微信
                withdrawChannel = "3";
                break;
            case R.id.withdraw_activity_rl_alipay_tixian:
                isWeixinSelected = false;
                updateSelectedChannel();
                withdrawType = 2;
                withdrawChannel = "2";
                break;
            case R.id.rl_wechat_info:
                // The WeChat info row opens the account editor with extra 1, and the Alipay row
                // opens it with 2.
                Intent intent = new Intent(this, WithdrawToAlipayActivity.class);
                intent.putExtra("isWeiXinOrAlipay", 1);
                startActivity(intent);
                break;
            case R.id.rl_alipay_info:
                Intent intent2 = new Intent(this, WithdrawToAlipayActivity.class);
                intent2.putExtra("isWeiXinOrAlipay", 2);
                startActivity(intent2);
                break;
            case R.id.withdraw_activity_tv_tixian_start:
                // Both branches run the same checks. They differ only in which UserPrefs name and
                // account they read.
                if (withdrawType == 1) { //微信
                    // Both the name and the account must be saved. Otherwise the user is told and
                    // sent to enter them, and nothing is submitted.
                    if (TextUtils.isEmpty(UserPrefs.getWechatName()) || TextUtils.isEmpty(UserPrefs.getWechatAccount())) {
                        Toast.makeText(this, getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(this, WithdrawToAlipayActivity.class);
                        intent1.putExtra("isWeiXinOrAlipay", withdrawType);
                        startActivity(intent1);

                    } else {
                        String moneyStr = et_tixianmoney.getText().toString();
                        accountNumber = UserPrefs.getWechatName();
                        accountName = UserPrefs.getWechatAccount();
                        // An empty amount field makes the button do nothing.
                        if (!TextUtils.isEmpty(moneyStr) && moneyStr.length() > 0) {
                            double money = Double.parseDouble(moneyStr);
                            // Checks run in order and the first failure wins. With a balance of
                            // 3000: 1500 shows the 2000-minimum message, 3200 shows the
                            // over-balance message, 2550 gives the multiple-of-100 toast, and 2600
                            // opens the confirm dialog.
                            if (money < 2000) {
                                // A failed check turns the detail line red and replaces its
                                // balance text with the reason.
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.diamonds_number_2000));
                            } else if (money > BeanCache.getBeanCount()) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.withdraw_number_out));
                            } else if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountNumber) || TextUtils.isEmpty(et_tixianmoney.getText().toString())) {
                                Toast.makeText(this, getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                            } else {
                                // The remainder is taken on a double, so a fractional amount such
                                // as 2600.5 also fails this check.
                                if (money % 100 != 0) {
                                    Toast.makeText(this, "提现的钻石数量必须是100的整数倍", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The amount is passed as the text the user typed, not as the
                                    // parsed double.
                                    showWithdrawConfirm(accountNumber, et_tixianmoney.getText().toString(), withdrawChannel, accountName);
                                }
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(UserPrefs.getAlipayName()) || TextUtils.isEmpty(UserPrefs.getAlipayAccount())) {
                        Toast.makeText(this, getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(this, WithdrawToAlipayActivity.class);
                        intent1.putExtra("isWeiXinOrAlipay", withdrawType);
                        startActivity(intent1);
                    } else {
                        String moneyStr = et_tixianmoney.getText().toString();
                        accountNumber = UserPrefs.getAlipayName();
                        accountName = UserPrefs.getAlipayAccount();
                        if (!TextUtils.isEmpty(moneyStr) && moneyStr.length() > 0) {
                            double money = Double.parseDouble(moneyStr);
                            if (money < 2000) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.diamonds_number_2000));
                            } else if (money > BeanCache.getBeanCount()) {
                                tv_tixian_detail.setTextColor(Color.parseColor("#ff0000"));
                                tv_tixian_detail.setText(getString(R.string.withdraw_number_out));
                            } else if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountNumber) || TextUtils.isEmpty(et_tixianmoney.getText().toString())) {
                                Toast.makeText(this, getString(R.string.not_null_name), Toast.LENGTH_SHORT).show();
                            } else {
                                if (money % 100 != 0) {
                                    Toast.makeText(this, "提现的钻石数量必须是100的整数倍", Toast.LENGTH_SHORT).show();
                                } else {
                                    showWithdrawConfirm(accountNumber, et_tixianmoney.getText().toString(), withdrawChannel, accountName);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Draws exactly one selected icon, for whichever channel isWeixinSelected names.
     */
    public void updateSelectedChannel() {
        if (isWeixinSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_selected);
            iv_alipay_selected.setBackgroundResource(R.drawable.icon_un_selected);
        } else if (!isWeixinSelected) {
            iv_weixin_selected.setBackgroundResource(R.drawable.icon_un_selected);
            iv_alipay_selected.setBackgroundResource(R.drawable.icon_selected);
        }
    }

    InputMethodManager mInputMethodManager;

    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    /**
     * This receives touches that no child view consumes, so tapping empty space hides the keyboard
     * of the focused field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hide the soft keyboard when the screen is touched
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both the focus and its window token can be null, for example when no view holds
            // focus.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * The dialog shows the account and the amount. Only the positive button submits; the negative
     * handler does nothing here.
     */
    public void showWithdrawConfirm(final String accountNumber, final String money, final String channel, final String accountName) {

        WithdrawalPromptDialog.show(getFragmentManagerCompat(), "", accountNumber, money, accountName, new OnDialogClickListener() {
            @Override
            public void onPositiveClick(View v) {
                // The argument order differs from this method's own: submitWithdraw takes
                // accountName before channel and money.
                submitWithdraw(accountNumber, accountName, channel, money);
            }

            @Override
            public void onNegativeClick(View v) {

            }
        });
    }

    private void submitWithdraw(String accountNumber, String accountName, String channel, String money) {
        // ServerApi.withdraw takes money first, then name, number and channel.
        ServerApi.withdraw(money, accountName, accountNumber, channel, new ResultCallback<WithdrawBean>() {
            @Override
            public void onResult(WithdrawBean data, boolean isCache) {
                // Success finishes the activity, which returns the user to the previous screen.
                Toast.makeText(activityContext, activityContext.getString(R.string.withdraw_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String msg, boolean isCache) {
                // A generic failure text is used when the server message is empty. The screen
                // stays open so the user can retry.
                Toast.makeText(activityContext, TextUtils.isEmpty(msg) ? activityContext.getString(R.string.withdraw_fail) : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
