/*
 * Looks up the ten views of the first sign-up screen, writes them into the activity's fields, and
 * sets them to null again on unbind. The constructor must run before the activity touches these
 * views, and unbind can run only once, which the null target check enforces.
 */
package icu.llo.pqpx.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class FirstPageActivity_ViewBinding implements Unbinder {
    private FirstPageActivity target;

    /**
     * Each lookup fails at once if the id is missing or the view has another type; two lookups
     * pass an empty description, so their failure message names no field.
     */
    public FirstPageActivity_ViewBinding(FirstPageActivity target, View source) {
        this.target = target;

        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.firstpage_activity_iv_bg, "", ImageView.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.register_login, "field 'tv_login'", TextView.class);
        target.btn_register = Utils.findRequiredViewAsType(source, R.id.register, "field 'btn_register'", Button.class);
        target.iv_male = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'iv_male'", ImageView.class);
        target.rl_male = Utils.findRequiredViewAsType(source, R.id.rl_male, "field 'rl_male'", RelativeLayout.class);
        target.iv_female = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'iv_female'", ImageView.class);
        target.rl_female = Utils.findRequiredViewAsType(source, R.id.rl_female, "field 'rl_female'", RelativeLayout.class);
        target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.register_xieyi, "", TextView.class);
        target.tv_clip = Utils.findRequiredViewAsType(source, R.id.tv_clip, "field 'tv_clip'", TextView.class);
        target.et_clip = Utils.findRequiredViewAsType(source, R.id.et_clip, "field 'et_clip'", EditText.class);
    }

    @Override
    public void unbind() {
        FirstPageActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind call throws instead of clearing the fields again.
        this.target = null;

        target.iv_bg = null;
        target.tv_login = null;
        target.btn_register = null;
        target.iv_male = null;
        target.rl_male = null;
        target.iv_female = null;
        target.rl_female = null;
        target.tv_xieyi = null;
        target.tv_clip = null;
        target.et_clip = null;
    }
}
