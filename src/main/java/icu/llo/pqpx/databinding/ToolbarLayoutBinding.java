package icu.llo.pqpx.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import icu.llo.pqpx.R;

/**
 * Binding of layout layout_toolbar: the toolbar with its title, left/right texts and left/right
 * images.
 */
public final class ToolbarLayoutBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final TextView title;
    public final TextView leftText;
    public final TextView rightText;
    public final ImageView leftImage;
    public final ImageView rightImage;
    /** The rose count beside the right slot (chat), and the add-rose icon. */
    public final TextView tvRightNum;
    public final ImageView ivAddRose;

    private ToolbarLayoutBinding(View root) {
        super(root);
        toolbar = requireView(root, R.id.toolbar);
        title = requireView(root, R.id.title);
        leftText = requireView(root, R.id.left_text);
        rightText = requireView(root, R.id.right_text);
        leftImage = requireView(root, R.id.left_image);
        rightImage = requireView(root, R.id.right_image);
        tvRightNum = requireView(root, R.id.tv_right_num);
        ivAddRose = requireView(root, R.id.iv_add_rose);
    }

    public static ToolbarLayoutBinding bind(View root) {
        return new ToolbarLayoutBinding(root);
    }
}
