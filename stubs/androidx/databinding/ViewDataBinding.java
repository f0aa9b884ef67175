/*
 * Stand-in for androidx.databinding's ViewDataBinding (the data-binding runtime needs the
 * DataBinderMapperImpl that the Android Gradle plug-in generates, which this build has not): the
 * base of the app's hand-written binding classes, holding the layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /**
     * Finds a view the binding needs; a layout without it fails here, as generated bindings do.
     */
    protected static <V extends View> V requireView(View root, int id) {
        V view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
