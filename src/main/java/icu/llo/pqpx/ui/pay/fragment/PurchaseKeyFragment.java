/*
 * Shows a product list with a detail line and a count, driven by a PayPresenter that calls back
 * through the PayContract.PayView methods. ButterKnife fills the view fields in onCreateView, once
 * the base class has inflated the layout. initData calls initViews, which sets up a vertical list
 * and creates the presenter with type "1" before asking it to load. The presenter then hands back
 * an adapter, detail text, count, messages and loading state through the callbacks below.
 */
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
import butterknife.ButterKnife;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellarex.library.dialog.LoadingDialog;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseFragment;
import icu.llo.pqpx.ui.pay.adapter.PayCallback;
import icu.llo.pqpx.ui.pay.contract.PayContract;
import icu.llo.pqpx.ui.pay.presenter.PayPresenter;

public class PurchaseKeyFragment extends BaseFragment implements PayContract.PayView{

    @BindView(R.id.fragment_purchase_product_list_tv_detail)
    TextView tv_detail;
    @BindView(R.id.fragment_purchase_product_tv_num)
    TextView tv_num;

    @BindView(R.id.fragment_purchase_product_ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.fragment_purchase_product_list)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews and passed to every adapter given to setAdapter.
     */
    private PayPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_layout;
    }

    protected void initViews() {
        // The list scrolls vertically and is not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that changes to adapter contents do not change its own size, so
        // it can skip extra layout passes.
        mRecyclerView.setHasFixedSize(true);

        // The presenter is assigned before loadData, so an adapter delivered during the load gets
        // a non-null presenter attached.
        presenter = new PayPresenter(this);
        // The type is set before loadData so the load runs with it.
        presenter.setType("1");
        presenter.loadData();
    }

    @Override
    public void refresh() {

    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    @Override
    public Context obtainContext() {
        return activityContext;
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
        // The dialog is shown through the child fragment manager, so it is tied to this fragment.
        LoadingDialog.show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide();
    }

    @Override
    public void showHint(String key) {

    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public FragmentManager obtainFragmentManager() {
        return null;
    }

    @Override
    public void setAdapter(PayCallback adapter) {
        // A null adapter is ignored and leaves whatever adapter the list already has.
        if (adapter != null) {
            // Gives the adapter this fragment's presenter so its item actions route back to the
            // same presenter.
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
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected void initOthers() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding must happen on that returned view before it
        // is used so the @BindView fields are non-null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
