/*
 * Looks up every view the profile-completion form needs from a root view and stores each one in
 * the activity's fields, then clears those fields again on unbind. The constructor runs all
 * lookups in order and keeps the activity in target. unbind uses target as a one-shot flag, so it
 * must follow construction and can run only once. Between the two calls the activity can use its
 * form views directly: an avatar image, male and female containers, two columns of five text
 * labels, three radio groups with eight, four and eight buttons, and a finish button.
 */
package icu.llo.pqpx.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.customload.MutilRadioGroup;

/**
 * Implements Butter Knife's Unbinder, so unbind is the only way to release the view references set
 * here.
 */
public class CompleteSelfhoodInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while the bindings are live; null means unbind has already run.
     */
    private CompleteSelfhoodInfoActivity target;

    /**
     * Each lookup goes through Butter Knife's required-view helper, which fails at once if the id
     * is absent from source or the view is not of the requested class; the quoted string names the
     * field in that failure message. A layout change that drops or retypes any of these ids
     * therefore breaks the screen as soon as it opens, not later when the field is used.
     */
    public CompleteSelfhoodInfoActivity_ViewBinding(CompleteSelfhoodInfoActivity target, View source) {
        this.target = target;

        target.rl_male = Utils.findRequiredViewAsType(source, R.id.activity_complete_selfhood_info_rl_male, "field 'rl_male'", RelativeLayout.class);
        target.tv_right0 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_right0, "field 'tv_right0'", TextView.class);
        target.tv_right1 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_right1, "field 'tv_right1'", TextView.class);
        target.tv_right2 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_right2, "field 'tv_right2'", TextView.class);
        target.tv_right3 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_right3, "field 'tv_right3'", TextView.class);
        target.tv_right4 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_right4, "field 'tv_right4'", TextView.class);
        target.tv_left0 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_left0, "field 'tv_left0'", TextView.class);
        target.tv_left1 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_left1, "field 'tv_left1'", TextView.class);
        target.tv_left2 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_left2, "field 'tv_left2'", TextView.class);
        target.tv_left3 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_left3, "field 'tv_left3'", TextView.class);
        target.tv_left4 = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_tv_left4, "field 'tv_left4'", TextView.class);
        target.iv_avator = Utils.findRequiredViewAsType(source, R.id.activity_complete_selfhood_info_iv_avator, "field 'iv_avator'", ImageView.class);
        target.ll_female = Utils.findRequiredViewAsType(source, R.id.activity_complete_selfhood_info_ll_female, "field 'll_female'", LinearLayout.class);
        // These three ids are spelled comeplete, unlike the other ids; the layout must define them
        // with that exact spelling or the lookup fails.
        target.rg1 = Utils.findRequiredViewAsType(source, R.id.activity_comeplete_selfhood_info_rg1, "field 'rg1'", MutilRadioGroup.class);
        target.rg2 = Utils.findRequiredViewAsType(source, R.id.activity_comeplete_selfhood_info_rg2, "field 'rg2'", MutilRadioGroup.class);
        target.rg3 = Utils.findRequiredViewAsType(source, R.id.activity_comeplete_selfhood_info_rg3, "field 'rg3'", MutilRadioGroup.class);
        // The radio buttons are bound one by one as well as through their groups: rb0 to rb7 in
        // the first run, rb0 to rb3 in the second, rb0 to rb7 in the third.
        target.rb_first_rb0 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb0, "field 'rb_first_rb0'", RadioButton.class);
        target.rb_first_rb1 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb1, "field 'rb_first_rb1'", RadioButton.class);
        target.rb_first_rb2 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb2, "field 'rb_first_rb2'", RadioButton.class);
        target.rb_first_rb3 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb3, "field 'rb_first_rb3'", RadioButton.class);
        target.rb_first_rb4 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb4, "field 'rb_first_rb4'", RadioButton.class);
        target.rb_first_rb5 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb5, "field 'rb_first_rb5'", RadioButton.class);
        target.rb_first_rb6 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb6, "field 'rb_first_rb6'", RadioButton.class);
        target.rb_first_rb7 = Utils.findRequiredViewAsType(source, R.id.complete_info_first_rb7, "field 'rb_first_rb7'", RadioButton.class);
        target.rb_second_rb0 = Utils.findRequiredViewAsType(source, R.id.complete_info_second_rb0, "field 'rb_second_rb0'", RadioButton.class);
        target.rb_second_rb1 = Utils.findRequiredViewAsType(source, R.id.complete_info_second_rb1, "field 'rb_second_rb1'", RadioButton.class);
        target.rb_second_rb2 = Utils.findRequiredViewAsType(source, R.id.complete_info_second_rb2, "field 'rb_second_rb2'", RadioButton.class);
        target.rb_second_rb3 = Utils.findRequiredViewAsType(source, R.id.complete_info_second_rb3, "field 'rb_second_rb3'", RadioButton.class);
        target.rb_third_rb0 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb0, "field 'rb_third_rb0'", RadioButton.class);
        target.rb_third_rb1 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb1, "field 'rb_third_rb1'", RadioButton.class);
        target.rb_third_rb2 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb2, "field 'rb_third_rb2'", RadioButton.class);
        target.rb_third_rb3 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb3, "field 'rb_third_rb3'", RadioButton.class);
        target.rb_third_rb4 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb4, "field 'rb_third_rb4'", RadioButton.class);
        target.rb_third_rb5 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb5, "field 'rb_third_rb5'", RadioButton.class);
        target.rb_third_rb6 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb6, "field 'rb_third_rb6'", RadioButton.class);
        target.rb_third_rb7 = Utils.findRequiredViewAsType(source, R.id.complete_info_third_rb7, "field 'rb_third_rb7'", RadioButton.class);
        // Bound last, so if any lookup above fails the constructor stops before this field is set.
        target.btn_finish = Utils.findRequiredViewAsType(source, R.id.complete_selfhood_info_btn_finish, "field 'btn_finish'", Button.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is set
        // to null.
        CompleteSelfhoodInfoActivity target = this.target;
        // A second unbind call finds null here and throws, so each binding must be paired with
        // exactly one unbind.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, which marks this binder as spent.
        this.target = null;

        // Every field set in the constructor is nulled here, 37 in all, so the activity no longer
        // holds its view hierarchy; a field added to the constructor needs a matching line here.
        target.rl_male = null;
        target.tv_right0 = null;
        target.tv_right1 = null;
        target.tv_right2 = null;
        target.tv_right3 = null;
        target.tv_right4 = null;
        target.tv_left0 = null;
        target.tv_left1 = null;
        target.tv_left2 = null;
        target.tv_left3 = null;
        target.tv_left4 = null;
        target.iv_avator = null;
        target.ll_female = null;
        target.rg1 = null;
        target.rg2 = null;
        target.rg3 = null;
        target.rb_first_rb0 = null;
        target.rb_first_rb1 = null;
        target.rb_first_rb2 = null;
        target.rb_first_rb3 = null;
        target.rb_first_rb4 = null;
        target.rb_first_rb5 = null;
        target.rb_first_rb6 = null;
        target.rb_first_rb7 = null;
        target.rb_second_rb0 = null;
        target.rb_second_rb1 = null;
        target.rb_second_rb2 = null;
        target.rb_second_rb3 = null;
        target.rb_third_rb0 = null;
        target.rb_third_rb1 = null;
        target.rb_third_rb2 = null;
        target.rb_third_rb3 = null;
        target.rb_third_rb4 = null;
        target.rb_third_rb5 = null;
        target.rb_third_rb6 = null;
        target.rb_third_rb7 = null;
        target.btn_finish = null;
    }
}
