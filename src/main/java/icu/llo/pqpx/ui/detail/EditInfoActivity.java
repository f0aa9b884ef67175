/*
 * Profile editing screen: it shows the user's media banner, tags, ID, sex and profile fields, lets
 * the user change them through dialogs, and saves them through an AuthenticationPresenter. The
 * activity is the presenter's view. The presenter pushes values in through the set and show
 * methods and reads edited values back through the get methods, so each getter returns exactly
 * what its label shows, units included. Leaving by the back row calls the presenter's save, and
 * the system back key opens a confirm dialog instead of finishing at once. Event-bus events reload
 * the media, set the loading flag, or close the page, and a message handler switches between that
 * flag and a session reconnect.
 */
package icu.llo.pqpx.ui.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.params.PlayParams;
import icu.llo.pqpx.common.AppUtil;
import icu.llo.pqpx.common.SessionManager;
import icu.llo.pqpx.data.option.SignOptions;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.data.preference.DataPreference;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.RecordImageEvent;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.event.UnReadMsgEvent;
import icu.llo.pqpx.ui.dialog.AgePickerDialog;
import icu.llo.pqpx.ui.dialog.ChoiceDialog;
import icu.llo.pqpx.ui.dialog.ConfirmListener;
import icu.llo.pqpx.ui.dialog.InputListener;
import icu.llo.pqpx.ui.dialog.PickerDialogFragment;
import icu.llo.pqpx.ui.detail.contract.authentication.AuthenticationView;
import icu.llo.pqpx.ui.detail.banner.Banner;
import icu.llo.pqpx.ui.detail.banner.listener.BannerListener;
import icu.llo.pqpx.ui.detail.banner.loader.GlideImageLoader;
import icu.llo.pqpx.ui.detail.presenter.AuthenticationPresenter;
import icu.llo.pqpx.ui.personalcenter.PlayActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：修改资料
 */

