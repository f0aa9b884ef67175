package icu.llo.pqpx.ui.pay.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.ui.pay.adapter.PayCallback;
import icu.llo.pqpx.ui.pay.contract.PayContract;
import icu.llo.pqpx.ui.pay.presenter.PayPresenter;

/**
 * Pay view for the key purchase list. It shows the list, detail text and count that PayPresenter
 * hands back through this view.
 */
public class PurchaseKeyFragment extends BaseFragment implements PayContract.PayView{

    @BindView
    TextView tv_detail;
    @BindView
    TextView tv_num;

    @BindView
    LinearLayout mLlRoot;
    @BindView
    RecyclerView mRecyclerView;

    private PayPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_layout;
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells the list that adapter changes never change its own size.
        mRecyclerView.setHasFixedSize(true);

        presenter = new PayPresenter(this);
        // The type is set before loadData is called.
        presenter.setType("1");
        presenter.loadData();
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void handleParcelable(Parcelable state) {

    }

    @Override
    public Context obtainContext() {
        return mContext;
    }

    @Override
    public void setPagerAdapter(androidx.viewpager.widget.PagerAdapter adapter) {

    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    public void showLoading() {
        toggleLoading(true, null);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false, null);
    }

    @Override
    public void showHint(String key) {

    }

    /**
     * Always reports index 0.
     */
    @Override
    public int getCurrentIndex() {
        return 0;
    }

    /**
     * Returns null, so nothing may expect a fragment manager from this view.
     */
    @Override
    public FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    public void setAdapter(PayCallback adapter) {
        // A null adapter is ignored, and any earlier adapter stays in place.
        if (adapter != null) {
            // The adapter gets the presenter before it is attached to the list. The 7 is passed on
            // as is.
            adapter.attachPresenter(presenter, 7);
            mRecyclerView.setAdapter(adapter);

        }
    }

    @Override
    public void showDetail(String detail) {
        tv_detail.setText(detail);
    }

    @Override
    public void showNum(String num) {
        tv_num.setText(num);
    }

    @Override
    public void release() {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
