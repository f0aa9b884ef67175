package icu.llo.pqpx.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.data.user.UserPrefs;

/**
 * Base for screens laid out through a data binding: the layout is inflated and bound, then
 * initBinding and initData run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onScreenShot();
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, getLayoutId());
        initBinding(binding);
        initData();
    }

    /**
     * Applies the screenshot setting (UserPrefs.isScreenShots): when it is off, FLAG_SECURE keeps
     * the window out of screenshots. Runs at creation and whenever the setting changes.
     */
    protected void onScreenShot() {
        if (UserPrefs.isScreenShots()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initBinding(ViewDataBinding binding);

    protected abstract void initData();
}
