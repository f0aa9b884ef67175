/*
 * Screen where the user picks one report reason from a radio group and submits it for the user
 * named in the received ReportParcelable. Views and the presenter are set up in initData, and the
 * submit listener is set in initListeners. The presenter answers through showToast and
 * getViewContext.
 */
package icu.llo.pqpx.ui.detail;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.parcelable.ReportParcelable;
import icu.llo.pqpx.ui.detail.contract.HeaderContract;
import icu.llo.pqpx.ui.detail.presenter.ReportPresenter;

/**
 * 举报: the user picks a reason and submits; ReportPresenter sends it (REPORT_URL, the reason's
 * tag as reasonCode) and opens ReportSuccessActivity. Opened with a ReportParcelable from the
 * detail page's report dialog and from the chat.
 */
public class ReportActivity extends BaseTopBarActivity<ReportParcelable> implements HeaderContract.HeaderView {

    /**
     * Filled by onDataReceived; while it is null, tapping submit does nothing.
     */
    private ReportParcelable reportParcelable;
    private ReportPresenter presenter;
    private View root;
    private RadioGroup reasonGroup;

    @Override
    protected String getTitleText() {
        return getString(R.string.report_title);
    }

    @Override
    protected void onDataReceived(ReportParcelable data) {
        reportParcelable = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected View getContentRootView() {
        return findViewById(R.id.report_ll_root);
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
        // root is the anchor for the snackbars that showToast shows.
        root = findViewById(R.id.report_ll_root);
        reasonGroup = findViewById(R.id.report_rg_reason);
        presenter = new ReportPresenter(this);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.report_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason checked the id is -1, which finds no view, so reason is null and
                // the user is asked to pick one.
                RadioButton reason = findViewById(reasonGroup.getCheckedRadioButtonId());
                if (reason == null) {
                    showToast(getString(R.string.report_reason_title));
                } else if (reportParcelable != null) {
                    // The reason's tag is sent as text; a button without a tag would send the
                    // string "null".
                    presenter.reportUser(reportParcelable.userId, String.valueOf(reason.getTag()));
                }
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

    @Override
    public void showToast(String msg) {
        // Messages, including those from the presenter, appear as a short snackbar on root, so
        // showToast needs initData to have run.
        SnackBarUtil.showShort(root, msg);
    }

    @Override
    public Context getViewContext() {
        // activityContext is a field provided by the base class.
        return activityContext;
    }
}
