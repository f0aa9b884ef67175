/*
 * Fills each view field of a VideoActivity from a source view by resource id, and clears them all
 * again in unbind. The constructor does all the lookups at once, so every listed id has to exist
 * in the layout. The target reference is the only state; unbind clears it first, so a second
 * unbind throws instead of running twice.
 */
package icu.llo.pqpx.ui.video;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong class fails here rather than
   * later as a null field in VideoActivity. The quoted field name is only used to build the error
   * message.
   */
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mFlLocal = Utils.findRequiredViewAsType(source, R.id.video_local, "field 'mFlLocal'", FrameLayout.class);
    target.mFlRemote = Utils.findRequiredViewAsType(source, R.id.video_remote, "field 'mFlRemote'", FrameLayout.class);
    target.mFlLocal_2 = Utils.findRequiredViewAsType(source, R.id.video_local_2, "field 'mFlLocal_2'", FrameLayout.class);
    target.mFlRemote_2 = Utils.findRequiredViewAsType(source, R.id.video_remote_2, "field 'mFlRemote_2'", FrameLayout.class);
    target.mFlClick = Utils.findRequiredViewAsType(source, R.id.video_click, "field 'mFlClick'", FrameLayout.class);
    target.mIvReport = Utils.findRequiredViewAsType(source, R.id.video_report, "field 'mIvReport'", ImageView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.video_switch, "field 'mIvSwitch'", ImageView.class);
    target.mIvExit = Utils.findRequiredViewAsType(source, R.id.video_exit, "field 'mIvExit'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'mTvTime'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.video_balance, "field 'mTvBalance'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.video_input, "field 'mEtInput'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.video_send, "field 'mBtnSend'", Button.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_msg, "field 'iv_msg'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.video_rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    target.iv_vioce = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_vioce, "field 'iv_vioce'", ImageView.class);
    target.tv_Beauty = Utils.findRequiredViewAsType(source, R.id.video_chat_tv_beauty, "field 'tv_Beauty'", ImageView.class);
    target.iv_avatar_big = Utils.findRequiredViewAsType(source, R.id.video_activity_avatar_big, "field 'iv_avatar_big'", ImageView.class);
    // viewmask is declared as a plain View, so no type check is needed for it.
    target.viewmask = Utils.findRequiredView(source, R.id.video_activity_invite_mask, "field 'viewmask'");
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.video_chat_iv_gift, "field 'iv_gift'", ImageView.class);
    target.mTvNoFace = Utils.findRequiredViewAsType(source, R.id.tv_no_face, "field 'mTvNoFace'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree after unbinding.
    target.mRlRoot = null;
    target.mFlLocal = null;
    target.mFlRemote = null;
    target.mFlLocal_2 = null;
    target.mFlRemote_2 = null;
    target.mFlClick = null;
    target.mIvReport = null;
    target.mIvSwitch = null;
    target.mIvExit = null;
    target.mTvTime = null;
    target.mTvBalance = null;
    target.mRecyclerView = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.iv_msg = null;
    target.rl_bottom = null;
    target.llBottomButton = null;
    target.iv_vioce = null;
    target.tv_Beauty = null;
    target.iv_avatar_big = null;
    target.viewmask = null;
    target.iv_gift = null;
    target.mTvNoFace = null;
  }
}
