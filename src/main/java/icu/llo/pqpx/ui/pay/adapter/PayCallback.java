package icu.llo.pqpx.ui.pay.adapter;

import android.content.Context;
import android.view.View;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.ui.pay.presenter.PayPresenter;

/**
 * The offers of a pay list; a tap on a row hands it to the attached PayPresenter, which opens the
 * checkout with the paySource given in attachPresenter.
 */
public class PayCallback extends CommonRecyclerViewAdapter<PayDict> {

    private PayPresenter presenter;
    private int paySource;

    public PayCallback(Context context, List<PayDict> offers) {
        super(context, R.layout.item_pay_offer, offers);
    }

    public void attachPresenter(PayPresenter presenter, int paySource) {
        this.presenter = presenter;
        this.paySource = paySource;
    }

    @Override
    public void convert(final PayDict dict, int position, RecyclerViewHolder holder) {
        holder.setText(R.id.item_pay_offer_name, dict.getServiceName());
        holder.setText(R.id.item_pay_offer_price, dict.getPrice());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.pay(dict, paySource);
                }
            }
        });
    }
}
