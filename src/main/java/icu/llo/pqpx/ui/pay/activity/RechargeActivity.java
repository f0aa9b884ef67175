package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.online.library.dialog.AlertDialog;
import com.online.library.dialog.OnDialogClickListener;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.data.preference.UserPreference;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.event.UnReadMsgEvent;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.ui.pay.adapter.PayCallback;
import icu.llo.pqpx.ui.pay.contract.PayContract;
import icu.llo.pqpx.ui.pay.presenter.RechargePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends BaseAppCompatActivity implements View.OnClickListener, PayContract.PayView {

    @BindView(R.id.recharge_root)
    LinearLayout mLlRoot;

    @BindView(R.id.recharge_activity_rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.recharge_activity_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tv_unread_info)
    TextView tvUnreadInfo;

    @BindView(R.id.iv_unread_exit)
    ImageView ivUnreadExit;

    @BindView(R.id.ll_unread_info)
    LinearLayout llUnreadInfo;

    private PayParcelable params;

    private RechargePresenter presenter;

    private boolean canExit = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toggleTip(true);
                    break;
                case 2:
                    hideTip();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDataReceived(Parcelable bundle) {
        params = (PayParcelable) bundle;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return mLlRoot;
    }

    protected void initViews() {
        mViewPager.setOffscreenPageLimit(1);

        presenter = new RechargePresenter(this);

        presenter.loadPages();

        if (UserPreference.getUnreadMsgNum() > 0) {
            handler.sendEmptyMessage(0x01);
        } else {
            handler.sendEmptyMessage(0x02);
        }
        showUnreadInfo();
    }

    @Override
    protected void initListeners() {
        rl_back.setOnClickListener(this);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initOthers() {
        afterInitViews();
        loadData();
    }

    @Override
    protected void onNetDisconnected() {
    }

    protected void afterInitViews() {

    }

    protected void loadData() {
        presenter.loadPayInfo(params.type);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {
        presenter.loadPayInfo(params.type);
    }

    /** The unread-messages tip over the offers: shown (when there are unread messages) or hidden. */
    protected void toggleTip(boolean show) {
        if (show) {
            showUnreadInfo();
        } else {
            llUnreadInfo.setVisibility(View.GONE);
        }
    }

    protected void hideTip() {
        toggleTip(false);
    }

    @Override
    public void resetTip() {
        toggleTip(UserPreference.getUnreadMsgNum() > 0);
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showTip(String text) {
        SnackBarUtil.showShort(mLlRoot, text);
    }

    @Override
    public void showLoading() {
        showLoading(true, null);
    }

    @Override
    public void dismissLoading() {
        showLoading(false, null);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (params.from == 1) {
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void onPayCallback(PayCallback callback) {

    }

    @Override
    public int getPayType() {
        if (params != null) {
            return params.paySource;
        } else {
            return 6;
        }
    }

    @Override
    public void onOrderCreated(String orderId) {

    }

    @Override
    public void onOrderPaid(String orderId) {

    }

    @Override
    public void onOrderFailed(String orderId) {

    }

    @Override
    public void allowExit() {
        canExit = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_activity_rl_back:
                if (canExit) {
                    finish();
                } else {
                    AlertDialog.showNoCanceled(getSupportFragmentManager(), "", "美女不等人，请三思而行", "", "", new OnDialogClickListener() {
                        @Override
                        public void onNegativeClick(View view) {
                            finish();
                        }

                        @Override
                        public void onPositiveClick(View view) {

                        }
                    });
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(NettyMessage event) {
        handler.sendEmptyMessage(0x01);
    }


    @Override
    public void onBackPressed() {
        if (canExit) {
            finish();
        } else {
            AlertDialog.showNoCanceled(getSupportFragmentManager(), "", "美女不等人，请三思而行", "", "", new OnDialogClickListener() {
                @Override
                public void onNegativeClick(View view) {
                    finish();
                }

                @Override
                public void onPositiveClick(View view) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void showUnreadInfo() {
        int num = UserPreference.getUnreadMsgNum();
        if (num > 0) {
            llUnreadInfo.setVisibility(View.VISIBLE);
            tvUnreadInfo.setText(num + "");
            tvUnreadInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UnReadMsgEvent());
                    finish();
                }
            });
            ivUnreadExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llUnreadInfo.setVisibility(View.GONE);
                }
            });
        } else {
            llUnreadInfo.setVisibility(View.GONE);
        }
    }

}
