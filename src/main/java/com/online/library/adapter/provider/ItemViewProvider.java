package com.online.library.adapter.provider;

import com.online.library.adapter.RecyclerViewHolder;

/**
 * One kind of row of a {@link com.online.library.adapter.MultiTypeRecyclerViewAdapter}: which items
 * it draws, with which layout, and how it binds them.
 */
public interface ItemViewProvider<T> {

    /**
     * Binds the item at position to the row.
     */
    void convert(T data, int position, RecyclerViewHolder holder);

    /**
     * Whether this provider draws the item at position.
     */
    boolean isViewType(T data, int position);

    int getItemViewLayoutResId();
}
