/*
 * Shows the diamond top-up screen, with a grid of purchasable packages, the user's diamond count
 * and an auto-scrolling two-item banner. The presenter loads the pay options and hands back a
 * PayDictAdapter. Tapping an item in that adapter posts a RefreshDiamondEvent, and onEvent copies
 * that item's service id, name, price and description into this activity's fields. The pay button
 * starts payment only after such a selection, and only when the PayParcelable delivered through
 * onDataReceived is present. A background thread advances the banner every three seconds until
 * onDestroy clears the running flag, and a main-thread Handler shows or dismisses the
 * incoming-call popup.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.TimeUtils;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.NettyMessage;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.event.RefreshDiamondEvent;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.parcelable.PayParcelable;
import icu.llo.pqpx.ui.pay.adapter.PayDictAdapter;
import icu.llo.pqpx.ui.pay.contract.MyDiamondContract;
import icu.llo.pqpx.ui.pay.presenter.MyDiamondPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 钻石补充
 */
public class MyDiamondActivity extends BaseAppCompatActivity implements View.OnClickListener, MyDiamondContract.MyDiamondView {

    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyelerView;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tv_dionmads;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_pay)
    Button mPay;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.point_container)
    LinearLayout pointContainer;
    /**
     * Four ImageViews created in initBanners, which the pager adapter reuses by taking the
     * position modulo 4.
     */
    private ArrayList<ImageView> bannerViews;
    private int[] bannerImages;
    private String[] titles;
    /**
     * The four service fields below stay null until the first RefreshDiamondEvent arrives, and the
     * pay button does nothing while any of them is empty.
     */
    private String serviceName;
    private String serviceId;
    private String price;
    private String serviceDesc;
    private MyDiamondPresenter presenter;
    private PayParcelable payParcelable;
    /**
     * Loop flag for the banner thread: set true in initData and false in onDestroy.
     */
    private Boolean running;

    @Override
    protected void onDataReceived(Parcelable data) {
        // The cast assumes the caller always passes a PayParcelable; payParcelable is then read
        // for paySource in setAdapter and in the pay click.
        payParcelable = (PayParcelable) data;
    }

    @Override
    protected void initData() {
        // Turned off while this screen is open; onDestroy turns it back on.
        UserPrefs.setOpenInviteVideo(false);

        GridLayoutManager layoutManager = new GridLayoutManager(activityContext, 3);
        mRecyelerView.setLayoutManager(layoutManager);

        presenter = new MyDiamondPresenter(this);
        presenter.loadPayWays("1");

        // Messages 1 and 2 go through the handler, so the popup shows or is dismissed on the main
        // thread.
        if (TimeUtils.timeIsPast()) {
            handler.sendEmptyMessage(1);
        } else if (!TimeUtils.timeIsPast()) {
            handler.sendEmptyMessage(2);
        }

        initBanners();
        initExtras();
        setupBanner();

        running = true;
        // Advances the banner every 3 seconds until the activity is destroyed
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps 3000 ms, then posts one page step to the UI thread; an
                // InterruptedException only cuts that sleep short and the loop continues.
                while (running) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    MyDiamondActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The title is taken from the current page modulo 2 before the step;
                            // onPageSelected then sets it again for the new page.
                            mTitle.setText(titles[viewPager.getCurrentItem() % 2]);
                            // Adding 1 never runs out of pages in practice, since the adapter
                            // reports Integer.MAX_VALUE pages and paging starts near the middle.
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void initListeners() {
        rl_back.setOnClickListener(this);
        mPay.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
        ServerApi.sendPayLog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            case R.id.btn_pay:
                // A tap does nothing until a package has been chosen in the grid, which fills
                // these fields, and until onDataReceived has supplied payParcelable.
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price) && payParcelable != null) {
                    AppManager.startPay(new PayInfoParcelable(serviceId, serviceName, 1, price, payParcelable.paySource, serviceDesc));
                }
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {
        showLoading(true, null);
    }

    @Override
    public void initPopupView() {
        showLoading(false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the user counts are requested again after
        // returning from a payment screen.
        presenter.loadUserCounts();
    }

    @Override
    public void setAdapter(PayDictAdapter adapter) {
        // The adapter is installed only when it and payParcelable are both non-null; paySource is
        // handed to the adapter together with the presenter.
        if (adapter != null && payParcelable != null) {
            adapter.bindPresenter(presenter, payParcelable.paySource);
            mRecyelerView.setAdapter(adapter);
        }
    }

    @Override
    public void showDiamonds(String num) {
        tv_dionmads.setText(num);
    }

    @Override
    public void showNetworkErrorSnackbar() {

    }

    /**
     * Created by a field initializer on the main thread, so this no-argument Handler posts to the
     * main looper; what 1 shows the incoming-call popup and what 2 dismisses it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showIncomingCallPopup(true);
                    break;
                case 2:
                    dismissCallPopup();
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(NettyMessage message) {
        handler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshDiamondEvent refreshDiamondEvent) {
        // Fed by PayDictAdapter's item clicks; the price is stored as a string so the pay button's
        // emptiness checks apply to it as well.
        if (refreshDiamondEvent != null && refreshDiamondEvent.getPayDict() != null) {
            PayDict dict = refreshDiamondEvent.getPayDict();
            this.serviceId = dict.getServiceId();
            this.serviceName = dict.getServiceName();
            this.price = String.valueOf(dict.getPrice());
            this.serviceDesc = dict.getServiceDescTwo();
        }
    }


    @Override
    protected void showIncomingCallPopup(boolean showPopup) {
        super.showIncomingCallPopup(showPopup);
    }

    @Override
    protected void dismissCallPopup() {
        super.dismissCallPopup();
    }

    /**
     * Must run after initBanners, because it reads the first dot from pointContainer and needs
     * bannerViews for the adapter.
     */
    private void setupBanner() {
        View point0 = pointContainer.getChildAt(0);
        point0.setEnabled(true);

        /**
         * 1  0,1,2,3, 设置四个ViewPager
         *  2 设置在大约中间值
         */
        viewPager.setAdapter(new BannerPagerAdapter());
        // 1073741825 is 2^30 + 1, so the start page maps to image 1 (1073741825 % 4 = 1), and
        // about a billion pages are left for swiping backwards.
        viewPager.setCurrentItem(1073741825);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner thread after its current sleep, so at most one more page step is
        // posted.
        running = false;
        UserPrefs.setOpenInviteVideo(true);

    }

    private void initBanners() {
        // The images alternate 1, 2, 1, 2, so page % 4 picks the image and page % 2 picks the
        // matching title and dot.
        bannerImages = new int[]{
                R.drawable.diamond_banner_1,
                R.drawable.diamond_banner_2,
                R.drawable.diamond_banner_1,
                R.drawable.diamond_banner_2
        };

        titles = new String[]{
                getString(R.string.present_gifts),
                getString(R.string.send_letters)
        };
        mTitle.setText(titles[0]);
        bannerViews = new ArrayList<ImageView>();

        for (int i = 0; i < bannerImages.length; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(bannerImages[i]);
            bannerViews.add(view);
        }

        // Two dots, one per distinct banner; LayoutParams take pixels, so each dot is 20 by 20
        // pixels and the second is offset 30 pixels.
        for (int i = 0; i < 2; i++) {
            View point = new View(this);
            point.setEnabled(false);
            point.setBackgroundResource(R.drawable.selector_diamond_dot);
            int sizeDip = 5;
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(sizeDip * 4, sizeDip * 4);
            if (i != 0) {
                params.leftMargin = 30;
            }
            pointContainer.addView(point, params);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // All dots are disabled first, then only the dot for position % 2 is enabled. For
                // example, page 1073741826 gives index 0, which selects the first dot and title.
                for (int i = 0; i < pointContainer.getChildCount(); i++) {
                    View point = pointContainer.getChildAt(i);
                    point.setEnabled(false);
                }
                int p = position % 2;
                pointContainer.getChildAt(p).setEnabled(true);
                mTitle.setText(titles[p]);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initExtras() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Four distinct views are needed, not two: with the pager's default offscreen limit, three
     * neighbouring pages are attached at once. Positions p-1, p and p+1 modulo 4 always give three
     * different ImageViews, and a view can be in only one parent.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            position %= 4;
            ImageView v = bannerViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {

    }
}
