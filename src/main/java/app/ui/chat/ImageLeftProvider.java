/*
 * Renders incoming image messages and type 18 location cards into item_chat_image_left, for an
 * adapter that asks each provider through isViewType. It shows the peer avatar (a click posts
 * SeeDetailEvent) and a time label when over five minutes passed since the previous item. It sizes
 * the image by type and, for type 18, splits the content on "_" into a time and distance line and
 * an address. Positions must index the messages list the same way as the adapter's items, because
 * the previous item is read from it.
 */
package app.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.util.ActivityNavigator;
import com.online.library.util.Logger;
import com.ellarex.library.util.DeviceUtil;
import android.text.TextUtils;
import com.ellarex.library.util.DateTimeUtil;
import com.ellarex.library.widget.ChatImageView;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.Util;
import icu.llo.pqpx.event.SeeDetailEvent;
import icu.llo.pqpx.parcelable.BigPhotoParcelable;
import icu.llo.pqpx.ui.photo.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageLeftProvider implements ItemViewProvider {

    private Context context;
    private List<Message> messages;
    private String avatarUrl;

    /**
     * avatarUrl is the peer's picture shown on every left item; messages is only read, for the
     * previous item's time.
     */
    public ImageLeftProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;

        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }


    @Override
    public void convert(Object o, int position, RecyclerViewHolder holder) {
        bindImageLeft((Message) o, position, holder);
    }

    @Override
    public boolean isViewType(Object o, int position) {
        return isImageLeft((Message) o, position);
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_left;
    }


    /**
     * An incoming (flag 0) type 3 image qualifies unless its extendType is 3; any type 18
     * qualifies regardless of flag.
     */
    public boolean isImageLeft(Message message, int position) {
        return (message.getType() == 3 && message.getExtendType() != 3 && message.getFlag() == 0)
                || message.getType() == 18;

    }


    public void bindImageLeft(Message message, int position, RecyclerViewHolder holder) {
        ImageView imageView1 = holder.getView(R.id.item_chat_image_avatar_left);
        ImgUtils.loadCircle(context, avatarUrl, imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        if (message != null) {
            if (position > 0) {
                Message message2 = messages.get(position - 1);
                long createTime = message2.getCreateTime();
                // Integer division rounds down. For example, 6 minutes (360000 ms) gives 6 and
                // shows the time, while 5 min 59 s gives 5 and hides it.
                if ((message.getCreateTime() - createTime) / 60 / 1000 > 5) {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_left, DateTimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.GONE);
                }
            } else {
                // The first item always shows its time.
                holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_left, DateTimeUtil.formatTime(message.getCreateTime()));
            }

            ChatImageView imageView = holder.getView(R.id.item_chat_image_left);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

            if(message.getType() != 18) {

                // A third of the screen wide at a 3:4 ratio; for example, a 1080 px screen gives
                // 360 by 480 px.
                layoutParams.width = DeviceUtil.getScreenWidth(context) / 3;
                layoutParams.height = (int) (layoutParams.width * 1.3333334f);
            }else{
                // Location cards use a fixed 200 by 150 dp instead of the screen-based size.
                layoutParams.width = DeviceUtil.dip2px(context,200f);
                layoutParams.height = DeviceUtil.dip2px(context,150f);
            }
            imageView.setLayoutParams(layoutParams);
            // The placeholder is set first, so a reused view does not show the old picture while
            // the new URL loads.
            imageView.setImageResource(message.getType() == 18 ? R.drawable.lbs_address_bg : Util.getDefaultImage());
            ImgUtils.load(context, message.getUrl(), imageView);

            if( message.getType() != 18) {
                imageView.setOnClickListener(v -> openBigPhoto(message, v));
            }else{
                // The listener is cleared because reused views may still hold the image click from
                // an earlier item.
                imageView.setOnClickListener(null);
            }

            TextView tvLbsAddress = holder.getView(R.id.tv_lbs_address);
            TextView tvLbsTimeAndDistance = holder.getView(R.id.tv_lbs_time_and_distance);

                String content = message.getContent();

                Logger.d("AAAAAAA","content: -----------------------------"+content+", type ------------"+message.getType());
                if (message.getType() == 18
                        && !TextUtils.isEmpty(content)) {
                    // For example, "a_b_c" puts "a" in the time and distance line and builds
                    // "b(c)" as the address. With content "a" alone, the address is set to empty
                    // text but still made visible.
                    String[] split = content.split("_");
                    if(split != null){
                        StringBuilder addressBuilder = null;
                        if(split.length > 0){
                            for(int i = 0; i < split.length; i++){
                                String cont = split[i];
                                if(i == 0) {//显示时间和距离
                                    addressBuilder = new StringBuilder();
                                    tvLbsTimeAndDistance.setText(cont);
                                    tvLbsTimeAndDistance.setVisibility(View.VISIBLE);
                                }else {//显示地址
                                    if(addressBuilder.length() >0){
                                        addressBuilder.append("(");
                                        addressBuilder.append(cont);
                                        addressBuilder.append(")");
                                    }else {
                                        addressBuilder.append(cont);
                                    }
                                }
                            }
                        }
                        if(addressBuilder != null){
                            tvLbsAddress.setText(addressBuilder);
                            tvLbsAddress.setVisibility(View.VISIBLE);
                        }
                    }else{
                        tvLbsAddress.setVisibility(View.GONE);
                        tvLbsTimeAndDistance.setVisibility(View.GONE);
                    }
                } else {
                    tvLbsAddress.setVisibility(View.GONE);
                    tvLbsTimeAndDistance.setVisibility(View.GONE);
                }

        }
    }

    /**
     * Opens the full-screen viewer on a one-item list at index 0.
     */
    private void openBigPhoto(Message message, View v) {
        List<String> list = new ArrayList<>();
        list.add(message.getUrl());
        ActivityNavigator.getInstance().launchWithData(context, BigPhotoActivity.class, new BigPhotoParcelable(0, list));
    }
}
