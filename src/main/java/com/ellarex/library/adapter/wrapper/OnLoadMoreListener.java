package com.ellarex.library.adapter.wrapper;

/**
 * Called when a list scrolled to its end and wants the next page.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
