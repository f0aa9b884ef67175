/*
 * Binds NewRegistActivity's fields and click handling to the inflated layout. The constructor
 * looks up each required view, assigns the four fields the activity declares, and attaches a
 * debouncing listener to seven views that forwards every click to newClick. Each clicked view is
 * kept in a field so unbind can detach its listener later. unbind clears the target first and then
 * releases the fields and listeners; a second call throws because the target is already null.
 */
package icu.llo.pqpx.ui.register.newregist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import com.online.library.widget.WheelView;

public class NewRegistActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect that it already
     * ran.
     */
    private NewRegistActivity target;

    private View viewSexMan;
    private View viewSexWoman;
    private View viewRegistSure;
    private View viewBack;
    private View viewLogin;
    private View viewUserAgreement;
    private View viewPrivacyAgreement;

    public NewRegistActivity_ViewBinding(final NewRegistActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail at binding time if the layout lacks the ID, and the description
        // string names the field in that error.
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.rsv_ruler, "field 'mWheelView'", WheelView.class);
        view =  Utils.findRequiredView(source, R.id.iv_sex_man, "field 'iv_sex_man' and method 'newClick'");
        // The same view is cast for the activity's field and also kept as a plain View so unbind
        // can clear its listener.
        target.iv_sex_man = Utils.castView(view, R.id.iv_sex_man, "field 'iv_sex_man'", ImageView.class);
        viewSexMan = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still pending,
        // which limits duplicate registration requests from rapid taps on confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.iv_sex_woman, "field 'iv_sex_woman' and method 'newClick'");
        target.iv_sex_woman = Utils.castView(view, R.id.iv_sex_woman, "field 'iv_sex_woman'", ImageView.class);
        viewSexWoman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view =Utils.findRequiredView(source, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure' and method 'newClick'");
        target.btn_new_regist_sure = Utils.castView(view, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure'", Button.class);
        viewRegistSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        // Back, login and both agreement links are bound only for clicks; the activity has no
        // fields for them.
        view =Utils.findRequiredView(source, R.id.iv_new_regist_back, "method 'newClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_regist_login, "method 'newClick'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'newClick'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'newClick'");
        viewPrivacyAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewRegistActivity target = this.target;
        // Guards against a second unbind; the target reference is cleared before anything else, so
        // this check trips on any repeat call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields lets the views be released even if the activity lives
        // on.
        target.mWheelView = null;
        target.iv_sex_man = null;
        target.iv_sex_woman = null;
        target.btn_new_regist_sure = null;

        // Detaching each listener stops late clicks from calling newClick on an unbound activity.
        viewSexMan.setOnClickListener(null);
        viewSexMan = null;
        viewSexWoman.setOnClickListener(null);
        viewSexWoman = null;
        viewRegistSure.setOnClickListener(null);
        viewRegistSure = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyAgreement.setOnClickListener(null);
        viewPrivacyAgreement = null;
    }
}
