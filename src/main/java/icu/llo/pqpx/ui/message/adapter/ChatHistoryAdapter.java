/*
 * Binds one IM Message per conversation row: the peer's round avatar, nickname, a preview text,
 * the time and an unread badge. Unread counts live in a map keyed by peer uid that setUnread
 * fills. convert reads that map at bind time, so a new count shows only after the row is bound
 * again.
 */
package icu.llo.pqpx.ui.message.adapter;

import android.content.Context;
import android.view.View;

import com.ellarex.library.util.DateTimeUtil;
import com.ixdadex.im.db.Message;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;

/**
 * One row per conversation of the IM store: the partner and the latest message with them.
 * Unread counts are set by the presenter through {@link #setUnread}.
 */
public class ChatHistoryAdapter extends CommonRecyclerViewAdapter<Message> {

    /**
     * Maps a peer uid to its unread count. A uid that is absent counts as 0, and a later setUnread
     * for the same uid overwrites the earlier count.
     */
    private final java.util.Map<String, Integer> unread = new java.util.HashMap<>();

    public ChatHistoryAdapter(Context context) {
        super(context, R.layout.item_message_conversation);
    }

    public void setUnread(String peerUid, int count) {
        unread.put(peerUid, count);
    }

    @Override
    public void convert(Message m, int position, RecyclerViewHolder holder) {
        ImgUtils.loadCircle(mContext, m.getPeerAvatar(), holder.getView(R.id.item_message_avatar));
        holder.setText(R.id.item_message_nickname, m.getPeerNickName());
        holder.setText(R.id.item_message_content, preview(m));
        // A create time of 0 or less shows an empty time.
        holder.setText(R.id.item_message_time, m.getCreateTime() > 0 ? DateTimeUtil.convertTimeMillis2String(m.getCreateTime()) : "");
        Integer count = unread.get(m.getPeerUid());
        int n = count == null ? 0 : count;
        // For example, 120 shows "99+" and 5 shows "5". A count of 0 hides the badge.
        holder.setText(R.id.item_message_unread, n > 99 ? "99+" : String.valueOf(n));
        holder.getView(R.id.item_message_unread).setVisibility(n > 0 ? View.VISIBLE : View.GONE);
    }

    private String preview(Message m) {
        // Type 2 shows the voice label and type 3 the image label. Any other type shows the
        // content, except content starting with "{", which shows the gift label. Null content is
        // passed on as null.
        switch (m.getType()) {
            case 2:
                return mContext.getString(R.string.message_voice);
            case 3:
                return mContext.getString(R.string.message_image);
            default:
                String content = m.getContent();
                return content != null && content.startsWith("{") ? mContext.getString(R.string.message_gift) : content;
        }
    }
}
