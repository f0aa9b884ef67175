/*
 * Payment screen for the "/common/pay" route. onDataReceived reads a PayInfoParcelable and fills
 * in the product and price text. initPayOptions then uses UserPrefs flags to decide which Alipay
 * and WeChat rows, "more" expanders and phone-fee row are shown. Taps go through one onClick
 * switch into PaymentManager.pay with the stored serviceId, and a WeChat success opens a confirm
 * dialog whose buttons also land in onClick. EventBus events close the screen, bring back WeChat
 * after a first failure, or refresh the user info. That refresh then picks between the bind-phone
 * dialog and the WeChat confirm dialog, and both dialogs share the one dialog field that the
 * back-key and finish handlers dismiss.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.callback.PaymentCallback;
import com.ixdadex.payment.constant.PayType;
import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserDetail;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.FinishPayEvent;
import icu.llo.pqpx.event.FinishWxActivity;
import icu.llo.pqpx.event.FirstPayFaildEvent;
import icu.llo.pqpx.event.PaySuccessEvent;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.ui.binding.BindingMobileActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 支付页
 */
@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/common/pay")
public class PayActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener {

    private static final String TAG = "PayActivity";

    /**
     * Filled by the generated ARouter injector from the "payParams" extra. onDataReceived and
     * initPayOptions read it without a null check, so every caller must pass it.
     */
    @Autowired(name = "payParams")
    PayInfoParcelable payInfo;
    @BindView(R.id.pay_activity_rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.pay_activity_rl_wx_pay)
    RelativeLayout rlWeChatPay;
    @BindView(R.id.pay_activity_rl_wx_pay_2)
    RelativeLayout rlWeChatPay_2;
    @BindView(R.id.pay_activity_rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.pay_activity_tv_purchase_product)
    TextView tvService;
    @BindView(R.id.pay_activity_tv_purchase_money)
    TextView tvMoney;
    @BindView(R.id.tv_alipay_present)
    TextView tvAliPresent;
    @BindView(R.id.tv_weixin_present)
    TextView tvWeixinPresent;
    @BindView(R.id.tv_weixin_present_2)
    TextView tvWeixinPresent_2;
    @BindView(R.id.iv_more_pay)
    ImageView ivMorePay;
    @BindView(R.id.iv_more_pay_2)
    ImageView ivMorePay_2;
    @BindView(R.id.ll_more_pay)
    LinearLayout llMorePay;
    @BindView(R.id.ll_more_pay_2)
    LinearLayout llMorePay_2;
    @BindView(R.id.wv_pay_h5)
    WebView webView;

    @BindView(R.id.ll_phone_des)
    LinearLayout ll_phone_des;

    @BindView(R.id.et_input_phone)
    EditText mPhoneNum;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    /**
     * Empty until onDataReceived copies payInfo.serviceId. Both the Alipay and the WeChat paths
     * send this value.
     */
    private String serviceId = "";
    /**
     * When true, onResume calls refreshUserInfo; initPayOptions resets it to false.
     */
    private boolean needRefresh = false;
    //用户ID尾数是否为奇数
    private boolean isOddId;

