/*
 * Connects ThirdPageActivity to its layout views and click handler. The constructor finds each
 * view by id in the source view, casts it and assigns it to the matching field on the activity.
 * The six clickable views (back, password field, password toggle, next, forget password and the
 * register link) each get a debouncing listener that forwards to onViewClicked and are kept in
 * their own fields so unbind can remove those listeners. unbind clears every field and listener
 * and may be called only once.
 */
package icu.llo.pqpx.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class ThirdPageActivity_ViewBinding implements Unbinder {
  private ThirdPageActivity target;

  private View secondPageBackView;
  private View registerPasswordView;
  private View ivHindPasswordView;
  private View secondPageNextView;
  private View forgetPasswordView;
  private View thirdRegistView;

  /**
   * Utils.findRequiredView and castView throw an IllegalStateException naming the field if an id
   * is missing from the layout or has the wrong view type.
   */
  public ThirdPageActivity_ViewBinding(ThirdPageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.second_page_back, "field 'secondPageBack' and method 'onViewClicked'");
    target.secondPageBack = Utils.castView(view, R.id.second_page_back, "field 'secondPageBack'", ImageView.class);
    secondPageBackView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap on next starts only
    // one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The phone field and, below, passwordLine get no click listener because onViewClicked does
    // not list them.
    target.secondPageEtPhone = Utils.findRequiredViewAsType(source, R.id.second_page_et_phone, "field 'secondPageEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_password, "field 'registerPassword' and method 'onViewClicked'");
    target.registerPassword = Utils.castView(view, R.id.register_password, "field 'registerPassword'", EditText.class);
    registerPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hind_password, "field 'ivHindPassword' and method 'onViewClicked'");
    target.ivHindPassword = Utils.castView(view, R.id.iv_hind_password, "field 'ivHindPassword'", ToggleButton.class);
    ivHindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.passwordLine = Utils.findRequiredView(source, R.id.password_line, "field 'passwordLine'");
    view = Utils.findRequiredView(source, R.id.second_page_next, "field 'secondPageNext' and method 'onViewClicked'");
    target.secondPageNext = Utils.castView(view, R.id.second_page_next, "field 'secondPageNext'", Button.class);
    secondPageNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The register link has no field on the activity; its view is kept here only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_third_regist, "method 'onViewClicked'");
    thirdRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ThirdPageActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again on
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondPageBack = null;
    target.secondPageEtPhone = null;
    target.registerPassword = null;
    target.ivHindPassword = null;
    target.passwordLine = null;
    target.secondPageNext = null;
    target.forgetPassword = null;

    // Removing each listener stops clicks after unbind from reaching the released activity.
    secondPageBackView.setOnClickListener(null);
    secondPageBackView = null;
    registerPasswordView.setOnClickListener(null);
    registerPasswordView = null;
    ivHindPasswordView.setOnClickListener(null);
    ivHindPasswordView = null;
    secondPageNextView.setOnClickListener(null);
    secondPageNextView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    thirdRegistView.setOnClickListener(null);
    thirdRegistView = null;
  }
}
