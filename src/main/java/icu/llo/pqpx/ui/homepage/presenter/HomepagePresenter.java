/*
 * Loads the homepage recommendation list page by page into a HomepageAdapter and reports progress
 * to HomepageView. changeType must run first: it creates and installs the adapter that every
 * result callback writes to, then resets paging and loads page 1; refresh and loadMore reuse that
 * adapter. Each request retries itself on failure up to five times before showing an empty or
 * error tip. A page shorter than its requested size stops further load-more calls.
 */
package icu.llo.pqpx.ui.homepage.presenter;

import android.content.Context;

import com.google.gson.Gson;
import icu.llo.pqpx.common.Util;
import com.online.library.util.Logger;

import icu.llo.pqpx.R;
import app.data.user.SearchCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.api.ApiUrls;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.SearchCriteria;
import icu.llo.pqpx.data.model.SearchUser;
import icu.llo.pqpx.data.model.SearchUserList;
import icu.llo.pqpx.ui.homepage.HomepageAdapter;
import icu.llo.pqpx.ui.homepage.contract.HomepageContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomepagePresenter {

    private HomepageContract.HomepageView view;
    private Context context;

    private int pageNum = 1;
    /**
     * Static, so all instances share it; loadRecommend sets it before each request, to 5 for page
     * 1 and 50 afterwards.
     */
    private static int pageSize = 5;
    private HomepageAdapter adapter;
    /**
     * Counts consecutive failures across both callbacks; reset to 0 on a non-null result or when
     * retries are given up.
     */
    private int retryCount;
    private String searchType = ApiUrls.SEARCH_BY_HOT_HOST_URL;
    private boolean hasMore = true;

    public HomepagePresenter(HomepageContract.HomepageView view) {
        this.view = view;
        context = this.view.getViewContext();
    }

    /**
     * Indexes 1 to 5 set searchType; other values keep the previous one. The adapter is rebuilt on
     * every call, so earlier rows are dropped.
     */
    public void changeType(int index) {
        switch (index) {
            case 1:
                searchType = ApiUrls.SEARCH_BY_INCOME_URL;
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
        }
        adapter = new HomepageAdapter(context, R.layout.list_fragment2_item);
        adapter.setFragmentManager(this.view.getFragmentManager());
        this.view.setAdapterWithFooter(adapter,R.layout.common_load_more);
        pageNum = 1;
        hasMore = true;
        loadRecommend();
    }

    public void refresh() {
        pageNum = 1;
        hasMore = true;
        loadRecommend();
    }


    public void loadMore() {
        // After a short page there is nothing more to load until a refresh.
        if (!hasMore) {
            return;
        }
        view.showLoadingMore();
        pageNum += 1;
        loadRecommend();
    }

    private void loadRecommend() {
        Map<String, Object> params = new HashMap<>();
        SearchCriteria searchCriteria = SearchCache.getSearchCriteria();
        if (searchCriteria != null) {
            params.put("criteria", searchCriteria);
        }

        // searchType is reassigned here from the user's gender setting before every request: the
        // hot-host URL when unset, the common URL otherwise.
        if (UserPrefs.isGenderUnset()) {
            searchType = ApiUrls.SEARCH_BY_HOT_HOST_URL;
        } else {
            searchType = ApiUrls.SEARCH_COMMON_URL;
        }

        // Example: page 1 asks for 5 users; if 5 come back, paging continues and page 2 asks for
        // 50; a reply of 30 there sets hasMore to false.
        if (pageNum == 1) {
            pageSize = 5;
        } else {
            pageSize = 50;
        }

        ServerApi.searchUsers(searchType, pageNum, String.valueOf(pageSize), new Gson().toJson(params), new ResultCallback<SearchUserList>() {

            @Override
            public void onResult(SearchUserList result, boolean hasError) {
                view.stopRefreshing();
                if (hasError) {
                    // Retries reuse the same pageNum: the first request plus five retries, six in
                    // all, run before the empty state shows.
                    if (retryCount < 5) {
                        retryCount += 1;
                        loadRecommend();
                    } else {
                        retryCount = 0;
                        view.showEmptyState(true, null);
                    }
                } else if (result != null) {
                    retryCount = 0;
                    List<SearchUser> list = result.getSearchUserList();
                    Logger.d("getHomepageRecommend----pageNum=" + pageNum + "----list.size()=" + (list == null ? 0 : list.size()));
                    // An empty page adds nothing and leaves hasMore as it is.
                    if (!Util.isListEmpty(list)) {
                        if (pageNum == 1) {
                            adapter.setData(list);
                        } else if (pageNum > 1) {
                            adapter.addData(list);
                        }
                        view.onDataLoaded();
                        // A page shorter than its own request size ends paging; the list is kept.
                        if (list.size() < pageSize) {
                            hasMore = false;
                        }
                    }
                }
                view.setLoadingState(1);
            }


            @Override
            public void onError(String errorMsg, boolean hasError) {
                view.stopRefreshing();
                if (retryCount < 5) {
                    retryCount += 1;
                    loadRecommend();
                } else {
                    retryCount = 0;
                    view.setLoadingState(1);
                    view.showErrorTip(true, context.getString(R.string.tip_error));
                }
            }
        });

    }

    /**
     * currentItem is ignored; the adapter always moves to item 0, and nothing happens before
     * changeType has created it.
     */
    public void scrollToTop(int currentItem) {
        if (this.adapter!=null){
            this.adapter.setCurrentItem(0);
        }

    }
}
