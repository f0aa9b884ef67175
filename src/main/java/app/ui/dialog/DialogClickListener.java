/*
 * Callback pair that the dialogs call, before dismissing, when their confirm or cancel control is
 * tapped.
 */
package app.ui.dialog;

import android.view.View;

/**
 * @desc: dialog监听
 */

public interface DialogClickListener {

    void onConfirm(View v);

    void onCancel(View v);
}
