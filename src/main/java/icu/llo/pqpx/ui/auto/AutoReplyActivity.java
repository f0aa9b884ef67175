/*
 * Hosts a two-page ViewPager of auto replies with its TabLayout and keeps the toolbar's right text
 * in step with the page being shown. AutoReplyPresenter is built in initData with this activity as
 * its view. It hands back the pager adapter through setPagerAdapter and the two tab states through
 * setTabStates. Page changes and setTabStates calls both apply one rule: the right text is hidden
 * when the current page's stored state is 5 and shown otherwise. The toolbar's right image opens
 * an AutoReplyDialog for the page in view, and either EventBus event asks the presenter to
 * refresh.
 */
package icu.llo.pqpx.ui.auto;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.AutoReplyDialog;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.event.AutoReplyEvent;
import icu.llo.pqpx.event.ReplyEvent;
import icu.llo.pqpx.ui.auto.contract.view.AutoReplyView;
import icu.llo.pqpx.ui.auto.presenter.AutoReplyPresenter;
import icu.llo.pqpx.view.ToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

public class AutoReplyActivity extends BaseAppCompatActivity implements View.OnClickListener, AutoReplyView {

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.auto_reply_activity_tablyout)
    TabLayout mTabLayout;
    @BindView(R.id.auto_reply_activity_viewpager)
    ViewPager mViewPager;


    /**
     * Null until initData runs; initOthers and both event handlers call refresh on it, so they
     * rely on initData having happened first.
     */
    private AutoReplyPresenter presenter;
    //记录第一个TAB的状态
    private int firstTabState = 0;
    //记录第二个TAB的状态
    private int secondTabState = 0;

    @Override
    protected boolean isImmersionEnabled() {
        // Feeds the result of the one-argument StatusBarUtil call into its two-argument form and
        // then returns false, so the status-bar call runs each time this method is asked.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_reply;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onDataReceived(Parcelable parcelable) {

    }

    @Override
    protected void initData() {
        /**
         * 设置viewpager缓存的页数，1也是默认值
         */
        mViewPager.setOffscreenPageLimit(1);

        presenter = new AutoReplyPresenter(this);
        // start runs here, and refresh runs later in initOthers, both on this same presenter
        // instance.
        presenter.start();
    }

    @Override
    protected void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    // Reads the state last saved by setTabStates, so swiping back to a page
                    // restores that page's right-text visibility; before any call both states are
                    // 0 and the text shows.
                    toolbarLayout.binding.rightText.setVisibility(firstTabState == 5 ? View.GONE : View.VISIBLE);
                } else {
                    toolbarLayout.binding.rightText.setVisibility(secondTabState == 5 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.EmptyButtonClickListener() {
            @Override
            public void onRightImageClick() {
                int index = mViewPager.getCurrentItem();
                AutoReplyDialog autoReplyDialog = new AutoReplyDialog();
                autoReplyDialog.setContext(activityContext);
                // Maps pager index to the dialog's item number: page 0 gives 1 and any other page
                // gives 2, so the second page (index 1) opens item 2.
                autoReplyDialog.setCheckItem(index == 0 ? 1 : 2);
                autoReplyDialog.recordAndMsgShow();
            }
        });
    }

    @Override
    protected void initOthers() {
        presenter.refresh();

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showNetworkErrorSnackbar() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void setPagerAdapter(PagerAdapter pagerAdapter) {
        mViewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the TabLayout builds its tabs from the adapter's pages and
        // stays linked to the pager from then on.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    @Subscribe
    public void onEvent(AutoReplyEvent event) {
        // Both event types lead to the same presenter refresh that initOthers runs on startup.
        presenter.refresh();
    }

    @Subscribe
    public void onEvent(ReplyEvent event) {
        presenter.refresh();
    }

    @Override
    public void setTabStates(int firstTabState, int secondTabState) {
        this.firstTabState = firstTabState;
        this.secondTabState = secondTabState;
        // Applies the new states to the selected tab right away, because onPageSelected only fires
        // on a page change; without this the toolbar would keep its old visibility until the user
        // swiped.
        int index = mTabLayout.getSelectedTabPosition();
        if (index == 0) {
            toolbarLayout.binding.rightText.setVisibility(firstTabState == 5 ? View.GONE : View.VISIBLE);
        } else {
            toolbarLayout.binding.rightText.setVisibility(secondTabState == 5 ? View.GONE : View.VISIBLE);
        }
    }

}
