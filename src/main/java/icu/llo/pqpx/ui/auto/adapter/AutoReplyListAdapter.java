/*
 * Renders a refreshable list of THostAutoReply items, each row showing either its text or a voice
 * clip whose bar length follows its duration, with striped backgrounds and icons for audit and use
 * state. A voice tap stops and resets the shared wave animation, releases the RecordUtil player,
 * then starts a fresh animation and plays the clip. A tap on a row not yet in use calls
 * ServerApi.useAutoReply with "1" and, on reply, marks only that row used. The delete button makes
 * the same call with "-1" and reports the position through OnDeleteListener, an interface declared
 * here and also used by AutoReplyAdapter.
 */
package icu.llo.pqpx.ui.auto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellarex.library.util.ToastUtil;
import com.online.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.online.library.adapter.recyclerview.RefreshRecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.RecordUtil;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.BaseModel;
import icu.llo.pqpx.data.model.THostAutoReply;

import java.util.ArrayList;
import java.util.List;
import icu.llo.pqpx.common.Util;

public class AutoReplyListAdapter extends RefreshComRecyclerViewAdapter<THostAutoReply> {


    /**
     * Static, so every row and every instance of this adapter share one animation; each voice tap
     * stops the previous one before building its own.
     */
    private static AnimationDrawable soundAnimation;
    /**
     * Null until setOnDeleteListener is called, and until then successful deletions reach no one.
     */
    private OnDeleteListener deleteListener;

    @Override
    public void convert(int position, RefreshRecyclerViewHolder holder, THostAutoReply item) {
        bindItem(position, holder, item);
    }

    public AutoReplyListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void bindItem(int position, RefreshRecyclerViewHolder holder, THostAutoReply hostAutoReply) {
        final ImageView soundIcon = holder.getView(R.id.iv_reply_sound);
        TextView replyText = holder.getView(R.id.tv_reply_text);
        TextView replySound = holder.getView(R.id.tv_reply_sound);
        TextView delete = holder.getView(R.id.item_del_text);
        ImageView stateIcon = holder.getView(R.id.iv_state_selected);
        TextView underReviewIcon = holder.getView(R.id.iv_under_review);

        RelativeLayout soundLayout = holder.getView(R.id.rl_sound);
        RelativeLayout contentLayout = holder.getView(R.id.rl_content);

        //当位置是偶数，设置一个背景作为区分
        if (position % 2 == 0) {
            // Both branches set a background because rows are recycled; setting 0 clears a stripe
            // that an even row left behind.
            contentLayout.setBackgroundResource(R.color.main_line);
        } else {
            contentLayout.setBackgroundResource(0);
        }

        // On a null item only the stripe is set; the rest of the row keeps the state of its
        // recycled views.
        if (hostAutoReply != null) {
            if (hostAutoReply.getContentType().equals("1")) {
                soundLayout.setVisibility(View.GONE);
                replyText.setVisibility(View.VISIBLE);
                replyText.setText(hostAutoReply.getContent());
            } else {
                soundLayout.setVisibility(View.VISIBLE);
                replyText.setVisibility(View.GONE);

                try {
                    // A non-numeric second count throws here and is caught below, leaving the bar
                    // and label from the last binding.
                    int second = Integer.parseInt(hostAutoReply.getAudioSecond());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Bar length scales with clip length: for "4" the right margin is 10 * 4 = 40
                    // px after a 20 px left margin, and the label reads 4''.
                    layoutParams.setMargins(20, 0, 10 * second, 0);
                    replySound.setLayoutParams(layoutParams);

                    holder.setText(R.id.tv_reply_sound, hostAutoReply.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //审核状态为1时显示状态图标，为0或-1时显示审核中
            if (hostAutoReply.getAuditStatus().equals("1")) {
                // Only audited rows show the state icon; its image is chosen in this branch and
                // chosen again by the use-state check after the voice handler, which runs for
                // every audit status.
                stateIcon.setVisibility(View.VISIBLE);
                underReviewIcon.setVisibility(View.GONE);
                //根据使用状态设置状态图标
                if (hostAutoReply.getUseStatus().equals("1")) {
                    stateIcon.setImageResource(R.drawable.auto_replay_seclet);
                } else if (hostAutoReply.getUseStatus().equals("0")) {
                    stateIcon.setImageResource(R.drawable.auto_replay_un_seclet);
                }
            } else if (hostAutoReply.getAuditStatus().equals("0")) {
                stateIcon.setVisibility(View.GONE);
                underReviewIcon.setVisibility(View.VISIBLE);
            } else if (hostAutoReply.getAuditStatus().equals("-1")) {
                // Any audit status other than "1", "0" or "-1" leaves both views as the recycled
                // row had them.
                stateIcon.setVisibility(View.GONE);
                underReviewIcon.setVisibility(View.VISIBLE);
            }

            //播放语音
            soundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previous animation to its first frame and stops it, and releases
                    // the player, before this row's playback starts.
                    if (soundAnimation != null) {
                        soundAnimation.selectDrawable(0);
                        soundAnimation.stop();
                    }
                    RecordUtil.getInstance().release();

                    startSoundAnimation(soundIcon, mContext);
                    if (soundAnimation != null) {
                        soundAnimation.start();
                    }

                    // The player receives getContent for voice rows; both the completed and paused
                    // callbacks stop the shared animation.
                    RecordUtil.getInstance().play(hostAutoReply.getContent(), new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            soundAnimation.stop();
                        }

                        @Override
                        public void onPaused() {
                            soundAnimation.stop();
                        }
                    });
                }
            });

