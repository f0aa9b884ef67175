/*
 * Adapts a list of items to RecyclerView rows that all share one layout. onCreateViewHolder
 * inflates that layout, onBindViewHolder passes the item at each position to the subclass's
 * convert, and the row count is the size of mDataList. bind and removeItem change the list and
 * then call notifyDataSetChanged, so the shown rows always match mDataList after either call.
 */
package com.online.library.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout adapter for lists that are reloaded and paged; subclasses bind a row in
 * {@link #convert}.
 */
public abstract class RefreshComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RefreshRecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private final int mLayoutId;

    public RefreshComRecyclerViewAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(int position, RefreshRecyclerViewHolder holder, T item);

    @Override
    public RefreshRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout's root params are read from the
        // RecyclerView, which adds the row itself.
        return new RefreshRecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RefreshRecyclerViewHolder holder, int position) {
        convert(position, holder, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the shown items with list.
     */
    public void bind(List<T> list) {
        // Passing the adapter's own list skips clear, which would otherwise empty it before addAll
        // copied from it; a null list leaves the adapter empty.
        if (list != mDataList) {
            mDataList.clear();
            if (list != null) {
                mDataList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // An out-of-range position, such as 3 on a three-item list, is ignored and nothing is
        // redrawn.
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }
}
