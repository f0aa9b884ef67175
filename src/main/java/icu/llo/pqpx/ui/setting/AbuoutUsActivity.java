/*
 * Shows an about screen whose ButterKnife-bound version label is filled once at setup, and closes
 * the screen when the back row is tapped. The base activity calls the hooks in this class: it
 * takes the layout id, switches the event bus and immersive mode off, keeps the title, and
 * receives empty network, data and extra-setup callbacks.
 */
package icu.llo.pqpx.ui.setting;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.DeviceUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;

public class AbuoutUsActivity extends BaseAppCompatActivity<Parcelable> {

	@BindView(R.id.about_activity_tv_version)
	TextView tv_version;
	@BindView(R.id.about_activity_rl_back)
	RelativeLayout rl_back;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_abuout_us;
	}

	@Override
	protected void onDataReceived(final Parcelable state) {

	}

	@Override
	protected boolean isEventBusEnabled() {
		return false;
	}

	protected boolean shouldShowTitle() {
		return true;
	}

	@Override
	protected boolean isImmersionEnabled() {
		return false;
	}

	@Override
	protected View getContentRootView() {
		// Returning null supplies no extra root view to the base class.
		return null;
	}

	@Override
	protected void initData() {

		// The string resource acts as a prefix, and the installed version name is appended
		// straight after it with no separator added in code.
		tv_version.setText(getString(R.string.version_code) + DeviceUtil.getVersionName(this));
	}

	@Override
	protected void initOthers() {

	}

	@Override
	protected void onNetDisconnected() {

	}

	@Override
	protected void onNetworkConnected(final NetUtil.NetType type) {

	}

	@Override
	protected void initListeners() {
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				AbuoutUsActivity.this.finish();
			}
		});
	}
}
