/*
 * Fragment form of the follow list. It uses the same FollowPresenter and the same refresh,
 * load-more and retry wiring as FollowActivity, but it has no toolbar and binds its own views in
 * onCreateView. An UpdataFollowUser event is posted to a main-looper Handler that refreshes
 * without a toast, while IsFollow refreshes at once. initViews creates the presenter with the host
 * activity as context, and loadData starts it.
 */
package icu.llo.pqpx.ui.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.online.library.widget.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.event.IsFollow;
import icu.llo.pqpx.event.UpdataFollowUser;
import icu.llo.pqpx.ui.follow.contract.FollowContract.FollowCallback;
import icu.llo.pqpx.ui.follow.presenter.FollowPresenter;

import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends BaseFragment<Parcelable> implements FollowCallback {
    private FollowPresenter presenter;
    /**
     * Explicitly bound to the main looper, so a refresh requested from any thread runs on the UI
     * thread. It acts only on what == 1, and returning true marks every message as handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // presenter stays null until initViews runs, so this check skips refreshes requested
            // before then.
            if (msg.what == 1 && presenter != null) {
                presenter.refresh();
            }
            return true;
        }
    });
    @BindView(R.id.fragment_follow_xrecyerview)
    RecyclerView mRecyclerView;//通过 @BindView 注解绑定 mRecyclerView 对象到其对应的布局文件中
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fragment_follow_ll)
    LinearLayout ll_follow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields on the view the base class returned. Without this call they
        // would remain null.
        ButterKnife.bind(this, view);
        return view;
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
        // Uses getActivity() as the context, so this must run while the fragment is attached.
        presenter = new FollowPresenter(getActivity(), this);
    }

    @Override
    protected void initListeners() {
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
                // As in FollowActivity, the footer closes on a fixed 5 ms delay that does not
                // depend on the load's result.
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
    public void showError(boolean show, String message) {
        super.showError(show, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the three-argument base version to hide the error view, then refreshes.
                showError(false, null, null);
                presenter.refresh();
            }
        });
    }

    @Override
    public void showEmpty(boolean show, String message) {
        // The message argument is ignored in favour of the follow_empty string.
        super.showEmpty(show, activityContext.getString(R.string.follow_empty), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    @Override
    public void showMessage(String status) {

    }

    @Override
    public FragmentManager getManager() {
        // Returns the manager this fragment is attached to, where FollowActivity supplies its
        // support fragment manager.
        return getFragmentManager();
    }

    @Override
    public void showAdapter(RecyclerView.Adapter adapter, int total) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void onLoadingShow() {

    }

    @Override
    public void onLoadingHide() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UpdataFollowUser query) {
        // 1 is the only what value the Handler acts on. The refresh is queued on the main looper
        // and shows no toast.
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(IsFollow isFollow) {
        // Runs on the posting thread. Unlike the Handler path, there is no null check on presenter
        // here.
        presenter.refresh();
    }

}
