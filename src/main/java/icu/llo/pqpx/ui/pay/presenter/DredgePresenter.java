/*
 * Turns the VIP pay way response into the three-plan screen. loadData requests the pay way with
 * serviceType "2" and shows a tip on error. A non-null result goes to showPayWay. showPayWay keeps
 * the valid plans in server order and hands the first three at most to the view's three plan
 * setters. It also feeds the buyers' nicknames to the marquee and starts the countdown.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.text.TextUtils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.data.model.UserVip;
import icu.llo.pqpx.ui.pay.contract.DredgeContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the VIP price list (pay way, serviceType "2") for DredgeVipFragment: the first three valid
 * plans fill the three plan rows, the latest VIP buyers the marquee, and vipSaleCutdown (seconds)
 * starts the sale countdown when positive.
 */
public class DredgePresenter {

    private final DredgeContract.DredgeView view;

    public DredgePresenter(DredgeContract.DredgeView view) {
        this.view = view;
    }

    /**
     * abGroup is the A/B group sent as the pay way's fromTag ("" for the default prices).
     */
    public void loadData(String abGroup) {
        ServerApi.fetchPayWay(abGroup, "2", new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isCache) {
                // A null result changes nothing on screen and shows no tip.
                if (result != null) {
                    showPayWay(result);
                }
            }

            @Override
            public void onError(String msg, boolean isNetError) {
                view.showTip(view.getViewContext().getString(isNetError ? R.string.tip_network_error : R.string.tip_error));
            }
        });
    }

    private void showPayWay(PayWay payWay) {
        // Only plans whose isvalid is "1" are kept; the server's order decides which setter each
        // plan reaches.
        List<PayDict> plans = new ArrayList<>();
        if (payWay.getDictPayList() != null) {
            for (PayDict dict : payWay.getDictPayList()) {
                if ("1".equals(dict.getIsvalid())) {
                    plans.add(dict);
                }
            }
        }
        // Plans after the third are ignored, and with fewer than three valid plans the remaining
        // setters are not called. Example: valid plans A, B, C and D fill first, second and third
        // with A, B and C.
        for (int i = 0; i < plans.size() && i < 3; i++) {
            PayDict d = plans.get(i);
            String des = d.getServiceName();
            // The per-month text falls back to the plain price when the service description is
            // empty.
            String showPrice = TextUtils.isEmpty(d.getServiceDesc()) ? d.getPrice() : d.getServiceDesc();
            if (i == 0) {
                view.setFirstService(des, d.getPrice(), d.getServiceId(), showPrice, d.getServiceDescTwo());
            } else if (i == 1) {
                view.setSecondService(des, d.getPrice(), d.getServiceId(), showPrice, d.getServiceDescTwo());
            } else {
                view.setThirdService(des, d.getPrice(), d.getServiceId(), showPrice, d.getServiceDescTwo());
            }
        }
        List<UserVip> buyers = payWay.getVipList();
        // With no buyers the marquee is left unset.
        if (buyers != null && !buyers.isEmpty()) {
            List<String> titles = new ArrayList<>();
            List<String> contents = new ArrayList<>();
            for (UserVip vip : buyers) {
                // The nickname fills both the title list and the content list, so the two lists
                // stay the same length.
                titles.add(vip.getNickName());
                contents.add(vip.getNickName());
            }
            view.setMarqueeData(titles, contents);
        }
        // Zero or negative values start no countdown; the value is cast to int before it reaches
        // the view.
        if (payWay.getVipSaleCutdown() > 0) {
            view.startCountdown((int) payWay.getVipSaleCutdown());
        }
    }
}
