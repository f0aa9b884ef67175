package icu.llo.pqpx.ui.charmandrankinglist.contract.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ranking tab (charm or wealth): the top three in a header, the rest in the list.
 */
public interface CharmandRankingView {

    void showMessage(String msg);

    Context getHostContext();

    /** Stops the pull-to-refresh spinner after the given number of seconds. */
    void stopRefreshDelayed(int seconds);

    /**
     * Shows adapter below the top-three header; itemCount is the layout id of the load-more footer.
     */
    void setAdapterWithHeader(RecyclerView.Adapter adapter, int itemCount);

    void showFirstRanker(String headImgUrl, String name, int receivedGiftsCount);

    void showSecondRanker(String headImgUrl, String name, int receivedGiftsCount);

    void showThirdRanker(String headImgUrl, String name, int receivedGiftsCount);

    void onLoadMoreFinished();

    void showEmptyState();
}
