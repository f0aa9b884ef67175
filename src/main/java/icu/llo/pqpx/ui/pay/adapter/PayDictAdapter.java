/*
 * Shows the pay options in a grid where at most one item is highlighted. A checkedStates list runs
 * parallel to the data and holds one flag per item. Tapping a valid item clears all flags, sets
 * its own, redraws, and posts a RefreshDiamondEvent that MyDiamondActivity uses to fill in the
 * purchase it will start. Items whose isvalid field is not "1" are hidden and removed while they
 * are being bound.
 */
package icu.llo.pqpx.ui.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.event.RefreshDiamondEvent;
import icu.llo.pqpx.ui.pay.presenter.MyDiamondPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayDictAdapter extends CommonRecyclerViewAdapter<PayDict> {

    /**
     * Sized once from the constructor's list, so it lines up by index only with the items present
     * at construction.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<>();
    private MyDiamondPresenter presenter;
    private int selectedPosition;

    public PayDictAdapter(Context context, int layoutID, List<PayDict> datas) {
        super(context, layoutID, datas);
        for (int i = 0; i < datas.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * Called by MyDiamondActivity.setAdapter before the adapter is attached, storing the presenter
     * and the paySource value.
     */
    public void bindPresenter(MyDiamondPresenter presenter, int paySource) {
        this.presenter = presenter;
        this.selectedPosition = paySource;
    }

    @Override
    public void convert(PayDict payDict, int position, RecyclerViewHolder holder) {
        bindItem(payDict, position, holder);
    }

    public void bindItem(final PayDict dict, final int position, RecyclerViewHolder holder) {
        if (dict != null) {

            if ("1".equals(dict.getIsvalid())) {
                holder.setText(R.id.mydiamond_list_item_tv_diamond_num, dict.getServiceName());
                holder.setText(R.id.mydiamond_list_item_btn_diamond_num, TextUtils.concat("￥", String.valueOf(dict.getPrice())).toString());
                // Chooses the checked or unchecked background from the parallel flag for this
                // position.
                if (checkedStates.get(position)) {
                    holder.setBackgroudResource(R.id.ll_item, R.drawable.dot_check);
                } else {
                    holder.setBackgroudResource(R.id.ll_item, R.drawable.dot_uncheck);
                }
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting one keeps at most one item checked;
                        // notifyDataSetChanged then redraws all rows so the old highlight
                        // disappears.
                        for (int i = 0; i < checkedStates.size(); i++) {
                            checkedStates.set(i, false);
                        }
                        checkedStates.set(position, true);
                        notifyDataSetChanged();

                        // The event carries the whole PayDict, and MyDiamondActivity copies its
                        // service id, name, price and description for the pay button.
                        EventBus.getDefault().post(new RefreshDiamondEvent(dict));
                    }
                });
            } else {
                // Any isvalid value other than "1", including null, hides the row and removes the
                // item from the data.
                holder.getConvertView().setVisibility(View.GONE);
                removeItem(position);
            }


        }
    }
}
