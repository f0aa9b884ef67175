/*
 * Stand-in for androidx.databinding's DataBindingUtil (the data-binding runtime needs the
 * DataBinderMapperImpl that the Android Gradle plug-in generates, which this build has not).
 * It inflates the layout and binds it with the app's hand-written binding class for that layout.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import icu.llo.pqpx.R;
import icu.llo.pqpx.databinding.DialogSelectContentBinding;
import icu.llo.pqpx.databinding.MainNewBinding;
import icu.llo.pqpx.databinding.ToolbarLayoutBinding;

public class DataBindingUtil {

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        int childCount = parent == null ? 0 : parent.getChildCount();
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, inflate returns the parent; the layout's root is the child just added.
        View root = attachToParent && parent != null ? parent.getChildAt(childCount) : view;
        return bind(root, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        ViewDataBinding binding;
        switch (layoutId) {
            case R.layout.activity_main_new:
                binding = MainNewBinding.bind(root);
                break;
            case R.layout.layout_toolbar:
                binding = ToolbarLayoutBinding.bind(root);
                break;
            case R.layout.dialog_select_content:
                binding = DialogSelectContentBinding.bind(root);
                break;
            default:
                throw new IllegalArgumentException("No binding class for layout "
                        + root.getResources().getResourceName(layoutId));
        }
        return (T) binding;
    }
}
