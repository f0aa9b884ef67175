/*
 * Renders the user's own image messages (type 3, flag 1) into item_chat_image_right with the
 * user's small avatar. The time label follows the same five-minute rule as the left side, the
 * image is a third of the screen wide at 3:4, and a click opens it full screen. messages is read
 * only for the previous item's time, so positions must match the adapter's.
 */
package app.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.DeviceUtil;
import com.ellarex.library.util.DateTimeUtil;
import com.ellarex.library.widget.ChatImageView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.Util;
import app.data.user.UserPrefs;
import icu.llo.pqpx.parcelable.BigPhotoParcelable;
import icu.llo.pqpx.ui.photo.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageRightProvider implements ItemViewProvider {

    private Context context;
    private List<Message> messages;

    public ImageRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }


    @Override
    public void convert(Object o, int position, RecyclerViewHolder holder) {
        bindImageRight((Message) o, position, holder);
    }

    @Override
    public boolean isViewType(Object o, int position) {
        return isImageRight((Message) o, position);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_right;
    }


    /**
     * Outgoing images only; location cards (type 18) have no right-side form here.
     */
    public boolean isImageRight(Message message, int position) {
        return message.getType() == 3 && message.getFlag() == 1;
    }


    public void bindImageRight(Message message, int position, RecyclerViewHolder holder) {
        ImgUtils.loadCircle(context, UserPrefs.getSmallIconUrl(), (ImageView) holder.getView(R.id.item_chat_image_avatar_right));
        if (message != null) {
            if (position > 0) {
                Message message2 = messages.get(position - 1);
                long createTime = message2.getCreateTime();
                // Minutes are rounded down, so the gap must reach six whole minutes before the
                // time appears.
                if ((message.getCreateTime() - createTime) / 60 / 1000 > 5) {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.GONE);
                }
            } else {
                // The first item always shows its time.
                holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_right, DateTimeUtil.formatTime(message.getCreateTime()));
            }

            ChatImageView imageView = holder.getView(R.id.item_chat_image_right);
            int itemWidth = DeviceUtil.getScreenWidth(context) / 3;
            int itemHeight = (int) (itemWidth * 1.3333334f);
            // New LinearLayout params replace whatever the layout set, at a third of the screen
            // width. For example, 1080 px gives 360 by 480 px.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            imageView.setImageResource(Util.getDefaultImage());
            ImgUtils.load(context, message.getUrl(), imageView);

            // The click captures this bind's message, so a reused view opens the URL of its
            // current item.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<>();
                    list.add(message.getUrl());
                    ActivityNavigator.getInstance().launchWithData(context, BigPhotoActivity.class, new BigPhotoParcelable(0, list));
                }
            });
        }
    }
}
