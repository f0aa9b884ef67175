/*
 * Full-screen web page screen. It reads a URL, a title and a bottom-button flag from launch
 * parameters, loads the URL in a WebView with JavaScript and DOM storage on, and shows a progress
 * bar while pages load. Load errors swap in an inflated error view through PageStateHelper;
 * tapping that view reloads, and a finished load hides it again. The back key walks the WebView
 * history before leaving, the right header icon reloads, and the bottom button opens
 * AuthenticationActivity. The call order in onCreate matters because reloadPage() reads url and
 * the views set by ButterKnife.
 */
package icu.llo.pqpx.base;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ellarex.library.net.NetChangedListener;
import com.ellarex.library.net.NetStateReceiver;
import com.ellarex.library.util.LaunchHelper;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.helper.PageStateHelper;
import icu.llo.pqpx.params.CommonWebParams;
import icu.llo.pqpx.ui.personalcenter.AuthenticationActivity;

public class CommonWebActivity extends FragmentActivity {

    /**
     * Created right after binding and before the first reloadPage() call, so error views have a
     * helper to go through.
     */
    private PageStateHelper stateHelper;

    /**
     * Stays null when no launch parameters arrive; reloadPage() then shows the empty-URL message
     * instead of loading.
     */
    private String url;

    @BindView(R.id.common_web_tv_title)
    TextView mTvTitle;
    @BindView(R.id.common_web_iv_left)
    ImageView mIvLeft;
    @BindView(R.id.common_web_iv_right)
    ImageView mIvRight;
    @BindView(R.id.web_load_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.web_bottom)
    Button mBtnBottom;

    private NetChangedListener netChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so both calls come first.
        this.initWindowFeatures();
        this.lockPortrait();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        // The error and retry views take the page's place; the first load may already show one.
        stateHelper = new PageStateHelper(mWebView);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // Content is laid out under the status bar, which is then made transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // On API 19 and 20 the status bar is made translucent through a window flag instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Runs after binding because it writes mTvTitle and mBtnBottom, and before
        // configureWebSettings because that method's reloadPage() needs url.
        this.applyLaunchParams();

        this.configureWebSettings();
        this.bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * This method initializes the window features.
     * E.g. this method removes the title bar.
     */
    protected void initWindowFeatures() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void lockPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void applyLaunchParams() {
        // A null result leaves the title, bottom button visibility and url unchanged.
        CommonWebParams params = (CommonWebParams) LaunchHelper.getInstance().getParcelableExtra(this);
        if (params != null) {
            url = params.url;
            String title = params.title;
            if (!TextUtils.isEmpty(title)) {
                mTvTitle.setText(title);
            }
            mBtnBottom.setVisibility(params.showBottom ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 配置WebSettings
     */
    private void configureWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //支持DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // The first page load is started here, at the end of setup.
        reloadPage();
    }

    private void bindListeners() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left icon closes the screen outright, without stepping back through the
                // WebView history.
                finish();
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right icon loads url again rather than calling WebView.reload().
                reloadPage();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, which matches the bar's default maximum.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once answers JavaScript alerts without a dialog; returning true
                // stops the default one.
                result.confirm();
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                // A finished load hides any error view shown earlier.
                showErrorView(false, null, null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mProgressBar.setVisibility(View.GONE);
                // Tapping the error view retries the same url.
                showErrorView(true, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadPage();
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the request, so the page shows the error view
                // with a retry tap.
                super.onReceivedSslError(view, handler, error);
                mProgressBar.setVisibility(View.GONE);
                showErrorView(true, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadPage();
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true marks every navigation request as handled; since nothing else
                // runs, link targets are not loaded in this WebView.
                return true;
            }
        });

        mBtnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchHelper.getInstance().launchFinish(CommonWebActivity.this, AuthenticationActivity.class);
            }
        });
    }

    private void reloadPage() {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(this.url);
        } else {
            // No click handler is passed, so the empty-URL message offers no retry tap.
            showErrorView(true, getString(R.string.tip_url_empty), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; only at the first page does the activity close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateReceiver.unregisterNetworkStateReceiver(this);
        NetStateReceiver.removeNetChangedListener(netChangedListener);
    }

    protected void showErrorView(boolean needLoading, String msg, View.OnClickListener onclick) {
        // A new error view is inflated on each call, with no parent, and handed to PageStateHelper
        // to show or hide.
        View loadingView = LayoutInflater.from(this).inflate(R.layout.common_error, null);

        if (!TextUtils.isEmpty(msg)) {
            TextView tvErrorMessage = loadingView.findViewById(R.id.common_error_msg);
            tvErrorMessage.setText(msg);
        }

        if (onclick != null) {
            LinearLayout layout = loadingView.findViewById(R.id.common_error);
            layout.setOnClickListener(onclick);
        }

        // When needLoading is true this view is shown; when false the current state view is hidden
        // and the new one goes unused.
        updateStateView(needLoading, loadingView);
    }


    private void updateStateView(boolean updateState, View view) {
        // stateHelper is null only before onCreate creates it, so earlier calls are ignored.
        if (stateHelper != null) {
            if (updateState) {
                stateHelper.showStateView(view);
            } else {
                stateHelper.hideStateView();
            }
        }
    }


}
