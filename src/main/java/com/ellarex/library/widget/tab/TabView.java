package com.ellarex.library.widget.tab;

import androidx.annotation.DrawableRes;

/**
 * What one tab of {@link TabLayout} shows: a label, the top icon for the unselected and the
 * selected state, and an optional badge. TabLayout reads these fields each time it rebuilds.
 */
public class TabView {

    public String mTabLabel;

    @DrawableRes
    public int mDefaultImgRes;

    @DrawableRes
    public int mSelectedImgRes;

    public ItemBadge mItemBadge;

    public TabView(String label, @DrawableRes int defaultImgRes, @DrawableRes int selectedImgRes) {
        this.mTabLabel = label;
        this.mDefaultImgRes = defaultImgRes;
        this.mSelectedImgRes = selectedImgRes;
    }

    public TabView setTabLabel(String label) {
        this.mTabLabel = label;
        return this;
    }

    public TabView setDefaultImgRes(@DrawableRes int res) {
        this.mDefaultImgRes = res;
        return this;
    }

    public TabView setSelectedImgRes(@DrawableRes int res) {
        this.mSelectedImgRes = res;
        return this;
    }

    /**
     * The badge is drawn on the tab at the next TabLayout.initialize().
     */
    public TabView setItemBadge(ItemBadge badge) {
        this.mItemBadge = badge;
        return this;
    }
}
