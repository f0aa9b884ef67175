/*
 * Loads the key offers for the fromTag set through setType, hands them to the view, and turns a
 * chosen offer into a checkout launch. loadData shows the loading state, asks the server for the
 * offers and hides that state again on either answer. A non-empty list becomes the view's adapter,
 * and the first offer's description becomes its detail text. setType has to be called before
 * loadData, or null is passed as the type. pay needs nothing loaded first: it copies the offer's
 * fields into the checkout parcel.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.text.TextUtils;

import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.ui.pay.adapter.PayCallback;
import icu.llo.pqpx.ui.pay.contract.PayContract;

/**
 * The key offers (PAY_WAY, serviceType {@link #SERVICE_KEYS}); a chosen offer goes to the checkout
 * through AppManager.startPay.
 */
public class PayPresenter {
    /** The PAY_WAY serviceType of the keys. */
    static final String SERVICE_KEYS = "3";
    /** PayInfoParcelable.type of a key purchase. */
    static final int PAY_TYPE_KEY = 3;

    private final PayContract.PayView view;
    /** The fromTag the offers are asked for. */
    private String type;

    public PayPresenter(PayContract.PayView view) {
        this.view = view;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void loadData() {
        view.showLoading();
        ServerApi.fetchPayWay(type, SERVICE_KEYS, new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isCache) {
                view.hideLoading();
                // A null result and a missing list both fold into null so one check covers them.
                // An empty list also returns early, which leaves the adapter and the detail text
                // untouched.
                List<PayDict> offers = result == null ? null : result.getDictPayList();
                if (offers == null || offers.isEmpty()) {
                    return;
                }
                view.setAdapter(new PayCallback(view.obtainContext(), offers));
                // Only the first offer's description is shown. With three offers, the detail comes
                // from offers.get(0) whichever offer is chosen later.
                String detail = offers.get(0).getServiceDesc();
                if (!TextUtils.isEmpty(detail)) {
                    view.showDetail(detail);
                }
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                view.hideLoading();
                // A network error always shows the generic network tip. Otherwise the server's
                // text is shown, and pay_offers_failed appears only when that text is null or
                // empty.
                view.showMessage(isNetworkError ? view.obtainContext().getString(R.string.tip_network_error)
                        : TextUtils.isEmpty(error) ? view.obtainContext().getString(R.string.pay_offers_failed) : error);
            }
        });
    }

    /** Opens the checkout for the offer. */
    public void pay(PayDict dict, int paySource) {
        // The arguments follow the parcel's order: id, name, the fixed PAY_TYPE_KEY, price, the
        // caller's paySource, then the second description.
        AppManager.startPay(new PayInfoParcelable(dict.getServiceId(), dict.getServiceName(), PAY_TYPE_KEY,
                dict.getPrice(), paySource, dict.getServiceDescTwo()));
    }
}
