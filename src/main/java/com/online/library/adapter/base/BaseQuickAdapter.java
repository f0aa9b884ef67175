/*
 * Shows items from one layout, plus either a single empty-view row in place of everything or a
 * footer row after the items; getItemViewType chooses between them from the empty and footer
 * counts. Binding the footer, always the last row when present, asks for a page through
 * autoLoadMore, and the footer's look follows mLoadMoreStatus. mLoading and the status together
 * allow one request at a time. loadMoreComplete, loadMoreEnd or loadMoreFail closes it, and a tap
 * on a failed footer starts it again.
 */
package com.online.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Single-layout RecyclerView adapter with an empty view and a load-more footer: when the footer
 * comes into view the {@link RequestLoadMoreListener} is asked for the next page, and the caller
 * answers with addData and loadMoreComplete / loadMoreEnd / loadMoreFail.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * The three view types need only differ from each other, so that onCreateViewHolder and
     * onBindViewHolder can tell rows apart.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOADING = 0x00000222;
    private static final int TYPE_EMPTY = 0x00000555;

    /**
     * DEFAULT waits for the footer to be bound, LOADING marks a request in progress, FAIL holds
     * until the footer is tapped, and END follows loadMoreEnd.
     */
    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected Context mContext;
    /**
     * setNewData keeps the caller's list as it is, so addData writes into that list too.
     */
    protected List<T> mData;
    private final int mLayoutResId;
    /**
     * 0 means no empty view has been set.
     */
    private int mEmptyLayoutResId;

    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    /**
     * Load-more is on once a listener is set; setEnableLoadMore switches it.
     */
    private boolean mLoadMoreEnable;
    /**
     * False after loadMoreEnd: no further page is asked for.
     */
    private boolean mNextLoadEnable = true;
    private boolean mLoadMoreEndGone;
    /**
     * Set when the listener is called and cleared by every close call, so the same page is never
     * asked for twice.
     */
    private boolean mLoading;
    private int mLoadMoreStatus = STATUS_DEFAULT;

    public BaseQuickAdapter(int layoutResId) {
        this.mLayoutResId = layoutResId;
        this.mData = new ArrayList<>();
    }

    /**
     * Binds item to the row.
     */
    protected abstract void convert(K helper, T item);

    @Override
    public int getItemCount() {
        // While the empty view shows, it is the only row, with neither items nor footer.
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        // Example: 20 items with a footer gives 21 rows, and the footer sits at position 20, which
        // is mData.size().
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return TYPE_EMPTY;
        }
        if (position < mData.size()) {
            return TYPE_ITEM;
        }
        return TYPE_LOADING;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // createLoadMoreHolder builds its views from mContext, so it is refreshed from the parent
        // first.
        mContext = parent.getContext();
        switch (viewType) {
            case TYPE_EMPTY:
                return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mEmptyLayoutResId, parent, false));
            case TYPE_LOADING:
                return (K) createLoadMoreHolder();
            default:
                final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                        }
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Runs for every row but returns early for all except the last, so only the footer's bind
        // can ask for a page.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, getItem(position));
                break;
            case TYPE_LOADING:
                bindLoadMoreView(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
    }

    /**
     * The item at position, or null when position is outside the data.
     */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the data and resets the load-more state.
     */
    public void setNewData(List<T> data) {
        // A null list becomes a new empty list, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        // Without a listener there is no footer, so no load-more state needs resetting.
        if (mRequestLoadMoreListener != null) {
            mNextLoadEnable = true;
            mLoadMoreEnable = true;
            mLoading = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends newData after the current data.
     */
    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Shows the given layout in place of the list while the data is empty.
     */
    public void setEmptyView(int layoutResId) {
        this.mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Turns load-more on: listener is called when the footer below the last item comes into view.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
        this.mLoadMoreEnable = true;
        this.mNextLoadEnable = true;
        this.mLoading = false;
        this.mLoadMoreStatus = STATUS_DEFAULT;
    }

    public void setEnableLoadMore(boolean enable) {
        this.mLoadMoreEnable = enable;
        if (enable) {
            mNextLoadEnable = true;
            mLoading = false;
            mLoadMoreStatus = STATUS_DEFAULT;
        }
        notifyDataSetChanged();
    }

    /**
     * The page asked for has arrived; the next one may be asked for.
     */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreStatus = STATUS_DEFAULT;
        // mData.size() is the footer's position, so only that row is rebound.
        notifyItemChanged(mData.size());
    }

    /**
     * There is no further page. gone hides the footer, otherwise it says so.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreEndGone = gone;
        mLoadMoreStatus = STATUS_END;
        // A full refresh is used because, with gone true, the footer row disappears and the row
        // count shrinks by one.
        notifyDataSetChanged();
    }

    /**
     * The page asked for failed; a tap on the footer asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // mNextLoadEnable stays true, so once a tap resets the status to DEFAULT a new request can
        // start.
        mLoadMoreStatus = STATUS_FAIL;
        notifyItemChanged(mData.size());
    }

    private int getEmptyViewCount() {
        // Both conditions are needed: a layout id must be set and the data must be empty.
        return mEmptyLayoutResId != 0 && mData.isEmpty() ? 1 : 0;
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreEndGone) {
            return 0;
        }
        // An empty list gets no footer, so the first page must arrive through setNewData or
        // addData, not load-more.
        if (mData.isEmpty()) {
            return 0;
        }
        return 1;
    }

    /**
     * Asks for the next page once the footer is bound and no request is running.
     */
    private void autoLoadMore(int position) {
        // The footer is always the last row, so any earlier position is ignored.
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) {
            return;
        }
        // After a request starts the status stays LOADING, so binding the footer again does
        // nothing until a close call sets DEFAULT.
        if (mLoadMoreStatus != STATUS_DEFAULT || !mNextLoadEnable) {
            return;
        }
        mLoadMoreStatus = STATUS_LOADING;
        if (!mLoading) {
            mLoading = true;
            if (mRecyclerView != null) {
                // onBindViewHolder runs during layout. Posting runs the listener afterwards, so
                // adapter changes it makes do not happen mid-layout.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            } else {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    private BaseViewHolder createLoadMoreHolder() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 40dp converted to pixels. At density 3 that is 120 px high, and the text's left margin
        // is 120 / 4 = 30 px.
        int height = (int) (40 * mContext.getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = height / 4;
        layout.addView(textView, params);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a failed footer reacts. Rebinding it with DEFAULT status runs autoLoadMore
                // for the last row, which requests the page again.
                if (mLoadMoreStatus == STATUS_FAIL) {
                    mLoadMoreStatus = STATUS_DEFAULT;
                    notifyItemChanged(mData.size());
                }
            }
        });
        return new BaseViewHolder(layout);
    }

    private void bindLoadMoreView(BaseViewHolder holder) {
        // Children 0 and 1 are the progress bar and text, in the order createLoadMoreHolder added
        // them.
        LinearLayout layout = (LinearLayout) holder.itemView;
        View progressBar = layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);
        switch (mLoadMoreStatus) {
            case STATUS_FAIL:
                progressBar.setVisibility(View.GONE);
                textView.setText("加载失败，请点我重试");
                break;
            case STATUS_END:
                progressBar.setVisibility(View.GONE);
                textView.setText("没有更多数据");
                break;
            // Both DEFAULT and LOADING show the spinner with the loading text.
            default:
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("正在加载中...");
                break;
        }
    }

    public interface OnItemClickListener {
        /**
         * position is the layout position read in the click handler, and NO_POSITION is never
         * passed.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
