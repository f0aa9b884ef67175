/*
 * Static details screen whose only behaviour is onClick. There the back row finishes, and tv_des_1
 * toggles tvDes1Des between VISIBLE and GONE through the expanded flag. onCreate binds the views
 * with ButterKnife right after super.onCreate, which also wires onClick through the generated
 * binding. The remaining base-class hooks are empty or return fixed values.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;

public class PhoneFeeDesActivity extends BaseAppCompatActivity<Parcelable> {

    @BindView(R.id.phone_fee_activity_rl_back)
    RelativeLayout phoneFeeActivityRlBack;
    @BindView(R.id.tv_des_1)
    TextView tvDes1;
    @BindView(R.id.tv_des_1_des)
    TextView tvDes1Des;

    /**
     * Starts false, so the first tap on tv_des_1 sets the description VISIBLE and the second sets
     * it GONE.
     */
    private boolean expanded;

    
    protected boolean useStatusBarLightMode() {
        int lightMode = StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this, lightMode);
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_fee;
    }

    @Override
    protected void initData() {

        initPayOptions();
    }

    @Override
    protected void onDataReceived(Parcelable data) {

    }

    
    protected void initPayOptions() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initOthers() {

    }

    /**
     * 监听事件
     */
    @OnClick({R.id.phone_fee_activity_rl_back, R.id.tv_des_1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_fee_activity_rl_back:
                finish();
                break;
            case R.id.tv_des_1:
                //展开或收起说明
                if (expanded) {
                    expanded = false;
                    tvDes1Des.setVisibility(View.GONE);
                } else {
                    expanded = true;
                    tvDes1Des.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;

        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    
    protected boolean shouldCheckNetwork() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the activity's window, so it throws if the
        // content view is not yet set by the end of super.onCreate.
        ButterKnife.bind(this);

    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // EventBus stays off, since this class has no @Subscribe methods.
        return false;
    }

    @Override
    protected void onNetDisconnected() {
    }
}
