/*
 * Binds the views of the user detail screen to fields of UserDetailActivity and later releases
 * them. The constructor looks up each view by its resource id inside the given root view and
 * stores it in the matching activity field. unbind reverses this by clearing the same fields and
 * dropping the stored activity reference. The constructor must run before unbind, and unbind may
 * succeed only once, because a second call throws.
 */
package icu.llo.pqpx.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.ui.detail.banner.Banner;
import icu.llo.pqpx.view.ToolbarLayout;

/**
 * Implements Unbinder, so the owner can release every view reference with a single unbind call.
 */
public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind; null means the bindings are already
     * cleared.
     */
    private UserDetailActivity activity;

    /**
     * Each lookup uses findRequiredViewAsType, which throws with a message naming the field if the
     * id is missing under the given view or the view found is not of the requested class. The
     * layout must therefore contain all of these ids with matching types. The activity fields must
     * be non-private for these direct assignments to compile.
     */
    public UserDetailActivity_ViewBinding(UserDetailActivity activity, View view) {
        this.activity = activity;

        // The quoted text is only the description used in the failure message; the value is stored
        // in the activity field on the left.
        activity.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        activity.mLlRoot = Utils.findRequiredViewAsType(view, R.id.user_detail_root_layout, "field 'mLlRoot'", RelativeLayout.class);
        activity.rl_sex = Utils.findRequiredViewAsType(view, R.id.user_detail_rl_age_sex, "field 'rl_sex'", RelativeLayout.class);
        activity.tv_nickname = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_nickname, "field 'tv_nickname'", TextView.class);
        activity.tv_age = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_age, "field 'tv_age'", TextView.class);
        activity.tv_height = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_height, "field 'tv_height'", TextView.class);
        activity.tv_distance = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_distance, "field 'tv_distance'", TextView.class);
        activity.rl_follow = Utils.findRequiredViewAsType(view, R.id.user_detail_rl_follow, "field 'rl_follow'", RelativeLayout.class);
        activity.tv_follow_num = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_follow_num, "field 'tv_follow_num'", TextView.class);
        activity.tv_base_nickname = Utils.findRequiredViewAsType(view, R.id.user_detail_base_tv_nickname, "field 'tv_base_nickname'", TextView.class);
        activity.tv_base_sex = Utils.findRequiredViewAsType(view, R.id.user_detail_base_tv_sex, "field 'tv_base_sex'", TextView.class);
        activity.tv_base_marital_status = Utils.findRequiredViewAsType(view, R.id.user_detail_base_tv_marital_status, "field 'tv_base_marital_status'", TextView.class);
        activity.tv_detail_weight = Utils.findRequiredViewAsType(view, R.id.user_detail_detail_tv_weight, "field 'tv_detail_weight'", TextView.class);
        activity.tv_detail_sign = Utils.findRequiredViewAsType(view, R.id.user_detail_detail_tv_sign, "field 'tv_detail_sign'", TextView.class);
        activity.ll_send_video = Utils.findRequiredViewAsType(view, R.id.user_detail_ll_send_video, "field 'll_send_video'", LinearLayout.class);
        activity.ll_sayHello = Utils.findRequiredViewAsType(view, R.id.user_detail_ll_say_hello, "field 'll_sayHello'", LinearLayout.class);
        activity.rl_isfollow = Utils.findRequiredViewAsType(view, R.id.user_detail_rl_is_follow, "field 'rl_isfollow'", RelativeLayout.class);
        activity.ll_send_msg = Utils.findRequiredViewAsType(view, R.id.user_detail_ll_send_msg, "field 'll_send_msg'", LinearLayout.class);
        // This field is filled with an ImageView despite its tv prefix, so its declared type in
        // the activity must accept an ImageView. The same holds for tv_send_video and
        // tv_send_phone below.
        activity.tv_send_msg = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_send_msg, "field 'tv_send_msg'", ImageView.class);
        activity.rl_talk_bg = Utils.findRequiredViewAsType(view, R.id.user_detail_detail_rl_talk_bg, "field 'rl_talk_bg'", RelativeLayout.class);
        activity.rl_talk = Utils.findRequiredViewAsType(view, R.id.user_detail_detail_rl_author_talk, "field 'rl_talk'", RelativeLayout.class);
        activity.tv_dionmads = Utils.findRequiredViewAsType(view, R.id.user_detail_detail_tv_how_money_dionamds, "field 'tv_dionmads'", TextView.class);
        activity.tv_send_video = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_send_video, "field 'tv_send_video'", ImageView.class);
        activity.tv_send_phone = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_send_phone, "field 'tv_send_phone'", ImageView.class);
        activity.iv_say_hello = Utils.findRequiredViewAsType(view, R.id.user_detail_iv_say_hello, "field 'iv_say_hello'", ImageView.class);
        activity.iv_send_gifts = Utils.findRequiredViewAsType(view, R.id.user_detail_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
        activity.tv_say_hello = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_say_hello, "field 'tv_say_hello'", TextView.class);
        activity.ll_send_voice = Utils.findRequiredViewAsType(view, R.id.user_detail_ll_send_voice, "field 'll_send_voice'", LinearLayout.class);
        // Banner is this app's own view class, so the view under the id banner must be a Banner or
        // a subclass of it.
        activity.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", Banner.class);
        activity.tv_ownwords = Utils.findRequiredViewAsType(view, R.id.tv_ownwords, "field 'tv_ownwords'", TextView.class);
        activity.tv_tag1 = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_tag1, "field 'tv_tag1'", TextView.class);
        activity.tv_tag2 = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_tag2, "field 'tv_tag2'", TextView.class);
        activity.tv_tag3 = Utils.findRequiredViewAsType(view, R.id.user_detail_tv_tag3, "field 'tv_tag3'", TextView.class);
        activity.ll_tag = Utils.findRequiredViewAsType(view, R.id.user_detail_ll_tag, "field 'll_tag'", LinearLayout.class);
        activity.userDetailIvDislike = Utils.findRequiredViewAsType(view, R.id.user_detail_iv_dislike, "field 'userDetailIvDislike'", ImageView.class);
        activity.userDetailIvLike = Utils.findRequiredViewAsType(view, R.id.user_detail_iv_like, "field 'userDetailIvLike'", ImageView.class);
        activity.userInfoIvFollow = Utils.findRequiredViewAsType(view, R.id.user_info_iv_follow, "field 'userInfoIvFollow'", ImageView.class);
        activity.ivLoginType = Utils.findRequiredViewAsType(view, R.id.iv_login_type, "field 'ivLoginType'", ImageView.class);
        activity.tvLoginType = Utils.findRequiredViewAsType(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        activity.userDetailLlLike = Utils.findRequiredViewAsType(view, R.id.user_detail_ll_like, "field 'userDetailLlLike'", LinearLayout.class);
        // Last binding. A view field added to the activity needs a lookup here and a matching null
        // assignment in unbind, or it stays unset or is kept after unbind.
        activity.userDetailMsgAndVideo = Utils.findRequiredViewAsType(view, R.id.user_detail_msg_and_video, "field 'userDetailMsgAndVideo'", LinearLayout.class);
    }

    /**
     * Reads and checks the stored activity first, then nulls it, so a repeat call finds null and
     * throws instead of clearing the fields a second time.
     */
    @Override
    public void unbind() {
        UserDetailActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // After these assignments the activity no longer holds the views, and any activity code
        // that reads these fields after unbind gets null.
        activity.toolbarLayout = null;
        activity.mLlRoot = null;
        activity.rl_sex = null;
        activity.tv_nickname = null;
        activity.tv_age = null;
        activity.tv_height = null;
        activity.tv_distance = null;
        activity.rl_follow = null;
        activity.tv_follow_num = null;
        activity.tv_base_nickname = null;
        activity.tv_base_sex = null;
        activity.tv_base_marital_status = null;
        activity.tv_detail_weight = null;
        activity.tv_detail_sign = null;
        activity.ll_send_video = null;
        activity.ll_sayHello = null;
        activity.rl_isfollow = null;
        activity.ll_send_msg = null;
        activity.tv_send_msg = null;
        activity.rl_talk_bg = null;
        activity.rl_talk = null;
        activity.tv_dionmads = null;
        activity.tv_send_video = null;
        activity.tv_send_phone = null;
        activity.iv_say_hello = null;
        activity.iv_send_gifts = null;
        activity.tv_say_hello = null;
        activity.ll_send_voice = null;
        activity.banner = null;
        activity.tv_ownwords = null;
        activity.tv_tag1 = null;
        activity.tv_tag2 = null;
        activity.tv_tag3 = null;
        activity.ll_tag = null;
        activity.userDetailIvDislike = null;
        activity.userDetailIvLike = null;
        activity.userInfoIvFollow = null;
        activity.ivLoginType = null;
        activity.tvLoginType = null;
        activity.userDetailLlLike = null;
        activity.userDetailMsgAndVideo = null;
    }
}
