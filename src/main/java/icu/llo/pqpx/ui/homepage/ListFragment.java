/*
 * Shows a two-column grid of users for the list type given in the fragment's ListParcelable, with
 * ListPresenter doing the loading. onDataReceived stores the type, initData builds the grid and
 * hands the RecyclerView to the presenter, and initOthers starts loading through changeType. After
 * that, a pull calls refresh, and setLoadingState stops the spinner. A SayHelloEvent is forwarded
 * to the presenter's markSayHello.
 */
package icu.llo.pqpx.ui.homepage;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.online.library.adapter.base.BaseQuickAdapter;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.event.SayHelloEvent;
import icu.llo.pqpx.parcelable.ListParcelable;
import icu.llo.pqpx.ui.homepage.contract.ListContract;
import icu.llo.pqpx.ui.homepage.list.SpacingItemDecoration;
import icu.llo.pqpx.ui.homepage.presenter.ListPresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * User list tab in two columns. The ListParcelable's type picks the search (6 common, 7 recommend);
 * pulling down reloads and the adapter asks for further pages itself. A greeting sent from the
 * detail screen opened from a row marks that row.
 */
public class ListFragment extends BaseFragment<ListParcelable> implements ListContract.ListView2 {

    /**
     * Also used as the span size of the full-width rows in the lookup below.
     */
    private static final int SPAN_COUNT = 2;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;

    private ListPresenter listPresenter;
    private int listType;

    public static ListFragment newInstance(ListParcelable parcelable) {
        return withParcelable(new ListFragment(), parcelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected View getContentRootView() {
        return refreshLayout;
    }

    @Override
    protected void onDataReceived(ListParcelable data) {
        if (data != null) {
            // Without arguments listType stays 0, and that value is what changeType receives.
            listType = data.type;
        }
    }

    @Override
    protected void initData() {
        View root = getView();
        refreshLayout = root.findViewById(R.id.fragment_list_refresh);
        mRecyclerView = root.findViewById(R.id.fragment_list_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(activityContext, SPAN_COUNT);
        // The adapter's load-more footer and empty page have no item and take the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Read from the RecyclerView on each call, so an adapter set later is picked up.
                // Positions where getItem returns null span both columns, and the rest take one
                // column.
                BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
                return adapter != null && adapter.getItem(position) == null ? SPAN_COUNT : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // Converts 8 dp to pixels; for example, density 2.0 gives 16 px.
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(SPAN_COUNT, spacing, true));
        listPresenter = new ListPresenter(this);
        // Called after the layout manager and decoration are in place, so the presenter works on
        // the fully configured grid.
        listPresenter.setupRecyclerView(mRecyclerView);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listPresenter.refresh();
            }
        });
    }

    @Override
    protected void initOthers() {
        // Starts the first load with the type stored from the arguments.
        listPresenter.changeType(listType);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returns true so the SayHelloEvent subscriber below receives events.
        return true;
    }

    @Subscribe
    public void onEvent(SayHelloEvent event) {
        listPresenter.markSayHello();
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activityContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The span lookup reads the adapter from the RecyclerView each time, so the adapter set
        // here must be a BaseQuickAdapter.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The presenter passes 1 once a request has finished.
     */
    @Override
    public void setLoadingState(int state) {
        // The state value is ignored, and any call stops the pull-down spinner.
        refreshLayout.setRefreshing(false);
    }
}
