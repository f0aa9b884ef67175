/*
 * Callback TabLayout fires with the new index after a tab change.
 */
package com.ellarex.library.widget.tab;

public interface OnTabSelectedListener {

    void onTabSelected(int position);
}
