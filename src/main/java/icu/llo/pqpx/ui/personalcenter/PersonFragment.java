/*
 * Personal-center screen: it shows the user's avatar, name, account id, profile-completion ring
 * and entry rows for VIP, diamonds, roses, followed users, settings and refund help, acting as the
 * PersonalCenterContract view for PersonalCenterPresenter. initViews creates the presenter and
 * draws cached values from UserPrefs. onResume and the two @Subscribe handlers ask the presenter
 * to reload, and the setter callbacks here toggle row visibility and write VIP flags back to
 * UserPrefs. One @OnClick handler routes row taps to activities, and the VIP row's target depends
 * on phoneFeeState, which only setVipType sets. Views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseTitleFragment;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.RingView;
import app.data.user.UserPrefs;
import icu.llo.pqpx.event.PaySuccessEvent;
import icu.llo.pqpx.event.UserInfoChangedEvent;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.ui.detail.EditinfoNewActivity;
import icu.llo.pqpx.ui.detail.album.UserPhotoAdapter;
import icu.llo.pqpx.ui.follow.FollowActivity;
import icu.llo.pqpx.ui.personalcenter.contract.PersonalCenterContract;
import icu.llo.pqpx.ui.personalcenter.presenter.PersonalCenterPresenter;
import icu.llo.pqpx.ui.pay.activity.InputPhoneActivity;
import icu.llo.pqpx.ui.pay.activity.MyDiamondActivity;
import icu.llo.pqpx.ui.pay.activity.MyRoseActivity;
import icu.llo.pqpx.ui.pay.activity.PhoneFeeFreeActivity;
import icu.llo.pqpx.ui.pay.activity.PhoneGive100FeeActivity;
import icu.llo.pqpx.ui.pay.activity.VipActivity;
import icu.llo.pqpx.ui.pay.activity.VipNewTwoActivity;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.ui.setting.SettingActivity;
import icu.llo.pqpx.view.ItemView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

public class PersonFragment extends BaseTitleFragment implements PersonalCenterContract.PersonalView {
    /**
     * Returned by ButterKnife.bind in onCreateView and released once in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Package-private view fields filled by ButterKnife when onCreateView binds the view.
     */
    RingView ringView;
    ImageView mIvUserAvatar;
    TextView mTvUserName;
    TextView mTvUserId;
    RelativeLayout mRlUser;
    TextView mMy;
    ItemView itemViewVip_2;
    ItemView itemViewDiamond;
    ItemView itemViewVip;
    ItemView itemRose;
    ItemView itemViewCharm;
    Switch mSwitch;
    ItemView itemViewRefundHelp;
    ImageView ivTificationSuccess;
    ImageView vipLogo;
    ImageView user_avater_status;
    /*决定VIP入口跳转到哪个页面*/
    private int phoneFeeState;


    private int userState = 1;
    /**
     * Created in initViews; the switch listener, event handlers and onResume all call into it.
     */
    private PersonalCenterPresenter presenter;

    public static Fragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_person);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_new;
    }

    @Override
    protected void initViews() {
        // The presenter is created before its first loads, and the avatar is first drawn from the
        // cached URL in UserPrefs; showAvatar redraws it when a newer URL arrives.
        presenter = new PersonalCenterPresenter(this);
        presenter.initAlbum();
        presenter.loadStoredValue();
        ImgUtils.loadCircle(getContext(), UserPrefs.getSmallIconUrl(), mIvUserAvatar);
        // The ring shows the stored profile progress and is updated again on every resume.
        ringView.setProgress(UserPrefs.getInfoProgress());
    }

    @Override
    protected void setupListeners() {
        // Any change in checked state reaches switchPayType, including changes made by
        // setPayTypeChecked.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.switchPayType(isChecked);
            }
        });
    }

    @Override
    protected void onLazyInit() {

    }

    @OnClick({R.id.person_user_avatar, R.id.item_edit_info, R.id.item_refund_help, R.id.item_vip, R.id.item_vip_2,
            R.id.item_diamond, R.id.item_rose, R.id.item_person_charm, R.id.item_settings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_diamond://钻石
                // The diamond and rose rows pass the same PayParcelable arguments.
                ActivityNavigator.get().startActivity(activityContext, MyDiamondActivity.class,
                        new PayParcelable("1", 0, 6));
                break;
            case R.id.item_edit_info://编辑资料
                ActivityNavigator.get().startActivity(activityContext, EditinfoNewActivity.class);
                break;
            case R.id.item_person_charm://我喜欢的
                ActivityNavigator.get().startActivity(activityContext, FollowActivity.class);
                break;
            // 更换头像
            case R.id.person_user_avatar:
                // The picker hands back a file path, which uploadAvatar wraps in a File for
                // presenter.uploadPhoto.
                PhotoSelectActivity.start(activityContext, path -> uploadAvatar(path));
                break;
            case R.id.item_settings://设置
                ActivityNavigator.get().startActivity(activityContext, SettingActivity.class);
                break;
            // This row opens the new or the old VIP screen, depending on the stored isShowNewVip
            // flag.
            case R.id.item_vip_2:
                if (UserPrefs.isShowNewVip()) {
                    ActivityNavigator.get().startActivity(activityContext, VipNewTwoActivity.class);
                } else {
                    ActivityNavigator.get().startActivity(activityContext, VipActivity.class);
                }
                break;
            case R.id.item_vip:
                if (UserPrefs.isShowNewVip()) {
                    // With the new VIP flow, states 0 and 1 open PhoneFeeFreeActivity, 2 opens
                    // PhoneGive100FeeActivity and 3 opens InputPhoneActivity; any other value
                    // opens nothing. Before setVipType runs the field is 0, so the first screen is
                    // used.
                    switch (phoneFeeState) {
                        case 0:
                        case 1:
                            ActivityNavigator.get().startActivity(activityContext, PhoneFeeFreeActivity.class);
                            break;
                        case 2:
                            ActivityNavigator.get().startActivity(activityContext, PhoneGive100FeeActivity.class);
                            break;
                        case 3:
                            ActivityNavigator.get().startActivity(activityContext, InputPhoneActivity.class);
                            break;
                    }
                } else {
                    ActivityNavigator.get().startActivity(activityContext, VipActivity.class);
                }
                break;
            case R.id.item_rose://玫瑰
                ActivityNavigator.get().startActivity(activityContext, MyRoseActivity.class,
                        new PayParcelable("1", 0, 6));
                break;
            case R.id.item_refund_help://退款办法
                // Opens the refund help URL stored in UserPrefs in the app's web view.
                CommonWebParams request = new CommonWebParams(null, UserPrefs.getRefundHelpUrl(), false);
                AppManager.openWebView(request);
                break;
            default:
                break;
        }
    }

    private void uploadAvatar(String path) {
        presenter.uploadPhoto(new File(path), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showUserBean(String userBeans, String fromPp) {
    }

    @Override
    public void showAuditStatus(int userStatus, int profileStatus) {

    }

    @Override
    public void setAdapter(UserPhotoAdapter adapter) {
    }

    @Override
    public void showAvatar(String url, String status) {
        // A null or empty status leaves the badge as it is; "1" hides it and any other value shows
        // it. The avatar is reloaded in every case.
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("1")) {
                user_avater_status.setVisibility(View.GONE);
            } else {
                user_avater_status.setVisibility(View.VISIBLE);

            }
        }
        ImgUtils.loadCircle(getContext(), url, mIvUserAvatar);
    }

    @Override
    public void showPhoto(String url, int position) {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void setPayTypeChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    @Override
    public void setNickName(String name) {
        // Empty or null names are ignored, so the previous text stays.
        if (!TextUtils.isEmpty(name)) {
            mTvUserName.setText(name);
        }
    }

    @Override
    public void setAccount(String id) {
        if (!TextUtils.isEmpty(id)) {
            // The id is placed into the person_id format string.
            mTvUserId.setText(getString(R.string.person_id, id));
        }
    }

    @Override
    public void setGender(boolean isMale) {
    }

    @Override
    public void setVipDays(int days) {
        // Any non-zero value, negative ones included, stores VIP as true; only 0 stores false.
        // setVipVisible and setRoseEnabled read this flag later.
        if (days != 0) {
            UserPrefs.setVip(true);
        } else {
            UserPrefs.setVip(false);
        }
        Logger.d("personFragment=days=" + days);
    }

    @Override
    public void setAllPayEnabled(boolean enabled) {
        // Toggles all four pay rows together; later calls to the narrower setters below can change
        // single rows again, so the last call decides each row.
        if (enabled) {
            itemViewDiamond.setVisibility(View.VISIBLE);
            itemViewVip.setVisibility(View.VISIBLE);
            itemRose.setVisibility(View.VISIBLE);
            itemViewVip_2.setVisibility(View.VISIBLE);
        } else {
            itemViewDiamond.setVisibility(View.GONE);
            itemViewVip.setVisibility(View.GONE);
            itemRose.setVisibility(View.GONE);
            itemViewVip_2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示VIP入口
     *
     * @param enabled 是否显示
     */
    @Override
    public void setWalletEnabled(boolean enabled) {
        // Acts on the same two VIP rows as setVipPayEnabled.
        if (enabled) {
            itemViewVip.setVisibility(View.VISIBLE);
            itemViewVip_2.setVisibility(View.VISIBLE);
        } else {
            itemViewVip.setVisibility(View.GONE);
            itemViewVip_2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示钻石和玫瑰入口
     *
     * @param enabled 是否显示
     */
    @Override
    public void setBeanPayEnabled(boolean enabled) {
        if (enabled) {
            itemViewDiamond.setVisibility(View.VISIBLE);
            itemRose.setVisibility(View.VISIBLE);
        } else {
            itemViewDiamond.setVisibility(View.GONE);
            itemRose.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefundHelpEnabled(boolean enabled) {
        itemViewRefundHelp.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示Vip入口
     *
     * @param enabled 是否显示
     */
    @Override
    public void setVipPayEnabled(boolean enabled) {
        if (enabled) {
            itemViewVip.setVisibility(View.VISIBLE);
            itemViewVip_2.setVisibility(View.VISIBLE);
        } else {
            itemViewVip.setVisibility(View.GONE);
            itemViewVip_2.setVisibility(View.GONE);
        }
        // The title and icon follow isShowNewVip whether or not the rows are shown, which matches
        // the branch the item_vip click takes.
        if (UserPrefs.isShowNewVip()) {
            itemViewVip.setItemTitle("会员领取话费");
            itemViewVip.setVIPIcon(true);
        } else {

            itemViewVip.setItemTitle("VIP特权");
            itemViewVip.setVIPIcon(false);
        }
    }

    @Override
    public void setMonthlyIncome(String income) {

    }

    @Override
    public void setIncomeBalance(String balance) {

    }

    @Override
    public void showBalance(float balance) {
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        // Only the switches are reloaded when user info changes.
        presenter.loadSwitches();
    }

    @Subscribe
    public void onEvent(PaySuccessEvent event) {
        // After a payment, both switches and user info are reloaded so pay rows and VIP state
        // update.
        presenter.loadSwitches();
        presenter.loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so changes made in screens opened from here show when the user
        // comes back.
        presenter.loadSwitches();
        presenter.loadUserInfo();
        presenter.loadCheckStatus();
        ringView.setProgress(UserPrefs.getInfoProgress());
    }

    @Override
    public void showLoading() {
        toggleLoading(true, null);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false, null);
    }

    @Override
    public void setVipVisible(boolean visible) {
        // The logo needs both the stored VIP flag and visible set to true; the result is also
        // saved as the show-VIP preference. For example, isVip false with visible true hides the
        // logo and stores false.
        if (UserPrefs.isVip() && visible) {
            UserPrefs.setShowVip(true);
            vipLogo.setVisibility(View.VISIBLE);
        } else {
            vipLogo.setVisibility(View.GONE);
            UserPrefs.setShowVip(false);
        }
    }

    @Override
    public void setVipType(int phoneState) {
        // Only stored here; onClick reads it when the VIP row is tapped.
        phoneFeeState = phoneState;
    }

    @Override
    public void setRoseEnabled(boolean enabled) {
        // The rose row also needs the stored VIP flag, so this can hide a row that
        // setBeanPayEnabled or setAllPayEnabled showed.
        if (UserPrefs.isVip() && enabled) {
            itemRose.setVisibility(View.VISIBLE);
        } else {
            itemRose.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, and unbind throws if it runs twice for the
        // same binding.
        unbinder.unbind();
    }
}
