/*
 * Assigns AskGiftsActivity's back view, three send buttons and three total labels from the
 * inflated view, and clears them on unbind. unbind may run only once; a second call throws.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class AskGiftsActivity_ViewBinding implements Unbinder {
  private AskGiftsActivity target;

  public AskGiftsActivity_ViewBinding(AskGiftsActivity target, View source) {
    this.target = target;

    // These ids are the same ones AskGiftsActivity.onClick switches on, so the listeners set on
    // these fields dispatch to the right case.
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.activity_ask_gifts_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.btn_private_msg = Utils.findRequiredViewAsType(source, R.id.activity_ask_for_gifts_btn_private_msg, "field 'btn_private_msg'", Button.class);
    target.btn_private_photo = Utils.findRequiredViewAsType(source, R.id.activity_ask_for_gifts_btn_private_photo, "field 'btn_private_photo'", Button.class);
    target.btn_private_video = Utils.findRequiredViewAsType(source, R.id.activity_ask_for_gifts_btn_private_video, "field 'btn_private_video'", Button.class);
    // The three total labels are the views whose text AskGiftsActivity.initData sets from
    // AnchorPreference.
    target.totalSendText = Utils.findRequiredViewAsType(source, R.id.total_send_text, "field 'totalSendText'", TextView.class);
    target.totalSendPhoto = Utils.findRequiredViewAsType(source, R.id.total_send_photo, "field 'totalSendPhoto'", TextView.class);
    target.totalSendVideo = Utils.findRequiredViewAsType(source, R.id.total_send_video, "field 'totalSendVideo'", TextView.class);
  }

  @Override
  public void unbind() {
    AskGiftsActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views from the activity object.
    target.rl_back = null;
    target.btn_private_msg = null;
    target.btn_private_photo = null;
    target.btn_private_video = null;
    target.totalSendText = null;
    target.totalSendPhoto = null;
    target.totalSendVideo = null;
  }
}
