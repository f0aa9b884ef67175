/*
 * Vertical pager that takes over touch events once the finger drifts sideways, so horizontal drags
 * are not passed to its children.
 */
package com.ellarex.library.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ellarex.library.widget.VerticalViewPager;

public class NewVerticalViewPager extends VerticalViewPager {

    private int preX = 0;

    public NewVerticalViewPager(Context context) {
        super(context);
    }

    public NewVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            preX = (int) ev.getX();
        } else {
            int endX = (int) ev.getX();
            // preX is reset after each small move, so the test runs per event: down at 100, then a
            // move to 115 gives 15 and is kept, then a move to 140 gives 25 and intercepts.
            if (Math.abs(endX - preX) > 20) {
                // 当手指拖动值大于20px时认为是左右拖动
                return true;
            } else {
                preX = (int) ev.getX();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
