/*
 * Binds AutoReplyActivity's toolbar, tab layout and pager fields to views found by id in a source
 * view, and clears them again on unbind.
 */
package icu.llo.pqpx.ui.auto;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import icu.llo.pqpx.R;
import icu.llo.pqpx.view.ToolbarLayout;

public class AutoReplyActivity_ViewBinding implements Unbinder {
  private AutoReplyActivity target;

  public AutoReplyActivity_ViewBinding(AutoReplyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes findRequiredViewAsType
    // throw, naming the field in its message.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_tablyout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.auto_reply_activity_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AutoReplyActivity target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
