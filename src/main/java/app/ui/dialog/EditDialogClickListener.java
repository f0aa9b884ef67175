/*
 * Callbacks for the editable dialog: a plain confirm, and a confirm that carries the entered text.
 */
package app.ui.dialog;

import android.view.View;

/**
 * @desc: dialog监听
 */

public interface EditDialogClickListener {

    void onConfirm(View v);

    void onConfirmWithText(View v, String text);
}
