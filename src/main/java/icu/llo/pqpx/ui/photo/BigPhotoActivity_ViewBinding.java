/*
 * Finds the pager view by its id in the given root view and assigns it to the activity's field.
 * unbind clears the field once, and a second call throws because the target is already null.
 */
package icu.llo.pqpx.ui.photo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.big_photo_viewpager, "field 'mViewPager'", PhotoViewPager.class);
  }

  @Override
  public void unbind() {
    BigPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
