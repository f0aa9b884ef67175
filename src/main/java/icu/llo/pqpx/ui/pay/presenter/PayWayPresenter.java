/*
 * Loads the user's rose count and the payment ways for the pay-way screen. loadRoseCount shows the
 * count and stores it in GiftCache. loadPayWay shows loading, passes the whole PayWay to the view
 * without filtering, and always ends with initPopupView on a result or an error.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.content.Context;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserDetailforOther;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.pay.contract.PayWayContract;

public class PayWayPresenter{
    private PayWayContract.PayWayView view;
    private Context context;

    public PayWayPresenter( PayWayContract.PayWayView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * Reads the user id from UserPrefs when called; the error callback is empty.
     */
    public void loadRoseCount() {
        ServerApi.fetchUserDetail(UserPrefs.getUserId(), new ResultCallback<UserDetailforOther>() {
            @Override
            public void onResult(UserDetailforOther result, boolean isNetworkError) {
                handleUserDetail(result, isNetworkError);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
            }
        });
    }

    public void loadPayWay(String payType) {
        view.showLoading();
        // Passes "5" as the second request argument, where MyDiamondPresenter passes "1".
        ServerApi.fetchPayWay(payType, "5", new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isNetworkError) {
                handlePayWay(result, isNetworkError);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                // 网络错误，显示网络错误信息
                if (isNetworkError) {
                    // Only network errors get the snackbar; other errors still reach
                    // initPopupView.
                    view.showNetworkErrorSnackbar();
                }

                view.initPopupView();
            }
        });
    }

    /**
     * A null PayWay shows no ways but still sets up the popup.
     */
    private void handlePayWay(PayWay data, boolean isNetworkError) {
        if (data != null) {
            view.showPayWays(data);
        }
        view.initPopupView();
    }

    /**
     * Any missing level stops quietly, so neither the view nor GiftCache changes.
     */
    private void handleUserDetail(UserDetailforOther result, boolean isNetworkError) {
        if (result == null) {
            return;
        }

        UserDetail userDetail = result.getUserDetail();
        if (userDetail == null) {
            return;
        }

        UserBean user = userDetail.getUserBean();
        if (user == null) {
            return;
        }

        // The view gets the rose count as text and GiftCache gets the number.
        view.showRose(String.valueOf(user.getRose()));
        GiftCache.setRoseNum(user.getRose());
    }

}
