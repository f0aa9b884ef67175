package icu.llo.pqpx.ui.dialog;

import android.view.View;

/** The two buttons of a confirm dialog (ChoiceDialog.showConfirmDialog). */
public interface ConfirmListener {
    void onConfirm(View view);

    void onCancel(View view);
}
