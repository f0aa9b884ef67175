/*
 * Fetches the gift-mobile data once and passes it straight to the view. Request errors are
 * ignored, so the view is only called on a result.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.content.Context;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.GiveMobileModel;
import icu.llo.pqpx.ui.pay.contract.GiveMobileContract;

public class GiveMobilePresenter {
    private GiveMobileContract.GiveMobileView view;
    private Context context;

    public GiveMobilePresenter(GiveMobileContract.GiveMobileView view) {
        this.view = view;
        this.context = view.getViewContext();
    }


    /**
     * No loading state is shown; the view is only called from the result callback.
     */
    public void loadGiveMobile() {

        ServerApi.fetchGiveMobile(new ResultCallback<GiveMobileModel>() {
            @Override
            public void onResult(GiveMobileModel result, boolean isNetworkError) {
                handleGiveMobile(result, isNetworkError);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {

            }
        });
    }

    /**
     * Hands the data over unchecked, so the view must cope with null.
     */
    private void handleGiveMobile(GiveMobileModel data, boolean isNetworkError) {
        view.showGiveMobile(data);
    }
}
