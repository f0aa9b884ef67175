/*
 * Binds the call screen's nine views into the activity's fields by id and clears them again on
 * unbind. The constructor looks each id up in the given source view and checks its class, and the
 * error for an absent or mistyped view names the field it was meant for. The WaterRadarView found
 * under the avatar id fills the field named view.
 */
package icu.llo.pqpx.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.customload.WaterRadarView;

public class MassVideoOrVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark this binding as spent.
   */
  private MassVideoOrVoiceActivity activity;

  public MassVideoOrVoiceActivity_ViewBinding(MassVideoOrVoiceActivity activity, View source) {
    this.activity = activity;
    activity.iv_shrink = Utils.findRequiredViewAsType(source, R.id.mass_activity_iv_shrink, "field 'iv_shrink'", ImageView.class);
    activity.view = Utils.findRequiredViewAsType(source, R.id.mass_activity_iv_avatar, "field 'view'", WaterRadarView.class);
    activity.tv_time = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_time, "field 'tv_time'", TextView.class);
    activity.iv_miss = Utils.findRequiredViewAsType(source, R.id.mass_activity_iv_miss, "field 'iv_miss'", ImageView.class);
    activity.tv_person_num = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_person_num, "field 'tv_person_num'", TextView.class);
    activity.tv_price = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_price, "field 'tv_price'", TextView.class);
    activity.tv_cancle = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_cancle, "field 'tv_cancle'", TextView.class);
    activity.tv_video_or_voice = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_video_or_voice, "field 'tv_video_or_voice'", TextView.class);
    activity.tv_video_or_voice2 = Utils.findRequiredViewAsType(source, R.id.mass_activity_tv_video_or_voice2, "field 'tv_video_or_voice2'", TextView.class);
  }

  @Override
  public void unbind() {
    MassVideoOrVoiceActivity target = this.activity;
    // Unbind works once; a second call throws because the reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Nulling each field drops the activity's references to its views, so they are unusable after
    // unbind.
    target.iv_shrink = null;
    target.view = null;
    target.tv_time = null;
    target.iv_miss = null;
    target.tv_person_num = null;
    target.tv_price = null;
    target.tv_cancle = null;
    target.tv_video_or_voice = null;
    target.tv_video_or_voice2 = null;
  }
}
