/*
 * Looks up the price screen's four seek bars, confirm label, back row, the video, voice and gift
 * rows and the two price labels in a source view, assigning each to its field on SetPriceActivity
 * cast to the expected widget type. unbind clears the same eleven fields and drops the activity
 * reference, and may run only once.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class SetPriceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SetPriceActivity target;

  public SetPriceActivity_ViewBinding(SetPriceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so all eleven views must be present in the price layout with these classes.
    target.settingRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.setting_range_seekBar, "field 'settingRangeSeekBar'", SeekBar.class);
    target.settingRangeSeekBar2 = Utils.findRequiredViewAsType(source, R.id.setting_range_seekBar2, "field 'settingRangeSeekBar2'", SeekBar.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.set_price_tv_sure, "field 'tv_sure'", TextView.class);
    target.seekBarVoice = Utils.findRequiredViewAsType(source, R.id.setting_range_seekBar_voice, "field 'seekBarVoice'", SeekBar.class);
    target.seekBarVoice2 = Utils.findRequiredViewAsType(source, R.id.setting_range_seekBar_voice2, "field 'seekBarVoice2'", SeekBar.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.set_price_rl_back, "field 'rl_back'", RelativeLayout.class);
    target.ll_video_zhuanqian = Utils.findRequiredViewAsType(source, R.id.activity_set_price_ll_video_zhuanqian, "field 'll_video_zhuanqian'", LinearLayout.class);
    target.tv_video_price = Utils.findRequiredViewAsType(source, R.id.activity_set_price_tv_video_price, "field 'tv_video_price'", TextView.class);
    target.ll_voice_zhuanqian = Utils.findRequiredViewAsType(source, R.id.activity_set_price_ll_voice_zhuanqian, "field 'll_voice_zhuanqian'", LinearLayout.class);
    target.tv_voice_price = Utils.findRequiredViewAsType(source, R.id.activity_set_price_tv_voice_price, "field 'tv_voice_price'", TextView.class);
    target.ll_gifts_zhunaqian = Utils.findRequiredViewAsType(source, R.id.activity_set_price_ll_gifts_zhuanqian, "field 'll_gifts_zhunaqian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetPriceActivity target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to these views after unbind.
    target.settingRangeSeekBar = null;
    target.settingRangeSeekBar2 = null;
    target.tv_sure = null;
    target.seekBarVoice = null;
    target.seekBarVoice2 = null;
    target.rl_back = null;
    target.ll_video_zhuanqian = null;
    target.tv_video_price = null;
    target.ll_voice_zhuanqian = null;
    target.tv_voice_price = null;
    target.ll_gifts_zhunaqian = null;
  }
}
