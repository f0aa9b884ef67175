package icu.llo.pqpx.ui.pay.activity;

import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;

public class WithdrawExplainActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener {

    @BindView(R.id.withdrawexplain_activity_iv_back)
    ImageView iv_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawexplain;
    }

    
    protected boolean isBindButterKnife() {
        return true;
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
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
    }

    
    protected void loadData() {

    }

    @Override
    protected void initOthers() {

        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawexplain_activity_iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {
    }
}
