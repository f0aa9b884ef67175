/*
 * Fetches the current user's info and shows the balance, saves the basic user data to preferences,
 * and shows the VIP marker when the VIP day count is non-zero. loadBalance starts the request and
 * handleMyInfo checks each nested part for null, skipping what is missing. Request errors are
 * ignored.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.HostInfo;
import icu.llo.pqpx.data.model.MyInfo;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.UserDetail;
import app.data.user.UserPrefs;
import icu.llo.pqpx.ui.pay.contract.BalanceContract;

public class BalancePresenter {
    private BalanceContract.BalanceView view;
    private Context context;
    public BalancePresenter(BalanceContract.BalanceView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    /**
     * The result arrives through the callback; onError is empty, so on failure the view keeps what
     * it showed before.
     */
    public void loadBalance() {
        ServerApi.fetchMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo result, boolean isNetworkError) {
                handleMyInfo(result, isNetworkError);
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
            }
        });
    }

    /**
     * A null MyInfo or UserDetail ends handling with nothing shown or saved.
     */
    private void handleMyInfo(MyInfo myInfo, boolean isNetworkError) {
        if (myInfo == null) return;

        UserDetail detail = myInfo.getUserDetail();
        if (detail == null) return;

        // 余额
        HostInfo hostInfo = detail.getHostInfo();
        if (hostInfo != null) {
            // The balance is cast to int before it is turned into text, so only whole units are
            // shown.
            view.showBalance(String.valueOf((int) hostInfo.getBalance()));
        }

        // 保存用户信息
        UserBase userBase = detail.getUserBase();
        if (userBase != null) {
            UserPrefs.saveUserInfo(userBase);
        }

        // vip天数
        String vipday = detail.getVipDays();
        // The balance and the user info are handled before this early return, so a missing VIP
        // count never skips them.
        if (TextUtils.isEmpty(vipday)) return;
        if (vipday.length() > 0) {
            // The string must hold an integer or parseInt throws; for example "0" shows nothing,
            // while "30" or "-1" calls showVip.
            if (Integer.parseInt(vipday) != 0) {
                view.showVip();
            }
        }
    }
}
