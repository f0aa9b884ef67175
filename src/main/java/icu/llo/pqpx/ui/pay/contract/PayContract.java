package icu.llo.pqpx.ui.pay.contract;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import icu.llo.pqpx.ui.pay.adapter.PayCallback;

/**
 * The pay screens: RechargeActivity (the pages of offers, RechargePresenter) and
 * PurchaseKeyFragment (a list of key offers, PayPresenter). Each screen uses part of these
 * methods; the rest do nothing by default.
 */
public interface PayContract {

    interface PayView {
        default Context getViewContext() {
            return obtainContext();
        }

        default Context obtainContext() {
            return null;
        }

        default void showTip(String text) {
            showMessage(text);
        }

        default void showMessage(String msg) {
        }

        default void showLoading() {
        }

        default void dismissLoading() {
            hideLoading();
        }

        default void hideLoading() {
        }

        /** The pages of offers. */
        default void setAdapter(PagerAdapter adapter) {
            setPagerAdapter(adapter);
        }

        default void setPagerAdapter(PagerAdapter adapter) {
        }

        /** The list of offers. */
        default void setAdapter(PayCallback adapter) {
        }

        default FragmentManager obtainFragmentManager() {
            return null;
        }

        default void onPayCallback(PayCallback callback) {
        }

        /** The paySource handed to the checkout. */
        default int getPayType() {
            return 6;
        }

        default void onOrderCreated(String orderId) {
        }

        default void onOrderPaid(String orderId) {
        }

        default void onOrderFailed(String orderId) {
        }

        /** Nothing is left to sell here: back leaves without asking. */
        default void allowExit() {
        }

        default void resetTip() {
        }

        default void refresh() {
        }

        default void showHint(String key) {
        }

        default int getCurrentIndex() {
            return 0;
        }

        default void showDetail(String detail) {
        }

        default void showNum(String num) {
        }

        default void release() {
        }
    }
}
