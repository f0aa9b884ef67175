/*
 * Wallet screen that shows the balance, two tabs for income details and withdrawal records, a
 * withdraw button, and a toolbar action that opens a chat. initData builds the tab pager and
 * creates a BalancePresenter. Each onResume asks the presenter for the balance, which returns
 * through showBalance and is written as text into tv_money. The withdraw click parses that text
 * back to an int, enforces the 2000 minimum and opens WithdrawActivity with the balance.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ellarex.library.net.NetUtil;
import com.online.library.util.ActivityNavigator;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.app.CallArgs;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import app.data.user.InitDataCache;
import icu.llo.pqpx.ui.homepage.TabPagerAdapter;
import icu.llo.pqpx.ui.pay.contract.BalanceContract;
import icu.llo.pqpx.ui.pay.fragment.IncomeDetailFragment;
import icu.llo.pqpx.ui.pay.fragment.WithdrawalRecordFragment;
import icu.llo.pqpx.ui.pay.presenter.BalancePresenter;
import icu.llo.pqpx.ui.personalcenter.IntValueParcelable;
import icu.llo.pqpx.ui.personalcenter.WithdrawActivity;
import icu.llo.pqpx.view.ToolbarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyWalletActivity extends BaseAppCompatActivity<Parcelable> implements View.OnClickListener, BalanceContract.BalanceView {

    /**
     * Created in initData; onResume calls loadBalance on it every time.
     */
    BalancePresenter payPresenter;

    @BindView(R.id.mywallet_activity_btn_tixian)
    Button btn_tixian;

    @BindView(R.id.mywallet_activity_vp)
    ViewPager mViewPager;
    @BindView(R.id.mywallet_activity_ll_root)
    LinearLayout mRoot;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.mywallet_activity_tab)
    TabLayout mTab;
    @BindView(R.id.mywallet_activity_tv_money)
    TextView tv_money;


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected boolean isImmersionEnabled() {
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void initData() {

        //创建适配器
        TabPagerAdapter mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        //创建页卡页面数据源
        List<Fragment> mFragmentList = new ArrayList<Fragment>();
        //创建表头数据源
        List<String> mTitleList = Arrays.asList(getResources().getString(R.string.income),
                getResources().getString(R.string.person_withdraw_record)


        );

        //创建Fragment
        IncomeDetailFragment pgFragment = new IncomeDetailFragment();
        WithdrawalRecordFragment sgFragment = new WithdrawalRecordFragment();
        // Fragment order must match the title list: index 0 is income, index 1 is withdrawal
        // records.
        mFragmentList.add(pgFragment);
        mFragmentList.add(sgFragment);
        //绑定适配器
        mAdapter.setData(mFragmentList, mTitleList);
        // setupWithViewPager runs after the adapter is set, so the tabs are built from the
        // adapter's page titles.
        mViewPager.setAdapter(mAdapter);
        //TabLayout和ViewPager产生关联
        mTab.setupWithViewPager(mViewPager);

        // Its results come back through showBalance and showToast on this activity.
        payPresenter = new BalancePresenter(this);

    }

    @Override
    protected void initListeners() {
        // The activity is the only click target registered here, so onClick handles only the
        // withdraw id.
        btn_tixian.setOnClickListener(this);

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightTextClick() {

                // The right toolbar text opens a chat with fixed contact values, the kefu_desc
                // text and the system icon.
                AppManager.startChat(new CallArgs.CallEndEvent(10000L, "100010000", activityContext.getString(R.string.kefu_desc), InitDataCache.getSystemIcon()));

            }
        });
    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywallet_activity_btn_tixian:
                // Empty text means the balance has not been shown yet, so the tap does nothing.
                if (tv_money.getText().toString().length() > 0) {
                    // The balance is read back from the displayed text, so it must be a plain
                    // integer; "1500" shows the minimum toast, while "2500" opens the withdraw
                    // screen with 2500.
                    int balance = Integer.parseInt(tv_money.getText().toString());
                    if (balance < 2000) {
                        Toast.makeText(this, getString(R.string.minimum_withdraw), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // IntValueParcelable carries the parsed balance to WithdrawActivity.
                    ActivityNavigator.getInstance().navigate(activityContext, WithdrawActivity.class, new IntValueParcelable(balance));
                }
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showToast(String message) {
        // Presenter messages appear as a short snackbar anchored on the root layout.
        SnackBarUtil.showShort(mRoot, message);
    }

    @Override
    public void showNetworkErrorSnackbar() {

    }

    @Override
    public void showVip() {

    }

    @Override
    public void showBalance(String s) {
        // The button is only ever made visible here, never hidden, so once shown it stays visible
        // for this activity instance.
        tv_money.setText(s);
        if (Integer.parseInt(s) > 0) {
            btn_tixian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is refreshed after returning from WithdrawActivity.
        payPresenter.loadBalance();
    }
}
