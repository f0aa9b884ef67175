/*
 * Tracks one checked RadioButton among buttons nested at any depth below this layout. Each added
 * child goes through attach, which walks into ViewGroups, gives each button found an id, records a
 * button already checked and hooks the shared childListener. Later checks arrive through that
 * listener or through check(). Both paths uncheck the previous button with setButtonChecked, then
 * store the new id and notify the listener through setCheckedId.
 */
package icu.llo.pqpx.customload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth (for example in several rows of
 * LinearLayouts): checking one unchecks the group's others, and the listener hears the id of the
 * button checked.
 */
public class MutilRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MutilRadioGroup group, int checkedId);
    }

    /**
     * Holds View.NO_ID when nothing is checked; attach sets it without notifying, and every other
     * change goes through setCheckedId.
     */
    private int checkedId = View.NO_ID;
    /**
     * Raised only while setButtonChecked changes a button itself, so childListener skips the
     * callback that setChecked fires and does not notify twice or recurse.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Uncheck events are ignored, so only the newly checked button drives the change, and
            // the old button is unchecked from here.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            if (checkedId != View.NO_ID && checkedId != button.getId()) {
                setButtonChecked(checkedId, false);
            }
            setCheckedId(button.getId());
        }
    };

    public MutilRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MutilRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // onViewAdded fires only for direct children, so attach walks into nested ViewGroups on
        // its own.
        attach(child);
    }

    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A button needs an id so checkedId and findViewById can find it; generateViewId
            // supplies one that does not clash with resource ids.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            if (button.isChecked()) {
                // If two buttons arrive already checked, the later one wins: the earlier one is
                // unchecked and the listener is not called.
                if (checkedId != View.NO_ID && checkedId != button.getId()) {
                    setButtonChecked(checkedId, false);
                }
                checkedId = button.getId();
            }
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    /** Checks the button with this id (unchecking the rest); NO_ID clears the group. */
    public void check(int id) {
        // Checking the current id again does nothing, but check(NO_ID) always runs, so it clears
        // the group and notifies with NO_ID even when nothing was checked.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setButtonChecked(checkedId, false);
        }
        if (id != View.NO_ID) {
            setButtonChecked(id, true);
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    private void setButtonChecked(int id, boolean checked) {
        // findViewById searches this layout's whole subtree, so nested buttons are found; an id
        // that is not a RadioButton is skipped.
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }
}
