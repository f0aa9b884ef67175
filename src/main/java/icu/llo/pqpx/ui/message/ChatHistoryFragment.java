/*
 * Shows the chat history list in a swipe-refresh layout and hands loading to ChatHistoryPresenter,
 * which supplies the adapter through setChatAdapter. initData builds the views, then creates and
 * starts the presenter. Every resume and every MessageArrive event asks the presenter to refresh.
 * The event goes through a main-looper Handler, so the refresh runs on the UI thread whichever
 * thread posted the event. Messages for the user appear as a snackbar on the root frame.
 */
package icu.llo.pqpx.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.util.SnackBarUtil;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.ui.message.adapter.ChatHistoryAdapter;
import icu.llo.pqpx.ui.message.contract.ChatHistoryContract.ChatHistoryView;
import icu.llo.pqpx.ui.message.presenter.ChatHistoryPresenter;

import org.greenrobot.eventbus.Subscribe;

public class ChatHistoryFragment extends BaseFragment implements ChatHistoryView {

    @BindView(R.id.chat_history_root)
    FrameLayout mFlRoot;
    @BindView(R.id.chat_history_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.chat_history_list)
    RecyclerView mRecyclerView;

    private ChatHistoryPresenter presenter;
    private Handler handler;
    private boolean initialized;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_history;
    }

    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return mSwipeRefreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BindView fields stay null until bind runs on the view that super returns, so any use of
        // them must come after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // onEvent(MessageArrive) reloads the list.
        return true;
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    protected void initViews() {
        // Bound to the main looper, so handleMessage, and with it presenter.refresh, runs on the
        // UI thread. The message's what code is never read.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message message) {
                presenter.refresh();
            }
        };
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager llm = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size, so it can skip re-measuring on updates.
        mRecyclerView.setHasFixedSize(true);
        // presenter is first assigned here, and onResume and the handler dereference it without a
        // check, so initData must have run before either of them.
        presenter = new ChatHistoryPresenter(this);
        presenter.start();
        initialized = true;
    }

    protected void restoreState(Parcelable savedState) {

    }

    @Override
    protected void initListeners() {
        // Distance, in pixels, that the user must pull before a refresh is triggered.
        mSwipeRefreshLayout.setDistanceToTriggerSync(250);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }

    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Context getHostContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String info) {
        // The snackbar is anchored on mFlRoot, so this must be called while the views are bound.
        SnackBarUtil.showShort(mFlRoot, info);
    }

    @Override
    public void setChatAdapter(ChatHistoryAdapter chatHistoryAdapter) {
        mRecyclerView.setAdapter(chatHistoryAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only when the fragment is created.
        presenter.refresh();
    }

    @Subscribe
    public void onEvent(MessageArrive messageArrive){
        // Nothing in the event is used. Posting what=1 to the handler moves the refresh onto the
        // main thread.
        handler.sendEmptyMessage(1);
    }

}
