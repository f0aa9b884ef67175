/*
 * Renders income records into a quick-adapter list. Each row shows the formatted add time, the
 * bean amount, and a source label chosen from the record's type.
 */
package icu.llo.pqpx.ui.pay.adapter;

import android.text.TextUtils;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.Logger;
import com.ellarex.library.util.DateTimeUtil;

import icu.llo.pqpx.R;
import app.data.user.PicCache;
import icu.llo.pqpx.data.model.IncomeRecord;

public class IncomeRecordAdapter extends BaseQuickAdapter<IncomeRecord, BaseViewHolder> {


    public IncomeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, IncomeRecord item) {

        // A null item leaves the row as it is; otherwise each record's toString is logged before
        // it is bound.
        if (item != null) {
            Logger.log(item.toString());
            holder.setText(R.id.income_record_tv_time, DateTimeUtil.formatTime(item.getAddTime()));
            holder.setText(R.id.income_record_tv_money, String.valueOf(item.getBeanAmount()));
            // Types 1 to 4 map to the message, video, gift and voice labels; any other type sets
            // nothing on the source view.
            switch (item.getType()) {
                case 1:
                    holder.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.tab_message));  //消息
                    break;
                case 2:
                    holder.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.video_video));  //视频
                    break;
                case 3:
                    // When the gift id resolves in PicCache, the label is the picture name and the
                    // quantity joined by "*", for example "Rose" and 3 give "Rose*3"; otherwise
                    // the plain gift string is used.
                    if (!TextUtils.isEmpty(item.getGiftId()) && PicCache.getPicInfo(item.getGiftId()) != null) {
                        holder.setText(R.id.income_record_tv_tujing, PicCache.getPicInfo(item.getGiftId()).getPicName() + "*" + item.getQuantity());  //礼物
                    } else {
                        holder.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.gift));  //礼物
                    }
                    break;
                case 4:
                    holder.setText(R.id.income_record_tv_tujing, mContext.getString(R.string.user_detail_voice));  //语音
                    break;

            }
        }
    }
}
