/*
 * Holds a tab badge's text, color, size and gravity, and passes show and hide requests to one
 * listener. TabLayout registers that listener on each rebuild, so the drawn badge view follows
 * these calls. The setters only store values and return this for chaining. Nothing is redrawn
 * until show() is called.
 */
package com.ellarex.library.widget.tab;

public class ItemBadge {

    public String mBadgeText;

    public int mBadgeColor;

    public int mBadgeSize;

    public int mBadgeGravity;

    private OnBadgeChangedListener mOnBadgeChangedListener;

    public ItemBadge(int color, int size, int gravity) {
        this.mBadgeColor = color;
        this.mBadgeSize = size;
        this.mBadgeGravity = gravity;
    }

    public ItemBadge setText(String text) {
        this.mBadgeText = text;
        return this;
    }

    public ItemBadge setTextColor(int color) {
        this.mBadgeColor = color;
        return this;
    }

    public ItemBadge setTextSize(int size) {
        this.mBadgeSize = size;
        return this;
    }

    public ItemBadge setGravity(int gravity) {
        this.mBadgeGravity = gravity;
        return this;
    }

    public ItemBadge show() {
        if (mOnBadgeChangedListener != null) {
            mOnBadgeChangedListener.onBadgeShown(this);
        }
        return this;
    }

    public ItemBadge hide() {
        if (mOnBadgeChangedListener != null) {
            mOnBadgeChangedListener.onBadgeHidden(this);
        }
        return this;
    }

    /**
     * A null listener is ignored, so once a listener is set it can be replaced but never cleared.
     */
    public void setOnBadgeChangedListener(OnBadgeChangedListener listener) {
        if (listener != null) {
            mOnBadgeChangedListener = listener;
        }
    }

}
