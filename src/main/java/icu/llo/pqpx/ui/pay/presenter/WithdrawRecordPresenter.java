/*
 * Loads withdraw records page by page into a WithdrawRecordAdapter, through the same income view
 * as the income list. initRecyclerView must come first, because the callbacks use the adapter
 * field. refresh goes back to page 1 and replaces the data, and the adapter's load-more listener
 * appends the following pages. Each load raises a generation number, and any callback whose number
 * is no longer current returns without acting.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.WithdrawRecord;
import icu.llo.pqpx.data.model.WithdrawRecordList;
import icu.llo.pqpx.ui.pay.adapter.WithdrawRecordAdapter;
import icu.llo.pqpx.ui.pay.contract.IncomeContract;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordPresenter {
    private IncomeContract.IncomeView view;
    private Context context;
    /**
     * Page to request next, from 1; raised only on an accepted result, so onError leaves it for a
     * retry.
     */
    private int page = 1;
    /**
     * Raised by every loadRecords call; a stale callback sees a different value and returns.
     */
    private int generation;
    /**
     * Sent as text to the request and parsed to decide whether more pages follow.
     */
    private String pageSize = "20";
    private WithdrawRecordAdapter adapter;

    public WithdrawRecordPresenter(IncomeContract.IncomeView view) {
        this.view = view;
        this.context = view.getViewContext();
    }
    public void loadRecords(final boolean isInit) {
        final int gen = ++generation;
        // Example: load-more (gen 3) is still pending when refresh starts gen 4; only gen 4's
        // reply will act.
        ServerApi.fetchWithdrawRecords(page, pageSize, new ResultCallback<WithdrawRecordList>() {

            @Override
            public void onResult(WithdrawRecordList result, boolean isNetworkError) {
                if (gen != generation) {
                    return; // replaced by a later load; its setNewData resets the footer
                }
                // Advances even for a null result or one flagged as a network error.
                page++;
                if (isNetworkError) {
                    // This list uses common_empty as its empty layout, where the income list uses
                    // charm_empty.
                    adapter.setEmptyView(R.layout.common_empty);
                    adapter.loadMoreEnd(isInit); // "-8": no records, as an empty page
                } else if (result != null) {
                    List<WithdrawRecord> listRecord = result.getListRecord();
                    // A null or empty list clears the data on the first load and ends paging.
                    if (listRecord != null && !listRecord.isEmpty()) {
                        if (isInit) {
                            adapter.setNewData(listRecord);
                        } else {
                            if (listRecord.size() > 0) {//判断数据集合
                                adapter.addData(listRecord);
                            }
                        }
                        // With pageSize 20, 20 rows leave paging open, while 12 rows end it.
                        if (listRecord.size() < Integer.parseInt(pageSize)) {//如果数据集合的大小小于请求的数据量
                            adapter.loadMoreEnd(isInit);//调用方法结束分页加载
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        if (isInit) {
                            adapter.setNewData(new ArrayList<WithdrawRecord>());
                        }
                        adapter.loadMoreEnd(isInit);
                    }
                }
                // Reached for every accepted result, null included.
                view.hideLoading(1);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                if (gen != generation) {
                    return;
                }
                view.hideLoading(1);
                if (isNetworkError) {
                    // A blank error is replaced with tip_error before it is shown.
                    view.showError(false, TextUtils.isEmpty(error) ? context.getString(R.string.tip_error) : error);
                } else {
                    // If the first load fails, load-more is re-enabled; if a later page fails,
                    // load-more is marked failed.
                    if (isInit) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.loadMoreFail();
                    }
                }
            }
        });
    }

    /**
     * Loads still pending from before are ignored through the generation check.
     */
    public void refresh() {
        page = 1;
        loadRecords(true);
    }

    /**
     * Builds the adapter, hands it to the view and attaches paging to rvDatas; run it once before
     * any load.
     */
    public void initRecyclerView(RecyclerView rvDatas) {
        adapter = new WithdrawRecordAdapter(R.layout.item_withdraw_record);
        view.setAdapter(adapter);
        // When the adapter asks for more, the current page is fetched and appended.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);//调用加载数据函数
            }
        }, rvDatas);//将分页功能绑定到数据源视图
    }

}
