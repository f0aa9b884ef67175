/*
 * Shows a list of masked phone entries that moves down one row every 2000 ms by itself, while
 * every touch on the list is swallowed so it cannot be dragged or tapped. initData sets up the
 * RecyclerView with a slow-scrolling layout manager and the touch blockers, and initOthers asks
 * GiveMobilePresenter for data. The presenter answers through showGiveMobile, which sets the
 * adapter and posts the first message of a self-repeating Handler loop. The loop shares
 * currentPosition with showGiveMobile and keeps running until onDestroy clears the Handler queue.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.data.model.GiveMobileModel;
import icu.llo.pqpx.data.model.UserVip;
import icu.llo.pqpx.ui.pay.adapter.MaskedPhoneAdapter;
import icu.llo.pqpx.ui.pay.contract.GiveMobileContract;
import icu.llo.pqpx.ui.pay.presenter.GiveMobilePresenter;

import java.util.List;

public class PhoneFeeFreeActivity extends BaseAppCompatActivity<Parcelable> implements GiveMobileContract.GiveMobileView {

    @BindView(R.id.tv_go_vip)
    TextView tvGoVip;
    @BindView(R.id.fl_give_fee)
    FrameLayout flGiveFee;
    @BindView(R.id.rv_phone)
    RecyclerView recyclerView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * Index of the row the list scrolls to; it starts at 1, so the first scroll in showGiveMobile
     * goes to row 1 and each later tick goes to 2, 3 and so on.
     */
    private int currentPosition = 1; // 当前滚动位置

    // 自动滚动Handler
    private Handler autoScrollHandler = new Handler() {
        // Only messages with what == 1 are handled, and each one scrolls one row further and posts
        // the next one. A single message from showGiveMobile therefore keeps a 2000 ms loop going
        // until onDestroy removes it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The field is nulled by the view binding's unbind, so the scroll is skipped when
                // it is gone, but the next tick is still posted.
                if (recyclerView != null) {
                    currentPosition++;
                    recyclerView.smoothScrollToPosition(currentPosition);
                }
                // 继续发送下一次滚动消息
                autoScrollHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    };

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public void showToast(String msg) {

    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_phone_fee_free;
	}

	
	protected boolean isLoginRequired() { return true; }

	@Override protected boolean isImmersionEnabled() { return false; }

	@Override protected View getContentRootView() { return null; }


	@Override
	protected void onDataReceived(Parcelable data) {

	}

	
	/**
	 * The custom manager makes every smoothScrollToPosition slow and snaps the target row to the
	 * top, and the divider separates the rows vertically.
	 */
	protected void initRecyclerView() {
		AutoScrollLayoutManager layoutManager = new AutoScrollLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 设置为垂直方向
		// 使用AutoScrollLayoutManager以减缓滚动速度
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DividerItemDecoration(PhoneFeeFreeActivity.this, DividerItemDecoration.VERTICAL));
	}

	
	/**
	 * Both listeners return true, so the list never handles a drag or fling; only the timed
	 * scrolls move it.
	 */
	protected void setupTouchIntercept() {
		// 禁用手动滚动，保持自动滚动
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // 拦截触摸事件，防止手动滚动
		        return true;
		    }
		});

		// 禁用RecyclerView的手动滚动功能
		recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
		    @Override
		    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		        // Intercepting every event sends the rest of each gesture to onTouchEvent below,
		        // which ignores it, so the child rows receive no touches either.
		        return true; // 拦截所有触摸事件，禁用手动滚动
		    }

		    @Override
		    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		        // 不处理触摸事件
		    }

		    @Override
		    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		        // 不处理
		    }
		});
	}

	
	/**
	 * A new presenter is created on each call, and its result comes back through showGiveMobile.
	 */
	protected void loadData() {
		new GiveMobilePresenter(this).loadGiveMobile();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Fills the @BindView fields and wires the @OnClick handler through
		// PhoneFeeFreeActivity_ViewBinding.
		ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_go_vip, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_go_vip:
                // Opens the VIP page, and this screen stays on the back stack.
                ActivityNavigator.getInstance().startActivity(activityContext, VipNewTwoActivity.class);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    public void showGiveMobile(GiveMobileModel giveMobileModel) {
        // A null model or an empty VIP list leaves the list blank and never starts the auto-scroll
        // loop.
        if(giveMobileModel!=null){
            List<UserVip> vipList = giveMobileModel.getVipList();
            if(vipList!=null&&vipList.size()>0){
                MaskedPhoneAdapter adapter = new MaskedPhoneAdapter(vipList,1);
                recyclerView.setAdapter(adapter);
                // The first scroll happens at once, and the Handler loop takes over 2000 ms later.
                recyclerView.smoothScrollToPosition(currentPosition);
                autoScrollHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    /**
     * 自定义LayoutManager以减缓滚动速度
     */
    public class AutoScrollLayoutManager extends LinearLayoutManager {
        public AutoScrollLayoutManager(Context context) {
            super(context);
        }

        /**
         * Replaces the default smooth scroll with a scroller that is slower and aligns the target
         * row to the top edge.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // 自定义平滑滚动速度
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to LinearLayoutManager, so the scroll direction follows the
                    // vertical orientation.
                    return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // 每像素滚动耗时(毫秒)，减慢滚动速度
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: with a density of 2 this is 1.5 ms, so a 200 px row
                    // takes about 300 ms. That is far slower than the default of 25 / densityDpi.
                    return 3f / displayMetrics.density;
                }

                // 目标项对齐到起始位置
                @Override
                protected int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row ends flush with
                    // the top of the list.
                    return -1;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }


    /**
     * Sets up the list and the touch blocking; loading is left to initOthers.
     */
    @Override
    protected void initData() {
        initRecyclerView();
        setupTouchIntercept();
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        // Clearing the queue stops the loop, so no scroll is posted to a destroyed activity.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
