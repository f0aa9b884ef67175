/*
 * Wires the personality-labels screen's views into its activity. The constructor finds twenty-nine
 * oval TextViews, the finish text, the horizontal scroll view and the back layout inside source,
 * and stores each one in the matching field of target. It then attaches a debounced click listener
 * to every oval, to finish and to back, and each of these listeners forwards to
 * target.onViewClicked. unbind later nulls those same fields and drops target, so it must run
 * after the constructor and only once.
 */
package icu.llo.pqpx.ui.register;

import android.view.View;

import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import icu.llo.pqpx.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The view binding that ButterKnife's annotation processor makes for MyPersonalityLabelsActivity,
 * written out like the others, as the build runs no annotation processor.
 */
public class MyPersonalityLabelsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is the marker unbind checks to
   * reject a repeated call.
   */
  private MyPersonalityLabelsActivity target;

  /**
   * Every lookup is required, so the layout holding all thirty-two ids must already be inflated
   * under source when this runs. The first missing id aborts the constructor with an
   * IllegalStateException, which leaves the fields bound before it assigned and no click listener
   * set.
   */
  public MyPersonalityLabelsActivity_ViewBinding(final MyPersonalityLabelsActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType casts the found view to the given class. The quoted description only
    // shows up in the exception message, when the id is absent or the view has a different type.
    target.oval1 = Utils.findRequiredViewAsType(source, R.id.oval_1, "field 'oval1'", TextView.class);
    target.oval2 = Utils.findRequiredViewAsType(source, R.id.oval_2, "field 'oval2'", TextView.class);
    target.oval3 = Utils.findRequiredViewAsType(source, R.id.oval_3, "field 'oval3'", TextView.class);
    target.oval4 = Utils.findRequiredViewAsType(source, R.id.oval_4, "field 'oval4'", TextView.class);
    target.oval5 = Utils.findRequiredViewAsType(source, R.id.oval_5, "field 'oval5'", TextView.class);
    target.oval6 = Utils.findRequiredViewAsType(source, R.id.oval_6, "field 'oval6'", TextView.class);
    target.oval7 = Utils.findRequiredViewAsType(source, R.id.oval_7, "field 'oval7'", TextView.class);
    target.oval8 = Utils.findRequiredViewAsType(source, R.id.oval_8, "field 'oval8'", TextView.class);
    target.oval9 = Utils.findRequiredViewAsType(source, R.id.oval_9, "field 'oval9'", TextView.class);
    // Ovals are numbered 1 to 29 with ids oval_1 to oval_29 in step. A new oval needs a field line
    // here, a listener block below and a null in unbind, or its field stays null, its clicks go
    // nowhere or it is never cleared.
    target.oval10 = Utils.findRequiredViewAsType(source, R.id.oval_10, "field 'oval10'", TextView.class);
    target.oval11 = Utils.findRequiredViewAsType(source, R.id.oval_11, "field 'oval11'", TextView.class);
    target.oval12 = Utils.findRequiredViewAsType(source, R.id.oval_12, "field 'oval12'", TextView.class);
    target.oval13 = Utils.findRequiredViewAsType(source, R.id.oval_13, "field 'oval13'", TextView.class);
    target.oval14 = Utils.findRequiredViewAsType(source, R.id.oval_14, "field 'oval14'", TextView.class);
    target.oval15 = Utils.findRequiredViewAsType(source, R.id.oval_15, "field 'oval15'", TextView.class);
    target.oval16 = Utils.findRequiredViewAsType(source, R.id.oval_16, "field 'oval16'", TextView.class);
    target.oval17 = Utils.findRequiredViewAsType(source, R.id.oval_17, "field 'oval17'", TextView.class);
    target.oval18 = Utils.findRequiredViewAsType(source, R.id.oval_18, "field 'oval18'", TextView.class);
    target.oval19 = Utils.findRequiredViewAsType(source, R.id.oval_19, "field 'oval19'", TextView.class);
    target.oval20 = Utils.findRequiredViewAsType(source, R.id.oval_20, "field 'oval20'", TextView.class);
    target.oval21 = Utils.findRequiredViewAsType(source, R.id.oval_21, "field 'oval21'", TextView.class);
    target.oval22 = Utils.findRequiredViewAsType(source, R.id.oval_22, "field 'oval22'", TextView.class);
    target.oval23 = Utils.findRequiredViewAsType(source, R.id.oval_23, "field 'oval23'", TextView.class);
    target.oval24 = Utils.findRequiredViewAsType(source, R.id.oval_24, "field 'oval24'", TextView.class);
    target.oval25 = Utils.findRequiredViewAsType(source, R.id.oval_25, "field 'oval25'", TextView.class);
    target.oval26 = Utils.findRequiredViewAsType(source, R.id.oval_26, "field 'oval26'", TextView.class);
    target.oval27 = Utils.findRequiredViewAsType(source, R.id.oval_27, "field 'oval27'", TextView.class);
    target.oval28 = Utils.findRequiredViewAsType(source, R.id.oval_28, "field 'oval28'", TextView.class);
    target.oval29 = Utils.findRequiredViewAsType(source, R.id.oval_29, "field 'oval29'", TextView.class);
    // tvFinish shares onViewClicked with the ovals, so the target has to branch on the clicked
    // view's id to tell finish apart from a label tap.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    // The scroll view is only bound as a field; none of the listener blocks below covers it.
    target.hsvAllLables = Utils.findRequiredViewAsType(source, R.id.hsv_all_lables, "field 'hsvAllLables'", HorizontalScrollView.class);
    // back is bound as a RelativeLayout, so the layout's back element must be that class or a
    // subclass, or the type check throws.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", RelativeLayout.class);
    // DebouncingOnClickListener shares one enabled flag across all its instances. A click turns it
    // off and posts a task to turn it on again, so further clicks on any bound view before that
    // task runs, such as a quick double tap on two ovals, never reach onViewClicked.
    Utils.findRequiredView(source, R.id.oval_1, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked oval itself, which is how onViewClicked learns which of the twenty-nine
        // labels was tapped.
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_2, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_3, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_4, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_5, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_6, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_7, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_8, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_9, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_10, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_11, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_12, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_13, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_14, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each block repeats the id lookup instead of reusing the field bound above; with the same id
    // and the same source it finds the same view.
    Utils.findRequiredView(source, R.id.oval_15, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_16, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_17, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_18, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_19, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_20, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_21, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_22, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_23, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_24, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_25, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_26, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_27, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.oval_28, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last oval; the two blocks after it send the non-label controls to the same
    // handler.
    Utils.findRequiredView(source, R.id.oval_29, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The finish tap is handled entirely inside onViewClicked; nothing here checks how many
        // labels were picked.
        target.onViewClicked(v);
      }
    });
    // Clicks on the back layout also go through onViewClicked rather than closing anything here,
    // so leaving the screen is up to the target.
    Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * After this returns, target's bound fields are null and this binding holds no reference to the
   * activity.
   */
  @Override
  public void unbind() {
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Fields are nulled in the order they were bound; the views themselves and the click listeners
    // set on them are left as they are.
    target.oval1 = null;
    target.oval2 = null;
    target.oval3 = null;
    target.oval4 = null;
    target.oval5 = null;
    target.oval6 = null;
    target.oval7 = null;
    target.oval8 = null;
    target.oval9 = null;
    target.oval10 = null;
    target.oval11 = null;
    target.oval12 = null;
    target.oval13 = null;
    target.oval14 = null;
    target.oval15 = null;
    target.oval16 = null;
    target.oval17 = null;
    target.oval18 = null;
    target.oval19 = null;
    target.oval20 = null;
    target.oval21 = null;
    target.oval22 = null;
    target.oval23 = null;
    target.oval24 = null;
    target.oval25 = null;
    target.oval26 = null;
    target.oval27 = null;
    target.oval28 = null;
    target.oval29 = null;
    target.tvFinish = null;
    target.hsvAllLables = null;
    target.back = null;
    // Dropping target last is what makes the check above fail on a repeat call.
    target = null;
  }
}
