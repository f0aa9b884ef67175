package app.ui.chat;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;

/**
 * The chat's message list: one row kind per item provider (received text/gift/Q&A/link and the
 * VIP-customer tip, received voice, received image, sent text, sent voice, sent image). The
 * providers share the adapter's own list, so each can look at the row before its own.
 */
public class ChatMessageAdapter extends MultiTypeRecyclerViewAdapter<Message> {

    /**
     * peerAvatar is the avatar shown beside received messages.
     */
    @SuppressWarnings("unchecked")
    public ChatMessageAdapter(Context context, String peerAvatar, FragmentManager fragmentManager) {
        super(context);
        addItemViewProvider(new LeftChatItemProvider(context, peerAvatar, fragmentManager, mDataList));
        addItemViewProvider(new LeftVoiceProvider(context, peerAvatar, mDataList));
        addItemViewProvider(new ImageLeftProvider(context, peerAvatar, mDataList));
        addItemViewProvider(new RightTextProvider(context, mDataList));
        addItemViewProvider(new RightVoiceProvider(context, mDataList));
        addItemViewProvider(new ImageRightProvider(context, mDataList));
    }
}
