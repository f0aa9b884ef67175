/*
 * Binds CommonWebActivity's view fields by resource id and clears them on unbind.
 */
package icu.llo.pqpx.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  /**
   * Each lookup is required: a missing id or a wrong view type fails here, and the string names
   * the field in that error.
   */
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.common_web_tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.common_web_iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.common_web_iv_right, "field 'mIvRight'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_load_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.web_bottom, "field 'mBtnBottom'", Button.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled, so code that reads them after unbind gets null.
    target.mTvTitle = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mBtnBottom = null;
  }
}
