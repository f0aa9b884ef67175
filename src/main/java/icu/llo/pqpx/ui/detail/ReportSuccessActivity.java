/*
 * Fixed confirmation screen whose single button closes it; it reads no data, its network callbacks
 * are empty, and its only behaviour is set in initListeners.
 */
package icu.llo.pqpx.ui.detail;

import android.os.Parcelable;
import android.view.View;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;

/**
 * 举报成功: shown by ReportPresenter once the server has taken the report; "done" closes it.
 */
public class ReportSuccessActivity extends BaseTopBarActivity<Parcelable> {

    @Override
    protected String getTitleText() {
        return getString(R.string.report_success_title);
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_success;
    }

    @Override
    protected View getContentRootView() {
        // No content root view is given to the base class for this screen.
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
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // finish() only closes this screen and sends no result back.
        findViewById(R.id.report_success_btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
