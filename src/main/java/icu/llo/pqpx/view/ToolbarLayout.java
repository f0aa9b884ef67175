/*
 * Builds an app bar from XML attributes: it inflates a layout holding a Toolbar, left, title and
 * right text views and two image views, reads styled attributes into fields, and then refreshViews
 * pushes each value through the public setters and installs the Toolbar as the host activity's
 * support action bar. The host context must be an AppCompatActivity; in the layout editor only
 * inflation runs. Clicks on the five child views all land in onClick, which forwards them to an
 * optional ButtonClickListener, and a left-text click with no listener finishes the activity. Each
 * text view's visibility depends on both its text and its drawables, so the setters read fields
 * filled from XML.
 */
package icu.llo.pqpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ellarex.library.util.DeviceUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ResourceHelper;
import icu.llo.pqpx.databinding.ToolbarLayoutBinding;

public class ToolbarLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * These fields hold the values read from XML; the public setters change the views but never
     * write back here, so visibility checks in later setter calls still see the XML values.
     */
    private String leftText;
    private int leftColor;
    private int leftSize;
    private int leftDrawableRes;
    private int rightDrawableRes;
    private String title;
    private int titleSize;
    private int titleIconRes;
    private String rightText;
    private int rightColor;
    private int rightSize;
    private int rightDrawableStartRes;
    private int rightDrawableEndRes;
    private int leftImageRes;
    private int rightImageRes;

    private int backgroundColor;
    private boolean showBackIcon;
    private boolean elevated;

    /**
     * Public so callers can reach child views directly; it is assigned before the edit-mode
     * return, so it is set even in the layout preview.
     */
    public ToolbarLayoutBinding binding;
    private AppCompatActivity activity;
    /**
     * Default text colour for the three labels when no colour attribute is given; it is resolved
     * once when the class is initialized and shared by all instances.
     */
    private static final int blackColor = ResourceHelper.getColor(R.color.main_black);

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private int titleColor;

    /**
     * Replaces the listener consulted by onClick; passing null restores the default, where only a
     * left-text click does anything and it finishes the activity.
     */
    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    private ButtonClickListener buttonClickListener;

    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflation comes before the edit-mode check so the preview still shows the child views;
        // attachToRoot true adds them to this RelativeLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_toolbar, this, true);

        if (isInEditMode()) {
            return;
        }

        // setupActionBar and the default left-text click both need the activity, so any other
        // context, including a wrapper around an activity, fails fast here.
        if (!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("This context is not a AppCompatActivity INSTANCE");
        }
        activity = (AppCompatActivity) context;
        // Overwritten by setBackgroundColor at the end of refreshViews, which uses the background
        // attribute or colorPrimaryDark.
        setBackgroundResource(R.color.colorPrimary);

        // Indices into R.styleable.ToolbarLayout
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout);
        showBackIcon = typedArray.getBoolean(13, true);
        elevated = typedArray.getBoolean(14, false);
        leftText = typedArray.getString(2);
        title = typedArray.getString(15);
        rightText = typedArray.getString(8);
        leftColor = typedArray.getColor(3, blackColor);
        titleColor = typedArray.getColor(16, blackColor);
        rightColor = typedArray.getColor(9, blackColor);
        // Sizes are plain integers later passed to TextView.setTextSize, which treats them as sp;
        // the defaults are 14 for the side labels and 18 for the title.
        leftSize = typedArray.getInteger(6, 14);
        titleSize = typedArray.getInteger(18, 18);
        rightSize = typedArray.getInteger(12, 14);
        // A resource id of 0 means the attribute was absent, and each setter treats 0 as hide or
        // leave unchanged.
        leftDrawableRes = typedArray.getResourceId(4, 0);
        rightDrawableRes = typedArray.getResourceId(5, 0);
        titleIconRes = typedArray.getResourceId(17, 0);
        rightDrawableStartRes = typedArray.getResourceId(10, 0);
        rightDrawableEndRes = typedArray.getResourceId(11, 0);
        leftImageRes = typedArray.getResourceId(1, 0);
        rightImageRes = typedArray.getResourceId(7, 0);

        backgroundColor = typedArray.getColor(0, ResourceHelper.getColor(R.color.colorPrimaryDark));
        // Recycled before refreshViews because every value has already been copied into fields.
        typedArray.recycle();
        refreshViews();
    }

    /**
     * Order matters: each text setter may hide its view when the text is empty, and the drawable
     * setter that follows can show it again, so a label that has only drawables ends up visible.
     */
    private void refreshViews() {
        setLeftText(leftText);
        setLeftColor(leftColor);
        setLeftSize(leftSize);
        setLeftDrawables(leftDrawableRes, rightDrawableRes);

        setTitle(title);
        setTitleColor(titleColor);
        setTitleSize(titleSize);
        setTitleTextIcon(titleIconRes);

        setRightText(rightText);
        setRightColor(rightColor);
        setRightSize(rightSize);
        setRightDrawables(rightDrawableStartRes, rightDrawableEndRes);

        setLeftImage(leftImageRes);
        setRightImage(rightImageRes);

        // Routes all five child clicks to this.onClick, which reads buttonClickListener at click
        // time, so a listener set after construction still takes effect.
        setButtonClickListener(this);
        // Example: no leftText, no leftImage attribute and showBackIcon left at its default true
        // gives a back arrow; setting leftText to any text turns the arrow off so the label takes
        // the left slot.
        boolean showBack = TextUtils.isEmpty(leftText) && leftImageRes == 0 && showBackIcon;
        setupActionBar(showBack);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setToolbarElevation(elevated);
        }
        setBackgroundColor(backgroundColor);
    }

    public void setTitleAlpha(float alpha) {
        binding.title.setAlpha(alpha);
    }

    public void setToolbarElevation(boolean elevated) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses 4dp converted to pixels when elevated, otherwise 0; on older platforms nothing
            // is set.
            setElevation(DeviceUtil.dpToPx(elevated ? 4.0F : 0.0F));
        }
    }

    /**
     * An id of 0 hides the image; any other id is set as the view's background rather than its
     * image source.
     */
    public void setLeftImage(int leftImageRes) {
        if (leftImageRes == 0) {
            binding.leftImage.setVisibility(GONE);
        } else {
            binding.leftImage.setVisibility(View.VISIBLE);
            binding.leftImage.setBackgroundResource(leftImageRes);
        }
    }

    public void setRightImage(int rightImageRes) {
        if (rightImageRes == 0) {
            binding.rightImage.setVisibility(GONE);
        } else {
            binding.rightImage.setVisibility(View.VISIBLE);
            binding.rightImage.setBackgroundResource(rightImageRes);
        }
    }

    /**
     * A null argument falls back to this view, so the child views never end up without a click
     * listener.
     */
    private void setButtonClickListener(OnClickListener onClickListener) {
        if (onClickListener == null) {
            onClickListener = this;
        }
        binding.leftImage.setOnClickListener(onClickListener);
        binding.leftText.setOnClickListener(onClickListener);
        binding.title.setOnClickListener(onClickListener);
        binding.rightText.setOnClickListener(onClickListener);
        binding.rightImage.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by child id; any id not listed falls through to the empty default.
        switch (v.getId()) {
            case R.id.left_text:
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftTextClick();
                } else {
                    // Without a listener the left text acts as a back button; the other four views
                    // do nothing.
                    activity.finish();
                }
                break;
            case R.id.title:
                if (buttonClickListener != null) {
                    buttonClickListener.onTitleClick();
                }
                break;
            case R.id.right_text:
                if (buttonClickListener != null) {
                    buttonClickListener.onRightTextClick();
                }
                break;
            case R.id.left_image:
                if (buttonClickListener != null) {
                    buttonClickListener.onLeftImageClick();
                }
                break;
            case R.id.right_image:
                if (buttonClickListener != null) {
                    buttonClickListener.onRightImageClick();
                }
                break;
            default:
        }
    }

    public void setupActionBar(boolean showBackIcon) {
        // Hands binding.toolbar to the activity and turns off the activity's own title, because
        // the layout's title view shows the text instead.
        activity.setSupportActionBar(binding.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(showBackIcon);
        activity.getSupportActionBar().setHomeButtonEnabled(showBackIcon);
    }

    /**
     * Overrides the Toolbar's navigation (home-as-up) icon.
     */
    public void setBackupIcon(int resId) {
        binding.toolbar.setNavigationIcon(resId);
    }

    /**
     * Empty text hides the label only when no left image id came from XML; otherwise visibility is
     * left as it was, and any earlier text stays because setText is skipped.
     */
    public void setLeftText(String leftText) {
        if (TextUtils.isEmpty(leftText)) {
            if (leftImageRes == 0) {
                binding.leftText.setVisibility(GONE);
            }
        } else {
            binding.leftText.setVisibility(VISIBLE);
            binding.leftText.setText(leftText);
        }
    }

    public void setLeftColor(int leftColor) {
        binding.leftText.setTextColor(leftColor);
    }

    public void setLeftSize(int leftSize) {
        binding.leftText.setTextSize(leftSize);
    }

    /**
     * When both ids are 0 the label is hidden only if the XML leftText was empty; any non-zero id
     * shows the label and sets start and end drawables at their intrinsic bounds.
     */
    public void setLeftDrawables(int leftDrawableRes, int rightDrawableRes) {
        if (leftDrawableRes == 0 && rightDrawableRes == 0) {
            if (TextUtils.isEmpty(leftText)) {
                binding.leftText.setVisibility(GONE);
            }
        } else {
            binding.leftText.setVisibility(VISIBLE);
            binding.leftText.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, rightDrawableRes, 0);
        }
    }

    /**
     * Follows the same rule as setLeftText, but the check uses the XML title icon id.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            if (titleIconRes == 0) {
                binding.title.setVisibility(GONE);
            }
        } else {
            binding.title.setVisibility(VISIBLE);
            binding.title.setText(title);
        }
    }

    public void setTitleColor(int titleColor) {
        binding.title.setTextColor(titleColor);
    }

    public void setTitleSize(int titleSize) {
        binding.title.setTextSize(titleSize);
    }

    /**
     * The parameter is the title's start drawable; the title is hidden only when it is 0 and the
     * XML title is empty.
     */
    public void setTitleTextIcon(int leftDrawableRes) {
        if (leftDrawableRes == 0) {
            if (TextUtils.isEmpty(title)) {
                binding.title.setVisibility(GONE);
            }
        } else {
            binding.title.setVisibility(VISIBLE);
            binding.title.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
        }
    }

    /**
     * Empty text hides the right label only when no right image id came from XML.
     */
    public void setRightText(String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            if (rightImageRes == 0) {
                binding.rightText.setVisibility(GONE);
            }
        } else {
            binding.rightText.setVisibility(VISIBLE);
            binding.rightText.setText(rightText);
        }
    }

    public void setRightColor(int rightColor) {
        binding.rightText.setTextColor(rightColor);
    }

    public void setRightSize(int rightSize) {
        binding.rightText.setTextSize(rightSize);
    }

    /**
     * The parameters are the start and end drawables of the right label.
     */
    public void setRightDrawables(int leftDrawableRes, int rightDrawableRes) {
        if (leftDrawableRes == 0 && rightDrawableRes == 0) {
            if (TextUtils.isEmpty(rightText)) {
                binding.rightText.setVisibility(GONE);
            }
        } else {
            binding.rightText.setVisibility(VISIBLE);
            binding.rightText.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, rightDrawableRes, 0);
        }
    }

    /**
     * Each callback matches one child view id in onClick.
     */
    public interface ButtonClickListener {
        void onLeftTextClick();

        void onTitleClick();

        void onRightTextClick();

        void onLeftImageClick();

        void onRightImageClick();
    }

    /**
     * A no-op base, so callers can subclass it and override only the clicks they need; installing
     * it also stops the left text from finishing the activity.
     */
    public static class EmptyButtonClickListener implements ButtonClickListener {

        @Override
        public void onLeftTextClick() {

        }

        @Override
        public void onTitleClick() {

        }

        @Override
        public void onRightTextClick() {

        }

        @Override
        public void onLeftImageClick() {

        }

        @Override
        public void onRightImageClick() {

        }
    }
}
