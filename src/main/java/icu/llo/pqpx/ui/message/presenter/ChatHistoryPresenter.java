/*
 * Fills the chat history tab from the IM client's conversation store. start must run first,
 * because it builds the adapter, sends row taps to openChat and hands the adapter to the view.
 * refresh then runs a ThreadUtils IO task that queries the conversations and each partner's unread
 * count, and binds the rows in onSuccess. refresh does nothing until start has run or while
 * BaseApplication.imClient is null. A failure reaches the view only as a message.
 */
package icu.llo.pqpx.ui.message.presenter;

import android.view.View;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.data.user.UserPrefs;
import app.ui.chat.ChatActivity;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.ThreadUtils;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.ui.message.adapter.ChatHistoryAdapter;
import icu.llo.pqpx.ui.message.contract.ChatHistoryContract;

/**
 * The chat history tab: the conversations of the IM store, newest first; a row opens the chat.
 */
public class ChatHistoryPresenter {
    private final ChatHistoryContract.ChatHistoryView view;
    /**
     * Stays null until start runs, which is why refresh checks it before doing any work.
     */
    private ChatHistoryAdapter adapter;

    public ChatHistoryPresenter(ChatHistoryContract.ChatHistoryView view) {
        this.view = view;
    }

    public void start() {
        adapter = new ChatHistoryAdapter(view.getHostContext());
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                openChat(view, adapter.getItemByPosition(position));
            }
        });
        view.setChatAdapter(adapter);
    }

    public void refresh() {
        // Without the adapter from start there is nothing to bind into, and without the IM client
        // there is nothing to query, so the tab keeps what it shows.
        if (adapter == null || BaseApplication.imClient == null) {
            return;
        }
        final String localUid = UserPrefs.getUserId();
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<Message>>() {
            @Override
            public List<Message> doInBackground() {
                // Wrapping the result in a new ArrayList gives bind a list of this task's own,
                // separate from the one queryConversations returned.
                List<Message> rows = new ArrayList<>(BaseApplication.imClient.queryConversations(localUid));
                for (Message m : rows) {
                    // Each partner's unread count is handed to the adapter under the peer uid
                    // before bind runs in onSuccess.
                    adapter.setUnread(m.getPeerUid(), BaseApplication.imClient.getUnreadCount(localUid, m.getPeerUid()));
                }
                return rows;
            }

            @Override
            public void onSuccess(List<Message> rows) {
                adapter.bind(rows);
            }

            @Override
            public void onFail(Throwable t) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // throwing.
                view.showMessage(String.valueOf(t.getMessage()));
            }
        });
    }

    /** Opens the chat with the conversation's partner (rows whose uid is not a number are skipped). */
    static void openChat(ChatHistoryContract.ChatHistoryView view, Message m) {
        if (m == null) {
            return;
        }
        long uid;
        try {
            // A peer uid such as "abc" throws here, and the tap then does nothing, because
            // ChatParcelable is built with a long uid.
            uid = Long.parseLong(m.getPeerUid());
        } catch (NumberFormatException e) {
            return;
        }
        ActivityNavigator.getInstance().launch(view.getHostContext(), ChatActivity.class,
                new ChatParcelable(uid, m.getPeerAccount(), m.getPeerNickName(), m.getPeerAvatar(), 0));
    }
}
