/*
 * Pages the video call history from the server into the view's adapter. refresh resets pageNum to
 * 1 and replaces the list, showing the empty state when that page is empty. loadMore advances
 * pageNum first and appends. When the requested page is empty or the request fails, loadMore steps
 * pageNum back, so the next loadMore asks for the same page again. Every response, on either path,
 * stops the refresh spinner.
 */
package icu.llo.pqpx.ui.message.presenter;

import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.VideoRecord;
import icu.llo.pqpx.data.model.VideoRecordList;
import icu.llo.pqpx.ui.message.contract.VideoHistoryContract;

/**
 * The video call history, PAGE_SIZE records a page from GET_CALL_RECORDS; refresh starts again
 * at page 1, loadMore appends the next page.
 */
public class VideoHistoryPresenter {
    static final int PAGE_SIZE = 20;
    private final VideoHistoryContract.VideoHistoryView view;
    /**
     * The page last requested. It is raised only by loadMore and lowered again when that page
     * brings nothing or fails.
     */
    private int pageNum = 1;

    public VideoHistoryPresenter(VideoHistoryContract.VideoHistoryView view) {
        this.view = view;
    }

    public void start() {
        refresh();
    }

    public void refresh() {
        pageNum = 1;
        load(false);
    }

    public void loadMore() {
        view.showLoadingMore();
        pageNum++;
        load(true);
    }

    private void load(final boolean more) {
        ServerApi.fetchCallRecords(pageNum, String.valueOf(PAGE_SIZE), new ResultCallback<VideoRecordList>() {
            @Override
            public void onResult(VideoRecordList result, boolean isCache) {
                view.stopRefreshAfter(0);
                List<VideoRecord> list = result == null ? null : result.getVideoRecordList();
                if (more) {
                    view.finishLoadMore();
                    if (list == null || list.isEmpty()) {
                        // Example: page 3 comes back empty, so pageNum returns to 2 and a later
                        // loadMore asks for page 3 again.
                        pageNum--;
                        view.showNoMoreData();
                    } else {
                        view.getAdapter().appendToList(list);
                    }
                    return;
                }
                if (list == null || list.isEmpty()) {
                    // An empty refresh binds an empty list, so records from an earlier load
                    // disappear before the empty state shows.
                    view.getAdapter().bind(new java.util.ArrayList<VideoRecord>());
                    view.showEmptyState(true, view.getHostContext().getString(R.string.video_history_empty));
                } else {
                    view.showEmptyState(false, null);
                    view.getAdapter().bind(list);
                }
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                view.stopRefreshAfter(0);
                if (more) {
                    pageNum--;
                    view.finishLoadMore();
                    view.showMessage(view.getHostContext().getString(R.string.tip_network_error));
                } else {
                    // A failed refresh leaves the adapter untouched. It shows the network text for
                    // network errors and the history error text otherwise.
                    view.showError(true, view.getHostContext().getString(isNetworkError ? R.string.tip_network_error : R.string.video_history_error));
                }
            }
        });
    }
}
