package com.online.library.dialog;

import android.view.View;

/**
 * Button callbacks of the library's dialogs.
 */
public interface OnDialogClickListener {

    void onPositiveClick(View view);

    void onNegativeClick(View view);
}
