/*
 * Binds the five views of the identity-card upload screen to UploadIdentityCardActivity fields and
 * sends clicks on each of them to its onViewClicked(View). The constructor looks up every view by
 * id, casts it into the activity field, keeps its own reference to it and attaches a debouncing
 * listener. unbind() nulls the activity fields, detaches the listeners and drops those references,
 * and may be called only once.
 */
package icu.llo.pqpx.ui.applyanchor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class UploadIdentityCardActivity_ViewBinding implements Unbinder {
  private UploadIdentityCardActivity target;

  /**
   * Private copies of the clickable views let unbind() remove their listeners after the activity's
   * fields are already cleared.
   */
  private View viewRlBack;

  private View viewIvIdentityFront;

  private View viewIvIdentityReverse;

  private View viewIvHandIdentity;

  private View viewTvSave;

  public UploadIdentityCardActivity_ViewBinding(UploadIdentityCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source. castView then throws if the view is not the
    // expected class, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.upload_identity_card_rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.upload_identity_card_rl_back, "field 'rlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled, which
    // keeps a fast double tap from opening the photo picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_front, "field 'ivIdentityFront' and method 'onViewClicked'");
    target.ivIdentityFront = Utils.castView(view, R.id.iv_identity_front, "field 'ivIdentityFront'", ImageView.class);
    viewIvIdentityFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_reverse, "field 'ivIdentityReverse' and method 'onViewClicked'");
    target.ivIdentityReverse = Utils.castView(view, R.id.iv_identity_reverse, "field 'ivIdentityReverse'", ImageView.class);
    viewIvIdentityReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hand_identity, "field 'ivHandIdentity' and method 'onViewClicked'");
    target.ivHandIdentity = Utils.castView(view, R.id.iv_hand_identity, "field 'ivHandIdentity'", ImageView.class);
    viewIvHandIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UploadIdentityCardActivity target = this.target;
    // Guards against a second call, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.ivIdentityFront = null;
    target.ivIdentityReverse = null;
    target.ivHandIdentity = null;
    target.tvSave = null;

    // The listeners hold the activity, so clearing them lets the activity be released even if a
    // view outlives it.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewIvIdentityFront.setOnClickListener(null);
    viewIvIdentityFront = null;
    viewIvIdentityReverse.setOnClickListener(null);
    viewIvIdentityReverse = null;
    viewIvHandIdentity.setOnClickListener(null);
    viewIvHandIdentity = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
