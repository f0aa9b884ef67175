package icu.llo.pqpx.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class MakeFreeVideoInviteActivity_ViewBinding implements Unbinder {
  private MakeFreeVideoInviteActivity target;

  public MakeFreeVideoInviteActivity_ViewBinding(MakeFreeVideoInviteActivity target, View source) {
    this.target = target;

    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.make_free_video_invite_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.make_free_video_invite_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.make_free_video_invite_tip, "field 'tv_tip'", TextView.class);
    target.tv_cancle = Utils.findRequiredViewAsType(source, R.id.make_free_video_cancel, "field 'tv_cancle'", TextView.class);
  }

  @Override
  public void unbind() {
    MakeFreeVideoInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_tip = null;
    target.tv_cancle = null;
  }
}
