/*
 * Runs the first sign-up screen: an animated background, a gender choice, a clipboard paste into
 * an invite-code box, and a register button that creates an account on the server. A nickname is
 * fetched at start in initOthers and kept in nickName; onClick fetches it again if it is still
 * empty, then registerUser sends it with the gender from isMale. On success the user, switch
 * settings and several preference flags are saved, a FinishEvent is posted and the next form
 * opens. A RegisterAndLoginFinish event closes this screen. Every server reply arrives through a
 * ResultCallback that writes the shared fields.
 */
package icu.llo.pqpx.ui.register;

import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.ToastUtil;
import com.ellarex.library.util.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.base.CommonWebActivity;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.NickName;
import icu.llo.pqpx.data.model.Register;
import icu.llo.pqpx.data.model.Switch;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.preference.SwitchPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.FinishEvent;
import icu.llo.pqpx.event.RegisterAndLoginFinish;
import icu.llo.pqpx.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Declares Parcelable as its data type but ignores received data; the activity itself is the click
 * listener for every tappable view registered in initListeners.
 */
public class FirstPageActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener {

    @BindView(R.id.firstpage_activity_iv_bg)
    ImageView iv_bg;

    @BindView(R.id.register_login)
    TextView tv_login;

    @BindView(R.id.register)
    Button btn_register;

    @BindView(R.id.iv_male)
    ImageView iv_male;

    @BindView(R.id.rl_male)
    RelativeLayout rl_male;

    @BindView(R.id.iv_female)
    ImageView iv_female;

    @BindView(R.id.rl_female)
    RelativeLayout rl_female;

    @BindView(R.id.register_xieyi)
    TextView tv_xieyi;

    @BindView(R.id.et_clip)
    EditText et_clip;

    @BindView(R.id.tv_clip)
    TextView tv_clip;

    /**
     * Server-provided nickname; stays null until a fetch returns a non-null result, and a register
     * tap refetches it while it is empty.
     */
    private String nickName;

    /**
     * Gender choice, male by default; onClick keeps it in step with the two backgrounds, and
     * registerUser maps it to 0 for male and 1 for female.
     */
    private boolean isMale = true;

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        startBackgroundAnimation();

