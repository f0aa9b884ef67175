/*
 * Screen where the user picks one of up to three rose packages and buys it, and which also shows
 * the current rose count. initData creates a PayWayPresenter and asks it for pay ways with "3".
 * Its showPayWays callback fills the three package slots in list order and preselects the first
 * one. Each onResume asks the same presenter for the rose count, which comes back through
 * showRose. Tapping a slot calls selectRose, which restyles the slots and copies that slot's
 * values into the selected fields; the buy button sends those fields to AppManager.startPay inside
 * a PayInfoParcelable.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.app.AppManager;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.data.model.PayDict;
import icu.llo.pqpx.data.model.PayWay;
import icu.llo.pqpx.parcelable.PayInfoParcelable;
import icu.llo.pqpx.ui.pay.contract.PayWayContract;
import icu.llo.pqpx.ui.pay.presenter.PayWayPresenter;
import icu.llo.pqpx.view.ToolbarLayout;

import java.util.List;

public class MyRoseActivity extends BaseAppCompatActivity implements View.OnClickListener, PayWayContract.PayWayView {

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.exit)
    TextView exit;
    @BindView(R.id.tv_rose_num)
    TextView tvRoseNum;
    @BindView(R.id.tv_rose_num_1)
    TextView tvRoseNum1;
    @BindView(R.id.tv_rose_price_1)
    TextView tvRosePrice1;
    @BindView(R.id.rl_rose_1)
    RelativeLayout rlRose1;
    @BindView(R.id.tv_rose_num_2)
    TextView tvRoseNum2;
    @BindView(R.id.tv_rose_price_2)
    TextView tvRosePrice2;
    @BindView(R.id.rl_rose_2)
    RelativeLayout rlRose2;
    @BindView(R.id.tv_rose_num_3)
    TextView tvRoseNum3;
    @BindView(R.id.tv_rose_price_3)
    TextView tvRosePrice3;
    @BindView(R.id.rl_rose_3)
    RelativeLayout rlRose3;
    @BindView(R.id.tv_rose_bug_btn)
    TextView tvRoseBugBtn;


    /**
     * Set in initData and used again on every onResume to reload the rose count.
     */
    private PayWayPresenter payPresenter;     //付款管理

    /**
     * Slot 1 values, filled from the first PayDict; id, name and price are copied into the
     * selected fields when slot 1 is chosen, while the label is only displayed.
     */
    private String roseId1;
    private String roseName1;
    private String rosePrice1;
    private String roseLabel1;

    /**
     * Slot 2 values from the second PayDict; they stay null when the list has fewer than two
     * entries, so choosing slot 2 then clears the selection and the buy button does nothing.
     */
    private String roseId2;
    private String roseName2;
    private String rosePrice2;
    private String roseLabel2;

    /**
     * Slot 3 values from the third PayDict; list entries past the third are ignored.
     */
    private String roseId3;
    private String roseName3;
    private String rosePrice3;
    private String roseLabel3;


    /**
     * Current choice read by the buy button; showPayWays seeds it from slot 1, so a purchase can
     * start without tapping a slot first.
     */
    private String selectedRoseId;
    private String selectedRoseName;
    private String selectedRosePrice;
    private String selectedRoseExtra;


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_rose;
    }

    @Override
    protected boolean isImmersionEnabled() {
        // The light status bar mode is applied as a side effect of this query; the false result
        // reports immersion as off.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // MyRoseActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        payPresenter = new PayWayPresenter(this);
        // The pay ways arrive later through showPayWays.
        payPresenter.loadPayWay("3");

    }

    @Override
    protected void initListeners() {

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
    public void showToast(String message) {

    }

    @Override
    public void showNetworkErrorSnackbar() {

    }

    @Override
    public void initPopupView() {
        showLoading(false, null);
    }

    public void showVip() {

    }

    @Override
    public void showRose(String l) {
        // Shows the count text exactly as the presenter delivers it.
        tvRoseNum.setText(l);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is refreshed each time the user comes back to this
        // screen.
        payPresenter.loadRoseCount();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showPayWays(PayWay payWays) {
        List<PayDict> list = payWays.getDictPayList();
        // A null or empty list returns early and leaves the slot texts and the selection as they
        // were.
        if (list == null || list.size() <= 0) {
            return;
        }

        // The index picks the slot; for a two-item list, slots 1 and 2 are filled and slot 3 keeps
        // its previous text and field values.
        for (int i = 0; i < list.size(); i++) {
            PayDict item = list.get(i);
            if (i == 0) {
                roseId1 = item.getServiceId();
                roseName1 = item.getServiceName();
                rosePrice1 = String.valueOf(item.getPrice());
                // Price text prefixed with the yuan sign, so a price whose text is 30 is shown as
                // ￥30.
                roseLabel1 = TextUtils.concat("￥", String.valueOf(item.getPrice())).toString();
                tvRoseNum1.setText(roseName1);
                tvRosePrice1.setText(roseLabel1);
                // Only slot 1 seeds the selection, and without calling selectRose, so it is chosen
                // before its background is highlighted.
                selectedRoseName = roseName1;
                selectedRoseId = roseId1;
                selectedRosePrice = rosePrice1;

            } else if (i == 1) {
                roseId2 = item.getServiceId();
                roseName2 = item.getServiceName();
                rosePrice2 = String.valueOf(item.getPrice());
                roseLabel2 = TextUtils.concat("￥", String.valueOf(item.getPrice())).toString();
                tvRoseNum2.setText(roseName2);
                tvRosePrice2.setText(roseLabel2);

            } else if (i == 2) {
                roseId3 = item.getServiceId();
                roseName3 = item.getServiceName();
                rosePrice3 = String.valueOf(item.getPrice());
                roseLabel3 = TextUtils.concat("￥", String.valueOf(item.getPrice())).toString();
                tvRoseNum3.setText(roseName3);
                tvRosePrice3.setText(roseLabel3);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    /**
     * The binding routes clicks on these five ids here through debouncing listeners.
     */
    @OnClick({R.id.exit, R.id.rl_rose_1, R.id.rl_rose_2, R.id.rl_rose_3, R.id.tv_rose_bug_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.rl_rose_1:
                //设置点击样式
                selectRose(1);
                break;
            case R.id.rl_rose_2:
                //设置点击样式
                selectRose(2);
                break;
            case R.id.rl_rose_3:
                //设置点击样式
                selectRose(3);
                break;
            case R.id.tv_rose_bug_btn:
                //确认选定的支付方式是什么，然后跳转
                if (!TextUtils.isEmpty(selectedRoseId) && !TextUtils.isEmpty(selectedRoseName) && !TextUtils.isEmpty(selectedRosePrice)) {
                    PayInfoParcelable parcelable = new PayInfoParcelable(selectedRoseId, selectedRoseName, 4, selectedRosePrice, 6, selectedRoseExtra);
                    AppManager.startPay(parcelable);
                }

                break;
        }
    }

    /**
     * Resets all three slots to the unselected background and gray price, then highlights only the
     * chosen one; an index outside 1 to 3 leaves every slot unselected and the selection
     * unchanged.
     */
    private void selectRose(int index) {
        rlRose1.setBackgroundResource(R.drawable.rose_unselect);
        rlRose2.setBackgroundResource(R.drawable.rose_unselect);
        rlRose3.setBackgroundResource(R.drawable.rose_unselect);
        tvRosePrice1.setTextColor(getResources().getColor(R.color.main_gray));
        tvRosePrice2.setTextColor(getResources().getColor(R.color.main_gray));
        tvRosePrice3.setTextColor(getResources().getColor(R.color.main_gray));

        if (index==1){
            rlRose1.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice1.setTextColor(getResources().getColor(R.color.main_color));
            // Copies this slot's values, which are still null if showPayWays has not filled the
            // slot.
            selectedRoseId = roseId1;
            selectedRoseName = roseName1;
            selectedRosePrice = rosePrice1;
        }else  if (index==2){
            rlRose2.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice2.setTextColor(getResources().getColor(R.color.main_color));
            selectedRoseId = roseId2;
            selectedRoseName = roseName2;
            selectedRosePrice = rosePrice2;
        }else  if (index==3){
            rlRose3.setBackgroundResource(R.drawable.rose_select);
            tvRosePrice3.setTextColor(getResources().getColor(R.color.main_color));
            selectedRoseId = roseId3;
            selectedRoseName = roseName3;
            selectedRosePrice = rosePrice3;
        }

    }
}
