/*
 * Binds PhoneGive100FeeActivity's six view fields from the inflated layout by id. Only the back
 * button and the activity-detail text get click listeners, and both forward to the activity's
 * onClick. The four progress TextViews are plain field lookups. Both clickable views are kept so
 * unbind can detach their listeners after nulling every field on the target. A second unbind
 * throws.
 */
package icu.llo.pqpx.ui.pay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class PhoneGive100FeeActivity_ViewBinding implements Unbinder {
  private PhoneGive100FeeActivity target;

  private View viewRlBack;

  private View viewTvActivityDetail;

  public PhoneGive100FeeActivity_ViewBinding(final PhoneGive100FeeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, with text that names both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Stored so unbind can remove the listener from this same view.
    viewRlBack = view;
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // released on the main thread, so one tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four progress views are looked up and cast in one step because no click handler needs
    // the raw view.
    target.tvLoginNum = Utils.findRequiredViewAsType(source, R.id.tv_login_num, "field 'tvLoginNum'", TextView.class);
    target.tvLoginAllNum = Utils.findRequiredViewAsType(source, R.id.tv_login_all_num, "field 'tvLoginAllNum'", TextView.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
    target.tvPhotoAllNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_all_num, "field 'tvPhotoAllNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity_detail, "field 'tvActivityDetail' and method 'onClick'");
    target.tvActivityDetail = Utils.castView(view, R.id.tv_activity_detail, "field 'tvActivityDetail'", TextView.class);
    viewTvActivityDetail = view;
    // A double tap on the detail text would otherwise open the prompt dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneGive100FeeActivity target = this.target;
    // The target reference serves as the bound flag, so a second unbind fails instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvLoginNum = null;
    target.tvLoginAllNum = null;
    target.tvPhotoNum = null;
    target.tvPhotoAllNum = null;
    target.tvActivityDetail = null;

    // Clearing the listeners drops their captured reference to the activity.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvActivityDetail.setOnClickListener(null);
    viewTvActivityDetail = null;
  }
}