    /**
     * Applies the light status bar mode that StatusBarUtil detects for this activity, then returns
     * false whatever that mode was.
     */
    protected boolean useStatusBarLightMode() {
        int lightMode = StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this, lightMode);
        return false;
    }

    /**
     * Besides returning the layout, this registers the activity with AppManager, so the
     * registration happens whenever the layout id is requested.
     */
    @Override
    protected int getLayoutId() {
        //将Activity加入activity管理中
        AppManager.addActivity(this);
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        // initPayOptions reads payInfo without a check, so payInfo must already be set when this
        // runs.
        initPayOptions();
    }

    @Override
    protected void onDataReceived(Parcelable data) {
        // What the ARouter injector did: the service comes in the "payParams" extra (a caller that
        // launched through the navigator's common key is accepted too).
        payInfo = getIntent().getParcelableExtra("payParams");
        if (payInfo == null && data instanceof PayInfoParcelable) {
            payInfo = (PayInfoParcelable) data;
        }
        String userId = UserPrefs.getUserId();
        // Only the last character of the user id is parsed. For example, id "10237" gives 7, and 7
        // % 2 = 1, so isOddId is true. A non-digit last character makes Integer.valueOf throw
        // NumberFormatException, and an empty id makes substring throw.
        isOddId = Integer.valueOf(userId.substring(userId.length() - 1)) % 2 != 0;

        /*支付详情内容*/
        serviceId = payInfo.serviceId;
        // The price string is shown as given, with no formatting.
        tvMoney.setText(payInfo.price);
        // type picks the suffix appended after the buy string and serviceName: 2 uses one of two
        // vip unit strings, 1 uses dialog_unit_ask_gift, 3 uses key and 4 uses rose. Any other
        // type leaves tvService untouched.
        if (payInfo.type == 2) {
            //终身会员与普通会员
            if ("终身".equals(payInfo.serviceName)) {
                // Only an exact match on that service name lands here, and it always gets
                // buy_vip_1.
                tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(R.string.buy_vip_1));
            } else {
                // buy_vip_1 is used only when the new-VIP flag is on and the user id ends in an
                // odd digit; for example, flag on and an id ending in 4 gives buy_vip.
                int unit = UserPrefs.isShowNewVip() && isOddId ? R.string.buy_vip_1 : R.string.buy_vip;
                tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(unit));
            }
        } else if (payInfo.type == 1) {
            tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(R.string.dialog_unit_ask_gift));
        } else if (payInfo.type == 3) {
            tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(R.string.key));
        } else if (payInfo.type == 4) {
            tvService.setText(getString(R.string.buy) + payInfo.serviceName + getString(R.string.rose));
        }
    }

    protected void initPayOptions() {
        // The phone-fee row needs the new-VIP flag, type 2 and isGivePhoneFee other than 1, so
        // values 0 and 2 both show it.
        if (UserPrefs.isShowNewVip() && payInfo.type == 2 && payInfo.isGivePhoneFee != 1) {
            llPhone.setVisibility(View.VISIBLE);
        } else {
            llPhone.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Read once here but applied only after the layout branches below, so it overrides
        // whatever those branches made visible for the WeChat rows.
        boolean hideWeixinPay = UserPrefs.isHideWeixinPay();

        // Three layouts, checked in this order: Alipay hidden; the isPabTest variant, where one
        // method starts folded behind a "more" expander; and the default, where both methods show
        // directly. In the last two, getAlipaySort() == 1 chooses which one leads.
        if (UserPrefs.isHideAliPay()) {
            //微信支付席
            llMorePay.setVisibility(View.GONE);
            rlAlipay.setVisibility(View.GONE);

        } else if (UserPrefs.isPabTest()) {
            if (UserPrefs.getAlipaySort() == 1) {
                //微信支付放在第二位

                //1、隐藏微信支付
                rlWeChatPay.setVisibility(View.GONE);
                llMorePay.setVisibility(View.GONE);
                //2、显示支付宝和更多支付_2
                rlAlipay.setVisibility(View.VISIBLE);
                llMorePay_2.setVisibility(View.VISIBLE);
                rlWeChatPay_2.setVisibility(View.GONE);
                // - 添加箭头动画

                RotateAnimation animation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(10);//设置动画持续时间
                animation.setRepeatCount(1);//设置重复次数
                animation.setFillAfter(true);
                ivMorePay_2.setAnimation(animation);
                ivMorePay_2.startAnimation(animation);
                // Tapping the expander replaces it with the second WeChat row, and nothing in this
                // class folds it back.
                llMorePay_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llMorePay_2.setVisibility(View.GONE);
                        rlWeChatPay_2.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                //微信支付放在第一位

                //1、隐藏支付宝，显示更多支付
                llMorePay.setVisibility(View.VISIBLE);
                // The first WeChat row keeps its layout visibility while Alipay is folded behind
                // llMorePay.
                rlAlipay.setVisibility(View.GONE);
                // - 添加箭头动画

                RotateAnimation animation = new RotateAnimation(0, 90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(10);//设置动画持续时间
                animation.setRepeatCount(1);//设置重复次数
                animation.setFillAfter(true);
                ivMorePay.setAnimation(animation);
                ivMorePay.startAnimation(animation);
                // One tap reveals Alipay and removes the expander for good.
                llMorePay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llMorePay.setVisibility(View.GONE);
                        rlAlipay.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            if (UserPrefs.getAlipaySort() == 1) {
                //1、默认支付宝显示微信2
                llMorePay.setVisibility(View.GONE);
                rlAlipay.setVisibility(View.VISIBLE);
                rlWeChatPay.setVisibility(View.GONE);
                rlWeChatPay_2.setVisibility(View.VISIBLE);

            } else {
                //1、默认微信显示支付宝
                llMorePay.setVisibility(View.GONE);
                rlAlipay.setVisibility(View.VISIBLE);
            }
        }

        /*自定义各种标题文字*/
        if (payInfo.type == 2) {
            if (!TextUtils.isEmpty(payInfo.serviceDescSix)) {
                tvAliPresent.setVisibility(View.VISIBLE);
                tvAliPresent.setText(payInfo.serviceDescSix);

            }
            if (!TextUtils.isEmpty(payInfo.serviceDescSeven)) {
                tvWeixinPresent.setVisibility(View.VISIBLE);
                tvWeixinPresent.setText(payInfo.serviceDescSeven);

                tvWeixinPresent_2.setVisibility(View.VISIBLE);
                tvWeixinPresent_2.setText(payInfo.serviceDescSeven);
            }

        }
        needRefresh = false;

        if (hideWeixinPay) {//如果隐藏微信支付
            rlWeChatPay.setVisibility(View.GONE);
            rlWeChatPay_2.setVisibility(View.GONE);
            llMorePay.setVisibility(View.GONE);
        }

        // Visibility is logged as the raw View constant: 0 for VISIBLE, 8 for GONE.
        Logger.d("Switch hideWeChatPay " + hideWeixinPay + ", rlWeChatPay " + rlWeChatPay.getVisibility()
                + ", rlWeChatPay_2 " + rlWeChatPay_2.getVisibility());
    }

    @Override
    protected void initListeners() {

        // Both WeChat rows share this one handler. The dialog buttons and tv_phone are wired
        // later, when their dialogs are built.
        rlAlipay.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        rlWeChatPay.setOnClickListener(this);
        rlWeChatPay_2.setOnClickListener(this);
        ll_phone_des.setOnClickListener(this);

    }

    @Override
    protected void initOthers() {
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

    @Override
    public void onClick(View v) {
        // One switch serves the screen's rows and also the buttons inside the two dialogs, which
        // register this activity as their listener.
        switch (v.getId()) {
            case R.id.ll_phone_des:
                //免费领取详情
                ActivityNavigator.getInstance().navigate(activityContext, PhoneFeeDesActivity.class);
                break;
            case R.id.tv_phone:
                //绑定手机号码
                ActivityNavigator.getInstance().navigate(activityContext, BindingMobileActivity.class);
                break;
            case R.id.pay_activity_rl_back:
                finish();
                break;
            case R.id.pay_activity_rl_alipay:
                // An Alipay result only shows a toast; here a success neither opens the confirm
                // dialog nor posts PaySuccessEvent.
                PaymentManager.pay(this, PayType.ALIPAY, serviceId, new PaymentCallback() {
                    @Override
                    public void onPaymentSuccess() {
                        ToastUtil.show("支付成功");
                    }

                    @Override
                    public void onPaymentFailure(int code, String errorMsg) {
                        ToastUtil.show("支付失败：" + code+" "+ errorMsg);
                    }

                    @Override
                    public void onPaymentCancel() {
                        ToastUtil.show("支付取消");
                    }
                });
                break;
            case R.id.pay_activity_rl_wx_pay:
                payByWechat();
                break;
            case R.id.pay_activity_rl_wx_pay_2:
                payByWechat();
                break;
            // Confirming in the WeChat dialog posts PaySuccessEvent and finishes, and onDestroy
            // then posts PaySuccessEvent a second time.
            case R.id.tv_wechat_success:
                dialog.dismiss();
                EventBus.getDefault().post(new PaySuccessEvent());
                finish();
                break;
            // Reporting failure only closes the dialog, leaving the screen open for another
            // attempt.
            case R.id.tv_wechat_failure:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshUserInfo();
        }
    }

    /**
     * Shared by the WeChat and bind-phone dialogs. Building either one replaces the reference, so
     * dismiss calls act on the one built last.
     */
    AlertDialog dialog;

    /**
     * Builds the WeChat confirm dialog with both buttons routed to onClick and shows it. After
     * show() it sets the window width to 75% of the display width, so a 1080 px display gives 810
     * px.
     */
    private void showWechatPayDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_h5_pay, null);
        TextView tvSuccess = (TextView) view.findViewById(R.id.tv_wechat_success);
        TextView tvFailure = (TextView) view.findViewById(R.id.tv_wechat_failure);

        tvSuccess.setOnClickListener(this);
        tvFailure.setOnClickListener(this);

        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        dialog.setCancelable(true);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.75); //设置宽度
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Same pattern for the bind-phone dialog at 70% width, so 1080 px gives 756 px.
     * setCancelable(false) stops the usual back-key cancel, so keyListener dismisses the dialog on
     * back instead.
     */
    private void showBindPhoneDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.binding_phone_dialog, null);
        TextView tvSuccess = (TextView) view.findViewById(R.id.tv_phone);

        tvSuccess.setOnClickListener(this);

        dialogBuilder.setView(view);
        dialog = dialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.7); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.setOnKeyListener(keyListener);
    }

    private void payByWechat() {
        // Unlike Alipay, a WeChat success opens the confirm dialog, where the user reports the
        // outcome through tv_wechat_success or tv_wechat_failure.
        PaymentManager.pay(this, PayType.WXPAY, serviceId, new PaymentCallback() {
            @Override
            public void onPaymentSuccess() {
                //微信支付成功，显示弹窗
                showWechatPayDialog();
            }

            @Override
            public void onPaymentFailure(int code, String errorMsg) {
                ToastUtil.show("支付失败：" + code+" "+ errorMsg);
            }

            @Override
            public void onPaymentCancel() {
                ToastUtil.show("支付取消");
            }
        });
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        this.finish();
    }

    @Subscribe
    public void onEvent(FinishPayEvent event) {

        // Any open dialog is dismissed before finishing; dismissDialog does nothing once the
        // activity is already finishing.
        if (dialog != null && dialog.isShowing()) {
            dismissDialog();
        }
        this.finish();
    }


    /**
     * Only ACTION_DOWN of the back key dismisses, so one press acts once. It returns false even
     * then, which lets the dialog still handle the key itself.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            return false;
        }
    };


    /**
     * 首次支付失败时显示微信支付
     *
     * @param event
     */
    @Subscribe
    public void onEvent(FirstPayFaildEvent event) {
        // The expander is always hidden. The first WeChat row is shown only when the second is not
        // visible, so this path never makes both appear.
        llMorePay.setVisibility(View.GONE);
        if (rlWeChatPay_2.getVisibility() != View.VISIBLE) {
            rlWeChatPay.setVisibility(View.VISIBLE);
        }


        Logger.d("Switch FirstPayFaildEvent rlWeChatPay " + rlWeChatPay.getVisibility() + ", rlWeChatPay_2 " + rlWeChatPay_2.getVisibility());
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    protected boolean shouldCheckNetwork() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * PaySuccessEvent is posted on every destroy, whatever the payment outcome. A typed phone
     * number is saved only if it is non-empty and passes isValidPhone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new PaySuccessEvent());
        String phoneNum = mPhoneNum.getText().toString();
        if (!TextUtils.isEmpty(phoneNum) && isValidPhone(phoneNum)){
            UserPrefs.setInputPhone(phoneNum);
        }
    }

    /**
     * 请求 用户信息
     */
    public void refreshUserInfo() {

        // A network error, a null result or missing VIP days all fall back to the WeChat confirm
        // dialog.
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo dataResult, boolean success) {
                handleUserInfo(dataResult, success);
            }

            @Override
            public void onError(String errMsg, boolean neterror) {
                showWechatPayDialog();
            }


            // The mobile is stored first, so the check below sees the fresh value. The bind-phone
            // dialog opens only when vipDays parses to a non-zero number and the stored mobile is
            // empty. For example, "30" with no mobile gives bind-phone, while "0" gives the WeChat
            // confirm. A non-numeric vipDays makes parseInt throw NumberFormatException.
            public void handleUserInfo(MyInfo dataResult, boolean success) {

                if (dataResult != null) {
                    UserDetail detail = dataResult.getUserDetail();
                    if(detail != null){
                        if (detail.getUserBase() != null) {
                            //保存 用户的手机号
                            UserPrefs.setSaveUserMobile(detail.getUserBase().getMobile());
                        }
                    }
                    String vipDays = detail != null ? detail.getVipDays() : null;
                    if (!TextUtils.isEmpty(vipDays)) {
                        int typeInt = Integer.parseInt(vipDays);
                        if (typeInt != 0) {
                            if (TextUtils.isEmpty(UserPrefs.getSaveUserMobile()) || UserPrefs.getSaveUserMobile().length()<1) {

                                showBindPhoneDialog();
                            } else {
                                showWechatPayDialog();
                            }
                        } else {
                            showWechatPayDialog();
                        }
                    } else {
                        showWechatPayDialog();
                    }
                } else {
                    showWechatPayDialog();
                }


            }
        });
    }

    public void dismissDialog() {
        if (isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dialog; only the next press leaves the screen.
        if (dialog != null && dialog.isShowing()) {
            dismissDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onEvent(FinishWxActivity event) {
        //收到微信界面关闭事件后刷新用户信息
        refreshUserInfo();
    }

    /**
     * @Title: isValidPhone
     * @Description: 判断手机号码格式是否正确
     * @param: mobiles
     */
    public static boolean isValidPhone(String mobiles) {
        // The length check comes first, then the pattern: 1, a digit from 3 to 9, then nine more
        // digits. For example, "13812345678" matches, and "12812345678" fails on its second digit.
        // A null argument throws on length().
        if (mobiles.length() != 11) {
            return false;
        } else {
            String regex = "^(1[3-9]\\d{9}$)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(mobiles);
            return m.matches();
        }
    }
}
