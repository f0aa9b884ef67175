/*
 * Shows a two-button prompt as a DialogFragment. The static show methods build the instance, put
 * the texts and the cancelable flag into the arguments through the base class's getDialogBundle,
 * and keep the click listener in a field. Once the base class inflates dialog_double_btn,
 * setDialogContentView reads the texts back from the arguments, shows or hides the title, divider
 * and message, and wires both buttons to dismiss and then call the listener. Both show methods add
 * the fragment under the tag alert.
 */
package com.online.library.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import icu.llo.pqpx.R;

/**
 * Prompt with a title, a message and two buttons. An empty title or message is hidden; an empty
 * button text keeps the layout's label.
 */
public class AlertDialog extends BaseDialogFragment {
    /**
     * Kept in a field, not in the arguments, so a dialog recreated by the system only dismisses.
     */
    private OnDialogClickListener listener;

    /**
     * Both show variants go through here and differ only in cancelable, which the base class
     * applies in onCreate to back presses and in onCreateView to touches outside.
     */
    private static AlertDialog newInstance(String title, String message, String positive, String negative,
                                           boolean cancelable, OnDialogClickListener listener) {
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(getDialogBundle(title, message, positive, negative, cancelable));
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Shows a dialog that back and a touch outside close.
     */
    public static void show(FragmentManager fm, String title, String message, String positive, String negative,
                            OnDialogClickListener listener) {
        newInstance(title, message, positive, negative, true, listener).show(fm, "alert");
    }

    /**
     * Shows a dialog that only its buttons close.
     */
    public static void showNoCanceled(FragmentManager fm, String title, String message, String positive, String negative,
                                      OnDialogClickListener listener) {
        newInstance(title, message, positive, negative, false, listener).show(fm, "alert");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_double_btn;
    }

    @Override
    protected void setDialogContentView(View view) {
        // Every findViewById result is used without a null check, so dialog_double_btn must
        // contain all five of these views.
        TextView tvTitle = view.findViewById(R.id.dialog_two_btn_title);
        View divider = view.findViewById(R.id.dialog_two_btn_divider);
        TextView tvMessage = view.findViewById(R.id.dialog_two_btn_content);
        Button btnPositive = view.findViewById(R.id.dialog_two_btn_sure);
        Button btnNegative = view.findViewById(R.id.dialog_two_btn_cancel);
        // The divider is shown and hidden with the title, so a dialog with only a message has no
        // line above it.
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
        if (!TextUtils.isEmpty(positive)) {
            btnPositive.setText(positive);
        }
        String negative = getDialogNegative();
        if (!TextUtils.isEmpty(negative)) {
            btnNegative.setText(negative);
        }
        // The dialog closes first, then the callback runs.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener, whether the caller passed none or the dialog was rebuilt by the
                // system, still lets the button close the dialog.
                if (listener != null) {
                    listener.onPositiveClick(v);
                }
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeClick(v);
                }
            }
        });
    }
}
