/*
 * Standalone screen listing followed users. FollowPresenter owns the data and the adapter and
 * hands the adapter back through showAdapter. The activity drives the presenter from
 * pull-to-refresh, load-more, the retry actions of the error and empty states, and two EventBus
 * events. An UpdataFollowUser event goes through a Handler that shows the unfollow toast and then
 * refreshes, while IsFollow refreshes directly. initViews (run from initData) creates the
 * presenter and loadData (run from initOthers) starts it, so any presenter call made before
 * initData would find it null.
 */
package icu.llo.pqpx.ui.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.event.IsFollow;
import icu.llo.pqpx.event.UpdataFollowUser;
import icu.llo.pqpx.ui.follow.contract.FollowContract.FollowCallback;
import icu.llo.pqpx.ui.follow.presenter.FollowPresenter;
import icu.llo.pqpx.view.ToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

public class FollowActivity extends BaseAppCompatActivity<Parcelable> implements FollowCallback {
    private FollowPresenter presenter;
    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;//通过 @BindView 注解绑定 mRecyclerView 对象到其对应的布局文件中
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;

    @Override
    protected boolean isImmersionEnabled() {
        // Passes the result of the one-argument StatusBarLightMode call into the two-argument
        // overload as a side effect. Immersion is still reported as disabled.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected View getContentRootView() {
        return ll_follow;
    }

    @Override
    protected void initData() {
        initViews();
    }

    protected void initViews() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activityContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//当调用 notify 方法的时候，是否启用动画效果
        // The activity serves as both the context and the FollowCallback that the presenter
        // reports to.
        presenter = new FollowPresenter(this, this);
    }

    /**
     * Built with the no-argument constructor during field initialization, so it is bound to the
     * looper of the thread constructing the activity. Every message, whatever its what value,
     * shows the unfollow toast and then refreshes the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(activityContext, activityContext.getString(R.string.user_detail_follow_cancle), Toast.LENGTH_SHORT).show();
            // The refresh runs after the toast so the list drops the user who was just unfollowed.
            presenter.refresh();
        }
    };

    @Override
    protected void initListeners() {
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onLeftImageClick() {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
                refreshLayout.finishRefresh(500);//延迟500毫秒之后再弹回
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
                // Closes the load-more footer after a fixed 5 ms delay, set right after loadMore
                // is called rather than from its result.
                refreshLayout.finishLoadMore(5);
            }
        });
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    protected void loadData() {
        presenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void showError(boolean show, String message) {
        super.showError(show, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls the three-argument base version directly, which hides the error view
                // before the refresh starts.
                showError(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showEmpty(boolean show, String message) {
        // The message argument is ignored. The empty state always shows the follow_empty string,
        // and tapping it refreshes.
        super.showEmpty(show, activityContext.getString(R.string.follow_empty), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    @Override
    public void onLoadingShow() {

    }

    @Override
    public void onLoadingHide() {

    }

    @Override
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void showAdapter(RecyclerView.Adapter adapter, int total) {
        // total is not used. Only the adapter is attached.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String status) {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Subscribe
    public void onEvent(UpdataFollowUser query) {
        // The event is moved onto the Handler's looper, so the toast and the refresh run there
        // rather than on the thread that posted the event.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(IsFollow isFollow) {
        // Refreshes on the posting thread without a toast, unlike UpdataFollowUser.
        presenter.refresh();
    }
}
