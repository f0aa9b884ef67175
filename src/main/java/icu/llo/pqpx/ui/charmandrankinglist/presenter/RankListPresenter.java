/*
 * Loads one ranking from the server in a single request and splits it between the view's three
 * header slots and a list adapter. start() must run first: it creates the adapter that show()
 * binds into, attaches it, and then calls load(). refresh() runs the same load again. A loading
 * flag drops any call made while a request is out. Both the result path and the error path clear
 * that flag and stop the refresh spinner and the load-more footer.
 */
package icu.llo.pqpx.ui.charmandrankinglist.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ellarex.library.image.CropCircleTransformation;
import com.ellarex.library.image.ImageLoader;
import com.ellarex.library.image.ImageLoaderUtil;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ResourceUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.data.model.SearchUserList;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.charmandrankinglist.contract.view.CharmandRankingView;
import icu.llo.pqpx.ui.detail.UserDetailActivity;

/**
 * One ranking (the server orders the users): the first three go to the view's header, the others
 * to the list below it; a row opens the user's detail page. The ranking is one page of
 * {@link #RANK_SIZE} users, so the list ends with the "no more" footer.
 */
abstract class RankListPresenter {

    /**
     * Number of users asked for in the one request. Ranks 1-3 go to the header, so the list shows
     * at most 27 rows, ranks 4 to 30.
     */
    static final int RANK_SIZE = 30;

    /**
     * Supplies the context, shows the three header rankers and hosts the list; it is also asked
     * for the context again on every row tap and avatar load.
     */
    private final CharmandRankingView view;
    /**
     * Search endpoint that picks which ranking is loaded; it is set by the subclass and sent
     * unchanged on every load.
     */
    private final String url;
    /**
     * Null until start() creates it; show() binds into it, so refresh() relies on start() having
     * run first.
     */
    private CommonRecyclerViewAdapter<SearchUser> adapter;
    /**
     * Set while a request is out; a start() or refresh() made meanwhile is dropped, not queued.
     */
    private boolean loading;

    RankListPresenter(CharmandRankingView view, String url) {
        this.view = view;
        this.url = url;
    }

    /** Shows the (empty) list with its header, then loads the ranking. */
    public void start() {
        // Read once here for the adapter; the click listener and loadAvatar ask the view for its
        // context again each time.
        final Context context = view.getHostContext();
        adapter = new CommonRecyclerViewAdapter<SearchUser>(context, R.layout.item_ranking_list) {
            @Override
            public void convert(SearchUser data, int position, RecyclerViewHolder holder) {
                // Ranks 1-3 are in the header, so row 0 is rank 4.
                holder.setText(R.id.item_ranking_tv_rank, String.valueOf(position + 4));
                holder.setText(R.id.item_ranking_tv_name, data.getNickName());
                holder.setText(R.id.item_ranking_tv_words, data.getOwnWords() == null ? "" : data.getOwnWords());
                loadAvatar(data.getIconUrlMininum(), (ImageView) holder.getView(R.id.item_ranking_iv_avatar));
            }
        };
        // Positions here are the adapter's own, so row 0 is the fourth user of the response.
        adapter.setOnItemClickListener(new com.online.library.adapter.MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View v, int position, RecyclerViewHolder holder) {
                SearchUser user = adapter.getItemByPosition(position);
                // Navigation is skipped when no user is found at the tapped position.
                if (user != null) {
                    ActivityNavigator.getInstance().navigate(view.getHostContext(), UserDetailActivity.class,
                            new UserDetailParcelable(String.valueOf(user.getUesrId())));
                }
            }
        });
        // Attached before the request, so the header and the empty list are in place while it
        // runs.
        view.setAdapterWithHeader(adapter, R.layout.common_load_more);
        load();
    }

    public void refresh() {
        load();
    }

    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        // Always page 1 with RANK_SIZE as the page size and an empty last argument; no second page
        // is ever requested.
        ServerApi.searchUsers(url, 1, String.valueOf(RANK_SIZE), "", new ResultCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean isFromCache) {
                loading = false;
                // A null result reaches show() as null, which treats it like an empty list.
                show(result == null ? null : result.getSearchUserList());
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                loading = false;
                // Stops the spinner at once (0 seconds) and closes the footer; the header and list
                // keep what they showed before the failed load.
                view.stopRefreshDelayed(0);
                view.onLoadMoreFinished();
                // A null or empty errMsg is shown as empty text rather than passed on as null.
                view.showMessage(TextUtils.isEmpty(errMsg) ? "" : errMsg);
            }
        });
    }

    private void show(List<SearchUser> users) {
        if (users == null) {
            users = new ArrayList<>();
        }
        // Each header slot is filled only if the response reaches that rank. With two users only
        // the first two slots change, and the third keeps whatever it showed before.
        if (users.size() > 0) {
            SearchUser u = users.get(0);
            view.showFirstRanker(u.getIconUrlMininum(), u.getNickName(), giftCountOf(u));
        }
        if (users.size() > 1) {
            SearchUser u = users.get(1);
            view.showSecondRanker(u.getIconUrlMininum(), u.getNickName(), giftCountOf(u));
        }
        if (users.size() > 2) {
            SearchUser u = users.get(2);
            view.showThirdRanker(u.getIconUrlMininum(), u.getNickName(), giftCountOf(u));
        }
        // Ranks 4 and up are copied into a new list for the adapter, and three users or fewer give
        // it an empty list. Example: 30 users leave 27 rows, shown as ranks 4 to 30.
        adapter.bind(users.size() > 3 ? new ArrayList<>(users.subList(3, users.size())) : new ArrayList<SearchUser>());
        view.stopRefreshDelayed(0);
        view.onLoadMoreFinished();
        // Called after every successful load, however many users arrived.
        view.showEmptyState();
    }

    /** The gifts the ranking counts for the user (received or sent), as the server recorded them. */
    private int giftCountOf(SearchUser user) {
        return user.getGiftCount();
    }

    /**
     * Called from each row bind; the circle crop and the avatar placeholder, used both while
     * loading and on error, are set through the image library's builder.
     */
    private void loadAvatar(String url, ImageView imageView) {
        Context context = view.getHostContext();
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(url)
                .transform(new CropCircleTransformation(context))
                .placeHolder(ResourceUtil.getAvatarPlaceholder())
                .error(ResourceUtil.getAvatarPlaceholder())
                .imageView(imageView)
                .build());
    }
}
