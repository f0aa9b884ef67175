/*
 * Generic dialog with an optional title, an optional message and one or two buttons, built from
 * the texts given to newInstance. The title and its divider appear together only when the title is
 * non-empty, the message only when it is non-empty, and the cancel button only when showBoth is
 * set. Each button calls the matching DialogClickListener method, if a listener is held, and then
 * dismisses.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import icu.llo.pqpx.R;

/**
 * @desc: 双按钮dialog
 */

public class DoubleBtnDialog extends BaseDialogFragment {

    public DoubleBtnDialog() {
    }

    /**
     * Kept only in memory; after the system recreates the fragment it is null, and the buttons
     * just dismiss.
     */
    private DialogClickListener listener;

    /**
     * Arguments key for the showBoth flag, read back in setDialogContentView.
     */
    private static final String ARG_SHOW_BOTH = "double_btn_show_both";


    /**
     * @param title    标题
     * @param message  提示内容
     * @param positive 确认按钮文字
     * @param negative 取消按钮文字
     */
    public static DoubleBtnDialog newInstance(String title, String message, String positive, String negative, boolean showBoth, DialogClickListener listener) {

        DoubleBtnDialog dialog = new DoubleBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(title, message, positive, negative, showBoth));
        // Stored under this class's own key, which setDialogContentView reads to decide whether
        // the cancel button is shown.
        dialog.getArguments().putBoolean(ARG_SHOW_BOTH, showBoth);
        return dialog;
    }

    @Override
    protected void setDialogContentView(View viewDialog) {
        TextView tvTitle = viewDialog.findViewById(R.id.dialog_two_btn_title);
        View divider = viewDialog.findViewById(R.id.dialog_two_btn_divider);
        TextView tvMessage = viewDialog.findViewById(R.id.dialog_two_btn_content);
        Button btnSure = viewDialog.findViewById(R.id.dialog_two_btn_sure);
        Button btnCancle = viewDialog.findViewById(R.id.dialog_two_btn_cancel);
        String title = getDialogTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        String message = getDialogMessage();
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        String positive = getDialogPositive();
        // An empty label keeps the button text that comes from the layout.
        if (!TextUtils.isEmpty(positive)) btnSure.setText(positive);

        String negative = getDialogNegative();
        if (!TextUtils.isEmpty(negative)) btnCancle.setText(negative);
        // Missing arguments or a missing key count as true, so both buttons show by default; for
        // example, newInstance(..., false, ...) stores false and leaves only the confirm button.
        boolean showBoth = getArguments() == null || getArguments().getBoolean(ARG_SHOW_BOTH, true);
        btnCancle.setVisibility(showBoth ? View.VISIBLE : View.GONE);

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
        return R.layout.dialog_double_btn;
    }
}
