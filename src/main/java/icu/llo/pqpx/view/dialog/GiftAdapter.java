/*
 * Binds a list of Gift objects to a RecyclerView, one GiftView per row, and keeps a single
 * selection across the rows. A click marks the gift selected, unmarks the previously selected one,
 * refreshes every row and then passes the gift to the registered OnGiftClickListener. The
 * selection is held both in selectedGift and in each Gift's selected flag.
 */
package icu.llo.pqpx.view.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.view.GiftView;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {

    /**
     * Stored by reference as given to setGifts, and null until the first call.
     */
    private List<Gift> gifts;
    private int columns;
    /**
     * Compared by reference in selectGift.
     */
    private Gift selectedGift;

    public interface OnGiftClickListener {
        void onGiftClick(Gift gift);
    }

    private OnGiftClickListener itemClickListener;

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * columns is set on every GiftView as it is created, before any data is bound.
     */
    public GiftAdapter(int columns) {
        this.columns = columns;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
        // Refreshes every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftView giftView = new GiftView(parent.getContext());
        giftView.setColumns(columns);
        return new GiftViewHolder(giftView);
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        Gift gift = gifts.get(position);
        // A null entry still counts in getItemCount but is hidden with GONE, so its row takes no
        // space.
        if (gift != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.giftView.setData(gift);
            // Click handling is wired only if a listener was set before this row was bound.
            if (itemClickListener != null) {
                holder.giftView.setOnClickListener(v -> {
                    selectGift(gift, v);
                });
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    private void selectGift(Gift gift, View selectedView) {
        // Clicking the gift that is already selected skips the flag changes and the refresh, but
        // the listener is still called. For example, tapping A, then B, then B again selects A,
        // moves the selection to B, and then only calls back.
        if (selectedGift != gift) {
            gift.setSelected(true);
            if (selectedGift != null) {
                selectedGift.setSelected(false);
            }
            selectedGift = gift;
            notifyDataSetChanged();
        }
        itemClickListener.onGiftClick(gift);
    }

    @Override
    public int getItemCount() {
        // With no list set, the count is zero rows rather than an exception.
        return gifts == null ? 0 : gifts.size();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        private GiftView giftView;

        GiftViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder passes only a GiftView to this
            // constructor.
            giftView = (GiftView) itemView;
        }
    }
}
