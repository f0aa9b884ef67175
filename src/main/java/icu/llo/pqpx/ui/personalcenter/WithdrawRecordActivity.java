/*
 * Shows the user's withdrawal records in a pull-to-refresh list with a load-more footer, driven by
 * WithdrawRecordPresenter. initView, run from initData, sets the refresh colours, builds the
 * vertical list and adapter, and creates the presenter; initOthers then starts the first load
 * through presenter.start. Later pull-downs call presenter.refresh and reaching the list end calls
 * presenter.loadMore. The presenter calls back into the view methods to stop the spinner, switch
 * the footer states and show an error page whose click refreshes again.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.ui.personalcenter.adapter.WithdrawRecordAdapter;
import icu.llo.pqpx.ui.personalcenter.contract.WithdrawRecordContract;
import icu.llo.pqpx.ui.personalcenter.presenter.WithdrawRecordPresenter;

/**
 * @description：提现记录
 */
public class WithdrawRecordActivity extends BaseTopBarActivity implements WithdrawRecordContract.WithdrawRecordView {
    @BindView(R.id.withdraw_record)
    FrameLayout mFlRecord;
    @BindView(R.id.withdraw_record_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.withdraw_record_list)
    XRecyclerView mRecyclerView;
    /**
     * True until the first refresh callback after initView; that callback only clears it, so the
     * first load comes from presenter.start rather than from refresh.
     */
    private boolean isFirstLoad;
    private WithdrawRecordPresenter presenter;
    private WithdrawRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    protected void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);

        LinearLayoutManager manager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is kept so the presenter can reach it through getAdapter; common_load_more
        // supplies the footer whose parts showLoadMore and showLoadEmpty toggle.
        adapter = new WithdrawRecordAdapter(activityContext, R.layout.item_withdraw_record);
        mRecyclerView.setAdapter(adapter, R.layout.common_load_more);
        // loadData calls this presenter, so initView must run before initOthers.
        presenter = new WithdrawRecordPresenter(this);
        isFirstLoad = true;
    }

    @Override
    protected void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isFirstLoad)
                    isFirstLoad = false;
                else
                    presenter.refresh();
            }
        });
        mRecyclerView.setOnLoadingMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
    }

    @Override
    protected void initData() {
        initView();
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    protected void loadData() {
        presenter.start();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.person_withdraw_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDataReceived(Parcelable arg) {

    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    protected void onViewReady() {

    }

    @Override
    protected View getContentRootView() {
        return mFlRecord;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String message) {
        SnackBarUtil.showShort(mFlRecord, message);
    }

    @Override
    public void showErrorView(boolean opt, String message) {
        // Both error views use the same retry: the click hides the error page first, then
        // refreshes.
        showError(opt, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showRetryView(boolean opt, String message) {
        showError(opt, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void stopRefreshDelayed(int delayMillis) {
        // delayMillis is multiplied by 1000, so a value of 2 waits 2000 ms; the runnable reads the
        // field when it fires, hence the null check, and only stops a spinner that is still
        // running.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis * 1000);
    }

    @Override
    public void showLoadMore() {
        // Loading state shows the progress and message and hides the empty note; showLoadEmpty
        // does the reverse.
        mRecyclerView.setVisibility(R.id.load_more_progress, true);
        mRecyclerView.setVisibility(R.id.load_more_msg, true);
        mRecyclerView.setVisibility(R.id.load_more_empty, false);
        mRecyclerView.startLoadMore();

    }

    @Override
    public void hideLoadMore() {
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void showLoadEmpty() {
        mRecyclerView.setVisibility(R.id.load_more_empty, true);
        mRecyclerView.setVisibility(R.id.load_more_progress, false);
        mRecyclerView.setVisibility(R.id.load_more_msg, false);
    }

    @Override
    public WithdrawRecordAdapter getAdapter() {
        return adapter;
    }
}
