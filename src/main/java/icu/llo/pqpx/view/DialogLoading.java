/*
 * Wraps a platform ProgressDialog behind a fluent builder. create builds it so that a touch
 * outside does not close it, setMessage and setCancelable return the same wrapper for chaining,
 * and show, isShowing and dismiss pass through to the held dialog.
 */
package icu.llo.pqpx.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog: a spinner with an optional message.
 * <p>DialogLoading.create(context).setMessage(..).setCancelable(false).show()</p>
 */
public class DialogLoading {

    private final ProgressDialog dialog;

    private DialogLoading(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static DialogLoading create(Context context) {
        return new DialogLoading(context);
    }

    public DialogLoading setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public DialogLoading setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Shows the dialog unless its activity is already finishing.
     */
    public DialogLoading show() {
        Context context = dialog.getContext();
        // Only an Activity context can be checked, so any other context always shows. Over a
        // finishing activity the show is skipped but the wrapper is still returned, and isShowing
        // then reports false.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
