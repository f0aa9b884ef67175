/*
 * Shows a vertical three-column grid of album items and lets the user leave through a back row.
 * initData builds the grid layout and hands the RecyclerView to an AlbumPresenter, which fills it.
 * initOthers then asks the presenter to load the album, and onRetry repeats that load. The
 * activity is the presenter's view, answering its calls for a context, messages, a loading dialog
 * and a fragment manager. A SingleLoginFinishEvent on the event bus closes the page.
 */
package icu.llo.pqpx.ui.detail;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.event.SingleLoginFinishEvent;
import icu.llo.pqpx.ui.detail.contract.album.AlbumView;
import icu.llo.pqpx.ui.detail.presenter.AlbumPresenter;

import org.greenrobot.eventbus.Subscribe;

/**
 * description：相册
 */


public class AlbumActivity extends BaseTopBarActivity<Parcelable> implements View.OnClickListener,View.OnLongClickListener, AlbumView {
    /**
     * Created in initRecyclerView; loadAlbum and onRetry call it, so they must not run before
     * initData.
     */
    private AlbumPresenter presenter;
    @BindView(R.id.activity_album_rl_root)
    LinearLayout rl_root;
    @BindView(R.id.album_activity_rl_back)
    RelativeLayout rl_bak;
    @BindView(R.id.album_activity_relcverview)
    RecyclerView mReclerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.person_album);
    }

    @Override
    protected void onDataReceived(Parcelable savedInstanceState) {

    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return rl_root;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // The SingleLoginFinishEvent subscriber below needs it.
        return true;
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    protected void initRecyclerView() {
        presenter=new AlbumPresenter(this);
        // Three spans with a vertical orientation give rows of three cells that scroll downward.
        GridLayoutManager gLayoutManager = new GridLayoutManager(activityContext, 3);
        gLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mReclerview.setLayoutManager(gLayoutManager);
        // Tells RecyclerView that adapter changes do not resize the list view itself, so it can
        // skip a full relayout on each change.
        mReclerview.setHasFixedSize(true);
        // The layout manager is set before the presenter gets the list, so whatever the presenter
        // attaches renders into the three-column grid.
        presenter.setupRecyclerView(mReclerview);
    }



    protected void onPageReady() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void initListeners() {
        bindEvents();
    }

    protected void bindEvents() {
        rl_bak.setOnClickListener(this);
    }

    @Override
    protected void initOthers() {
        // The album load uses the presenter created in initData and runs before onPageReady.
        loadAlbum();
        onPageReady();
    }

    protected void loadAlbum() {
        presenter.loadAlbum();
    }



    @Override
    public Context getContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String msg) {
        // Messages show as a short snackbar anchored on the root layout.
        SnackBarUtil.showShort(rl_root, msg);
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    /**
     * A retry reissues the same album load through the presenter.
     */
    @Override
    public void onRetry() {
        loadAlbum();
    }

    @Override
    public FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back row is the only view registered with this listener, so this is the only
            // case handled.
            case R.id.album_activity_rl_back:
                finish();
                break;
        }
    }


    @Subscribe
    public void onEvent(SingleLoginFinishEvent event) {
        finish();
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
