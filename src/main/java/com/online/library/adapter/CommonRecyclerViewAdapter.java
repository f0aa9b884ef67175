/*
 * Builds a single-layout adapter on the multi-type adapter: one provider that accepts every item
 * is registered, and its binding is forwarded to the subclass's convert.
 */
package com.online.library.adapter;

import android.content.Context;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.List;

/**
 * Adapter whose rows all share one layout; subclasses bind a row in {@link #convert}.
 */
public abstract class CommonRecyclerViewAdapter<T> extends MultiTypeRecyclerViewAdapter<T> {

    public CommonRecyclerViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerViewAdapter(Context context, final int layoutId, List<T> dataList) {
        super(context, dataList);
        // This provider is added in the constructor, so it holds index 0. Because it accepts every
        // item, a provider added later through addItemViewProvider is never chosen.
        addItemViewProvider(new ItemViewProvider<T>() {
            @Override
            public void convert(T data, int position, RecyclerViewHolder holder) {
                CommonRecyclerViewAdapter.this.convert(data, position, holder);
            }

            @Override
            public boolean isViewType(T data, int position) {
                return true;
            }

            @Override
            public int getItemViewLayoutResId() {
                // layoutId is captured from the constructor argument, which is why that argument
                // is final.
                return layoutId;
            }
        });
    }

    public abstract void convert(T data, int position, RecyclerViewHolder holder);
}
