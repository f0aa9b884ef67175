/*
 * Builds the message list from the local IM store and the header of matched users from the server.
 * init must run first: it creates both adapters with their tap handlers, registers a local
 * broadcast receiver whose onMsgBoxUpdate calls refresh, and loads the matches; release
 * unregisters that receiver. refresh, loadNextPage and reload differ only in the page count they
 * leave in pages before load runs. load runs one background query for up to pages × PAGE_SIZE
 * rows, binds them, tells the view whether more may exist and posts the unread total on EventBus.
 */
package icu.llo.pqpx.ui.message.presenter;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellarex.library.util.DateTimeUtil;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.listener.BaseGlobalMessageReceiver;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.data.user.UserPrefs;
import app.ui.chat.ChatActivity;
import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.common.ThreadUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.FollowUser;
import icu.llo.pqpx.data.model.UserBase;
import icu.llo.pqpx.event.UnreadMsgChangedEvent;
import icu.llo.pqpx.parcelable.ChatParcelable;
import icu.llo.pqpx.ui.message.contract.MessageContract;

/**
 * The message list: the latest message of each conversation in the local IM store (newest first,
 * PAGE_SIZE more per page), each with its unread count, the VIP customer-service conversation on
 * top when the server named one, and a header of newly matched users. A row opens the chat. The
 * list reloads when the IM client stores new messages; each load posts the unread total for the
 * main screen's message tab.
 */
public class MessagePresenter {

    /**
     * Rows added per page; the same number is sent to the server as the size of the match page.
     */
    private static final int PAGE_SIZE = 20;

    private final MessageContract.MessageView view;
    private final Context context;
    private ConversationAdapter adapter;
    private MatchUserAdapter matchAdapter;
    private BaseGlobalMessageReceiver receiver;
    /**
     * Number of pages shown so far. load asks for pages * PAGE_SIZE rows, so at page 3 it binds up
     * to 60.
     */
    private int pages = 1;

