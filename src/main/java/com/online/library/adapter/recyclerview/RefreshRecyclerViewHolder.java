package com.online.library.adapter.recyclerview;

import android.view.View;

import com.online.library.adapter.RecyclerViewHolder;

/**
 * Row holder of {@link RefreshComRecyclerViewAdapter}; the view helpers are those of
 * {@link RecyclerViewHolder}.
 */
public class RefreshRecyclerViewHolder extends RecyclerViewHolder {

    public RefreshRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