public class EditInfoActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener,
        AuthenticationView {

    @BindView(R.id.edit_info_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.edit_info_rl_album)
    RelativeLayout rl_album;
    @BindView(R.id.edit_info_base_rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.edit_info_base_rl_age)
    RelativeLayout rl_age;
    @BindView(R.id.edit_info_base_rl_height)
    RelativeLayout rl_height;
    @BindView(R.id.edit_info_base_rl_marital_status)
    RelativeLayout rl_marital_status;
    @BindView(R.id.edit_info_rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.edit_info_rl_sign)
    RelativeLayout rl_sign;
    /**
     * Kept in step with tv_nickname by setNickname and the nickname dialog; getNickname reads only
     * tv_nickname.
     */
    @BindView(R.id.edit_info_et_nickname)
    TextView et_nickname;
    @BindView(R.id.edit_info_tv_nickname)
    TextView tv_nickname;
    /**
     * getHeight reads this label; tv_height2 is a second display that always gets the same text.
     */
    @BindView(R.id.edit_info_base_tv_height)
    TextView tv_height;
    @BindView(R.id.edit_info_base_tv_height2)
    TextView tv_height2;
    @BindView(R.id.edit_info_base_tv_marital_status)
    TextView tv_marital_status;
    @BindView(R.id.edit_info_base_tv_weight)
    TextView tv_weight;
    @BindView(R.id.edit_info_tv_sign)
    TextView tv_sign;
    @BindView(R.id.edit_info_tv_status)
    TextView tv_status;
    /**
     * getAge reads this label; tv_age2 mirrors it in every setter and in the age picker.
     */
    @BindView(R.id.edit_info_base_tv_age)
    TextView tv_age;
    @BindView(R.id.edit_info_base_tv_age2)
    TextView tv_age2;
    @BindView(R.id.edit_info_rl_sex)
    RelativeLayout rl_sex;
    @BindView(R.id.edit_info_tv_sex)
    TextView tv_sex;
    @BindView(R.id.edit_info_tv_id)
    TextView tv_id;
    /**
     * Free-text field that getOwnWords reads trimmed; initData makes it non-focusable for anchors.
     */
    @BindView(R.id.edit_info_owner_words)
    EditText et_ownwords;
    @BindView(R.id.rl_toobar)
    RelativeLayout rl_toobar;
    @BindView(R.id.activity_edit_info_rl_root)
    RelativeLayout mLlRoot;
    /**
     * Filled by showBannerImages and setBannerData, and released in onDestroy.
     */
    @BindView(R.id.edit_info_banner)
    Banner banner;

    @BindView(R.id.ll_tag)
    LinearLayout ll_tag;
    @BindView(R.id.tv_tag1)
    TextView tv_tag1;
    @BindView(R.id.tv_tag2)
    TextView tv_tag2;
    @BindView(R.id.tv_tag3)
    TextView tv_tag3;
    /**
     * Unread-message strip, shown or hidden once by showUnreadInfo during initData.
     */
    @BindView(R.id.ll_unread_msg_info_edit_info)
    LinearLayout llUnreadInfo;
    @BindView(R.id.tv_info_edit_info)
    TextView tvUnreadInfo;
    @BindView(R.id.iv_exit_edit_info)
    ImageView ivUnreadExit;

    /**
     * Created first thing in initData. loadData, the click handlers, the back dialog and the
     * RecordImageEvent handler all call it, so they rely on initData having run.
     */
    private AuthenticationPresenter presenter;
    /**
     * Assigned in initData and used by onTouchEvent to hide the soft keyboard.
     */
    InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void onDataReceived(Parcelable savedInstanceState) {

    }

    @Override
    protected void initData() {
        presenter = new AuthenticationPresenter(this);
        //键盘管理类
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Media is requested here, before the tags and profile data that initOthers requests
        // through loadData.
        presenter.loadMedia();
        // When connected, message 1 sets the loading flag; otherwise message 2 asks SessionManager
        // to connect. The second test is the negation of the first, so exactly one message is
        // sent.
        if (AppUtil.isConnected()) messageHandler.sendEmptyMessage(1);
        else if (!AppUtil.isConnected()) messageHandler.sendEmptyMessage(2);
        // Male users never see the tag row; for everyone else it stays visible unless the
        // presenter calls hideTagLayout.
        if (UserPreference.isMale()) {
            ll_tag.setVisibility(View.GONE);
        }
        showUnreadInfo();
        // Anchors cannot edit their own words: with both focus flags off, the field cannot take
        // focus or keyboard input.
        if (UserPreference.isAnchor()) {
            et_ownwords.setFocusable(false);
            et_ownwords.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    protected boolean isTopBarEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return mLlRoot;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    protected void onNetDisconnected() {

    }

    /**
     * Eight rows go to onClick; rl_sex gets no listener, and the unread views get their own
     * listeners in showUnreadInfo.
     */
    @Override
    protected void initListeners() {
        rl_album.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_marital_status.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_age.setOnClickListener(this);
    }

    protected void loadData() {
        // Tags are requested before the user info.
        presenter.loadTags();
        presenter.loadUserInfo();
    }

    protected void onRefresh() {

    }

    @Override
    public void showBannerImages(List<VideoOrImage> images) {
        // Unlike setBannerData, this only hands the list to the banner; it sets no click listener
        // or image loader and does not restart the banner.
        banner.update(images);
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the activity and handles messages there. Message 1, sent from initData when
     * connected and on every NettyMessage event, sets the loading flag to true. Message 2, sent
     * from initData when not connected, calls SessionManager's connect. Other codes are ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setLoadingState(true);
                    break;
                case 2:
                    SessionManager.getInstance().connect();
                    break;
            }
        }
    };

    @Override
    public void showTags(String tagOne, String tagTwo, String tagThree) {
        // Fills the three tag labels in order and leaves the row's visibility unchanged.
        tv_tag1.setText(tagOne);
        tv_tag2.setText(tagTwo);
        tv_tag3.setText(tagThree);
    }

    @Override
    public void hideTagLayout() {
        ll_tag.setVisibility(View.GONE);
    }

    @Override
    public void showPhotos(List<UserPhoto> photos) {

    }

    @Override
    public void showNotice(String notice) {

    }


    @Override
    public void setBannerData(final List<VideoOrImage> list_Path) {
        // A null or empty list leaves the banner as it was, with no click listener set and no
        // restart.
        if (list_Path != null && list_Path.size() != 0) {
            banner.setOnBannerListener(new BannerListener() {
                @Override
                public void onBannerClick(int position) {
                    // Only video items with a non-empty URL open PlayActivity; tapping an image,
                    // or a video without a URL, does nothing. The list read here is the one
                    // captured when setBannerData was called.
                    if (list_Path.get(position).isVideo() && !TextUtils.isEmpty(list_Path.get(position).getVideoUrl())) {
                        LaunchHelper.getInstance().launch(activityContext, PlayActivity.class,
                                new PlayParams(list_Path.get(position).getVideoUrl()));
                    }

                }
            });
            //设置图片集合
            banner.setAutoPlay(false).setItems(list_Path).setImageLoader(new GlideImageLoader()).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_info_rl_album:
                LaunchHelper.getInstance().launch(activityContext, AlbumActivity.class);
                break;
            case R.id.edit_info_base_rl_nickname:
                // Anchors get a toast and no dialog, so their nickname cannot change here.
                if (UserPreference.isAnchor()) {
                    ToastUtil.showShortToast(this, "主播不能更改昵称！");
                    return;
                }
                ChoiceDialog.showInputDialog(getSupportFragmentManager(), activityContext.getString(R.string.register_name),
                        activityContext.getString(R.string.video_input_hint), activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel), true, new InputListener() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onConfirm(View view, String input) {
                                // Blank input such as three spaces changes nothing; otherwise the
                                // untrimmed text, for example " Ann ", goes into both nickname
                                // labels as typed.
                                if (!TextUtils.isEmpty(input.trim())) {
                                    et_nickname.setText(input);
                                    tv_nickname.setText(input);
                                }
                            }
                        });
                break;
            case R.id.edit_info_rl_weight:
                // The chosen weight option gets "kg" appended, so an option "55" shows "55kg",
                // which is also what getWeight then returns.
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(), false, DataPreference.getWeight(),
                        activityContext.getString(R.string.edit_info_weight), activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel), false, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onOptionSelected(View view, String option) {
                                tv_weight.setText(option + "kg");
                            }
                        });
                break;
            case R.id.edit_info_base_rl_marital_status:
                // The chosen option text is stored unchanged, and getMaritalStatus returns it as
                // shown.
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(), false, DataPreference.getRelationshipMapValue(),
                        activityContext.getString(R.string.marraige), activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel), false, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onOptionSelected(View view, String option) {
                                tv_marital_status.setText(option);

                            }
                        });
                break;
            case R.id.edit_info_base_rl_height:
                // Unlike setHeight, which appends "cm", this shows the picked option text as given
                // in both height labels, and getHeight then returns that text.
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(), true, DataPreference.getInchCmList(),
                        activityContext.getString(R.string.complete_height), activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel), true, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onOptionSelected(View view, String option) {
                                tv_height.setText(option);
                                tv_height2.setText(option);
                            }
                        });
                break;
            case R.id.edit_info_rl_sign:
                // Sign options come from SignOptions, and the chosen text goes into tv_sign
                // unchanged.
                ChoiceDialog.showOptionPicker(getSupportFragmentManager(), false, SignOptions.getSignList(),
                        activityContext.getString(R.string.complete_signs), activityContext.getString(R.string.setting_true),
                        activityContext.getString(R.string.cancel), true, new PickerDialogFragment.OptionPickerListener() {
                            @Override
                            public void onCancel(View view) {
                            }

                            @Override
                            public void onOptionSelected(View view, String option) {
                                tv_sign.setText(option);
                            }
                        });
                break;
            case R.id.edit_info_rl_back:
                // Saves through the presenter and does not call finish here; the page closes after
                // a save only if the presenter calls handleBack or closePage.
                presenter.saveUserInfo();
                break;
            case R.id.edit_info_base_rl_age:
                // The picker is passed "22". The chosen age gets the years-old suffix in both age
                // labels, in the same way setAge formats it.
                AgePickerDialog.show(getSupportFragmentManager(), "22", new AgePickerDialog.AgeSelectListener() {
                    @Override
                    public void onAgeSelected(String age) {
                        tv_age.setText(age + activityContext.getString(R.string.edit_info_years_old));
                        tv_age2.setText(age + activityContext.getString(R.string.edit_info_years_old));

                    }
                });
                break;
        }
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    /**
     * handleBack and closePage both simply finish, so the presenter can use either one to end the
     * page.
     */
    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public String getNickname() {
        return tv_nickname.getText().toString();
    }

    /**
     * Includes the unit: after setHeight("170") this returns "170cm", and after a picker choice it
     * returns the option text.
     */
    @Override
    public String getHeight() {
        return tv_height.getText().toString();
    }

    @Override
    public String getMaritalStatus() {
        return tv_marital_status.getText().toString();
    }

    /**
     * Includes the unit: after setWeight("55") this returns "55kg".
     */
    @Override
    public String getWeight() {
        return tv_weight.getText().toString();
    }

    @Override
    public String getSign() {
        return tv_sign.getText().toString();
    }

    /**
     * Returns the label text with the years-old suffix, not the bare number.
     */
    @Override
    public String getAge() {
        return tv_age.getText().toString();
    }

    @Override
    public void setSex(boolean isMale) {
        // The sex row's background drawable and text are both chosen from the one flag.
        if (isMale) {
            rl_sex.setBackgroundResource(R.drawable.icon_male);
            tv_sex.setText(activityContext.getString(R.string.register_male));
        } else {
            rl_sex.setBackgroundResource(R.drawable.icon_famle);
            tv_sex.setText(activityContext.getString(R.string.register_female));
        }
    }

    @Override
    public void setNickname(String nickname) {
        // Both nickname labels are set together so they stay in step.
        tv_nickname.setText(nickname);
        et_nickname.setText(nickname);
    }

    @Override
    public void setId(String id) {
        // An id "1024" shows as "ID:1024".
        tv_id.setText("ID:" + id);
    }

    @Override
    public void setAge(String age) {
        tv_age.setText(age + activityContext.getString(R.string.edit_info_years_old));
        tv_age2.setText(age + activityContext.getString(R.string.edit_info_years_old));
    }

    @Override
    public void setHeight(String height) {
        // Appends "cm" to both height labels, so "170" becomes "170cm".
        tv_height.setText(height + "cm");
        tv_height2.setText(height + "cm");

    }

    @Override
    public void setMaritalStatus(String marital_status) {
        tv_marital_status.setText(marital_status);
    }

    @Override
    public void setWeight(String weight) {
        // Appends "kg", so "55" shows as "55kg".
        tv_weight.setText(weight + "kg");
    }

    @Override
    public void setSign(String sign) {
        tv_sign.setText(sign);
    }

    @Override
    public void setStatus(String status) {
        tv_status.setText(status);
    }

    @Override
    public String getOwnWords() {
        // Trimmed, so leading and trailing spaces typed by the user are not returned.
        return et_ownwords.getText().toString().trim();
    }

    @Override
    public void setOwnWords(String ownWords) {
        // Null or empty text keeps whatever the field already holds.
        if (!TextUtils.isEmpty(ownWords)) {
            et_ownwords.setText(ownWords);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released after the base class's onDestroy has run.
        banner.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity's onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard of the focused view. The event still goes on to the base
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the page directly.
        // Confirm saves through the presenter, and closing then depends on the presenter; cancel
        // finishes without saving.
        ChoiceDialog.showConfirmDialog(getSupportFragmentManager(), "修改资料", "确认修改？",
                getString(R.string.confirm), getString(R.string.cancel), false, new ConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        presenter.saveUserInfo();
                    }

                    @Override
                    public void onCancel(View view) {
                        finish();
                    }
                });
    }

    @Subscribe
    public void onEvent(RecordImageEvent event) {
        // A RecordImageEvent reloads the banner media through the presenter.
        presenter.loadMedia();
    }


    @Subscribe
    public void onEvent(NettyMessage event) {
        // Every NettyMessage posts message 1, which sets the loading flag to true again.
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    /** Whether the page counts as loading; set when the IM connection is up (message 1). */
    private boolean loadingState;

    /**
     * Only stores the flag; nothing else changes on screen.
     */
    protected void setLoadingState(boolean isLoading) {
        loadingState = isLoading;
    }

    private void showUnreadInfo() {
        int msgCount = UserPreference.getUnreadMsgNum();
        // With 3 unread messages the strip reads 你有3条未读消息，请查看; a count of zero or less hides it.
        if (msgCount > 0) {
            llUnreadInfo.setVisibility(View.VISIBLE);
            tvUnreadInfo.setText("你有" + msgCount + "条未读消息，请查看");
            tvUnreadInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The UnReadMsgEvent is posted before this page finishes.
                    EventBus.getDefault().post(new UnReadMsgEvent());
                    finish();
                }
            });
            ivUnreadExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close icon only hides the strip on this page.
                    llUnreadInfo.setVisibility(View.GONE);
                }
            });
        } else {
            llUnreadInfo.setVisibility(View.GONE);
        }
    }


}
