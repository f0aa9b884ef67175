/*
 * Looks up the recording screen's camera preview, flash, timer, camera switch, record and finish
 * buttons, labels, play controls and finish layout in a source view, then assigns each to its
 * field on RecordActivity, cast to the expected widget type. unbind clears the same thirteen
 * fields and drops the activity reference, and may run only once.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws an exception naming the quoted field when the id
    // is missing from the source view or the view has another type, so every one of these thirteen
    // views must exist in the layout with the listed class.
    target.cameraShowView = Utils.findRequiredViewAsType(source, R.id.activity_record_camera_show_view, "field 'cameraShowView'", SurfaceView.class);
    target.videoFlashLight = Utils.findRequiredViewAsType(source, R.id.activity_record_video_flash_light, "field 'videoFlashLight'", ImageView.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.activity_record_video_time, "field 'videoTime'", Chronometer.class);
    target.swicthCamera = Utils.findRequiredViewAsType(source, R.id.activity_record_swicth_camera, "field 'swicthCamera'", ImageView.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.activity_record_iv_start, "field 'recordButton'", ImageView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.activity_record_iv_finish, "field 'iv_finish'", ImageView.class);
    target.tv_second_button = Utils.findRequiredViewAsType(source, R.id.activity_record_tv_second_button, "field 'tv_second_button'", TextView.class);
    target.tv_random = Utils.findRequiredViewAsType(source, R.id.activity_record_tv_random, "field 'tv_random'", TextView.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvRerecording = Utils.findRequiredViewAsType(source, R.id.tv_rerecording, "field 'tvRerecording'", TextView.class);
    target.llRecordFinish = Utils.findRequiredViewAsType(source, R.id.ll_record_finish, "field 'llRecordFinish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind reaches this check and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the activity no longer holds any of these views after unbind.
    target.cameraShowView = null;
    target.videoFlashLight = null;
    target.videoTime = null;
    target.swicthCamera = null;
    target.recordButton = null;
    target.iv_finish = null;
    target.tv_second_button = null;
    target.tv_random = null;
    target.ivVideoPlay = null;
    target.tvSave = null;
    target.tvPlay = null;
    target.tvRerecording = null;
    target.llRecordFinish = null;
  }
}
