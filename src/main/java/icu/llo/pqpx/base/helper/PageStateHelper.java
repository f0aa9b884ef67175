package icu.llo.pqpx.base.helper;

import android.view.View;

import icu.llo.pqpx.base.state.StateView;

/**
 * Shows a state page (loading, empty, error) over a content view and takes it away again; the
 * same overlay the activities' StateView gives, for screens that don't extend the base activity.
 */
public class PageStateHelper {

    private final StateView stateView;

    public PageStateHelper(View contentView) {
        stateView = new StateView(contentView);
    }

    public void showStateView(View view) {
        stateView.show(view);
    }

    public void hideStateView() {
        stateView.hide();
    }
}
