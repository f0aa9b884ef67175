/*
 * Shows a membership purchase screen made of two parts. One is a vertical list fed by the server,
 * which moves itself every two seconds and ignores touches. The other is three fixed plan rows
 * whose names, prices and descriptions come from the same server response. initData configures the
 * list and calls ServerApi.sendPayLog. initOthers triggers loadVipList, whose callback fills the
 * list, starts the scroll timer and stores each plan's values in fields. Tapping a plan row copies
 * that plan's values into the selected fields and, if name, price and service ID are all
 * non-empty, passes them to AppManager.startPay. UserPrefs' invite-video flag is set to false in
 * initData and back to true in onDestroy.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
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

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.MarqueeView;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.data.model.UserVip;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.ui.pay.adapter.MaskedPhoneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable is the payload type for onDataReceived, which this screen ignores.
 */
public class VipNewTwoActivity extends BaseAppCompatActivity<Parcelable> {

    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout mydiamondActivityRlBack;
    @BindView(R.id.tv_vip_meal)
    TextView tvVipMeal;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.tv_charge_list)
    TextView tvChargeList;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.fragment_dregevip_tv_gundong)
    MarqueeView tv_gundong2;


    /**
     * Views for plan row 3. bindPayWay fills them from the fourth dictionary entry when a sale
     * cutdown is active and such an entry exists, and from the third entry otherwise.
     */
    @BindView(R.id.tv_vip_name_3)
    TextView tvVipName3;
    @BindView(R.id.tv_vip_word_right_3)
    TextView tvVipWordRight3;
    @BindView(R.id.tv_vip_word_bottom_3)
    TextView tvVipWordBottom3;
    @BindView(R.id.tv_price_3)
    TextView tvPrice3;
    @BindView(R.id.tv_cutdown_3)
    TextView tvCutdown3;
    @BindView(R.id.tv_every_day_price_3)
    TextView tvEveryDayPrice3;
    @BindView(R.id.rl_vip_3)
    RelativeLayout rlVip3;

    /**
     * Views for plan row 2, which is filled from the second dictionary entry. Plan 2 is also the
     * initial selection.
     */
    @BindView(R.id.tv_vip_name_2)
    TextView tvVipName2;
    @BindView(R.id.tv_vip_word_right_2)
    TextView tvVipWordRight2;
    @BindView(R.id.tv_vip_word_bottom_2)
    TextView tvVipWordBottom2;
    @BindView(R.id.tv_price_2)
    TextView tvPrice2;
    @BindView(R.id.tv_cutdown_2)
    TextView tvCutdown2;
    @BindView(R.id.tv_every_day_price_2)
    TextView tvEveryDayPrice2;
    @BindView(R.id.rl_vip_2)
    RelativeLayout rlVip2;

    /**
     * Views for plan row 1, which is filled from the first dictionary entry.
     */
    @BindView(R.id.tv_vip_name_1)
    TextView tvVipName1;
    @BindView(R.id.tv_vip_word_right_1)
    TextView tvVipWordRight1;
    @BindView(R.id.tv_vip_word_bottom_1)
    TextView tvVipWordBottom1;
    @BindView(R.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R.id.tv_cutdown_1)
    TextView tvCutdown1;
    @BindView(R.id.tv_every_day_price_1)
    TextView tvEveryDayPrice1;
    @BindView(R.id.rl_vip_1)
    RelativeLayout rlVip1;

    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    /**
     * 会员列表展示适配器
     */
    private MaskedPhoneAdapter vipAdapter;
    /**
     * Per-plan values copied from the PayDict entries in bindPayWay. They stay null until a
     * response arrives, so a row tapped earlier fails the non-empty check in onViewClicked and
     * starts no payment.
     */
    private String vip1Name, vip2Name, vip3Name;
    private String vip1Desc2, vip2Desc2, vip3Desc2;
    private String vip1Desc5, vip2Desc5, vip3Desc5;
    private String vip3Bottom;
    private String vip3Cutdown;
    private String vip3WordRight;
    private String vip1Desc6, vip2Desc6, vip3Desc6;
    private String vip1Desc7, vip2Desc7, vip3Desc7;
    private String vip1ServiceId, vip2ServiceId, vip3ServiceId;
    private String vip1Price, vip2Price, vip3Price;
    /**
     * bindPayWay presets the selected fields to plan 2. Each row tap then overwrites them just
     * before startPay reads them.
     */
    private String selectedServiceId;
    private String selectedPrice;
    private String selectedName;
    private String selectedDesc5;
    private String selectedDesc6;
    private String selectedDesc7;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    List<View> unusedViews = new ArrayList<>();
    private static String[] str = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153".split(",");

    // 定时器相关变量
    private int currentPosition = 1;
    /**
     * A self-repeating timer bound to the looper of the thread that builds the activity, which is
     * the main thread. Each message with what 1 raises currentPosition by one, smooth-scrolls the
     * list there and queues the next message 2000 ms later. The loop therefore runs until
     * onDestroy removes pending messages. For example, positions go 1, 2, 3 and so on, one step
     * every two seconds.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Before the views are bound, recyclerView is null and no scroll happens, but the
                // message is still rescheduled, so the loop keeps going.
                if (recyclerView != null) {
                    currentPosition++;
                    recyclerView.smoothScrollToPosition(currentPosition);
                }
                // 继续发送消息，形成循环
                autoScrollHandler.sendEmptyMessageDelayed(1, 2000); // 2000毫秒 = 2秒
            }
        }
    };

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The flag is false from this call until onDestroy sets it back to true.
        UserPrefs.setOpenInviteVideo(false);

        setupRecyclerView();
        initPayData();
    }

    /**
     * 初始化 RecyclerView
     */
    private void setupRecyclerView() {
        // The custom manager changes only the smooth-scroll speed and alignment. The explicit
        // VERTICAL matches LinearLayoutManager's default orientation.
        final AutoScrollLayoutManager layoutManager = new AutoScrollLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * 绑定监听器
     */
    @Override
    protected void initListeners() {
        // 禁用 RecyclerView 的滚动
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch that reaches the list itself stops the user from dragging
                // it, so the timer is the only thing that moves it.
                return true; // 拦截所有触摸事件
            }
        });

        // 禁用 RecyclerView 的滚动（增强)
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The OnTouchListener above runs only after child views have had a chance at the
                // event. Intercepting here takes every gesture before any item sees it, so items
                // cannot be tapped either. onTouchEvent below then receives the events and does
                // nothing with them.
                return true; // 拦截所有触摸事件
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });
    }

    /**
     * 加载数据
     */
    
    protected void loadData() {
        // Called from initOthers, and it is the only call site for loadVipList.
        loadVipList();
    }

    private void initPayData() {
        // Its outcome is not awaited or checked, and it runs independently of the plan request.
        ServerApi.sendPayLog();
    }

    /**
     * 加载会员列表和支付方案
     */
    public void loadVipList() {
        // The two string arguments are passed through unchanged. On success the result is cast to
        // PayWay and every view update happens in bindPayWay. onError does nothing, so the screen
        // keeps its layout defaults, the plan fields stay null and row taps start no payment.
        ServerApi.fetchPayWay("1", "2", new ResultCallback() {

            @Override
            public void onResult(Object result, boolean success) {
                bindPayWay((PayWay) result, success);
            }

            /**
             * 绑定支付数据
             */
            public void bindPayWay(PayWay payWay, boolean success) {
                if(payWay!=null){
                    /** 会员项 */
                    List<UserVip> mVip = payWay.getVipList();
                    // The adapter is set and the timer started only when the vip list has at least
                    // one entry and the view is bound. An empty or missing list leaves the list
                    // blank with no timer running.
                    if(mVip!=null&&mVip.size()>0){
                        if(null != recyclerView) {
                            vipAdapter = new MaskedPhoneAdapter(mVip, 0);
                            recyclerView.setAdapter(vipAdapter);
                            // Moves to position 1 right away. The handler's first message, two
                            // seconds later, continues from position 2.
                            recyclerView.smoothScrollToPosition(currentPosition);
                            startAutoScroll();
                        }
                    }
                    // This reads get(0), get(1) and get(2), so getDictPayList must be non-null and
                    // hold at least three entries. With fewer entries, get throws
                    // IndexOutOfBoundsException inside the callback.
                    PayDict first = payWay.getDictPayList().get(0);
                    if (first != null) {
                        vip1Name = first.getServiceName();
                        vip1Price = first.getPrice();
                        vip1ServiceId = first.getServiceId();
                        tvVipName1.setText(vip1Name);
                        // The price string is parsed as a float and truncated toward zero for
                        // display. For example, a price of 29.9 is shown as ¥ 29. A null price
                        // makes parseFloat throw NullPointerException, and a non-numeric one makes
                        // it throw NumberFormatException.
                        tvPrice1.setText("¥ "+(int)Float.parseFloat(vip1Price));
                        vip1Desc2 = first.getServiceDescTwo();
                        vip1Desc5 = first.getServiceDescFive();
                        tvEveryDayPrice1.setText(vip1Desc2);
                        tvVipWordBottom1.setText(first.getServiceDesc());
                        // Descriptions three and four are optional. When one is empty its view is
                        // hidden with GONE rather than shown blank. Nothing here makes a hidden
                        // view visible again.
                        if (!TextUtils.isEmpty(first.getServiceDescThree())) {
                            tvCutdown1.setText(first.getServiceDescThree());
                        } else {
                            tvCutdown1.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(first.getServiceDescFour())) {
                            tvVipWordRight1.setText(first.getServiceDescFour());
                        } else {
                            tvVipWordRight1.setVisibility(View.GONE);
                        }
                        vip1Desc6 = first.getServiceDescSix();
                        vip1Desc7 = first.getServiceDescSeven();
                    }

                    PayDict two = payWay.getDictPayList().get(1);
                    if (two != null) {
                        vip2Name = two.getServiceName();
                        vip2Price = two.getPrice();
                        vip2ServiceId = two.getServiceId();
                        tvVipName2.setText(vip2Name);
                        tvPrice2.setText("¥ "+(int)Float.parseFloat(vip2Price));

                        // Plan 2 stays the selection until a row is tapped.
                        selectedServiceId = vip2ServiceId;
                        selectedName = vip2Name;
                        selectedPrice = vip2Price;

                        vip2Desc2 = two.getServiceDescTwo();
                        selectedDesc5 = vip2Desc2;
                        vip2Desc5 = two.getServiceDescFive();
                        tvEveryDayPrice2.setText(vip2Desc2);
                        tvVipWordBottom2.setText(two.getServiceDesc());
                        if (!TextUtils.isEmpty(two.getServiceDescThree())) {
                            tvCutdown2.setText(two.getServiceDescThree());
                        } else {
                            tvCutdown2.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(two.getServiceDescFour())) {
                            tvVipWordRight2.setText(two.getServiceDescFour());
                        } else {
                            tvVipWordRight2.setVisibility(View.GONE);
                        }
                        vip2Desc6 = two.getServiceDescSix();
                        vip2Desc7 = two.getServiceDescSeven();
                    }
                    PayDict three = payWay.getDictPayList().get(2);
                    if (first != null) {
                        // The fourth entry supplies row 3 only when getVipSaleCutdown is positive
                        // and the list has more than three entries. For example, a cutdown of 5
                        // with four entries uses get(3), while a cutdown of 0, or only three
                        // entries, uses get(2).
                        if (payWay.getVipSaleCutdown() > 0 && payWay.getDictPayList().size() > 3) {
                            PayDict three1 = payWay.getDictPayList().get(3);
                            vip3Name = three1.getServiceName();
                            vip3Price = three1.getPrice();
                            vip3ServiceId = three1.getServiceId();
                            vip3Bottom = three1.getServiceDesc();
                            vip3Desc2 = three1.getServiceDescTwo();
                            vip3Cutdown = three1.getServiceDescThree();
                            vip3WordRight = three1.getServiceDescFour();
                            vip3Desc5 = three1.getServiceDescFive();

                            vip3Desc6 = three1.getServiceDescSix();
                            vip3Desc7 = three1.getServiceDescSeven();
                        } else {
                            vip3Name = three.getServiceName();
                            vip3Price = three.getPrice();
                            vip3ServiceId = three.getServiceId();
                            vip3Bottom = three.getServiceDesc();
                            vip3Desc2 = three.getServiceDescTwo();
                            vip3Cutdown = three.getServiceDescThree();
                            vip3WordRight = three.getServiceDescFour();
                            vip3Desc5 = three.getServiceDescFive();

                            vip3Desc6 = three.getServiceDescSix();
                            vip3Desc7 = three.getServiceDescSeven();
                        }
                        // Row 3 is filled from the vip3 fields rather than from a PayDict, because
                        // either entry may have supplied them.
                        tvVipName3.setText(vip3Name);
                        tvPrice3.setText("¥ "+(int)Float.parseFloat(vip3Price));
                        tvEveryDayPrice3.setText(vip3Desc2);
                        tvVipWordBottom3.setText(vip3Bottom);
                        if (!TextUtils.isEmpty(vip3Cutdown)) {
                            tvCutdown3.setText(vip3Cutdown);
                        } else {
                            tvCutdown3.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(vip3WordRight)) {
                            tvVipWordRight3.setText(vip3WordRight);
                        } else {
                            tvVipWordRight3.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(String errMsg, boolean success) {

            }
        });

    }

    /**
     * 启动自动滚动定时器
     */
    private void startAutoScroll() {
        // Queues only the first message. From then on, handleMessage reschedules itself.
        autoScrollHandler.sendEmptyMessageDelayed(1, 2000);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) searches the activity's window for each bound ID, so it depends
        // on the layout already being in place when super.onCreate returns.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.mydiamond_activity_rl_back, R.id.rl_vip_3, R.id.rl_vip_2, R.id.rl_vip_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mydiamond_activity_rl_back:
                // Closes the screen. onDestroy then cancels the pending scroll messages.
                finish();
                break;
            case R.id.rl_vip_3:
                selectedName = vip3Name;
                selectedPrice = vip3Price;
                selectedServiceId = vip3ServiceId;
                selectedDesc5 = vip3Desc5;
                selectedDesc6 = vip3Desc6;
                selectedDesc7 = vip3Desc7;
                if (!TextUtils.isEmpty(selectedName) && !TextUtils.isEmpty(selectedPrice) && !TextUtils.isEmpty(selectedServiceId)) {
                    AppManager.startPay(new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice
                            , 6, selectedDesc6, selectedDesc7));
                }
                break;
            case R.id.rl_vip_2:
                selectedName = vip2Name;
                selectedPrice = vip2Price;
                selectedServiceId = vip2ServiceId;
                selectedDesc5 = vip2Desc5;
                selectedDesc6 = vip2Desc6;
                selectedDesc7 = vip2Desc7;
                if (!TextUtils.isEmpty(selectedName) && !TextUtils.isEmpty(selectedPrice) && !TextUtils.isEmpty(selectedServiceId)) {
                    AppManager.startPay(new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice
                            , 6, selectedDesc6, selectedDesc7));
                }
                break;
            case R.id.rl_vip_1:
                selectedName = vip1Name;
                selectedPrice = vip1Price;
                selectedServiceId = vip1ServiceId;
                selectedDesc5 = vip1Desc5;
                selectedDesc6 = vip1Desc6;
                selectedDesc7 = vip1Desc7;
                if (!TextUtils.isEmpty(selectedName) && !TextUtils.isEmpty(selectedPrice) && !TextUtils.isEmpty(selectedServiceId)) {
                    AppManager.startPay(new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice
                            , 6, selectedDesc6, selectedDesc7,1));
                }
                break;
        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        // getLayoutId returns the layout the bound IDs are looked up in.
        return R.layout.activity_vip_new_two;
    }

    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 避免内存泄漏，移除所有消息
        autoScrollHandler.removeCallbacksAndMessages(null);
        // Restores the flag that initData cleared, so it is true again once the screen is gone.
        UserPrefs.setOpenInviteVideo(true);
    }

    // 自定义LayoutManager，实现平滑滚动
    public class AutoScrollLayoutManager extends LinearLayoutManager {

        public AutoScrollLayoutManager(Context context) {
            super(context);
        }

        /**
         * Replaces the default smooth scroll, so every smoothScrollToPosition on the list,
         * including the timer's, uses the slower speed and top alignment below.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            // Delegating to the layout manager lets the scroller find the
                            // direction to a position that is not laid out yet.
                            return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel. At a density of 3 this gives 1 ms per pixel,
                            // so a 150-pixel row takes about 150 ms. At a density of 2 it gives
                            // 1.5 ms per pixel.
                            return 3f / displayMetrics.density; // 调整滚动速度，数值越大越慢
                        }

                        @Override
                        protected int getVerticalSnapPreference() {
                            return SNAP_TO_START; // 滚动到顶部对齐
                        }
                    };
            // The target must be set before startSmoothScroll. The position is not checked against
            // the item count here.
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    @Override
    protected void initOthers() {
        // Starts the network load. The list and plan rows keep their layout defaults until the
        // callback arrives.
        loadData();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