    public MessagePresenter(MessageContract.MessageView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void init() {
        adapter = new ConversationAdapter(context);
        // The row is looked up at tap time, so it is whatever the last bind put at that position.
        adapter.setOnItemClickListener((v, position, holder) -> openChat(adapter.getItemByPosition(position)));
        view.setChatAdapter(adapter);
        matchAdapter = new MatchUserAdapter(context);
        matchAdapter.setOnItemClickListener((v, position, holder) -> {
            // Match taps open the chat with the matched user's guid, account, nickname and
            // getIconUrlMininum image.
            UserBase user = matchAdapter.getItemByPosition(position);
            ActivityNavigator.getInstance().launch(context, ChatActivity.class,
                    new ChatParcelable(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum(), 0));
        });
        view.setMatchAdapter(matchAdapter);
        receiver = new BaseGlobalMessageReceiver() {
            @Override
            public void onMsgBoxUpdate() {
                refresh();
            }
        };
        // Registered here and removed in release. Every broadcast under
        // BaseGlobalMessageReceiver.ACTION that reaches onMsgBoxUpdate reloads from page 1 through
        // refresh.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(BaseGlobalMessageReceiver.ACTION));
        loadMatches();
    }

    /** Back to the first page. */
    public void refresh() {
        pages = 1;
        load();
    }

    public void loadNextPage() {
        // pages only grows here; load reports through setLoadState whether the request came back
        // with fewer rows than it asked for.
        pages++;
        load();
    }

    /** The same pages again (unread counts changed). */
    public void reload() {
        // Keeps pages as it is, so the same number of rows is read again with fresh unread counts.
        load();
    }

    /** A match screen opened: the matched users may have changed. */
    public void onResume() {
        loadMatches();
    }

    public void release() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void load() {
        // Without the IM client nothing is queried, but the loading indicator is still hidden.
        if (BaseApplication.imClient == null) {
            view.hideLoading();
            return;
        }
        final String localUid = UserPrefs.getUserId();
        // Example: pages 2 gives a limit of 40, and the service row counts toward it.
        final int limit = pages * PAGE_SIZE;
        // A one-element array lets the background task hand the unread total to onSuccess through
        // an effectively final local.
        final int[] unreadTotal = new int[1];
        ThreadUtils.executeByIo(new ThreadUtils.Task<List<Conversation>>() {
            @Override
            public List<Conversation> doInBackground() {
                List<Conversation> rows = new ArrayList<>();
                // The VIP customer-service row goes first whenever a service id is stored, even if
                // no conversation with it exists yet. It then shows the stored name, avatar and
                // greeting words.
                String serviceId = UserPrefs.getVipCustomerId();
                Conversation service = null;
                if (!TextUtils.isEmpty(serviceId)) {
                    service = new Conversation();
                    service.peerUid = serviceId;
                    service.nickName = UserPrefs.getVipCustomerName();
                    service.avatar = UserPrefs.getVipCustomerAvatar();
                    service.content = UserPrefs.getVipCustomerWords();
                    rows.add(service);
                }
                for (Message m : BaseApplication.imClient.queryConversations(localUid)) {
                    // Stops once the limit is reached, checked before each row, so the list never
                    // exceeds limit rows.
                    if (rows.size() >= limit) {
                        break;
                    }
                    // A conversation with the service id reuses the pre-built service row and
                    // updates it, instead of adding a second row for the same peer.
                    Conversation row = service != null && service.peerUid.equals(m.getPeerUid()) ? service : new Conversation();
                    row.peerUid = m.getPeerUid();
                    row.account = m.getPeerAccount();
                    // The service row keeps its stored name and avatar unless the stored name is
                    // empty; every other row takes the peer data from the message.
                    if (row != service || TextUtils.isEmpty(row.nickName)) {
                        row.nickName = m.getPeerNickName();
                        row.avatar = m.getPeerAvatar();
                    }
                    // For the service row this replaces the stored greeting words with the preview
                    // of the latest message.
                    row.content = preview(m);
                    row.time = m.getCreateTime();
                    row.unread = BaseApplication.imClient.getUnreadCount(localUid, m.getPeerUid());
                    // The service row is already at index 0, so only other rows are appended.
                    if (row != service) {
                        rows.add(row);
                    }
                }
                // null is passed as the peer here, and the result is what gets posted as the
                // unread total.
                unreadTotal[0] = BaseApplication.imClient.getUnreadCount(localUid, null);
                return rows;
            }

            @Override
            public void onSuccess(List<Conversation> rows) {
                adapter.bind(rows);
                // A short result means the store has no more rows. Example: limit 40 with 33 rows
                // gives 1 (no more pages), while exactly 40 rows gives 0.
                view.setLoadState(rows.size() < limit ? 1 : 0);
                view.hideLoading();
                // Posted after every successful load, including loads triggered by the broadcast
                // receiver.
                EventBus.getDefault().post(new UnreadMsgChangedEvent(unreadTotal[0]));
            }

            @Override
            public void onFail(Throwable t) {
                view.hideLoading();
                view.showToast(String.valueOf(t.getMessage()));
            }
        });
    }

    private String preview(Message m) {
        // Types 2 and 3 show the message_voice and message_image strings instead of their content;
        // every other type goes to the default branch.
        switch (m.getType()) {
            case 2:
                return context.getString(R.string.message_voice);
            case 3:
                return context.getString(R.string.message_image);
            default:
                // A null content is returned as null rather than replaced with text.
                String content = m.getContent();
                // Gift messages carry their gift as JSON.
                return content != null && content.startsWith("{") ? context.getString(R.string.message_gift) : content;
        }
    }

    private void loadMatches() {
        // Always asks for page "1" of PAGE_SIZE matched users; the header is not paged further.
        ServerApi.fetchMatchers("1", String.valueOf(PAGE_SIZE), new ResultCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser result, boolean isCache) {
                // An empty or failed result leaves the header as it was. Nothing here hides it, so
                // an earlier match list stays shown.
                if (result != null && result.getFollowUserList() != null && !result.getFollowUserList().isEmpty()) {
                    matchAdapter.bind(result.getFollowUserList());
                    view.showMatchUsersSection();
                }
            }

            @Override
            public void onError(String errorMsg, boolean isCache) {
            }
        });
    }

    private void openChat(Conversation row) {
        if (row == null) {
            return;
        }
        long uid;
        try {
            // The peer uid, including the service id, must parse as a long; otherwise the tap does
            // nothing.
            uid = Long.parseLong(row.peerUid);
        } catch (NumberFormatException e) {
            return;
        }
        ActivityNavigator.getInstance().launch(context, ChatActivity.class,
                new ChatParcelable(uid, row.account, row.nickName, row.avatar, 0));
    }

    /** One row of the list: a partner and the latest message with them. */
    public static class Conversation {
        public String peerUid;
        public String account;
        public String nickName;
        public String avatar;
        public String content;
        /**
         * Creation time in milliseconds of the latest message; it stays 0 for a service row that
         * matched no conversation.
         */
        public long time;
        /**
         * Unread count for this peer at the time of the load.
         */
        public int unread;
    }

    static class ConversationAdapter extends CommonRecyclerViewAdapter<Conversation> {

        ConversationAdapter(Context context) {
            super(context, R.layout.item_message_conversation);
        }

        @Override
        public void convert(Conversation row, int position, RecyclerViewHolder holder) {
            ImgUtils.loadCircle(mContext, row.avatar, holder.getView(R.id.item_message_avatar));
            holder.setText(R.id.item_message_nickname, row.nickName);
            holder.setText(R.id.item_message_content, row.content);
            // Rows whose time is 0, such as a service row without messages, show an empty time.
            holder.setText(R.id.item_message_time, row.time > 0 ? DateTimeUtil.convertTimeMillis2String(row.time) : "");
            // Counts above 99 are capped in the text, so 150 shows "99+"; a count of 0 hides the
            // badge on the next line.
            holder.setText(R.id.item_message_unread, row.unread > 99 ? "99+" : String.valueOf(row.unread));
            holder.getView(R.id.item_message_unread).setVisibility(row.unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** The newly matched users, in the header. */
    public static class MatchUserAdapter extends CommonRecyclerViewAdapter<UserBase> {

        MatchUserAdapter(Context context) {
            super(context, R.layout.item_message_match_user);
        }

        @Override
        public void convert(UserBase user, int position, RecyclerViewHolder holder) {
            ImgUtils.loadCircle(mContext, user.getIconUrlMininum(), holder.getView(R.id.item_match_avatar));
            holder.setText(R.id.item_match_nickname, user.getNickName());
        }
    }
}
