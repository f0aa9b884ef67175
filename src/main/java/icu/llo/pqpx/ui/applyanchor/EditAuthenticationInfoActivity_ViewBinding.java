/*
 * Binds the edit-authentication screen's views to fields of an EditAuthenticationInfoActivity and
 * sends clicks on nine of them to its single onViewClicked(View) handler. The constructor looks up
 * each view by id in the source hierarchy and stores it in the activity's field. For each
 * clickable view it also keeps a private reference and attaches a debouncing listener. unbind()
 * reverses this: it nulls every activity field, detaches each listener and drops the private
 * references. The constructor runs once per instance, and unbind() may be called only once after
 * it.
 */
package icu.llo.pqpx.ui.applyanchor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class EditAuthenticationInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null and uses that null to detect a second call.
   */
  private EditAuthenticationInfoActivity target;

  /**
   * Each view* field keeps one clickable view, so unbind() can still remove that view's listener
   * after the activity's own field has been nulled.
   */
  private View viewEditAuthenticationInfoRlBack;

  private View viewIvUploadVideo;

  private View viewRlHeight;

  private View viewRlWeight;

  private View viewRlStar;

  private View viewRlNickname;

  private View viewRlIdentityAuthentication;

  private View viewRlVideoAuthentication;

  private View viewTvCommitApply;

  /**
   * Each required lookup throws if the id is absent from source. The typed lookups also throw if
   * the view is not of the given class, and the quoted description names the field and method in
   * that error. A missing view therefore fails binding here rather than becoming a null
   * dereference later.
   */
  public EditAuthenticationInfoActivity_ViewBinding(EditAuthenticationInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // Clickable views are fetched untyped first, so the same View instance can be cast into the
    // activity field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.edit_authentication_info_rl_back, "field 'editAuthenticationInfoRlBack' and method 'onViewClicked'");
    target.editAuthenticationInfoRlBack = Utils.castView(view, R.id.edit_authentication_info_rl_back, "field 'editAuthenticationInfoRlBack'", RelativeLayout.class);
    viewEditAuthenticationInfoRlBack = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not reach onViewClicked twice. Every listener forwards to the
    // same handler, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlTitle and rvPhotoList get no listener, so clicks on them never reach onViewClicked.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rvPhotoList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_video, "field 'ivUploadVideo' and method 'onViewClicked'");
    target.ivUploadVideo = Utils.castView(view, R.id.iv_upload_video, "field 'ivUploadVideo'", ImageView.class);
    viewIvUploadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a TextView, so the activity field's type must accept a TextView. Only
    // etSelfIntroduction is bound as an EditText.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_height, "field 'rlHeight' and method 'onViewClicked'");
    target.rlHeight = Utils.castView(view, R.id.rl_height, "field 'rlHeight'", RelativeLayout.class);
    viewRlHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onViewClicked'");
    target.rlWeight = Utils.castView(view, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
    viewRlWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_star, "field 'rlStar' and method 'onViewClicked'");
    target.rlStar = Utils.castView(view, R.id.rl_star, "field 'rlStar'", RelativeLayout.class);
    viewRlStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    viewRlNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCompleteIdentityAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_complete_identity_authentication, "field 'tvCompleteIdentityAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_identity_authentication, "field 'rlIdentityAuthentication' and method 'onViewClicked'");
    target.rlIdentityAuthentication = Utils.castView(view, R.id.rl_identity_authentication, "field 'rlIdentityAuthentication'", RelativeLayout.class);
    viewRlIdentityAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCompleteVideoAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_complete_video_authentication, "field 'tvCompleteVideoAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_video_authentication, "field 'rlVideoAuthentication' and method 'onViewClicked'");
    target.rlVideoAuthentication = Utils.castView(view, R.id.rl_video_authentication, "field 'rlVideoAuthentication'", RelativeLayout.class);
    viewRlVideoAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSelfIntroduction = Utils.findRequiredViewAsType(source, R.id.et_self_introduction, "field 'etSelfIntroduction'", EditText.class);
    target.tvSelfIntroductionNum = Utils.findRequiredViewAsType(source, R.id.tv_self_introduction_num, "field 'tvSelfIntroductionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_apply, "field 'tvCommitApply' and method 'onViewClicked'");
    target.tvCommitApply = Utils.castView(view, R.id.tv_commit_apply, "field 'tvCommitApply'", TextView.class);
    viewTvCommitApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are display-only: they have no listener and no view* field, so unbind() only
    // nulls them.
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
  }

  @Override
  public void unbind() {
    EditAuthenticationInfoActivity target = this.target;
    // A second unbind() finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a failure partway through still leaves this binding
    // marked as cleared.
    this.target = null;

    // Nulling the activity's fields releases its references to the view tree.
    target.mLlRoot = null;
    target.editAuthenticationInfoRlBack = null;
    target.rlTitle = null;
    target.rvPhotoList = null;
    target.ivUploadVideo = null;
    target.etNickname = null;
    target.rlHeight = null;
    target.rlWeight = null;
    target.rlStar = null;
    target.rlNickname = null;
    target.tvCompleteIdentityAuthentication = null;
    target.rlIdentityAuthentication = null;
    target.tvCompleteVideoAuthentication = null;
    target.rlVideoAuthentication = null;
    target.etSelfIntroduction = null;
    target.tvSelfIntroductionNum = null;
    target.tvCommitApply = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvStar = null;

    // Each listener captures the activity, so removing it breaks the view-to-activity reference. A
    // later click on a retained view then does nothing.
    viewEditAuthenticationInfoRlBack.setOnClickListener(null);
    viewEditAuthenticationInfoRlBack = null;
    viewIvUploadVideo.setOnClickListener(null);
    viewIvUploadVideo = null;
    viewRlHeight.setOnClickListener(null);
    viewRlHeight = null;
    viewRlWeight.setOnClickListener(null);
    viewRlWeight = null;
    viewRlStar.setOnClickListener(null);
    viewRlStar = null;
    viewRlNickname.setOnClickListener(null);
    viewRlNickname = null;
    viewRlIdentityAuthentication.setOnClickListener(null);
    viewRlIdentityAuthentication = null;
    viewRlVideoAuthentication.setOnClickListener(null);
    viewRlVideoAuthentication = null;
    viewTvCommitApply.setOnClickListener(null);
    viewTvCommitApply = null;
  }
}
