/*
 * Lists the conversations in the IM store in which the local user has not sent a single message,
 * so only unanswered greetings appear. The constructor builds the adapter and its tap handler, and
 * attachRecyclerView hands that adapter to the view. refresh runs a ThreadUtils IO task that scans
 * every conversation's messages, records the unread counts of the rows it keeps and binds them in
 * onSuccess. The pull-to-refresh spinner is stopped on every outcome, including when there is no
 * IM client.
 */
package icu.llo.pqpx.ui.message.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import icu.llo.pqpx.ui.message.contract.HelloPeopleContract;

/**
 * The people who greeted the user: conversations of the IM store in which the user has not
 * written yet. A row opens the chat.
 */
public class HelloPeoplePresenter {
    private final HelloPeopleContract.HelloPeopleView view;
    /**
     * Made in the constructor, so refresh can bind into it whether or not attachRecyclerView has
     * been called.
     */
    private final ChatHistoryAdapter adapter;

    public HelloPeoplePresenter(HelloPeopleContract.HelloPeopleView view) {
        this.view = view;
        this.adapter = new ChatHistoryAdapter(view.getHostContext());
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                Message m = adapter.getItemByPosition(position);
                if (m == null) {
                    return;
                }
                try {
                    // A non-numeric peer uid throws NumberFormatException, which is caught below,
                    // so the tap opens nothing.
                    long uid = Long.parseLong(m.getPeerUid());
                    Context context = HelloPeoplePresenter.this.view.getHostContext();
                    ActivityNavigator.getInstance().launch(context, ChatActivity.class,
                            new ChatParcelable(uid, m.getPeerAccount(), m.getPeerNickName(), m.getPeerAvatar(), 0));
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        view.setHistoryAdapter(adapter);
    }

    public void refresh() {
        if (BaseApplication.imClient == null) {
            // With no IM client there is nothing to load, so the spinner stops at once (0 seconds)
            // rather than waiting.
            view.stopRefreshAfter(0);
            return;
        }
        final String localUid = UserPrefs.getUserId();
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<Message>>() {
            @Override
            public List<Message> doInBackground() {
                List<Message> rows = new ArrayList<>();
                for (Message c : BaseApplication.imClient.queryConversations(localUid)) {
                    boolean answered = false;
                    // A conversation counts as answered as soon as any of its messages has the
                    // local uid as sender, and the first such message ends the scan. Example: peer
                    // 42 sent three messages and the user none, so that row stays; a single reply
                    // from the user drops it.
                    for (Message m : BaseApplication.imClient.queryMessages(c.getPeerUid(), localUid)) {
                        if (TextUtils.equals(m.getFromUid(), localUid)) {
                            answered = true;
                            break;
                        }
                    }
                    if (!answered) {
                        // Unread counts are set only for the rows that are kept, before they are
                        // bound in onSuccess.
                        adapter.setUnread(c.getPeerUid(), BaseApplication.imClient.getUnreadCount(localUid, c.getPeerUid()));
                        rows.add(c);
                    }
                }
                return rows;
            }

            @Override
            public void onSuccess(List<Message> rows) {
                adapter.bind(rows);
                // After a successful load the spinner stops after 1 second; after a failure, or
                // when there is no client, it stops after 0.
                view.stopRefreshAfter(1);
            }

            @Override
            public void onFail(Throwable t) {
                view.stopRefreshAfter(0);
                view.showMessage(String.valueOf(t.getMessage()));
            }
        });
    }
}
