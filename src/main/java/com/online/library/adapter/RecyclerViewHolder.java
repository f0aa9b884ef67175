/*
 * Wraps one row view and caches its children by id, so a recycled row does not repeat findViewById
 * on each bind. Every setter finds its child through getView and returns the holder, so calls can
 * be chained.
 */
package com.online.library.adapter;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder of the library's adapters. Child views are looked up once by id and cached.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Returns the child view with the given id, or null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cache miss, or a null cached for a missing id, runs findViewById again. Whatever it
        // finds, null included, is stored.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked. Asking for the wrong view class fails with ClassCastException at
        // the caller's assignment, not here.
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        // A missing id makes getView return null, so this and the other setters throw
        // NullPointerException instead of skipping.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * true shows the view, false hides it (GONE).
     */
    public RecyclerViewHolder setVisibility(int viewId, boolean visible) {
        // Only VISIBLE and GONE are used, so a hidden view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public RecyclerViewHolder setBackgroudResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
