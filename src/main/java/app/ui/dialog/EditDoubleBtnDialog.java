/*
 * Dialog with an optional title, a text input and two buttons. The message given to newInstance
 * becomes the input's hint rather than its text, and empty labels keep the layout's button texts.
 * The confirm button passes the typed text to onConfirmWithText. The other button calls onConfirm,
 * because the listener interface has no cancel method. Both buttons then dismiss.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.online.library.dialog.BaseDialogFragment;

import icu.llo.pqpx.R;

/**
 * @desc: 编辑两按钮Dialog
 */

public class EditDoubleBtnDialog extends BaseDialogFragment {

    public EditDoubleBtnDialog() {
    }

    private EditDialogClickListener listener;
    /**
     * Kept as a field so that the confirm handler can read what the user has typed at the moment
     * of the click.
     */
    private EditText tvMessage;

    /**
     * @param title    标题
     * @param message  输入框提示内容
     * @param positive 确认按钮文字
     * @param negative 取消按钮文字
     */
    public static EditDoubleBtnDialog newInstance(String title, String message, String positive, String negative, boolean showBoth, EditDialogClickListener listener) {

        EditDoubleBtnDialog dialog = new EditDoubleBtnDialog();
        dialog.listener = listener;
        dialog.setArguments(getDialogBundle(title, message, positive, negative, showBoth));
        return dialog;
    }

    @Override
    protected void setDialogContentView(View viewDialog) {
        TextView tvTitle = viewDialog.findViewById(R.id.dialog_two_btn_title);
        View divider = viewDialog.findViewById(R.id.dialog_two_btn_divider);
        tvMessage = viewDialog.findViewById(R.id.dialog_two_btn_content);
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
            // A hint disappears once the user starts typing, so the message acts as a prompt, not
            // as prefilled input.
            tvMessage.setHint(message);
        }

        String positive = getDialogPositive();
        if (!TextUtils.isEmpty(positive)) btnSure.setText(positive);

        String negative = getDialogNegative();
        if (!TextUtils.isEmpty(negative)) btnCancle.setText(negative);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read when the button is tapped; an untouched field gives an
                    // empty string.
                    listener.onConfirmWithText(v, tvMessage.getText().toString());
                }

                dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The second button reports through the plain onConfirm, so the listener
                    // receives it as a confirm without text.
                    listener.onConfirm(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_edit_double_btn;
    }
}
