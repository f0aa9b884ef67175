/*
 * Fills a wheel with the ages 18 to 99 as text and shows it through PickerDialogFragment. The
 * listener gets the confirmed age as text; cancelling does nothing.
 */
package icu.llo.pqpx.ui.dialog;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/** Picks an age from 18 to 99 on a wheel, starting at the given age. */
public class AgePickerDialog {
    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 99;

    public interface AgeSelectListener {
        void onAgeSelected(String age);
    }

    private AgePickerDialog() {
    }

    public static PickerDialogFragment show(FragmentManager fm, String age, final AgeSelectListener listener) {
        List<String> ages = new ArrayList<>();
        for (int i = MIN_AGE; i <= MAX_AGE; i++) {
            ages.add(String.valueOf(i));
        }
        PickerDialogFragment dialog = PickerDialogFragment.show(fm, false, ages, null, "确定", "取消", true,
                new PickerDialogFragment.OptionPickerListener() {
                    @Override
                    public void onOptionSelected(android.view.View view, String option) {
                        if (listener != null) {
                            listener.onAgeSelected(option);
                        }
                    }

                    @Override
                    public void onCancel(android.view.View view) {
                    }
                });
        // select runs after show and keeps the index whether or not the wheel exists yet. Text
        // that is not exactly one of 18 to 99, such as 22岁 or null, leaves the wheel on 18.
        return dialog.select(age);
    }
}
