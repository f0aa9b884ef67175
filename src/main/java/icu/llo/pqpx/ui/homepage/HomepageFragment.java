/*
 * Hosts the homepage list and connects it to two presenters. HomepagePresenter loads pages and
 * calls back through the HomepageView methods, and VipCheckPresenter handles the search tap. The
 * fragment's loading flag is set before every refresh, load-more or reload request and cleared
 * only in setLoadingState, which is what limits scrolling to one page request at a time. The list
 * is a ConcatAdapter of the presenter's HomepageAdapter followed by a FooterAdapter with zero or
 * one row. Error and empty pages are shown through a StateView built on the refresh layout.
 */
package icu.llo.pqpx.ui.homepage;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.base.state.StateView;
import icu.llo.pqpx.ui.homepage.contract.HomepageContract;
import icu.llo.pqpx.ui.homepage.contract.HomepageFragmentContract;
import icu.llo.pqpx.ui.homepage.presenter.HomepagePresenter;
import icu.llo.pqpx.ui.homepage.presenter.VipCheckPresenter;

/**
 * Home tab: the recommended users, reloaded by pulling down and paged by scrolling to the end, and
 * a search entry that opens FindUserActivity once VipCheckPresenter lets the user through.
 */
public class HomepageFragment extends BaseFragment<Parcelable> implements HomepageContract.HomepageView,
        HomepageFragmentContract.FragmentView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private View ivSearch;

    private HomepagePresenter homepagePresenter;
    private VipCheckPresenter vipCheckPresenter;
    private StateView stateView;
    /**
     * Created in setAdapterWithFooter, so it is null until the presenter supplies an adapter. The
     * footer calls below check for that.
     */
    private FooterAdapter footerAdapter;
    /**
     * True from a page request until the presenter reports it finished, so scrolling asks for one
     * page at a time.
     */
    private boolean loading;

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected View getContentRootView() {
        // StateView is built on this view, so refreshLayout must be assigned in initData before
        // stateView is created.
        return refreshLayout;
    }

    /**
     * This fragment reads nothing from its arguments.
     */
    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void initData() {
        // Relies on getView, so this must run after the view exists. The order below also matters:
        // stateView wraps refreshLayout, and both presenters receive this fragment as their view.
        View root = getView();
        refreshLayout = root.findViewById(R.id.fragment_homepage_refresh);
        mRecyclerView = root.findViewById(R.id.fragment_homepage_recyclerview);
        ivSearch = root.findViewById(R.id.fragment_homepage_iv_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false));
        stateView = new StateView(getContentRootView());
        homepagePresenter = new HomepagePresenter(this);
        vipCheckPresenter = new VipCheckPresenter(this);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request, so scrolling during a pull-down refresh cannot also
                // start a load-more.
                loading = true;
                homepagePresenter.refresh();
            }
        });
        // Reaching the end of the list while scrolling down asks for the next page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits the check to downward scrolls, and canScrollVertically(1)
                // returning false means the list cannot move further down. While loading is true,
                // further scroll events are ignored.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    homepagePresenter.loadMore();
                }
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipCheckPresenter.checkAndOpenFindUser();
            }
        });
    }

    @Override
    protected void initOthers() {
        // The presenter picks the search by the user's gender, so the index only starts page 1
        // with a new adapter.
        loading = true;
        homepagePresenter.changeType(0);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returns false because nothing in this fragment subscribes to events.
        return false;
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
    public void setAdapterWithFooter(HomepageAdapter adapter, int layoutResID) {
        footerAdapter = new FooterAdapter(layoutResID);
        // Each call makes a new footer and a new ConcatAdapter, so footerAdapter always refers to
        // the footer currently on screen.
        mRecyclerView.setAdapter(new ConcatAdapter(adapter, footerAdapter));
    }

    @Override
    public void showErrorTip(boolean tipFlag, String errorTip) {
        // A false tipFlag only hides whatever state page is showing.
        showStatePage(tipFlag, R.layout.common_error, R.id.common_error, R.id.common_error_msg, errorTip);
    }

    @Override
    public void showEmptyState(boolean tipFlag, String errorTip) {
        showStatePage(tipFlag, R.layout.common_empty, R.id.common_empty, R.id.common_empty_msg, errorTip);
    }

    /**
     * Shows the state page in place of the list (or hides it); a tap on the page reloads page 1.
     * Empty tips keep the layout's own text.
     */
    private void showStatePage(boolean show, int layoutId, int rootId, int msgId, String tips) {
        if (!show) {
            stateView.hide();
            return;
        }
        // Inflated without a parent because StateView places it, and a new page is built on every
        // show.
        View page = LayoutInflater.from(activityContext).inflate(layoutId, null);
        if (!TextUtils.isEmpty(tips)) {
            ((TextView) page.findViewById(msgId)).setText(tips);
        }
        // A tap runs the same steps as a pull: hide the page, mark loading, refresh page 1.
        page.findViewById(rootId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.hide();
                loading = true;
                homepagePresenter.refresh();
            }
        });
        stateView.show(page);
    }

    /**
     * The presenter passes 1 once a request has finished.
     */
    @Override
    public void setLoadingState(int state) {
        // The state value is not read. Any call ends the pending request and hides the footer, so
        // the next scroll to the end can load again.
        loading = false;
        if (footerAdapter != null) {
            footerAdapter.setShown(false);
        }
    }

    @Override
    public void showLoadingMore() {
        if (footerAdapter != null) {
            footerAdapter.setShown(true);
        }
    }

    @Override
    public void onDataLoaded() {
        stateView.hide();
    }

    @Override
    public void stopRefreshing() {
        // Kept apart from setLoadingState, so the pull-down spinner stops only when the presenter
        // asks for it.
        refreshLayout.setRefreshing(false);
    }

    /**
     * The load-more row under the users, shown while a further page is loading.
     */
    private static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutId;
        private boolean shown;

        FooterAdapter(int layoutId) {
            this.layoutId = layoutId;
        }

        void setShown(boolean shown) {
            // Notifies only on a real change. A repeated show would otherwise report inserting a
            // row that is already counted, and RecyclerView would be out of step with
            // getItemCount.
            if (this.shown != shown) {
                this.shown = shown;
                if (shown) {
                    notifyItemInserted(0);
                } else {
                    notifyItemRemoved(0);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // The load-more layout also contains an empty view. It is hidden because this footer
            // only shows that loading is in progress.
            view.findViewById(R.id.load_more_empty).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Zero or one row, and that row is always at position 0 within this adapter, which is
            // why setShown notifies position 0.
            return shown ? 1 : 0;
        }
    }
}