        // Turns the two bracketed titles in the agreement text into coloured links; if the text is
        // empty the TextView keeps its plain content.
        String text = tv_xieyi.getText().toString();
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The first link runs from the first 《 to just past the first 》, the second from the
            // last 《 to just past the last 》. For "A《X》B《Y》" that gives the ranges 1 to 4 and 5 to
            // 8, each including its brackets. Both ranges depend on the text containing these
            // brackets, since indexOf returns -1 when they are missing.
            style.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  // Opens the user agreement in the shared web screen, titled with
                                  // the string from resources.
                                  LaunchHelper.getInstance().launch(FirstPageActivity.this, CommonWebActivity.class, new CommonWebParams(FirstPageActivity.this.getString(R.string.user_agreement), "http://terms.example/xy/user_terms.jsp?App=\u9644\u8fd1\u604b\u7231\u5427", false));
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  // Sets the link colour after the default link style from super,
                                  // so the main colour is the one drawn.
                                  ds.setColor(FirstPageActivity.this.getResources().getColor(R.color.main_color));
                              }
                          },
                    text.indexOf("《"),
                    text.indexOf("》") + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  LaunchHelper.getInstance().launch(FirstPageActivity.this, CommonWebActivity.class, new CommonWebParams(FirstPageActivity.this.getString(R.string.privacy_agreement), "http://terms.example/xy/privacy.jsp?App=\u9644\u8fd1\u604b\u7231\u5427", false));
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setColor(FirstPageActivity.this.getResources().getColor(R.color.main_color));
                              }
                          },
                    text.lastIndexOf("《"),
                    text.lastIndexOf("》") + 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Without a LinkMovementMethod the ClickableSpans would be drawn but would not respond
            // to taps.
            tv_xieyi.setMovementMethod(new LinkMovementMethod());
            tv_xieyi.setText(style);
        }

        // Keeps the cursor at the end of the invite code after each change, including the setText
        // done by the paste action in onClick.
        et_clip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence inviteCode, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence inviteCode, int start, int before, int count) {
                // Empty input is skipped; for "123" the selection moves to index 3.
                if (!TextUtils.isEmpty(inviteCode) && inviteCode.length() > 0) {
                    et_clip.setSelection(inviteCode.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firstpage;
    }

    @Override
    protected void initListeners() {
        btn_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        rl_male.setOnClickListener(this);
        rl_female.setOnClickListener(this);
        tv_clip.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
        // Prefetches the nickname so a later register tap can go straight to registerUser.
        loadNickName();
    }

    /**
     * Errors are ignored here because the register tap retries the fetch while nickName is still
     * empty.
     */
    protected void loadNickName() {
        ServerApi.fetchNickName(new ResultCallback<NickName>() {
            @Override
            public void onResult(NickName nickName1, boolean networkError) {
                if (nickName1 != null) {
                    nickName = nickName1.getNickName();
                }
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {

            }
        });
    }

    // Blocks repeated register taps for one second
    private boolean registerEnabled = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.register:
                if (registerEnabled) {
                    registerEnabled = false;
                    // The re-enable runs on a fixed 1000 ms timer, independent of when the server
                    // answers.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerEnabled = true;
                        }
                    }, 1000);
                    // The dialog shown here is hidden by each error path below and by both
                    // outcomes of registerUser.
                    LoadingDialog.show(getSupportFragmentManager());
                    // With no nickname yet, registration waits for a fresh fetch and goes ahead
                    // only when it returns a non-null result.
                    if (TextUtils.isEmpty(nickName)) {
                        ServerApi.fetchNickName(new ResultCallback<NickName>() {

                            @Override
                            public void onResult(NickName nickName1, boolean networkError) {
                                if (nickName1 != null) {
                                    nickName = nickName1.getNickName();
                                    registerUser();
                                }
                            }

                            @Override
                            public void onError(String errorMsg, boolean networkError) {
                                LoadingDialog.hide();
                                // Shows the server's message, or a generic error text when that
                                // message is empty.
                                ToastUtil.showShortToast(FirstPageActivity.this, TextUtils.isEmpty(errorMsg) ? getString(R.string.tip_error) : errorMsg);
                            }
                        });
                    } else {
                        registerUser();
                    }
                }
                break;
            case R.id.register_login:
                LaunchHelper.getInstance().launch(FirstPageActivity.this, LoginActivity.class);
                break;
            case R.id.rl_male:
                // Tapping the gender that is already selected does nothing; otherwise the
                // backgrounds swap and isMale flips.
                if (!isMale) {
                    rl_male.setBackgroundResource(R.drawable.checked_first_page);
                    rl_female.setBackgroundResource(R.drawable.uncheck_first_page);
                    isMale = true;
                }
                break;
            case R.id.rl_female:
                if (isMale) {
                    rl_female.setBackgroundResource(R.drawable.checked_first_page);
                    rl_male.setBackgroundResource(R.drawable.uncheck_first_page);
                    isMale = false;
                }
                break;
            case R.id.tv_clip:
                // Only a non-empty, digits-only clipboard string is pasted: "8812" fills the box,
                // while "88a" leaves it unchanged. The clipboard is read again for each check and
                // for the paste.
                if (!TextUtils.isEmpty(Utils.getClipboardText(FirstPageActivity.this)) && TextUtils.isDigitsOnly(Utils.getClipboardText(FirstPageActivity.this))) {
                    et_clip.setText(Utils.getClipboardText(FirstPageActivity.this));
                }
                break;
        }
    }

    private void registerUser() {
        // Sends the gender as 0 for male and 1 for female, with an empty string as the third
        // argument.
        ServerApi.register(nickName, isMale ? 0 : 1, "", new ResultCallback<Register>() {

            @Override
            public void onResult(Register register, boolean networkError) {
                // Starts the switch fetch without waiting for it; its own callback stores the
                // result later.
                fetchSwitchConfig();
                // Marks the messaging SDK as set up and initialises it before the user info is
                // saved.
                UserPreference.setIsInitIM(true);
                BaseApplication.initImSdk(true);
                LoadingDialog.hide();
                UserBase user = register.getUserBase();
                // User info is saved only when the reply carries a user.
                if (user != null) {
                    UserPreference.saveUserInfo(user);
                }

                // Posted before the next screen is launched, so FinishEvent subscribers can close.
                EventBus.getDefault().post(new FinishEvent());

                LaunchHelper.getInstance().launch(FirstPageActivity.this, CompleteInfoActivity.class);

                // The registered, guided and invite-code flags are set after the launch call, on
                // every successful reply.
                UserPreference.registered();
                UserPreference.guided();

                UserPreference.setInviteCode(true);
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {
                LoadingDialog.hide();
                // Network failures get a fixed message; other failures show the server's text, or
                // an empty-result text when it has none.
                if (networkError) {
                    ToastUtil.showShortToast(FirstPageActivity.this, getString(R.string.tip_network_error));
                } else {
                    ToastUtil.showShortToast(FirstPageActivity.this, TextUtils.isEmpty(errorMsg) ? getString(R.string.tip_empty) : errorMsg);
                }
            }
        });
    }

    /**
     * Requests the switch settings with the argument "0" and stores them; errors are ignored.
     */
    private void fetchSwitchConfig() {
        ServerApi.fetchSwitchState("0", new ResultCallback<Switch>() {

            @Override
            public void onResult(Switch config, boolean networkError) {
                // The config is saved before the null check, so a null reply is handed to the
                // preference as it is.
                SwitchPreference.saveSwitch(config);

                if (config != null) {
                    // A square switch value of -1 sets the preference to true, and any other value
                    // such as 0 or 1 sets it to false; a null config leaves it unchanged.
                    if (config.getSquareSwitch() == -1) {
                        UserPreference.setSquareSwitch(true);
                    } else {
                        UserPreference.setSquareSwitch(false);
                    }
                }
            }

            @Override
            public void onError(String errorMsg, boolean networkError) {
            }
        });
    }

    protected View createCustomTitle() {
        return null;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Closes this screen when another part of the app posts RegisterAndLoginFinish; delivery
     * depends on isEventBusEnabled returning true.
     */
    @Subscribe
    public void onEvent(RegisterAndLoginFinish event) {
        finish();
    }

    /**
     * 开始首页的背景动画
     */
    private void startBackgroundAnimation() {

        // Passing true makes both child animations share the set's interpolator, so they move in
        // step.
        AnimationSet animationSet = new AnimationSet(true);

        int tranDuration = 7000;

        // Grows the image from 1x to 1.2x around a point 10% in from its left and top edges, so
        // most of the growth goes right and down.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(tranDuration);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);

        // Slides the image 100 pixels left over the same 7000 ms; with REVERSE and INFINITE on
        // both parts, the image drifts out and back without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -100, 0, 0);
        translateAnimation.setDuration(tranDuration);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        animationSet.addAnimation(translateAnimation);

        iv_bg.startAnimation(animationSet);
    }

    protected void onReload() {

    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }
}
