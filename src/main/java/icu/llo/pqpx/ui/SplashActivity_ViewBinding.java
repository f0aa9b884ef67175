/*
 * Connects SplashActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each id under source and stores the typed view in the activity. It gives
 * the two button views listeners that forward to onViewClicked. unbind reverses this: it nulls
 * every field and removes both listeners, and a second call throws IllegalStateException.
 */
package icu.llo.pqpx.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can remove the listener from the same view after the target's fields are
   * cleared.
   */
  private View viewSplashWeixin;

  private View viewSplashPhone;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is missing from source or has the wrong type; the
    // description string names the field in that error.
    target.player_empty_room = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'player_empty_room'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.splash_weixin, "field 'splashWeixin' and method 'onViewClicked'");
    target.splashWeixin = Utils.castView(view, R.id.splash_weixin, "field 'splashWeixin'", LinearLayout.class);
    viewSplashWeixin = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.splash_phone, "field 'splashPhone' and method 'onViewClicked'");
    target.splashPhone = Utils.castView(view, R.id.splash_phone, "field 'splashPhone'", LinearLayout.class);
    viewSplashPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", LinearLayout.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    target.iv_fjmj_bg = Utils.findRequiredViewAsType(source, R.id.iv_fjmj_bg, "field 'iv_fjmj_bg'", ImageView.class);
    target.rl_register = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rl_register'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.player_empty_room = null;
    target.splashWeixin = null;
    target.splashPhone = null;
    target.register = null;
    target.ivSplash = null;
    target.iv_fjmj_bg = null;
    target.rl_register = null;

    viewSplashWeixin.setOnClickListener(null);
    viewSplashWeixin = null;
    viewSplashPhone.setOnClickListener(null);
    viewSplashPhone = null;
  }
}
