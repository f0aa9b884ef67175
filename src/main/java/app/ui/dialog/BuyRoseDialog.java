/*
 * Shows a two-button prompt about buying roses, whose body text is an HTML-formatted string
 * resource. newInstance keeps the caller's DialogClickListener in a field and builds the base
 * arguments with empty texts. setDialogContentView then fills the layout, applies any non-empty
 * button labels and wires both buttons, so each reports to the listener and then dismisses.
 */
package app.ui.dialog;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import icu.llo.pqpx.R;

/**
 * @desc: 购买玫瑰花的提示
 */
public class BuyRoseDialog extends BaseDialogFragment {
    /**
     * Held only in memory, not in the arguments, so a fragment the system rebuilds through the
     * empty constructor has no listener; the null checks in the click handlers cover that case.
     */
    private DialogClickListener listener;

    public BuyRoseDialog() {
    }

    public static BuyRoseDialog newInstance(DialogClickListener listener) {
        BuyRoseDialog dialog = new BuyRoseDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle("", "", "", "", false));
        return dialog;
    }

    @Override
    protected void setDialogContentView(View viewDialog) {
        TextView tvDes = viewDialog.findViewById(R.id.dialog_rose_des);
        Button btnSure = viewDialog.findViewById(R.id.dialog_rose_sure);
        Button btnCancle = viewDialog.findViewById(R.id.dialog_rose_cancel);
        // Html.fromHtml turns the markup in the string resource into styled text before it is
        // shown.
        tvDes.setText(Html.fromHtml(getString(R.string.rose_interpute_des)));
        tvDes.setVisibility(View.VISIBLE);
        String positive = getDialogPositive();
        if (!TextUtils.isEmpty(positive)) btnSure.setText(positive);

        String negative = getDialogNegative();
        if (!TextUtils.isEmpty(negative)) btnCancle.setText(negative);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_buy_rose;
    }
}
