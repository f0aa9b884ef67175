/*
 * Loads two separate things for the diamond screen: the user's diamond count and the list of
 * payment options. loadUserCounts shows the count and stores it in GiftCache. loadPayWays shows
 * loading, keeps only the entries whose isvalid is "1", builds a new PayDictAdapter from them and
 * hands it to the view. Every pay-way callback path ends in initPopupView.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.content.Context;

import icu.llo.pqpx.common.Util;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.data.model.UserBean;
import icu.llo.pqpx.data.model.UserDetail;
import icu.llo.pqpx.data.model.UserDetailforOther;
import app.data.user.GiftCache;
import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.pay.adapter.PayDictAdapter;
import icu.llo.pqpx.ui.pay.contract.MyDiamondContract;

import java.util.ArrayList;
import java.util.List;

public class MyDiamondPresenter {
    private MyDiamondContract.MyDiamondView view;
    private Context context;
    /**
     * Replaced by a new adapter on each non-null pay-way result; a null result keeps the old one.
     */
    private PayDictAdapter adapter;

    public MyDiamondPresenter( MyDiamondContract.MyDiamondView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * Reads the user id from UserPrefs at call time; failures are ignored.
     */
    public void loadUserCounts() {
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

    /**
     * Passes "1" as the second request argument, where PayWayPresenter passes "5".
     */
    public void loadPayWays(String payType) {
        view.showLoading();
        ServerApi.fetchPayWay(payType, "1", new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isNetworkError) {
                handlePayWay(result, isNetworkError);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                // 网络错误，显示网络错误信息
                if (isNetworkError) {
                    view.showNetworkErrorSnackbar();
                }

                // Called on every error, network or not, so the popup is set up even without data.
                view.initPopupView();
            }
        });
    }

    /**
     * A null PayWay still reaches initPopupView, but no adapter is set.
     */
    private void handlePayWay(PayWay data, boolean isNetworkError) {
        if (data != null) {
            adapter = new PayDictAdapter(context, R.layout.mydiamond_list_item, filterValid(data.getDictPayList()));
            view.setAdapter(adapter);
        }

        view.initPopupView();
    }

    /**
     * Returns a new list, never null, in the original order; a null or empty input gives an empty
     * list, and for isvalid values "1","0","1" two entries remain.
     */
    private List<PayDict> filterValid(List<PayDict> list) {
        List<PayDict> pays = new ArrayList<>();
        if (!Util.isListEmpty(list)) {
            for (PayDict payDict : list) {
                // The literal comes first, so a null isvalid is dropped rather than throwing.
                if ("1".equals(payDict.getIsvalid())) {
                    pays.add(payDict);
                }
            }
        }

        return pays;
    }

    /**
     * Stops quietly at the first missing level: result, user detail or user bean.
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

        view.showDiamonds(String.valueOf(user.getCounts()));
        // The same count goes to the view as text and into GiftCache as a number.
        GiftCache.setDionmadsNum(user.getCounts());
    }

}
