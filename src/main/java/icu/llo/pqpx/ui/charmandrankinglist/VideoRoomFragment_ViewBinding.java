/*
 * ButterKnife view binding for VideoRoomFragment. The constructor looks up each of the fourteen
 * views by id in the source view and assigns it to the fragment's matching field, throwing if a
 * view is missing or has the wrong type. unbind sets every one of those fields back to null and
 * drops the target, so the binding can be cleared only once.
 */
package icu.llo.pqpx.ui.charmandrankinglist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;

public class VideoRoomFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private VideoRoomFragment target;

  public VideoRoomFragment_ViewBinding(VideoRoomFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is absent from the layout
    // or the view has a different class.
    target.playView = Utils.findRequiredViewAsType(source, R.id.player_empty_room, "field 'playView'", PlayView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.ivSendGift = Utils.findRequiredViewAsType(source, R.id.iv_send_gift, "field 'ivSendGift'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.iv_cover_photo = Utils.findRequiredViewAsType(source, R.id.iv_cover_photo, "field 'iv_cover_photo'", ImageView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.ivBgShow = Utils.findRequiredViewAsType(source, R.id.iv_bg_show, "field 'ivBgShow'", ImageView.class);
    target.progressEmpty = Utils.findRequiredViewAsType(source, R.id.progress_empty, "field 'progressEmpty'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoRoomFragment target = this.target;
    // A second call to unbind fails here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any repeat call fail at the check above.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.playView = null;
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.llChat = null;
    target.ivVideo = null;
    target.rlVideo = null;
    target.ivSendGift = null;
    target.tvName = null;
    target.tvAccount = null;
    target.iv_cover_photo = null;
    target.iv_follow = null;
    target.tvChat = null;
    target.ivBgShow = null;
    target.progressEmpty = null;
  }
}
