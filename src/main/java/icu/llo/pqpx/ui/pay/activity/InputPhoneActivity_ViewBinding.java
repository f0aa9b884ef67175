/*
 * Binds InputPhoneActivity's views through ButterKnife and clears them again. The constructor
 * finds the input field, the phone row and the submit button in source and assigns them to the
 * activity's fields. It also routes clicks on the submit button and the back view into the
 * activity's onClick. unbind reverses this and may be called only once.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  private View givePhoneFeeBtnView;
  private View backView;

  /**
   * Each findRequired call throws if the id is missing or has the wrong type, and the quoted
   * description names the field or method in that error message.
   */
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_give_phone_fee_btn, "field 'tvGivePhoneFeeBtn' and method 'onClick'");
    target.tvGivePhoneFeeBtn = Utils.castView(view, R.id.tv_give_phone_fee_btn, "field 'tvGivePhoneFeeBtn'", TextView.class);
    // The clickable views are kept in fields so unbind can remove their listeners later.
    givePhoneFeeBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before delegating to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_phone_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPhone = null;
    target.rlPhone = null;
    target.tvGivePhoneFeeBtn = null;

    // Listeners are removed as well as the fields, so the views no longer hold a reference to the
    // activity through the anonymous listeners.
    givePhoneFeeBtnView.setOnClickListener(null);
    givePhoneFeeBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
