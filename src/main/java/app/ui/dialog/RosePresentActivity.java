/*
 * Activity with a description text and a confirm button, using the activity_rose_present layout.
 * ButterKnife binds the annotated fields after super.onCreate. Tapping the confirm button closes
 * the screen and posts RefreshRoseNumEvent so that subscribers can update their rose count.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellarex.library.net.NetUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.StatusBarUtil;
import icu.llo.pqpx.event.RefreshRoseNumEvent;

import org.greenrobot.eventbus.EventBus;

public class RosePresentActivity extends BaseAppCompatActivity {


    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_sure)
    TextView tvSure;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rose_present;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }



    @Override
    protected boolean isImmersionEnabled() {
        // Switches the status bar to light mode while answering, and still returns false.
        StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));

        return false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // 锁屏显示、点亮屏幕并保持常亮等窗口标志
        getWindow().addFlags(6979968);
    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onDataReceived(Parcelable data) {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        // The post in onClick goes through EventBus.getDefault() directly, which does not require
        // this activity to be registered.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.tv_sure)
    public void onClick() {
        // The event is posted after finish(); finish only schedules the close, so the post still
        // runs.
        finish();
        EventBus.getDefault().post(new RefreshRoseNumEvent());
    }
}
