/*
 * Renders an outgoing voice message as one row of a chat list, with the adapter choosing it
 * through isViewType and binding through convert. bind loads the user's avatar from UserPrefs and
 * applies the shared timestamp rule using the previous entry in the list. It then sets a duration
 * label and wires a tap on the bubble. A tap swaps in a three-frame wave animation, starts it, and
 * asks RecordUtil.play for the audio; the player's completion or pause callback stops the
 * animation and restores a still frame.
 */
package app.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import app.data.user.UserPrefs;

import java.util.ArrayList;
import java.util.List;
import icu.llo.pqpx.common.Util;

/**
 * @Description:    右边语音消息的view
 */
public class RightVoiceProvider implements ItemViewProvider {
    private Context context;
    /**
     * Must be indexed like the adapter's items, because bind reads position - 1 from it.
     */
    private List<Message> messages;

    @Override
    public void convert(Object o, int position, RecyclerViewHolder holder) {
        bind((Message) o, position, holder);
    }

    @Override
    public boolean isViewType(Object o, int position) {
        return isRightVoice((Message) o, position);
    }

    public RightVoiceProvider(Context context, List<Message> data) {
        this.context = context;
        messages = data;
    }

    /**
     * Accepts type 2 with flag 1; unlike the left-side check, extendType is not consulted, and
     * position is unused.
     */
    public boolean isRightVoice(Message info, int position) {
        if (info.getType() == 2 && info.getFlag() == 1) {
            return true;
        }
        return false;
    }

    public void bind(Message message, int position, RecyclerViewHolder holder) {
        ImageView iv = holder.getView(R.id.item_chat_voice_avatar_right);
        ImgUtils.loadCircle(context, UserPrefs.getMiddleIconUrl(), iv);
        if (message != null) {
            // The first row always shows its time; later rows show it only when the gap divided by
            // 60000 exceeds 5, so 6 full minutes shows it and 5 minutes 59 seconds hides it.
            if (position > 0) {
                Message lastMessage = messages.get(position - 1);
                long lastTime = lastMessage.getCreateTime();
                long currentTime = message.getCreateTime();
                long diff = currentTime - lastTime;
                if (diff / (60 * 1000) > 5) {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, DateTimeUtil.formatTime(message.getCreateTime()));
            }
            // A zero duration is shown as 1 and any other value as is, so 0 gives "1'" and 4 gives
            // "4'".
            holder.setText(R.id.item_chat_voice_right_duration, TextUtils.concat(String.valueOf(message.getAudioDuration() == 0 ? 1 : message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fresh frame drawables and a new animation are built on every tap, so no
                    // animation object is shared between rows.
                    List<Drawable> drawables = new ArrayList<>();
                    drawables.add(context.getDrawable(R.drawable.sound_wave_right1));
                    drawables.add(context.getDrawable(R.drawable.sound_wave_right2));
                    drawables.add(context.getDrawable(R.drawable.sound_wave_right3));
                    AnimationDrawable animationDrawable = Util.getFrameAnim(drawables, true, 200);
                    holder.setImageDrawable(R.id.item_chat_voice_right, animationDrawable);
                    // The animation starts before play is called; it keeps running until one of
                    // the player callbacks fires.
                    animationDrawable.start();
                    RecordUtil.getInstance().play(message.getUrl(), new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            // Stopping alone would leave the current frame showing, so
                            // sound_wave_right3 is set as the resting image; onPaused repeats this
                            // for interrupted playback.
                            animationDrawable.stop();
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);

                        }

                        @Override
                        public void onPaused() {
                            animationDrawable.stop();
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_right;
    }
}
