/*
 * Displays a withdrawal prompt showing a name, an account and an amount, and forwards clicks on
 * its two buttons to an OnDialogClickListener. show always opens a cancelable dialog through
 * showDialog, which builds a fresh instance with newInstance, records it in the static
 * dialogInstance and shows it under the tag "alert". The three strings travel in the base class
 * arguments in its message, negative and positive slots, and setDialogContentView reads them back
 * from those same slots.
 */
package icu.llo.pqpx.customload;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.online.library.dialog.BaseDialogFragment;
import com.online.library.dialog.OnDialogClickListener;

import icu.llo.pqpx.R;

public class WithdrawalPromptDialog extends BaseDialogFragment {
    private static WithdrawalPromptDialog dialogInstance;
    private OnDialogClickListener listener;

    private static WithdrawalPromptDialog newInstance(String message, String negative,
                                                      String positive, String confirmText,
                                                      boolean cancelable,
                                                      OnDialogClickListener listener) {
        WithdrawalPromptDialog dialog = new WithdrawalPromptDialog();
        dialog.setArguments(getDialogBundle(message, negative, positive, confirmText, cancelable));
        // The listener is kept in a plain field rather than in the arguments bundle, so an
        // instance rebuilt from its arguments alone has no listener, and its buttons get no click
        // handlers.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected void setDialogContentView(View contentView) {
        TextView tvName = contentView.findViewById(R.id.withdrawal_prompt_dialog_name);
        TextView tvAccount = contentView.findViewById(R.id.withdrawal_prompt_dialog_account);
        TextView tvMoney = contentView.findViewById(R.id.withdrawal_prompt_dialog_money);
        Button close = contentView.findViewById(R.id.withdrawal_prompt_dialog_negative);
        Button confirm = contentView.findViewById(R.id.withdrawal_prompt_dialog_positive);
        String name = getDialogMessage();
        String account = getDialogNegative();
        String money = getDialogPositive();
        // Empty or null strings are skipped, leaving whatever text the layout defines for that
        // view.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        if (!TextUtils.isEmpty(account)) {
            tvAccount.setText(account);
        }
        if (!TextUtils.isEmpty(money)) {
            tvMoney.setText(money);
        }
        if (listener != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal is requested before the callback runs, so the listener is invoked
                    // after the dialog has started closing.
                    dismiss();
                    listener.onNegativeClick(view);
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listener.onPositiveClick(view);
                }
            });
        }
    }

    public static void show(FragmentManager fm, String message, String negative,
                            String positive, String confirmText, OnDialogClickListener listener) {
        // Always passes true for cancelable.
        showDialog(fm, message, negative, positive, confirmText, true, listener);
    }

    private static void showDialog(FragmentManager fm, String message, String negative, String positive, String confirmText, boolean cancelable, OnDialogClickListener listener) {
        dialogInstance = newInstance(message, negative, positive, confirmText, cancelable, listener);
        dialogInstance.show(fm, "alert");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If dialog A is shown and then dialog B, destroying A leaves dialogInstance pointing at
        // B; only B's own destruction clears it.
        if (dialogInstance == this) {
            dialogInstance = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_withdrawal_prompt;
    }
}
