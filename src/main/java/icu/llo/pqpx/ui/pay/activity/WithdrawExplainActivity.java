package icu.llo.pqpx.ui.pay.activity;

import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragmentActivity;

public class WithdrawExplainActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.withdrawexplain_activity_iv_back)
    ImageView iv_back;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_withdrawexplain;
    }

    @Override
    protected boolean isBindButterKnife() {
        return true;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void handleParcelable(Parcelable bundle) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void afterInitViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawexplain_activity_iv_back:
                finish();
                break;
        }
    }
}
