/*
 * Renders withdrawal records into a quick-adapter list. Each row shows the bean amount, the
 * formatted record time, and a status text chosen from the audit status.
 */
package icu.llo.pqpx.ui.pay.adapter;

import android.widget.TextView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.ellarex.library.util.DateTimeUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.WithdrawRecord;

public class WithdrawRecordAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {

    public WithdrawRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, WithdrawRecord item) {

        // A null item leaves the row untouched.
        if (item != null) {
            holder.setText(R.id.withdraw_tv_money, String.valueOf(item.getWithdrawBeanAmount()));
            holder.setText(R.id.withdraw_tv_time, DateTimeUtil.formatTime(item.getRecordTime()));
            TextView tvState = (TextView) holder.getView(R.id.withdraw_tv_state);
            // Status 1 shows under review, 2 shows failed and 3 shows succeeded; any other value
            // sets no text on the state view.
            switch (item.getAuditStatus()) {
                case 1:
                    tvState.setText(mContext.getString(R.string.under_review));  //审核中
                    break;
                case 2:
                    tvState.setText(mContext.getString(R.string.withdraw_fail));  //提现失败
                    break;
                case 3:
                    tvState.setText(mContext.getString(R.string.withdraw_success));  //提现成功
                    break;
            }

        }
    }
}
