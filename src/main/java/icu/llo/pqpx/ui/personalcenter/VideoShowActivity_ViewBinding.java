/*
 * Binds VideoShowActivity's view fields to the views in its layout and clears them again on
 * unbind. The constructor looks up each id in source and casts the view to the field's type.
 * unbind nulls the same thirteen fields, and one instance can be unbound only once.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellarex.library.widget.PlayView;

import icu.llo.pqpx.R;

public class VideoShowActivity_ViewBinding implements Unbinder {
    private VideoShowActivity target;

    public VideoShowActivity_ViewBinding(VideoShowActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when an id is missing
        // from source or has another type, so the layout must contain all of these views.
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.rl_sound = Utils.findRequiredViewAsType(source,R.id.rl_sound,"field 'rl_sound'", RelativeLayout.class);
        target.rl_video_show_commit = Utils.findRequiredViewAsType(source, R.id.rl_video_show_commit, "field 'rl_video_show_commit'", RelativeLayout.class);
        target.playView=Utils.findRequiredViewAsType(source, R.id.playview, "field 'playView'", PlayView.class);
        target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
        target.iv_re_record = Utils.findRequiredViewAsType(source, R.id.iv_re_record, "field 'iv_re_record'", ImageView.class);
        target.rl_playView = Utils.findRequiredViewAsType(source, R.id.rl_playview, "field 'rl_playView'", RelativeLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.iv_reply_sound=Utils.findRequiredViewAsType(source,R.id.iv_reply_sound,"field 'iv_reply_sound'", ImageView.class);
        target.rl_voice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
        target.tv_reply_sound=Utils.findRequiredViewAsType(source,R.id.tv_reply_sound,"field 'tv_reply_sound'", TextView.class);
        target.et_ownwords=Utils.findRequiredViewAsType(source,R.id.et_ownwords,"field 'et_ownwords'", EditText.class);
        target.tv_number=Utils.findRequiredViewAsType(source,R.id.tv_number,"field 'tv_number'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoShowActivity target = this.target;
        // A second unbind throws, since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later code that touches them,
        // such as a delayed callback, sees null.
        target.mLlRoot = null;
        target.rl_sound = null;
        target.rl_video_show_commit=null;
        target.playView = null;
        target.iv_record = null;
        target.iv_re_record = null;
        target.rl_playView = null;
        target.rl_back = null;
        target.iv_reply_sound = null;
        target.rl_voice = null;
        target.tv_reply_sound = null;
        target.et_ownwords = null;
        target.tv_number = null;

    }
}
