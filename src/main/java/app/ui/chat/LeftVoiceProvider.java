/*
 * Renders an incoming voice message as one row of a chat list. The adapter calls isViewType to
 * choose this provider, then convert casts the item and hands it to bind. bind loads the avatar
 * and decides whether to show a timestamp by comparing against the previous entry in the shared
 * message list. It also sets the duration label and wires a tap on the bubble to playback through
 * RecordUtil. bind reads messages.get(position - 1), so the list given to the constructor must be
 * indexed exactly like the adapter's positions.
 */
package app.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.ellarex.library.util.DateTimeUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.RecordUtil;
import icu.llo.pqpx.event.SeeDetailEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:    左边语音消息的view
 */
public class LeftVoiceProvider implements ItemViewProvider {
    private Context context;
    private String avatarUrl;
    /**
     * Read only by bind, to find the message just above the current row.
     */
    private List<Message> messages;

    @Override
    public void convert(Object o, int position, RecyclerViewHolder holder) {
        bind((Message) o, position, holder);
    }

    @Override
    public boolean isViewType(Object o, int position) {
        return isLeftVoice((Message) o, position);
    }

    public LeftVoiceProvider(Context context, String avatarUrl, List<Message> data) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        messages = data;
    }

    /**
     * Accepts type 2 with flag 0, unless extendType is 3; position plays no part. A null info
     * throws here, because nothing checks it first.
     */
    public boolean isLeftVoice(Message info, int position) {
        if (info.getType() == 2 && info.getFlag() == 0 && info.getExtendType() != 3) {
            return true;
        }
        return false;
    }

    public void bind(Message message, int position, RecyclerViewHolder holder) {
        ImageView iv = holder.getView(R.id.item_chat_voice_avatar_left);
        ImgUtils.loadCircle(context, avatarUrl, iv);
        // The click listener is set again on every bind, so a recycled holder never keeps an older
        // one; each tap posts a fresh SeeDetailEvent on the default EventBus.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });
        if (message != null) {
            // The first row always shows its time. Later rows show it only when the whole-minute
            // gap exceeds 5: 360000 ms / 60000 = 6 shows it, 359999 ms gives 5 and hides it, and a
            // negative gap from out-of-order times also hides it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long lastTime = lastMessage.getCreateTime();
                long currentTime = message.getCreateTime();
                long diff = currentTime - lastTime;
                if (diff / (60 * 1000) > 5) {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, DateTimeUtil.formatTime(message.getCreateTime()));
            }

            ImageView voiceView = holder.getView(R.id.item_chat_voice_left);
            // The duration is printed with an apostrophe after it, so 7 becomes "7'"; unlike the
            // right-side row, 0 stays "0'".
            holder.setText(R.id.item_chat_voice_left_duration, TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // play3 receives the wave view and context; both listener callbacks reset the
                    // view to sound_wave_left3 when playback completes or pauses.
                    RecordUtil.getInstance().play3(message.getUrl(),voiceView, context, new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }

                        @Override
                        public void onPaused() {
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_left;
    }
}