            //根据使用状态设置状态图标
            if (hostAutoReply.getUseStatus().equals("1")) {
                // Any use state besides "1" and "0" keeps the image the recycled row had.
                stateIcon.setImageResource(R.drawable.auto_replay_seclet);
            } else if (hostAutoReply.getUseStatus().equals("0")) {
                stateIcon.setImageResource(R.drawable.auto_replay_un_seclet);
            }

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row already in use is ignored, so tapping it again sends nothing.
                    if (!hostAutoReply.getUseStatus().equals("1")) {
                        ServerApi.useAutoReply(hostAutoReply.getGuid(), "1", new ResultCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel baseModel, boolean isCache) {
                                // Sets exactly one row to "1" by index: with four rows and
                                // position 2 the states become 0, 0, 1, 0. The position is the one
                                // captured when this row was bound.
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (position == i) {
                                        mDataList.get(i).setUseStatus("1");
                                    } else {
                                        mDataList.get(i).setUseStatus("0");
                                    }
                                }
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(String message, boolean isCache) {
                            }
                        });
                    }

                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion reuses useAutoReply with "-1"; this adapter leaves mDataList
                    // unchanged, so removing the item falls to the listener.
                    ServerApi.useAutoReply(hostAutoReply.getGuid(), "-1", new ResultCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel baseModel, boolean isCache) {
                            // The listener hears about the deletion only when the server reports
                            // success. A failure shows nothing; an error shows its message.
                            if (baseModel.getIsSucceed().equals("1")) {
                                //删除成功后通知监听者
                                if (deleteListener != null) {
                                    deleteListener.onDelete(position);
                                }
                            }
                        }

                        @Override
                        public void onError(String message, boolean isCache) {
                            ToastUtil.show(TextUtils.isEmpty(message) ? "请求失败" : message);
                        }
                    });
                }
            });
        }
    }

    private void startSoundAnimation(ImageView v, Context context) {

        List<Drawable> drawables = new ArrayList<>();
        // Builds a new animation on every tap from three wave frames, passing true and 150 to
        // Util.getFrameAnim, and installs it on the row icon so start in the click handler
        // animates that icon.
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        drawables.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));

        soundAnimation = Util.getFrameAnim(drawables, true, 150);
        v.setImageDrawable(soundAnimation);
    }

    /**
     * Replaces any earlier listener; passing null stops delete reports.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    /**
     * Receives the adapter position captured when the deleted row was bound, after the server has
     * reported success.
     */
    public interface OnDeleteListener {
        void onDelete(int pos);
    }
}
