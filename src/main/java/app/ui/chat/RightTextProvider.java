/*
 * Renders an outgoing text message as one row of a chat list, with the adapter choosing it through
 * isViewType and binding through convert. A message's content is shown either as plain text or,
 * when it parses as PicInfo, as a gift card with an icon, a gender-based greeting and a count
 * label. The avatar comes from UserPrefs at bind time rather than from the constructor. A
 * timestamp header appears on the first row, or when more than 5 whole minutes separate a row from
 * the one above it in the shared list.
 */
package app.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdadex.payment.util.GsonUtils;
import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.ellarex.library.util.DateTimeUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.PicInfo;

import java.util.List;

/**
 * @Description:    右边文本消息的view
 */
public class RightTextProvider implements ItemViewProvider {
    private Context context;
    /**
     * Must share indexing with the adapter, because bind looks up position - 1 in it.
     */
    private List<Message> messages;

    @Override
    public void convert(Object o, int position, RecyclerViewHolder holder) {
        bind((Message) o, position, holder);
    }

    @Override
    public boolean isViewType(Object o, int position) {
        return isRightText((Message) o, position);
    }

    public RightTextProvider(Context context, List<Message> data) {
        this.context = context;
        messages = data;
    }

    /**
     * Accepts type 1 with flag 1; position plays no part.
     */
    public boolean isRightText(Message info, int position) {
        if (info.getType() == 1 && info.getFlag() == 1) {
            return true;
        }
        return false;
    }

    public void bind(Message message, int position, RecyclerViewHolder holder) {
        ImageView iv = holder.getView(R.id.item_chat_text_avatar_right);
        // The current user's icon URL is read from preferences on each bind, so a changed avatar
        // shows the next time a row is bound.
        ImgUtils.loadCircle(context, UserPrefs.getMiddleIconUrl(), iv);
        if (message != null) {
            // Every "%s" is removed and written back into the Message object, so the change
            // persists in the shared list; for example "hi %s there" becomes "hi  there".
            if (!TextUtils.isEmpty(message.getContent()) && message.getContent().contains("%s")) {
                message.setContent(message.getContent().replaceAll("%s", ""));
            }
            // Same rule as the other rows: a gap of 360000 ms gives 6 whole minutes and shows the
            // time, 359999 ms gives 5 and hides it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long lastTime = lastMessage.getCreateTime();
                long currentTime = message.getCreateTime();
                long diff = currentTime - lastTime;
                if (diff / (60 * 1000) > 5) {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, DateTimeUtil.formatTime(message.getCreateTime()));
            }
            TextView tv = holder.getView(R.id.item_chat_tv_right);
            LinearLayout llSendGifts = holder.getView(R.id.item_chat_ll_right_send_gifts);
            ImageView ivGifts = holder.getView(R.id.item_chat_iv_right_gifts);
            TextView tvMeiNvOrShuaiGe = holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
            TextView tvGiftsNum = holder.getView(R.id.item_chat_tv_right_gifts_num);
            // Content holding both '{' and '}' that parses into PicInfo is treated as a gift card;
            // anything else is plain text. Both branches set both visibilities because a recycled
            // holder keeps the last row's state.
            if (message.getContent().contains("{") && message.getContent().contains("}") && GsonUtils.canParse(message.getContent(), PicInfo.class)) {
                tv.setVisibility(View.GONE);
                llSendGifts.setVisibility(View.VISIBLE);
                // The content is parsed again after canParse succeeded; if the result is null, the
                // card is visible but its icon and texts are not set in this bind.
                PicInfo info = new Gson().fromJson(message.getContent(), PicInfo.class);
                if (info != null) {
                    ImgUtils.load(context, info.getPicIcon(), ivGifts);
                    // A stored gender of 0 picks the hi_girl string; any other value picks hi_boy.
                    if (UserPrefs.getGender() == 0) {
                        tvMeiNvOrShuaiGe.setText(context.getString(R.string.hi_girl));
                    } else {
                        tvMeiNvOrShuaiGe.setText(context.getString(R.string.hi_boy));
                    }
                    // Count, then 个, then the name, so picNum 3 and picName "rose" give "3个rose".
                    tvGiftsNum.setText(info.getPicNum() + "个" + info.getPicName());
                }
            } else {
                tv.setVisibility(View.VISIBLE);
                llSendGifts.setVisibility(View.GONE);
                // Shown as plain text whenever the content lacks braces or does not parse as
                // PicInfo.
                tv.setText(message.getContent());
            }
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_text_right;
    }
}
