/*
 * Connects DialogGiftContentView to its inflated views: the constructor fills the annotated fields
 * by id and wires both buttons to the view's onClick through debouncing listeners, and unbind
 * undoes this once. ButterKnife.bind finds this class from the target class's name.
 */
package icu.llo.pqpx.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;
import icu.llo.pqpx.view.CircleImageView;

public class DialogGiftContentView_ViewBinding implements Unbinder {
    private DialogGiftContentView target;

    private View viewBtnGive;
    private View viewBtnRecharge;

    public DialogGiftContentView_ViewBinding(final DialogGiftContentView target, View source) {
        this.target = target;

        View view;
        // These are required lookups: a missing id or a wrong view type throws, and the message
        // names the field.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_give, "field 'btnGive' and method 'onClick'");
        target.btnGive = Utils.castView(view, R.id.btn_give, "field 'btnGive'", Button.class);
        // Kept so that unbind can detach the listener.
        viewBtnGive = view;
        // The debouncing listener drops repeat clicks that come in before the first has been
        // handled, so a quick double tap gives one gift.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The recharge button has no field; only its listener is set.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
        viewBtnRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DialogGiftContentView target = this.target;
        // A second call to unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.civAvatar = null;
        target.tvNickname = null;
        target.tvBalance = null;
        target.recyclerView = null;
        target.btnGive = null;

        viewBtnGive.setOnClickListener(null);
        viewBtnGive = null;
        viewBtnRecharge.setOnClickListener(null);
        viewBtnRecharge = null;
    }
}
