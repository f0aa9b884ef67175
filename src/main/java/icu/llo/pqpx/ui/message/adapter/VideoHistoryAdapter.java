/*
 * Binds each VideoRecord row of the given layout to the other party's round avatar and nickname,
 * both taken from the record's UserBase.
 */
package icu.llo.pqpx.ui.message.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.data.model.VideoRecord;

/**
 * Call history rows: the other side's avatar and nickname.
 */
public class VideoHistoryAdapter extends CommonRecyclerViewAdapter<VideoRecord> {

    private final FragmentManager fragmentManager;

    public VideoHistoryAdapter(Context context, int layoutId, FragmentManager fragmentManager) {
        super(context, layoutId);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void convert(VideoRecord record, int position, RecyclerViewHolder holder) {
        // A null record, or one without a UserBase, returns before any view is set, so the row's
        // views keep what they showed before.
        UserBase user = record == null ? null : record.getUserBase();
        if (user == null) {
            return;
        }
        // Loads the getIconUrlMininum image as a circle, the same way the conversation rows load
        // avatars.
        ImgUtils.loadCircle(mContext, user.getIconUrlMininum(), holder.getView(R.id.item_video_history_avatar));
        holder.setText(R.id.item_video_history_nickname, user.getNickName());
    }
}
