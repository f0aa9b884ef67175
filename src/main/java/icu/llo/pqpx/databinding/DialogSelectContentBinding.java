/*
 * Gives typed access to the three views of the selection dialog; bind creates the binding for an
 * already inflated root.
 */
package icu.llo.pqpx.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import icu.llo.pqpx.R;

/**
 * Binding of layout dialog_select_content: the title, the list of choices and the cancel button.
 */
public final class DialogSelectContentBinding extends ViewDataBinding {

    public final TextView tvTitle;
    public final RecyclerView recyclerView;
    public final TextView tvCancel;

    /**
     * Private, so bind is the only way in. Each field is looked up once here through requireView
     * by its layout id and then stays fixed.
     */
    private DialogSelectContentBinding(View root) {
        super(root);
        tvTitle = requireView(root, R.id.tv_title);
        recyclerView = requireView(root, R.id.recycler_view);
        tvCancel = requireView(root, R.id.tv_cancel);
    }

    public static DialogSelectContentBinding bind(View root) {
        return new DialogSelectContentBinding(root);
    }
}
