/*
 * Shows progress toward two goals, login days out of 20 and photo uploads out of 5, each drawn as
 * a pair of weighted TextViews whose widths split a row. initOthers asks GiveMobilePresenter for
 * the counts, and the answer arrives in showGiveMobile, which caps them and sets weights and
 * texts. The back button closes the screen, and the detail button opens a prompt dialog whose
 * callbacks do nothing. initData calls two hooks that are empty here.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.data.model.GiveMobileModel;
import app.ui.dialog.DialogClickListener;
import app.ui.dialog.DialogShowHelper;
import icu.llo.pqpx.ui.pay.contract.GiveMobileContract;
import icu.llo.pqpx.ui.pay.presenter.GiveMobilePresenter;

public class PhoneGive100FeeActivity extends BaseAppCompatActivity<Parcelable> implements GiveMobileContract.GiveMobileView {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_login_num)
    TextView tvLoginNum;
    @BindView(R.id.tv_login_all_num)
    TextView tvLoginAllNum;
    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.tv_photo_all_num)
    TextView tvPhotoAllNum;
    @BindView(R.id.tv_activity_detail)
    TextView tvActivityDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_give_100_fee;
    }

    
    protected boolean isLoginRequired() { return true; }

    @Override protected boolean isImmersionEnabled() { return false; }

    @Override protected View getContentRootView() { return null; }

    
    /**
     * Empty here, since this screen has no list; it is still called from initData.
     */
    protected void initRecyclerView() {

    }

    
    protected void setupTouchIntercept() {

    }

    
    /**
     * The counts come back through showGiveMobile.
     */
    protected void loadData() {
        new GiveMobilePresenter(this).loadGiveMobile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_back, R.id.tv_activity_detail})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_activity_detail:
                // Both dialog callbacks are empty, so confirming or cancelling starts no further
                // action here.
                DialogShowHelper.showPromptDialog(getSupportFragmentManager(), new DialogClickListener() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onConfirm(View view) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    public void showGiveMobile(GiveMobileModel giveMobileModel) {
        // A null model leaves the progress rows as the layout defines them.
        if(giveMobileModel!=null){
            int iconUpTimes = giveMobileModel.getIconUpTimes();
            int loginDays = giveMobileModel.getLoginDays();
            // Capping keeps the filled weight within the goal, so the remainder weights 5 -
            // iconUpTimes and 20 - loginDays never go below zero.
            if(iconUpTimes>5){
                iconUpTimes = 5;
            }
            if(loginDays>20){
                loginDays =20;
            }
            // With loginDays = 8 the weights are 8 and 12, so the filled part takes 40% of the
            // row, with the texts "8" and "/12".
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, loginDays);
            tvLoginNum.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 20-loginDays);
            tvLoginAllNum.setLayoutParams(params2);
            tvLoginNum.setText(String.valueOf(loginDays));
            // At zero the filled view has weight 0 and width 0, so "0" is put into the remainder
            // text instead, giving "0/20".
            if(loginDays==0){
                tvLoginAllNum.setText("0/"+(20-loginDays));
            }else{
                tvLoginAllNum.setText("/"+(20-loginDays));
            }
            // Same split for uploads: iconUpTimes = 2 gives weights 2 and 3, with the texts "2"
            // and "/3".
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, iconUpTimes);
            tvPhotoNum.setLayoutParams(params3);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5-iconUpTimes);
            tvPhotoAllNum.setLayoutParams(params4);
            tvPhotoNum.setText(String.valueOf(iconUpTimes));
            // At zero the filled view has no width, so the remainder shows "0/5".
            if(iconUpTimes==0){
                tvPhotoAllNum.setText("0/"+(5-iconUpTimes));
            }else{
                tvPhotoAllNum.setText("/"+(5-iconUpTimes));
            }
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }


    /**
     * Both hooks called here are empty on this screen.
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
}
