package icu.llo.pqpx.ui.pay.activity;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellarex.library.net.NetUtil;

import butterknife.BindView;
import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.ui.pay.fragment.DredgeVipFragment;

/**
 * 开通会员: the VIP screen of users without the new-VIP switch (isShowNewVip off; with it on the
 * callers open VipNewTwoActivity). It hosts the three-plan DredgeVipFragment, whose plans lead to
 * the checkout.
 */
public class VipActivity extends BaseAppCompatActivity<Parcelable> {

    /** The pay source reported with a VIP bought from this screen. */
    private static final int PAY_SOURCE = 6;

    @BindView(R.id.vip_activity_rl_back)
    RelativeLayout rlBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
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
        if (getSupportFragmentManager().findFragmentById(R.id.vip_activity_container) == null) {
            DredgeVipFragment fragment = new DredgeVipFragment();
            fragment.setPayType(PAY_SOURCE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vip_activity_container, fragment)
                    .commitNow();
        }
    }

    @Override
    protected void initListeners() {
        rlBack.setOnClickListener(v -> finish());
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
}
