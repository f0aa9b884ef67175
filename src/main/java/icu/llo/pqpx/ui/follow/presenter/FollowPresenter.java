/*
 * Pages through the followed users 20 at a time and reports to a FollowCallback. A page-1 result
 * builds a fresh FollowAdapter and reports it with the total, the empty state and the item count.
 * A later page appends to that adapter. pageNum records the last page applied, and the loading
 * flag keeps loadMore from starting a second request while one is pending.
 */
package icu.llo.pqpx.ui.follow.presenter;

import android.content.Context;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.FollowUser;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.ui.follow.adapter.FollowAdapter;
import icu.llo.pqpx.ui.follow.contract.FollowContract.FollowCallback;

import java.util.List;

/**
 * Loads the users the logged-in user follows (fetchFollowing, GET_FOLLOW_PAGE_URL) a page at a
 * time: start and refresh load page 1 into a new adapter, loadMore appends the next page.
 */
public class FollowPresenter {
    /**
     * Kept as a string because fetchFollowing takes its paging arguments as strings.
     */
    private static final String PAGE_SIZE = "20";

    private final Context context;
    private final FollowCallback view;
    private FollowAdapter adapter;
    /**
     * Changes only when a page is applied. An empty later page leaves it as it was, so the next
     * loadMore asks for the same page number again.
     */
    private int pageNum = 1;
    /**
     * Cleared in both callbacks, so a failed request does not block later loadMore calls.
     */
    private boolean loading;

    public FollowPresenter(Context context, FollowCallback view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        view.onLoadingShow();
        refresh();
    }

    public void refresh() {
        load(1);
    }

    /** The next page, once the first has arrived and none is on its way. */
    public void loadMore() {
        // adapter is set only after a successful page 1, so this check also keeps the code from
        // appending before any list exists.
        if (adapter != null && !loading) {
            load(pageNum + 1);
        }
    }

    private void load(final int page) {
        loading = true;
        ServerApi.fetchFollowing(String.valueOf(page), PAGE_SIZE, new ResultCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser result, boolean noMore) {
                loading = false;
                view.onLoadingHide();
                List<UserBase> users = result == null ? null : result.getFollowUserList();
                // Page 1 replaces the adapter instead of clearing the old one, so the view has to
                // switch to the adapter passed in showAdapter.
                if (page == 1) {
                    adapter = new FollowAdapter(context);
                    adapter.bind(users);
                    // A null result gives a total of 0 and binds a null list, so the empty state
                    // is shown.
                    view.showAdapter(adapter, result == null ? 0 : result.getTotalCount());
                    view.showEmpty(users == null || users.isEmpty(), null);
                    view.onCountChanged(adapter.getItemCount());
                } else if (users != null && !users.isEmpty()) {
                    adapter.appendToList(users);
                    view.onCountChanged(adapter.getItemCount());
                } else {
                    return;
                }
                pageNum = page;
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                loading = false;
                view.onLoadingHide();
                // Only a failed first page switches to the error state, and a network failure gets
                // the generic tip instead of the server text. A failed later page keeps the rows
                // and shows the message.
                if (page == 1) {
                    view.showError(true, isNetworkError ? context.getString(R.string.tip_network_error) : error);
                } else {
                    view.showMessage(error);
                }
            }
        });
    }
}
