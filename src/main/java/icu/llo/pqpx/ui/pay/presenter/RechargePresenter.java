/*
 * Builds the recharge screen's two-page pager and checks whether the requested offers exist, so
 * that back can leave freely when they don't. loadPages fixes the pages: VIP plans first, carrying
 * the view's pay type, then keys. The page titles and the page count both come from one two-entry
 * array, so they stay in step. loadPayInfo shows loading and fetches the offers; it calls
 * allowExit on an empty answer or on any error, and an error also shows a tip. resume only resets
 * the view's tip.
 */
package icu.llo.pqpx.ui.pay.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.ui.pay.contract.PayContract;
import icu.llo.pqpx.ui.pay.fragment.DredgeVipFragment;
import icu.llo.pqpx.ui.pay.fragment.PurchaseKeyFragment;

/**
 * The recharge screen: its pages (VIP plans, keys) and the offers of the type it was opened for
 * (PAY_WAY); when there is nothing to sell, back leaves without asking.
 */
public class RechargePresenter {
    private final PayContract.PayView view;

    public RechargePresenter(PayContract.PayView view) {
        this.view = view;
    }

    public void loadPages() {
        // The titles are resolved once, when the adapter is built. getCount and getPageTitle both
        // read this array, so adding a page means adding a title here and a branch in getItem.
        final String[] titles = {view.getViewContext().getString(R.string.recharge_tab_vip),
                view.getViewContext().getString(R.string.recharge_tab_key)};
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; neighbouring pages stay started.
        view.setAdapter(new FragmentPagerAdapter(view.obtainFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 yields a new PurchaseKeyFragment. The pay type is
                // read from the view each time the VIP page is created.
                if (position == 0) {
                    DredgeVipFragment vip = new DredgeVipFragment();
                    vip.setPayType(view.getPayType());
                    return vip;
                }
                return new PurchaseKeyFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /** type: the PAY_WAY serviceType the screen was opened for. */
    public void loadPayInfo(String type) {
        view.showLoading();
        // A null or empty type falls back to serviceType "2", and no fromTag is sent.
        ServerApi.fetchPayWay(null, TextUtils.isEmpty(type) ? "2" : type, new ResultCallback<PayWay>() {
            @Override
            public void onResult(PayWay result, boolean isCache) {
                view.dismissLoading();
                // && binds tighter than ||, so this reads: no result, or both lists null or empty.
                // With an empty offer list but one VIP plan, nothing is false and allowExit is not
                // called.
                boolean nothing = result == null
                        || (result.getDictPayList() == null || result.getDictPayList().isEmpty())
                        && (result.getVipList() == null || result.getVipList().isEmpty());
                if (nothing) {
                    view.allowExit();
                }
            }

            @Override
            public void onError(String error, boolean isNetworkError) {
                view.dismissLoading();
                // Unlike onResult, an error always allows exit. The server's error text is not
                // shown, only the network tip or the generic tip.
                view.allowExit();
                view.showTip(view.getViewContext().getString(isNetworkError ? R.string.tip_network_error : R.string.pay_offers_failed));
            }
        });
    }

    /** Back from the checkout: the tip is reset. */
    public void resume() {
        view.resetTip();
    }
}
