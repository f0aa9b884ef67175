/*
 * Screen where the user types an ID to search for another user. FindUserPresenter performs the
 * search: it reads the input back through getInputId and reports results through showMessage and
 * showHint, which both show short snackbars on the root layout. initViews creates the presenter
 * and fetches the input method manager that later hides the soft keyboard. The search button is
 * limited to one accepted tap per second and hides the keyboard after searching. A touch that
 * reaches the activity unhandled also hides it. The top bar is hidden and the layout's own back
 * area finishes the screen.
 */
package icu.llo.pqpx.ui.follow;

import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import com.ellarex.library.util.SnackBarUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseTopBarActivity;
import icu.llo.pqpx.ui.follow.contract.FindUserContract.FindUserView;
import icu.llo.pqpx.ui.follow.presenter.FindUserPresenter;

/**
 * 搜索用户
 */

public class FindUserActivity extends BaseTopBarActivity implements View.OnClickListener, FindUserView {
    /**
     * These four fields are filled by FindUserActivity_ViewBinding and stay null until it has run.
     */
    @BindView(R.id.find_user_activity_et_id)
    EditText et_id;
    @BindView(R.id.find_user_activity_rl_root)
    LinearLayout mLlRoot;
    @BindView(R.id.find_user_activity_btn_find)
    Button btn_find;
    @BindView(R.id.find_activity_rl_back)
    RelativeLayout rl_back;

    private FindUserPresenter presenter;
    /**
     * Millisecond timestamp of the last accepted search tap. Starting at 0 lets the first tap
     * always pass the one-second check.
     */
    private long lastClickTime = 0;
    InputMethodManager inputMethodManager;//控制软键盘打开或关闭

    @Override
    protected String getTitleText() {
        return getString(R.string.follow_find_user);
    }

    @Override
    protected void initData() {
        initViews();
    }

    protected void initViews() {
        // The presenter receives this activity as its view, so its results come back through the
        // FindUserView methods below.
        presenter = new FindUserPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListeners() {
        btn_find.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user;
    }

    @Override
    public Context getViewContext() {
        return activityContext;
    }

    @Override
    public void showMessage(String message) {
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public String getInputId() {
        // Trimmed so that surrounding spaces are not sent as part of the ID: " 123 " becomes
        // "123".
        return et_id.getText().toString().trim();
    }

    @Override
    public void findUser(String id) {
        // Passes the ID straight to searchUser. Unlike the button path through onSearch, it
        // bypasses the one-second limit.
        presenter.searchUser(id);
    }

    @Override
    public void showHint(String message) {
        SnackBarUtil.showShort(mLlRoot, message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_activity_rl_back:
                finish();
                break;
            case R.id.find_user_activity_btn_find:
                // The comparison is strict. With the last accepted tap at 4500 ms, a tap at 5500
                // ms (difference 1000) is ignored and a tap at 5600 ms (difference 1100) is
                // accepted and becomes the new lastClickTime.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.onSearch();
                    // hideSoftInputFromWindow needs the window token of a focused view. When
                    // nothing has focus, no keyboard is hidden.
                    if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                        //隐藏软键盘
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initOthers() {
        loadData();
    }

    protected void loadData() {

    }

    @Override
    protected View getContentRootView() {
        return mLlRoot;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked, so each touch hides the keyboard once rather than on every
        // move event. The result of super is still returned so the default handling is kept.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                //隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected boolean isTopBarVisible() {
        return false;
    }

    @Override
    protected void onDataReceived(Parcelable state) {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }
}
