package icu.llo.pqpx.base.state;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a state page (loading, empty, error) in place of a content view: the state view takes the
 * content's place in its parent while the content is hidden, and hide() brings the content back.
 */
public class StateView {

    private final View contentView;
    private View currentStateView;

    public StateView(View contentView) {
        this.contentView = contentView;
    }

    public void show(View stateView) {
        hide();
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent == null) {
            return;
        }
        parent.addView(stateView, parent.indexOfChild(contentView), contentView.getLayoutParams());
        contentView.setVisibility(View.GONE);
        currentStateView = stateView;
    }

    public void hide() {
        if (currentStateView != null) {
            ViewGroup parent = (ViewGroup) currentStateView.getParent();
            if (parent != null) {
                parent.removeView(currentStateView);
            }
            currentStateView = null;
        }
        contentView.setVisibility(View.VISIBLE);
    }
}
