/*
 * Renders each PayDict as a purchase tile showing its service name and its price in yuan, and
 * highlights the tile at selectedPosition. Binding does nothing until enableSelection has been
 * called, so callers must enable it before the list is drawn. setSelectedPosition only stores the
 * index and does not notify the adapter itself.
 */
package icu.llo.pqpx.ui.dialog.purchase;

import android.content.Context;
import android.widget.RelativeLayout;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.PayDict;

import java.util.List;

public class PurchaseDiamondsAdapter extends CommonRecyclerViewAdapter {
    private boolean selectable = false;
    /**
     * Defaults to 0, so the first item is highlighted until another position is set.
     */
    private int selectedPosition;//选中的位置

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindItem((PayDict) item, position, holder);
    }

    public PurchaseDiamondsAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
    }

    public void enableSelection() {
        selectable = true;
    }

    public void bindItem(PayDict dict, int position, RecyclerViewHolder holder) {
        if (!selectable) {
            return;
        }
        holder.setText(R.id.dialog_purchase_diamonds_item_tv_diamonds, dict.getServiceName());
        // The price is concatenated with the yuan sign, so a price of 6 shows as "6元".
        holder.setText(R.id.dialog_purchase_diamonds_item_tv_money, dict.getPrice() + "元");
        final RelativeLayout view = (RelativeLayout) holder.getView(R.id.dialog_purchase_diamonds_item_rl_bg);
        // Every bind first resets the background to the unselected drawable, so a recycled view
        // that once held the highlight is cleared. Only the row whose position equals
        // selectedPosition is then switched to the selected drawable.
        view.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        if (selectedPosition == position) {
            view.setBackgroundResource(R.drawable.purchase_diamond_selected);
        }
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
