/*
 * Keeps at most one spinner reachable through the static sLoadingDialog. showDialog hides the
 * previous one before showing a new one, and hide dismisses and forgets it. onDestroyView clears
 * the reference when a dialog goes away by other means, such as the back key. The view is an
 * untitled, transparent window holding only a centred ProgressBar.
 */
package com.ellarex.library.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Progress spinner shown while a request runs. One is shown at a time: show replaces the
 * previous one and hide closes it.
 */
public class LoadingDialog extends DialogFragment {
    /**
     * The latest dialog shown; static, so it is shared across every screen and FragmentManager.
     */
    private static LoadingDialog sLoadingDialog;

    /**
     * Shows a spinner that the back key closes.
     */
    public static void show(FragmentManager fm) {
        showDialog(fm, true);
    }

    /**
     * Shows a spinner that only {@link #hide()} closes.
     */
    public static void showNoCanceled(FragmentManager fm) {
        showDialog(fm, false);
    }

    public static void hide() {
        if (sLoadingDialog != null) {
            // Allowing state loss lets hide work even after the host has saved its state.
            sLoadingDialog.dismissAllowingStateLoss();
            sLoadingDialog = null;
        }
    }

    private static void showDialog(FragmentManager fm, boolean cancelable) {
        // Closes any earlier spinner first, so two quick show calls leave only one visible.
        hide();
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(cancelable);
        sLoadingDialog = dialog;
        dialog.show(fm, "loading");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A touch outside never closes it, even when back may.
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity check keeps a dialog destroyed late from clearing a newer dialog's
        // reference.
        if (sLoadingDialog == this) {
            sLoadingDialog = null;
        }
    }
}
