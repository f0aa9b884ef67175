/*
 * Attaches the views of an edit-profile layout to fields of an EditInfoActivity and later detaches
 * them, following the ButterKnife Unbinder contract. The constructor finds each view by resource
 * id inside the given source view and writes it straight into the activity's fields. Those fields
 * must therefore be non-private and have compatible types. unbind releases all of those references
 * and may run only once per instance. Calling it when the views are discarded stops the activity
 * from keeping that layout reachable through these fields.
 */
package icu.llo.pqpx.ui.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.ui.detail.banner.Banner;

public class EditInfoActivity_ViewBinding implements Unbinder {
    /**
     * The only state this binder keeps. It is set in the constructor and cleared in unbind, and
     * that lets unbind detect a second call.
     */
    private EditInfoActivity target;

    /**
     * Each lookup fails with an exception naming the quoted field if source has no view with that
     * id or the view is not of the requested class. A layout change that drops or retypes any of
     * these 32 views therefore breaks construction at once instead of leaving a null field.
     */
    public EditInfoActivity_ViewBinding(EditInfoActivity target, View source) {
        this.target = target;

        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.edit_info_root_layout, "field 'mLlRoot'", RelativeLayout.class);
        target.rl_sex = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_age_sex, "field 'rl_sex'", RelativeLayout.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_back, "field 'rl_back'", RelativeLayout.class);
        // banner is resolved as the app's own Banner class, so the view with id banner must be a
        // Banner or a subclass of it.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rl_album = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_album, "field 'rl_album'", RelativeLayout.class);
        target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.edit_info_base_rl_nickname, "field 'rl_nickname'", RelativeLayout.class);
        // et_nickname is looked up as a TextView, so an EditText, which is a TextView subclass,
        // also satisfies it. The field's declared type must accept a TextView.
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.edit_info_base_tv_nickname, "field 'et_nickname'", TextView.class);
        target.rl_height = Utils.findRequiredViewAsType(source, R.id.edit_info_base_rl_height, "field 'rl_height'", RelativeLayout.class);
        target.tv_height = Utils.findRequiredViewAsType(source, R.id.edit_info_base_tv_height, "field 'tv_height'", TextView.class);
        target.rl_marital_status = Utils.findRequiredViewAsType(source, R.id.edit_info_base_rl_marital_status, "field 'rl_marital_status'", RelativeLayout.class);
        target.tv_marital_status = Utils.findRequiredViewAsType(source, R.id.edit_info_base_tv_marital_status, "field 'tv_marital_status'", TextView.class);
        target.rl_weight = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_weight, "field 'rl_weight'", RelativeLayout.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.edit_info_detail_tv_weight, "field 'tv_weight'", TextView.class);
        target.rl_sign = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_sign, "field 'rl_sign'", RelativeLayout.class);
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.edit_info_detail_tv_sign, "field 'tv_sign'", TextView.class);
        target.rl_toobar = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_toobar, "field 'rl_toobar'", RelativeLayout.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_age, "field 'tv_age'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.edit_info_base_tv_sex, "field 'tv_sex'", TextView.class);
        // tv_age and tv_age2, tv_height and tv_height2, and et_nickname and tv_nickname each come
        // from two different ids, so each pair refers to two separate views.
        target.tv_age2 = Utils.findRequiredViewAsType(source, R.id.edit_info_base_tv_age, "field 'tv_age2'", TextView.class);
        target.tv_height2 = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_height, "field 'tv_height2'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_status, "field 'tv_status'", TextView.class);
        target.et_ownwords = Utils.findRequiredViewAsType(source, R.id.et_ownwords, "field 'et_ownwords'", EditText.class);
        target.rl_age = Utils.findRequiredViewAsType(source, R.id.edit_info_base_rl_age, "field 'rl_age'", RelativeLayout.class);
        target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_tag1, "field 'tv_tag1'", TextView.class);
        target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_tag2, "field 'tv_tag2'", TextView.class);
        target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_tag3, "field 'tv_tag3'", TextView.class);
        target.ll_tag = Utils.findRequiredViewAsType(source, R.id.edit_info_ll_tag, "field 'll_tag'", LinearLayout.class);

        // The last three lookups belong to an unread-info strip. They are required like the
        // others, so the layout must contain them too.
        target.tvUnreadInfo = Utils.findRequiredViewAsType(source, R.id.tv_unread_info, "field 'tvUnreadInfo'", TextView.class);
        target.ivUnreadExit = Utils.findRequiredViewAsType(source, R.id.iv_unread_exit, "field 'ivUnreadExit'", ImageView.class);
        target.llUnreadInfo = Utils.findRequiredViewAsType(source, R.id.ll_unread_info, "field 'llUnreadInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the nulling below can
        // still use it while any later unbind call sees null.
        EditInfoActivity target = this.target;
        // A second unbind therefore throws IllegalStateException instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views. This list mirrors the
        // constructor one for one, so a field added there must be added here as well, or it keeps
        // its view after unbind.
        target.mLlRoot = null;
        target.rl_sex = null;
        target.rl_back = null;
        target.banner = null;
        target.rl_album = null;
        target.rl_nickname = null;
        target.et_nickname = null;
        target.rl_height = null;
        target.tv_height = null;
        target.rl_marital_status = null;
        target.tv_marital_status = null;
        target.rl_weight = null;
        target.tv_weight = null;
        target.rl_sign = null;
        target.tv_sign = null;

        target.rl_toobar = null;
        target.tv_nickname = null;
        target.tv_id = null;
        target.tv_age = null;
        target.tv_sex = null;
        target.tv_age2 = null;
        target.tv_height2 = null;
        target.tv_status = null;
        target.et_ownwords = null;
        target.rl_age = null;
        target.tv_tag1 = null;
        target.tv_tag2 = null;
        target.tv_tag3 = null;
        target.ll_tag = null;

        target.tvUnreadInfo = null;
        target.ivUnreadExit = null;
        target.llUnreadInfo = null;
    }
}
