/*
 * Shows a pull-to-refresh list of income records whose data comes from IncomeRecordPresenter, with
 * this fragment acting as the view for IncomeContract. onCreateView binds the view fields, and
 * initData then sets up the spinner colours, a vertical list and the presenter, which is handed
 * the list. Pull-to-refresh, the error-text retry and every onResume all call presenter.refresh,
 * so the presenter must exist before any of them runs. showError swaps the list for a tappable
 * error text, and hideLoading stops the spinner after a delay given in seconds.
 */
package icu.llo.pqpx.ui.pay.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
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
import icu.llo.pqpx.ui.pay.presenter.IncomeRecordPresenter;

public class IncomeDetailFragment extends BaseFragment<Parcelable> implements IncomeContract.IncomeView {

    /**
     * Created in initData and used by the refresh listener, the error retry and onResume.
     */
    private IncomeRecordPresenter presenter;
    // The first refresh callback after setup is ignored
    private boolean skipNextRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomedetail;
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView so the inflated view exists; it fills the four
        // package-private view fields below, and the returned Unbinder is not kept.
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
     * Package-private so the generated binding class in this package can assign them.
     */
    AutoSwipeRefreshLayout mSwipeRefresh;
    RecyclerView mRecyclerView;
    RelativeLayout rl_root;
    TextView tv_error;

    @Override
    protected View getContentRootView() {
        return mSwipeRefresh;
    }


    @Override
    protected void initData() {
        mSwipeRefresh.setColorSchemeResources(R.color.main_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // Vertical and not reversed, so rows appear in adapter order from the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activityContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        presenter = new IncomeRecordPresenter(this);
        presenter.initRecyclerView(mRecyclerView);
        // Set last in setup; the next onRefresh callback only clears it and does not call the
        // presenter.
        skipNextRefresh = true;
    }

    @Override
    protected void initListeners() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For example, the first pull after setup just resets the flag to false, and the
                // second pull calls presenter.refresh.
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
        SnackBarUtil.showShort(rl_root, msg);
    }

    @Override
    public void showError(boolean show, String text) {
        // Hides the whole refresh layout, list included, and shows the error text; each call
        // replaces the click listener, so only one retry handler is active.
        mSwipeRefresh.setVisibility(View.GONE);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is made visible again before refreshing so new results land in a shown
                // view.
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
        // The delay is in seconds, so hideLoading(2) posts after 2000 ms; the spinner is only
        // stopped if the field is still set and it is still spinning.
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
        // Reloads on every resume, including the first one after creation.
        presenter.refresh();
    }


}
