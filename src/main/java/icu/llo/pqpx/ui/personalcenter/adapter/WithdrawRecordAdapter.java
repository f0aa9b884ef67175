package icu.llo.pqpx.ui.personalcenter.adapter;

import android.content.Context;

/**
 * The Gen-B withdrawal history's rows: the same rows as the wallet's list
 * (ui.pay.adapter.WithdrawRecordAdapter: amount, time, audit status), built with the Context
 * WithdrawRecordActivity passes.
 */
public class WithdrawRecordAdapter extends icu.llo.pqpx.ui.pay.adapter.WithdrawRecordAdapter {

    public WithdrawRecordAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }
}
