/*
 * Lists records in a pull-to-refresh recycler view, with a back button and a button that opens
 * AutoReplyActivity. initData builds the list, creates HelloPeoplePresenter and attaches the
 * recycler view to it. The presenter then supplies the adapter through setHistoryAdapter and can
 * ask for the spinner to stop after a delay. The list is refreshed in loadData, on every resume,
 * on a pull except the first refresh callback, and when a MessageArrive event is received.
 */
package icu.llo.pqpx.ui.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.LaunchHelper;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.event.MessageArrive;
import icu.llo.pqpx.ui.auto.AutoReplyActivity;
import icu.llo.pqpx.ui.message.contract.HelloPeopleContract.HelloPeopleView;
import icu.llo.pqpx.ui.message.presenter.HelloPeoplePresenter;

import org.greenrobot.eventbus.Subscribe;

public class HelloPeopleActivity extends BaseAppCompatActivity implements HelloPeopleView {
    @BindView(R.id.auto_reply_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.auto_reply_activity_tv_title)
    TextView tv_title;
    @BindView(R.id.auto_reply_activity_rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.chat_history_refresh)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.chat_history_list)
    RecyclerView mRecyclerView;

    private HelloPeoplePresenter presenter;
    // Set once the views are ready so the first refresh callback is ignored
    private boolean skipNextRefresh;
    /**
     * This Handler is created on the main thread together with the activity, so it uses the main
     * looper and the refresh it triggers runs on the UI thread. The message code is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            presenter.refresh();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hello_people;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    protected void restoreState(Parcelable savedInstanceState) {

    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // onEvent(MessageArrive) reloads the list.
        return true;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    public Context getHostContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String info) {

    }

    protected void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        LinearLayoutManager llm = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // presenter must exist before loadData, onResume, a pull or an event calls refresh,
        // because each of them dereferences it without a null check.
        presenter = new HelloPeoplePresenter(this);
        presenter.attachRecyclerView(mRecyclerView);
        skipNextRefresh = true;
    }

    @Override
    protected void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example: right after initViews the flag is true, so the first onRefresh only
                // clears it; the second and every later pull calls presenter.refresh.
                if (skipNextRefresh) {
                    skipNextRefresh = false;
                } else {
                    presenter.refresh();
                }
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AutoReplyActivity using this activity's context.
                LaunchHelper.getInstance().launch(activityContext, AutoReplyActivity.class);
            }
        });
    }

    protected void loadData() {
        presenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only when the activity is created.
        presenter.refresh();
    }

    @Override
    public void setHistoryAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void stopRefreshAfter(int seconds) {
        // The delay is seconds * 1000 milliseconds, so 3 gives 3000. When the runnable runs, it
        // does nothing if the layout was unbound to null or the spinner has already stopped.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mSwipeRefreshLayout!=null && mSwipeRefreshLayout.isRefreshing()){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, seconds * 1000);
    }

    protected void releaseResources() {

    }

    @Subscribe
    public void onEvent(MessageArrive messageArrive){
        // Any MessageArrive event, whatever it holds, queues a refresh on the handler so that the
        // refresh runs on the main thread.
        handler.sendEmptyMessage(1);
    }
}
