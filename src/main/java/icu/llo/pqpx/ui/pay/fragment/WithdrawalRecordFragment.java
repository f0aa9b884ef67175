/*
 * Shows a pull-to-refresh list of withdrawal records fed by WithdrawRecordPresenter, acting as the
 * IncomeContract view. After onCreateView binds the views, initData styles the spinner, gives the
 * list a vertical layout, and creates the presenter with the list. Refreshes come from swipes,
 * from tapping the error text and from each onResume, and all three go through the presenter.
 * showError replaces the list with the error text, and hideLoading clears the spinner after a
 * delay in seconds.
 */
package icu.llo.pqpx.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.ui.pay.contract.IncomeContract;
import icu.llo.pqpx.ui.pay.presenter.WithdrawRecordPresenter;

public class WithdrawalRecordFragment extends BaseFragment<Parcelable> implements IncomeContract.IncomeView {

    /**
     * Assigned in initData; the swipe listener, the error-text retry and onResume all depend on
     * it.
     */
    private WithdrawRecordPresenter presenter;

    // The first refresh callback after setup is ignored
    private boolean skipNextRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdrawalrecord;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class has inflated the layout; it assigns the four view fields
        // declared below, and the Unbinder it returns is discarded.
        butterknife.ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Left package-private so the generated binding class can write them directly.
     */
    AutoSwipeRefreshLayout mSwipeRefresh;
    RecyclerView mRecyclerView;
    LinearLayout ll_root;
    TextView tv_error;

    @Override
    protected View getContentRootView() {
        return mSwipeRefresh;
    }


    @Override
    protected void initData() {
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // A non-reversed vertical layout, so items are stacked top-down in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        presenter = new WithdrawRecordPresenter(this);
        presenter.initRecyclerView(mRecyclerView);
        // Raised at the end of setup; the next refresh callback lowers it and returns without
        // reloading.
        skipNextRefresh = true;
    }

    @Override
    protected void initListeners() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For example, the first swipe after setup only sets the flag back to false, and
                // every later swipe calls presenter.refresh.
                if (skipNextRefresh) {
                    skipNextRefresh = false;
                    return;
                }
                presenter.refresh();
            }
        });
    }

    @Override
    protected void initOthers() {

    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showToast(String msg) {
        SnackBarUtil.showShort(ll_root, msg);
    }

    @Override
    public void showError(boolean show, String text) {
        // The refresh layout and its list are hidden while the error text is shown; the listener
        // is reassigned on every call, so taps trigger one retry.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list comes back into view before the reload starts, so the new data appears
                // in a visible list.
                mSwipeRefresh.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);

                presenter.refresh();
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoading(int delay) {
        // delay counts seconds: hideLoading(3) runs after 3000 ms, and it only calls
        // setRefreshing(false) while the field is set and the spinner is active.
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mSwipeRefresh && mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        }, delay * 1000);
    }

    @Override
    protected void onDataReceived(Parcelable savedInstanceState) {
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the records, the first one included.
        presenter.refresh();
    }

}
