package icu.llo.pqpx.ui.personalcenter.presenter;

import android.content.Context;

import icu.llo.pqpx.ui.personalcenter.contract.ActivityContract;

/**
 * Holds the view and the Context returned by its getViewContext, captured once at construction.
 */
public class ViewContextHolder {
    private ActivityContract.ContextView view;
    private Context context;

    public ViewContextHolder(ActivityContract.ContextView view) {
        this.view = view;
        this.context = view.getViewContext();
    }


}
