/*
 * Places header views at positions 0 to n-1 and the wrapped adapter's rows after them, shifting
 * positions by the header count in both directions. Headers live in a SparseArray keyed by their
 * view type, counting up from 100000 in the order added. That lets getItemViewType,
 * onCreateViewHolder and onBindViewHolder tell a header from an inner row. An observer on the
 * inner adapter forwards its change notifications with the same offset.
 */
package com.ellarex.library.adapter.wrapper;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and puts header views above its rows. Changes of the wrapped adapter are
 * passed on, shifted by the number of headers.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types start here, so the inner adapter must never return a view type in this
     * range.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.mInnerAdapter = adapter;
        // Each inner change is shifted by the current header count: with 2 headers, an insert at
        // inner position 0 is announced at wrapper position 2.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh instead of two shifted positions.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds a header below the ones already added; listener handles a tap on it.
     */
    public void addHeaderView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // Key is size plus 100000: the first header gets type 100000 and the second 100001. Keys
        // rise with the count, so position i maps to keyAt(i). No change is announced here, so a
        // header added after the list is showing appears only at the next refresh.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    private int getHeadersCount() {
        return mHeaderViews.size();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // keyAt works as a position lookup because keys were added in increasing order.
            return mHeaderViews.keyAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null for any view type that is not a header key, which sends creation to the inner
        // adapter.
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            // A header without params gets full width and its own height, so the RecyclerView can
            // lay it out.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers are finished views; nothing is bound to them.
        if (isHeaderViewPos(position)) {
            return;
        }
        // bindViewHolder updates the holder's position bookkeeping before calling the inner
        // onBindViewHolder.
        mInnerAdapter.bindViewHolder(holder, position - getHeadersCount());
    }

    /** A row's position in the wrapped adapter leaves the headers out. */
    @Override
    public int findRelativeAdapterPositionIn(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                             RecyclerView.ViewHolder holder, int localPosition) {
        // With 1 header, local position 3 asked of the inner adapter becomes 2; asked of the
        // wrapper itself, it stays 3.
        return adapter == this ? localPosition
                : mInnerAdapter.findRelativeAdapterPositionIn(adapter, holder, localPosition - getHeadersCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the inner adapter gets the same attach and detach calls it would get if set
        // on the list directly.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount();
    }
}
