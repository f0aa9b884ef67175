package com.online.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. The texts travel in the arguments made by
 * {@link #getDialogBundle}; a subclass names its layout in {@link #getLayoutResId()} and binds it
 * in {@link #setDialogContentView(View)}.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private static final String KEY_TITLE = "dialog_title";
    private static final String KEY_MESSAGE = "dialog_message";
    private static final String KEY_POSITIVE = "dialog_positive";
    private static final String KEY_NEGATIVE = "dialog_negative";
    private static final String KEY_CANCELABLE = "dialog_cancelable";

    /**
     * @param isCancelable whether back and a touch outside close the dialog
     */
    protected static Bundle getDialogBundle(String title, String message, String positive, String negative, boolean isCancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putString(KEY_POSITIVE, positive);
        bundle.putString(KEY_NEGATIVE, negative);
        bundle.putBoolean(KEY_CANCELABLE, isCancelable);
        return bundle;
    }

    protected abstract int getLayoutResId();

    protected abstract void setDialogContentView(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        setCancelable(args == null || args.getBoolean(KEY_CANCELABLE, true));
        // A dialog the system rebuilds (after a rotation, say) has lost its listener, which the
        // subclasses keep in a field: it closes, and the screen's own control opens it again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(isCancelable());
        }
        View view = inflater.inflate(getLayoutResId(), container, false);
        setDialogContentView(view);
        return view;
    }

    protected String getDialogTitle() {
        return getArgument(KEY_TITLE);
    }

    protected String getDialogMessage() {
        return getArgument(KEY_MESSAGE);
    }

    protected String getDialogPositive() {
        return getArgument(KEY_POSITIVE);
    }

    protected String getDialogNegative() {
        return getArgument(KEY_NEGATIVE);
    }

    private String getArgument(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }
}
