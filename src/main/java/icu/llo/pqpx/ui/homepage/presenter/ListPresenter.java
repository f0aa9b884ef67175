/*
 * Fills a SearchUserAdapter with users for one search type, 20 per page, and handles row clicks.
 * setupRecyclerView must run before changeType or refresh, since it creates the adapter that the
 * request callbacks use; the adapter's load-more listener then pulls later pages. A clicked row
 * opens the user's detail screen and remembers its position, so markSayHello can flag that user
 * afterward. A failed request ends the loading state, and a failed load-more steps the page back
 * for the retry.
 */
package icu.llo.pqpx.ui.homepage.presenter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.util.ActivityNavigator;
import icu.llo.pqpx.common.Util;
import com.online.library.util.Logger;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import app.data.user.SearchCache;
import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.SearchCriteria;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.data.model.SearchUserList;
import icu.llo.pqpx.parcelable.UserDetailParcelable;
import icu.llo.pqpx.ui.detail.UserDetailActivity;
import icu.llo.pqpx.ui.homepage.contract.ListContract;
import icu.llo.pqpx.ui.homepage.list.SearchUserAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListPresenter {

    private ListContract.ListView2 view;
    private Context context;

    private int pageNum = 1;
    /**
     * Starts at 0, so markSayHello before any click marks the first row.
     */
    private int clickedPosition = 0;
    private SearchUserAdapter adapter;
    private String searchType;


    public ListPresenter(ListContract.ListView2 view) {
        this.view = view;
        context = this.view.getViewContext();
    }

    public void setupRecyclerView(final RecyclerView recyclerView) {
        adapter = new SearchUserAdapter(R.layout.item_homepage_list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchUser itemAt = ListPresenter.this.adapter.getItem(position);
                if (itemAt != null) {
                    // Stored before the detail screen opens, so markSayHello can update this row
                    // later.
                    clickedPosition = position;
                    ActivityNavigator.getInstance().launchWithParcelable(context, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(itemAt.getUesrId())));
                }
            }
        });

        view.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadUsers(false);
            }
        }, recyclerView);
    }

    /**
     * Indexes 1 to 7 select the URL, with 2 and 4 sharing one and 3 and 5 sharing another; other
     * values keep the previous searchType, which starts null. The reload keeps the current
     * pageNum; refresh() is the method that resets it to 1.
     */
    public void changeType(int index) {
        switch (index) {
            case 1:
                searchType = ApiUrls.SEARCH_BY_HOT_HOST_URL;
                break;
            case 2:
                searchType = ApiUrls.SEARCH_BY_ACTIVE_URL;
                break;
            case 3:
                searchType = ApiUrls.SEARCH_BY_TIME_URL;
                break;

            case 4:
                searchType = ApiUrls.SEARCH_BY_ACTIVE_URL;
                break;
            case 5:
                searchType = ApiUrls.SEARCH_BY_TIME_URL;
                break;
            case 6:
                searchType = ApiUrls.SEARCH_COMMON_URL;
                break;
            case 7:
                searchType = ApiUrls.SEARCH_BY_RECOMMEND_URL;
                break;
        }
        loadUsers(true);
    }

    public void refresh() {
        pageNum = 1;
        loadUsers(true);
    }

    /**
     * Sets isSayHello to 1 on the remembered row and notifies the adapter with the item as
     * payload; a null item or a missing adapter changes nothing.
     */
    public void markSayHello() {
        if (this.clickedPosition >= 0 && this.adapter != null) {
            SearchUser itemAt =  this.adapter.getItem(this.clickedPosition);
            if (itemAt != null) {
                itemAt.setIsSayHello(1);
                adapter.notifyItemChanged(this.clickedPosition, itemAt);
            }
        }
    }


    /**
     * With refresh=true the request uses pageNum as it stands; with refresh=false it first
     * advances to the next page. The page size is sent as the string 20.
     */
    private void loadUsers(final boolean refresh) {
        if (!refresh) {
            pageNum += 1;
        }
        Map<String, Object> params = new HashMap<>();
        SearchCriteria searchCriteria = SearchCache.getSearchCriteria();
        if (searchCriteria != null) {
            params.put("criteria", searchCriteria);
        }
        ServerApi.searchUsers(searchType, pageNum, "20", new Gson().toJson(params), new ResultCallback<SearchUserList>() {
            @Override
            public void onResult(SearchUserList result, boolean hasError) {
                handleResult(result, hasError, refresh);
            }

            @Override
            public void onError(String errorMsg, boolean hasError) {
                ListPresenter.this.view.setLoadingState(1);
                // A failed refresh re-enables load-more. A failed load-more steps pageNum back, so
                // the retry asks for the same page, and is marked as failed on the adapter.
                if (refresh) {
                    adapter.setEnableLoadMore(true);
                } else {
                    pageNum -= 1;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    private void handleResult(SearchUserList result, boolean hasError, boolean refresh) {
        // pageNum already points at the page just loaded (loadUsers moves it for load-more).
        if (hasError) {
            // A reported error shows the common empty layout in the adapter.
            adapter.setEmptyView(R.layout.common_empty);
        } else if (result != null) {
            List<SearchUser> list = result.getSearchUserList();

            Logger.d("ListPresenter----pageNum=" + pageNum + "----list.size()=" + (list == null ? 0 : list.size()));
            // An empty or null list changes no data and calls neither loadMoreEnd nor
            // loadMoreComplete.
            if (!Util.isListEmpty(list)) {
                // Icons are preloaded before the rows are bound.
                preloadImages(list);
                if (refresh) {
                    adapter.setNewData(list);
                } else if (list.size() > 0) {
                    adapter.addData(list);
                }
                // Example: 20 users means a full page, so load-more completes and can fire again;
                // 12 users means the last page, and loadMoreEnd receives the refresh flag.
                if (list.size() < Integer.parseInt("20")) {
                    adapter.loadMoreEnd(refresh);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }
        view.setLoadingState(1);
    }

    /**
     * Asks ImgUtils to preload each user's middle icon URL.
     */
    private void preloadImages(List<SearchUser> list) {
        if (!list.isEmpty()) {
            for (SearchUser user : list) {
                ImgUtils.preload(user.getIconUrlMiddle());
            }
        }
    }

}
