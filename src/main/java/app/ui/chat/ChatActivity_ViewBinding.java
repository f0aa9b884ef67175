/*
 * Copies 23 views from the inflated layout into the activity's fields in the constructor, and sets
 * those same 23 fields back to null in unbind. After unbind, the activity no longer points at any
 * of those views. The two methods must stay in step: a field bound in the constructor but not
 * cleared in unbind keeps its view alive after unbinding. target holds the activity between the
 * two calls.
 */
package app.ui.chat;

import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ellarex.library.widget.AutoSwipeRefreshLayout;
import icu.llo.pqpx.R;
import icu.llo.pqpx.view.ToolbarLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The view binding that ButterKnife's annotation processor makes for ChatActivity,
 * written out like the others, as the build runs no annotation processor.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private ChatActivity target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is not found
   * under source or the view there is not of the given class. The quoted string names the field in
   * that error. So the layout under source must contain all 23 ids with matching widget types, or
   * construction fails at the first bad one and the remaining fields stay unset.
   */
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mRoot'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_et_input, "field 'mEtInput'", EditText.class);
    target.mBtnVoiceSend = Utils.findRequiredViewAsType(source, R.id.chat_btn_send_voice, "field 'mBtnVoiceSend'", Button.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.chat_toolbar, "field 'toolbarLayout'", ToolbarLayout.class);
    target.btn_receive = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_receive, "field 'btn_receive'", Button.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    // The btn_invisible id is bound as a TextView, so the layout may put a TextView or any
    // subclass there; a Button also passes, since Button extends TextView.
    target.view = Utils.findRequiredViewAsType(source, R.id.btn_invisible, "field 'view'", TextView.class);
    target.btn_qa_interrupt = Utils.findRequiredViewAsType(source, R.id.btn_qa_interrupt, "field 'btn_qa_interrupt'", Button.class);
    target.btnOnlineCustomer = Utils.findRequiredViewAsType(source, R.id.btn_online_customer, "field 'btnOnlineCustomer'", Button.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_chat_bottom, "field 'll_bottom'", LinearLayout.class);
    target.chatIvText = Utils.findRequiredViewAsType(source, R.id.chat_iv_text, "field 'chatIvText'", ImageView.class);
    target.chatIvPhoto = Utils.findRequiredViewAsType(source, R.id.chat_iv_photo, "field 'chatIvPhoto'", ImageView.class);
    target.chatIvPhone = Utils.findRequiredViewAsType(source, R.id.chat_iv_phone, "field 'chatIvPhone'", ImageView.class);
    target.chatIvVideo = Utils.findRequiredViewAsType(source, R.id.chat_iv_video, "field 'chatIvVideo'", ImageView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.chat_switch, "field 'mIvSwitch'", ImageView.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mBtnSend'", Button.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mIvMore'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.chat_more_layout, "field 'mLlMore'", LinearLayout.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.chat_album, "field 'mTvAlbum'", TextView.class);
    target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.chat_camera, "field 'mTvCamera'", TextView.class);
  }

  @Override
  public void unbind() {
    // Makes unbind usable once: the first call ends with target = null, so a second call throws
    // instead of quietly doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRlRoot = null;
    target.mRecyclerView = null;
    target.mEtInput = null;
    target.mBtnVoiceSend = null;
    target.toolbarLayout = null;
    target.btn_receive = null;
    target.iv_send_gifts = null;
    target.view = null;
    target.btn_qa_interrupt = null;
    target.btnOnlineCustomer = null;
    target.ll_bottom = null;
    target.chatIvText = null;
    target.chatIvPhoto = null;
    target.chatIvPhone = null;
    target.chatIvVideo = null;
    target.mIvSwitch = null;
    target.mBtnSend = null;
    target.mIvMore = null;
    target.mLlMore = null;
    target.mTvAlbum = null;
    target.mTvCamera = null;
    // Cleared last, since every line above goes through target.
    target = null;
  }
}
