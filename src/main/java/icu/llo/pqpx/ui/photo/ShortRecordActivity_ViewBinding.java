/*
 * Fills ShortRecordActivity's six view fields by id from the given root view and, on unbind, drops
 * the target and sets those fields back to null.
 */
package icu.llo.pqpx.ui.photo;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class ShortRecordActivity_ViewBinding implements Unbinder {
  private ShortRecordActivity target;

  public ShortRecordActivity_ViewBinding(ShortRecordActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view that is missing from the layout or has another type fails
    // here with a message naming the field.
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", GLSurfaceView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.iv_swicth_camera = Utils.findRequiredViewAsType(source, R.id.iv_swicth_camera, "field 'iv_swicth_camera'", ImageView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.iv_record_complete = Utils.findRequiredViewAsType(source, R.id.iv_record_complete, "field 'iv_record_complete'", ImageView.class);
    target.iv_record_start = Utils.findRequiredViewAsType(source, R.id.iv_record_start, "field 'iv_record_start'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShortRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    this.target = null;

    target.surfaceview = null;
    target.iv_finish = null;
    target.iv_swicth_camera = null;
    target.tv_record_time = null;
    target.iv_record_complete = null;
    target.iv_record_start = null;
  }
}
