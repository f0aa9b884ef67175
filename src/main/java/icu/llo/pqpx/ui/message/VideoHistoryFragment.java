/*
 * Shows a paged video history list with pull-to-refresh and load-more, driven by
 * VideoHistoryPresenter. initViews creates the adapter, attaches it with the common_load_more
 * layout and creates the presenter; loadData then starts the presenter. The presenter reports back
 * through the view methods for errors, the empty state, the spinner and the load-more footer, and
 * getAdapter exposes the adapter to it through the view contract. A pull refreshes the list,
 * except for the first callback, and reaching the end asks for more. The retry listeners on the
 * error and empty states reset that state and refresh.
 */
package icu.llo.pqpx.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;
import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import com.ellarex.library.widget.XRecyclerView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.data.model.VideoRecord;
import icu.llo.pqpx.ui.message.adapter.VideoHistoryAdapter;
import icu.llo.pqpx.ui.message.contract.VideoHistoryContract.VideoHistoryView;
import icu.llo.pqpx.ui.message.presenter.VideoHistoryPresenter;

public class VideoHistoryFragment extends BaseFragment implements VideoHistoryView {
    @BindView(R.id.video_history_root)
    FrameLayout mFlRoot;
    @BindView(R.id.video_history_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.video_history_list)
    XRecyclerView mRecyclerView;

    private VideoHistoryPresenter presenter;
    private VideoHistoryAdapter adapter;
    // Set once the views are ready so the first refresh callback is ignored
    private boolean skipNextRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_history;
    }

    protected boolean useLazyLoad() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // BindView fields are null until this bind, and all later setup uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The fragment has no Subscribe method, so incoming messages do not reload this list.
        return false;
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    protected void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager llm = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is kept in a field because the item click listener and getAdapter both read
        // it.
        adapter = new VideoHistoryAdapter(activityContext, R.layout.item_video_history, getFragmentManager());
        // The second argument is the load-more layout whose load_more_progress, load_more_msg and
        // load_more_empty views are toggled by showLoadingMore and showNoMoreData.
        mRecyclerView.setAdapter(adapter, R.layout.common_load_more);
        presenter = new VideoHistoryPresenter(this);
        skipNextRefresh = true;
    }

    protected void restoreState(Parcelable savedState) {

    }

    @Override
    protected void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (skipNextRefresh) {
                    skipNextRefresh = false;
                } else {
                    presenter.refresh();
                }
            }
        });
        mRecyclerView.setOnLoadingMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is delegated wholly to the presenter.
                presenter.loadMore();
            }
        });

        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                // The item is cast to VideoRecord, and a null result is skipped, so a click on a
                // row without data does nothing.
                VideoRecord item = (VideoRecord) adapter.getItemByPosition(position);
                if (item != null) {
                    item.getUserBase();
                }
            }
        });
    }

    protected void loadData() {
        // Starts the presenter rather than refreshing it. This relies on initViews having already
        // created presenter.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getHostContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String info) {
        SnackBarUtil.showShort(mFlRoot, info);
    }

    @Override
    public void showError(boolean isMoreLoad, String error) {
        // Shows the error through the three-argument base method with a retry listener. A retry
        // click first calls the base showError with false and nulls, then refreshes the list.
        super.showError(isMoreLoad, error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showError(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showEmptyState(boolean isMore, String msg) {
        // Uses the same retry pattern as showError, but through the base showEmpty.
        super.showEmpty(isMore, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmpty(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void stopRefreshAfter(int seconds) {
        // The delay is seconds * 1000 milliseconds, so 2 gives 2000, and the int product overflows
        // only past about 2.1 million seconds. The null check covers a layout that unbind cleared
        // before the runnable fires.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, seconds * 1000);
    }

    @Override
    public void showLoadingMore() {
        // Together with showNoMoreData, these calls keep exactly one footer state visible:
        // loading, with the progress and message shown, or no more data, with only the empty view
        // shown.
        mRecyclerView.setVisibility(R.id.load_more_progress, true);
        mRecyclerView.setVisibility(R.id.load_more_msg, true);
        mRecyclerView.setVisibility(R.id.load_more_empty, false);
        mRecyclerView.startLoadMore();
    }

    @Override
    public void finishLoadMore() {
        mRecyclerView.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        mRecyclerView.setVisibility(R.id.load_more_empty, true);
        mRecyclerView.setVisibility(R.id.load_more_progress, false);
        mRecyclerView.setVisibility(R.id.load_more_msg, false);
    }

    @Override
    public VideoHistoryAdapter getAdapter() {
        // Returns the adapter created in initViews; it is null until initViews has run.
        return this.adapter;
    }
}
