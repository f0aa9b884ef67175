/*
 * Fills in the settings screen's version line and sends each of its four rows to its own action
 * through one click handler keyed on the view id. The overrides answer the base class's questions:
 * the title, the layout, no immersion and no event bus. They also fill initData and initListeners,
 * and leave the received-data and network hooks empty.
 */
package icu.llo.pqpx.ui.setting;

import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.DeviceUtil;
import com.online.library.util.ActivityNavigator;

import app.data.user.UserPrefs;
import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.ui.pay.activity.MyWalletActivity;
import icu.llo.pqpx.ui.register.ChangePasswordActivity;

/**
 * Settings, opened from the personal centre's item_settings: change password, wallet (income and
 * withdrawal), about, and log out (clears the stored account, closes every screen and opens
 * login).
 */
public class SettingActivity extends BaseTopBarActivity<Parcelable> implements View.OnClickListener {

    @Override
    protected String getTitleText() {
        return getString(R.string.setting_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getContentRootView() {
        // No separate content root is given; the base class gets null here.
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

    /**
     * The version text is the version_code string with the app's version name appended directly
     * after it, with no separator added in between.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.setting_tv_version)).setText(getString(R.string.version_code) + DeviceUtil.getVersionName(this));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.setting_rl_change_pwd).setOnClickListener(this);
        findViewById(R.id.setting_rl_wallet).setOnClickListener(this);
        findViewById(R.id.setting_rl_about).setOnClickListener(this);
        // Only these four ids get this activity as their listener, so onClick never sees any other
        // view.
        findViewById(R.id.setting_btn_logout).setOnClickListener(this);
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
        // Ids are compared in an if chain rather than a switch, so the chain also works where
        // resource ids are not compile-time constants.
        int id = v.getId();
        if (id == R.id.setting_rl_change_pwd) {
            ActivityNavigator.get().startActivity(this, ChangePasswordActivity.class);
        } else if (id == R.id.setting_rl_wallet) {
            ActivityNavigator.get().startActivity(this, MyWalletActivity.class);
        } else if (id == R.id.setting_rl_about) {
            ActivityNavigator.get().startActivity(this, AbuoutUsActivity.class);
        } else if (id == R.id.setting_btn_logout) {
            // All four stored account values are reset before any screen is closed, so they are
            // already cleared when login opens.
            UserPrefs.clearUserInfo();
            UserPrefs.setToken(null);
            UserPrefs.setNewRegister(false);
            UserPrefs.setLoggedIn(false);
            AppManager.finishAll();
            AppManager.openLogin();
        }
    }
}
