/*
 * Builds an AlertDialog inside a DialogFragment in one of two forms: a message with two buttons,
 * or a single-line EditText with two buttons. The static show methods set the fields straight on a
 * new instance and show it. onCreateDialog then reads those fields, and the input flag picks the
 * form and which listener the buttons call. showOptionPicker only forwards to
 * PickerDialogFragment.
 */
package icu.llo.pqpx.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The profile editors' dialogs: a confirm dialog, a one-line input dialog and an option wheel
 * (PickerDialogFragment).
 */
public class ChoiceDialog extends DialogFragment {
    private static final String TAG = "ChoiceDialog";

    private String title;
    private String message;
    private String hint;
    private String positive;
    private String negative;
    /**
     * Set only by showInputDialog; it picks the EditText form and routes both buttons to
     * inputListener.
     */
    private boolean input;
    private ConfirmListener confirmListener;
    private InputListener inputListener;
    /**
     * Null until onCreateDialog builds an input dialog, so getEditText returns null before that
     * and for confirm dialogs.
     */
    private EditText editText;

    /**
     * The settings live in plain fields, not in arguments, so a fragment re-created by the system
     * loses them; onCreateDialog checks for this.
     */
    public static ChoiceDialog showConfirmDialog(FragmentManager fm, String title, String message, String positive,
                                                 String negative, boolean cancelable, ConfirmListener listener) {
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.title = title;
        dialog.message = message;
        dialog.positive = positive;
        dialog.negative = negative;
        dialog.confirmListener = listener;
        dialog.setCancelable(cancelable);
        dialog.show(fm, TAG);
        return dialog;
    }

    public static ChoiceDialog showInputDialog(FragmentManager fm, String title, String hint, String positive,
                                               String negative, boolean cancelable, InputListener listener) {
        ChoiceDialog dialog = new ChoiceDialog();
        dialog.title = title;
        dialog.hint = hint;
        dialog.positive = positive;
        dialog.negative = negative;
        dialog.input = true;
        dialog.inputListener = listener;
        dialog.setCancelable(cancelable);
        dialog.show(fm, TAG);
        return dialog;
    }

    /**
     * Makes no ChoiceDialog; the picker fragment is returned so the caller can call select on it.
     */
    public static PickerDialogFragment showOptionPicker(FragmentManager fm, boolean wrapSelector, List<String> options,
                                                        String title, String positive, String negative, boolean cancelable,
                                                        PickerDialogFragment.OptionPickerListener listener) {
        return PickerDialogFragment.show(fm, wrapSelector, options, title, positive, negative, cancelable, listener);
    }

    public EditText getEditText() {
        return editText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With both listeners null, the settings were lost. The fragment stops showing itself and
        // dismisses, but a dialog is still built, because the method is declared @NonNull.
        if (confirmListener == null && inputListener == null) {
            // Re-created by the system without its listener.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title);
        if (input) {
            editText = new EditText(requireContext());
            editText.setSingleLine(true);
            editText.setHint(hint);
            builder.setView(editText);
        } else {
            builder.setMessage(message);
        }
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (input) {
                    if (inputListener != null) {
                        // The listener gets the EditText as its view and the typed text, which is
                        // an empty string when nothing was typed.
                        inputListener.onConfirm(editText, editText.getText().toString());
                    }
                } else if (confirmListener != null) {
                    // Confirm dialogs always pass null as the view.
                    confirmListener.onConfirm(null);
                }
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (input) {
                    if (inputListener != null) {
                        inputListener.onCancel(editText);
                    }
                } else if (confirmListener != null) {
                    confirmListener.onCancel(null);
                }
            }
        });
        // The AlertDialog closes itself after either button, once the listener has run.
        return builder.create();
    }
}
