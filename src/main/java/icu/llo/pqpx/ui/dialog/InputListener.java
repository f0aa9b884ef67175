package icu.llo.pqpx.ui.dialog;

import android.view.View;

/** The buttons of an input dialog (ChoiceDialog.showInputDialog); onConfirm gets the text typed. */
public interface InputListener {
    void onConfirm(View view, String input);

    void onCancel(View view);
}
