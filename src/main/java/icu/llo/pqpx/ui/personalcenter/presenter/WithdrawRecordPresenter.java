/*
 * Pages through withdrawal records, with page, loading and generation as shared state. refresh
 * resets page to 1 and reloads; loadMore asks for the current page only when no load is pending.
 * Each request captures a generation number, and a response whose number is no longer current is
 * dropped except for hiding the load-more footer. A refresh started during a load-more therefore
 * wins. page advances after each current successful response, even an empty one.
 */
package icu.llo.pqpx.ui.personalcenter.presenter;

import android.text.TextUtils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.WithdrawRecord;
import icu.llo.pqpx.data.model.WithdrawRecordList;
import icu.llo.pqpx.ui.personalcenter.contract.WithdrawRecordContract;

import java.util.List;

/**
 * The Gen-B withdrawal history: GET_WITHDRAW_RECORDS 20 a page; start and refresh load page 1
 * into the list, loadMore appends the next page. An empty first page shows the error view, a short
 * page the end-of-list footer.
 */
public class WithdrawRecordPresenter {
    private static final int PAGE_SIZE = 20;
    private final WithdrawRecordContract.WithdrawRecordView view;
    /**
     * The next page to request: 1 after refresh, incremented after each accepted result.
     */
    private int page = 1;
    private boolean loading;
    /**
     * Incremented per request; only the latest request's callback may change state.
     */
    private int generation;

    public WithdrawRecordPresenter(WithdrawRecordContract.WithdrawRecordView view) {
        this.view = view;
    }

    public void start() {
        refresh();
    }

    public void refresh() {
        page = 1;
        load(true);
    }

    public void loadMore() {
        // loading blocks overlapping load-mores but not refresh, which always starts a new
        // generation.
        if (!loading) {
            view.showLoadMore();
            load(false);
        }
    }

    private void load(final boolean first) {
        loading = true;
        final int gen = ++generation;
        ServerApi.fetchWithdrawRecords(page, String.valueOf(PAGE_SIZE), new ResultCallback<WithdrawRecordList>() {
            @Override
            public void onResult(WithdrawRecordList result, boolean isFromCache) {
                if (gen != generation) {
                    // A stale load-more still hides its footer so it is not left spinning. loading
                    // is left as the newer request set it.
                    if (!first) {
                        view.hideLoadMore();
                    }
                    return;
                }
                loading = false;
                view.stopRefreshDelayed(0);
                List<WithdrawRecord> records = result == null ? null : result.getListRecord();
                // empty covers both a null list and zero records.
                boolean empty = records == null || records.isEmpty();
                if (first) {
                    if (empty) {
                        // An empty first page shows the error view and returns before page++ and
                        // the end footer.
                        view.showErrorView(true, view.getContext().getString(R.string.withdraw_record_empty));
                        return;
                    }
                    view.showErrorView(false, null);
                    view.getAdapter().setNewData(records);
                } else {
                    view.hideLoadMore();
                    if (!empty) {
                        view.getAdapter().addData(records);
                    }
                }
                page++;
                // A full page of 20 keeps paging open, while 7 records on page 3 shows the end
                // footer. An empty load-more page shows it too.
                if (empty || records.size() < PAGE_SIZE) {
                    view.showLoadEmpty();
                }
            }

            @Override
            public void onError(String errMsg, boolean isFromCache) {
                if (gen != generation) {
                    if (!first) {
                        view.hideLoadMore();
                    }
                    return;
                }
                loading = false;
                view.stopRefreshDelayed(0);
                String msg = TextUtils.isEmpty(errMsg) ? view.getContext().getString(R.string.tip_error) : errMsg;
                if (first) {
                    // A failed first page shows the retry view. A failed load-more keeps the list
                    // and only shows the message. page is not advanced, so the next try asks for
                    // the same page.
                    view.showRetryView(true, msg);
                } else {
                    view.hideLoadMore();
                    view.showMessage(msg);
                }
            }
        });
    }
}
