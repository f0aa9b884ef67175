/*
 * Wraps the caller's adapter in a LoadMoreAdapter that adds one footer row after the last item,
 * and asks an OnLoadMoreListener for more data when scrolling reaches that footer. The scroll
 * listener calls checkLoadMore, which fires the listener only when the last visible position is
 * the footer's. It then sets mLoadingMore, which blocks further calls until finishLoadMore clears
 * it. The wrapper forwards the inner adapter's change notifications at unchanged positions, since
 * the footer always comes after every inner row. setAdapter(adapter, layoutId) must run first:
 * until then setVisibility and load-more do nothing.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.library.adapter.wrapper.OnLoadMoreListener;

/**
 * RecyclerView with a load-more footer. setAdapter(adapter, layoutId) appends a footer inflated
 * from layoutId; scrolling the footer into view asks the listener for more once, until
 * finishLoadMore. setVisibility toggles views inside the footer (progress, message, "no more").
 */
public class XRecyclerView extends RecyclerView {

    private OnLoadMoreListener mOnLoadMoreListener;
    private LoadMoreAdapter mLoadMoreAdapter;
    /**
     * Set by checkLoadMore or startLoadMore and cleared only by finishLoadMore; while true, no
     * further onLoadMore call is made.
     */
    private boolean mLoadingMore;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only forward scrolls can bring the end of the list into view. RecyclerView also
                // calls onScrolled with 0, 0 after a layout change, and that call is skipped here,
                // so a list short enough to fit on screen does not ask for more by itself.
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * Shows adapter's items followed by the footer inflated from loadMoreLayoutId.
     */
    public void setAdapter(Adapter adapter, int loadMoreLayoutId) {
        // The footer is inflated here, so setVisibility works before it is first shown.
        View footer = LayoutInflater.from(getContext()).inflate(loadMoreLayoutId, this, false);
        mLoadMoreAdapter = new LoadMoreAdapter(adapter, footer);
        super.setAdapter(mLoadMoreAdapter);
    }

    public void setOnLoadingMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Marks a load as running, so the footer coming into view does not ask again.
     */
    public void startLoadMore() {
        mLoadingMore = true;
    }

    public void finishLoadMore() {
        mLoadingMore = false;
    }

    /**
     * Shows (VISIBLE) or hides (GONE) the footer view with this id. Ignored before setAdapter or
     * when the footer has no such view.
     */
    public void setVisibility(int viewId, boolean visible) {
        if (mLoadMoreAdapter == null) {
            return;
        }
        View view = mLoadMoreAdapter.footer.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void checkLoadMore() {
        if (mLoadingMore || mOnLoadMoreListener == null || mLoadMoreAdapter == null
                || mLoadMoreAdapter.inner.getItemCount() == 0) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Only LinearLayoutManager and its subclass GridLayoutManager report a last visible
        // position. With any other layout manager the value stays -1 and never matches, so no load
        // is asked for.
        int lastVisible = -1;
        if (lm instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        // The footer is the last row. For example, with 20 items the footer is at position 20 and
        // getItemCount is 21, so the listener fires once position 20 shows, even partly.
        if (lastVisible == mLoadMoreAdapter.getItemCount() - 1) {
            // The flag is set before the listener runs, so a scroll caused during or after
            // onLoadMore cannot trigger a second request.
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The caller's adapter plus one footer row at the end.
     */
    private static class LoadMoreAdapter extends Adapter<ViewHolder> {
        /**
         * A value far from usual view types; an inner adapter returning this same type would have
         * that row treated as the footer.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

        final Adapter inner;
        final View footer;

        LoadMoreAdapter(Adapter inner, View footer) {
            this.inner = inner;
            this.footer = footer;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A moved range of several items cannot be expressed as one notifyItemMoved,
                    // so a full refresh is sent instead.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the inner items is the footer; for example, with 5 inner
            // items, position 5.
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The one footer view is reused for every footer holder, and a view can have only
                // one parent. If a new footer holder is created while the view is still attached,
                // it is detached first; adding it again would otherwise throw.
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer holder is never bound; its content changes only through setVisibility.
            if (getItemViewType(position) != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }

        /** The footer is last, so a row's position in the wrapped adapter is its own. */
        @Override
        public int findRelativeAdapterPositionIn(@NonNull Adapter<? extends ViewHolder> adapter,
                                                 @NonNull ViewHolder holder, int localPosition) {
            return adapter == this ? localPosition : inner.findRelativeAdapterPositionIn(adapter, holder, localPosition);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            // In a grid the footer spans the whole row.
            LayoutManager lm = recyclerView.getLayoutManager();
            // The lookup is replaced only when the adapter is attached, so a GridLayoutManager
            // must be set before setAdapter for the footer to take the whole row.
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Rows that are not the footer keep the sizes from the previous lookup.
                        return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : old.getSpanSize(position);
                    }
                });
            }
        }
    }
}
