package icu.llo.pqpx.ui.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.customload.FullScreenVideoView;

public class MakeFreeVideoActivity_ViewBinding implements Unbinder {
  private MakeFreeVideoActivity target;

  public MakeFreeVideoActivity_ViewBinding(MakeFreeVideoActivity target, View source) {
    this.target = target;

    target.mroot = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_rl_root, "field 'mroot'", RelativeLayout.class);
    target.video_local = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_surfaceview, "field 'video_local'", SurfaceView.class);
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_iv_switch, "field 'iv_switch'", ImageView.class);
    target.iv_exit = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_iv_exit, "field 'iv_exit'", ImageView.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_iv_msg, "field 'iv_msg'", ImageView.class);
    target.iv_close_video = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_iv_close_voice, "field 'iv_close_video'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_videoview, "field 'videoView'", FullScreenVideoView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_btn_send, "field 'btn_send'", Button.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_et_input, "field 'et_content'", EditText.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_chat_list, "field 'recyclerview'", RecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.make_free_video_activity_tv_video_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    MakeFreeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mroot = null;
    target.video_local = null;
    target.iv_switch = null;
    target.iv_exit = null;
    target.iv_msg = null;
    target.iv_close_video = null;
    target.videoView = null;
    target.btn_send = null;
    target.et_content = null;
    target.rl_bottom = null;
    target.recyclerview = null;
    target.tv_time = null;
  }
}
