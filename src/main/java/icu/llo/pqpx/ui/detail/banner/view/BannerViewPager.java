/*
 * ViewPager whose swiping can be switched off through setScrollable. Both touch handlers pass
 * events on to ViewPager only while scrolling is enabled.
 */
package icu.llo.pqpx.ui.detail.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    //是否可以进行滑动
    private boolean scrollable = true;

    public BannerViewPager(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        //调用viewpager.setScrollable(false);禁止滑动
        if (scrollable) {
            //没有子页面时不处理触摸
            if (getCurrentItem() != 0 || getChildCount() != 0) {
                // Reached unless the pager is on item 0 with no child views, that is, before any
                // page has been added.
                return super.onTouchEvent(ev);
            }
        }
        // Returning false leaves the gesture unconsumed, so other views can handle it.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //调用viewpager.setScrollable(false);禁止滑动
        if (scrollable) {
            //没有子页面时不处理触摸
            if (getCurrentItem() != 0 || getChildCount() != 0) {
                return super.onInterceptTouchEvent(ev);
            }
        }
        return false;
    }

    public void setScrollable(boolean canScroll) {
        scrollable = canScroll;
    }
}
