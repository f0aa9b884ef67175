/*
 * Hosts the charm and wealth ranking screen. It inflates the activity layout, puts one
 * CharmandAndDrankingListFragment into the layout's container, and closes when the back area is
 * tapped. The base class's hooks chain into local steps: initData loads the fragment,
 * initListeners wires the back button, and initOthers calls onDataReady and then onPageReady, both
 * empty. The event bus, immersion and the network callbacks are turned off or left empty.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;

/**
 * 魅力榜 财富榜
 */

public class CharmandAndDrankingListActivity extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Filled from the layout by CharmandAndDrankingListActivity_ViewBinding. It must be set before
     * bindListeners runs, or setOnClickListener throws a NullPointerException.
     */
    @BindView(R.id.activity_charmand_dranking_rl_back)
    RelativeLayout rl_back;
    @Override
    protected void onDataReceived(Parcelable data) {
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        loadFragment();
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    @Override
    protected void initOthers() {
        onDataReady();
        onPageReady();
    }

    @Override
    protected void onNetDisconnected() {
    }

    protected void loadFragment() {
        // Uses replace rather than add, so anything already in the container is removed first and
        // a repeat call still leaves one list fragment there. The commit is applied
        // asynchronously, not before this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_charmand_dranking_ll,new CharmandAndDrankingListFragment()).commit();
    }

    protected void bindListeners() {
        rl_back.setOnClickListener(this);
    }

    protected void onDataReady() {

    }

    protected void onPageReady() {

    }

    protected View getTitleView() {
        return null;
    }

    protected boolean shouldShowTitleBar() {
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charmand_ranking_layout;
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType networkType) {

    }

    @Override
    public void onClick(View v) {
        // Only the back area's id is handled, since rl_back is the only view this listener is
        // registered on.
        if(v.getId() == R.id.activity_charmand_dranking_rl_back){
            finish();
        }
    }
}
