package icu.llo.pqpx.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-column wheel of options with a confirm and a cancel button. The listener hears the option
 * shown on the wheel when confirm is pressed.
 */
public class PickerDialogFragment extends DialogFragment {
    private static final String TAG = "PickerDialogFragment";

    public interface OptionPickerListener {
        void onOptionSelected(android.view.View view, String option);

        void onCancel(android.view.View view);
    }

    private List<String> options = new ArrayList<>();
    private String title;
    private String positive;
    private String negative;
    private boolean wrapSelector;
    private int selected;
    private OptionPickerListener listener;
    private NumberPicker picker;

    /**
     * @param wrapSelector whether the wheel wraps around from the last option to the first
     * @param cancelable   whether Back or a tap outside closes the dialog
     */
    public static PickerDialogFragment show(FragmentManager fm, boolean wrapSelector, List<String> options, String title,
                                            String positive, String negative, boolean cancelable, OptionPickerListener listener) {
        PickerDialogFragment dialog = new PickerDialogFragment();
        if (options != null) {
            dialog.options = new ArrayList<>(options);
        }
        dialog.wrapSelector = wrapSelector;
        dialog.title = title;
        dialog.positive = positive;
        dialog.negative = negative;
        dialog.listener = listener;
        dialog.setCancelable(cancelable);
        dialog.show(fm, TAG);
        return dialog;
    }

    /** Starts the wheel on this option when it is in the list. */
    public PickerDialogFragment select(String option) {
        int index = options.indexOf(option);
        if (index >= 0) {
            selected = index;
            if (picker != null) {
                picker.setValue(index);
            }
        }
        return this;
    }

    public NumberPicker getPicker() {
        return picker;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (listener == null) {
            // Re-created by the system without its listener: nothing could hear the answer.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
        picker = new NumberPicker(requireContext());
        if (!options.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(options.size() - 1);
            picker.setDisplayedValues(options.toArray(new String[0]));
            picker.setValue(Math.min(selected, options.size() - 1));
        }
        picker.setWrapSelectorWheel(wrapSelector);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null && !options.isEmpty()) {
                            listener.onOptionSelected(picker, options.get(picker.getValue()));
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel(picker);
                        }
                    }
                })
                .create();
    }
}
