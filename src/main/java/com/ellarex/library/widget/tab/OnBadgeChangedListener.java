/*
 * Callbacks ItemBadge fires from show() and hide(), passing itself.
 */
package com.ellarex.library.widget.tab;

public interface OnBadgeChangedListener {

    void onBadgeShown(ItemBadge tabItemBadge);

    void onBadgeHidden(ItemBadge tabItemBadge);
}
