/*
 * Extends SwipeRefreshLayout in two ways: it starts refreshing the first time it is measured, and
 * it does not intercept mostly sideways drags as pull-to-refresh. onMeasure sets a one-shot flag
 * and calls autoRefresh. autoRefresh uses reflection to reach the parent's private spinner view
 * and its two-argument setRefreshing, and calls it with true, true. onInterceptTouchEvent records
 * the down point and marks the gesture horizontal once it moves past the touch slop mostly
 * sideways. After that it declines every later move of the gesture.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @description 自定义下拉刷新控件，首次测量时自动触发刷新
 */

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean mIsHorizontalScroll;   //是否是横向滚动
    private float startX = 0, startY = 0;
    private float mDownX = 0, mDownY = 0;
    /**
     * onMeasure runs on every layout pass, so this flag limits the automatic refresh to one run
     * per view instance.
     */
    private boolean mMeasure = false;
    private int mTouchSlop;


    public AutoSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if( !mMeasure ){
            mMeasure = true;
            autoRefresh();
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Any reflection failure is caught and printed, and the layout is then simply not
        // refreshing.
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mCircleView");  //反射出对象
            field.setAccessible(true);//允许访问
            View mCircleView = (View) field.get(this);
            mCircleView.setVisibility(View.VISIBLE);//显示出头部的进度条

            Method method = SwipeRefreshLayout.class.getDeclaredMethod("setRefreshing", boolean.class, boolean.class);  //反射出方法
            method.setAccessible(true); //允许访问
            method.invoke(this, true, true); //调用方法，执行
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                mDownX = startX;
                mDownY = startY;
                mIsHorizontalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //如果该手势是横向移动的（水平滚动），将不处理
                if (mIsHorizontalScroll) {
                    // Once a gesture is judged horizontal, every later move returns false until
                    // the next ACTION_DOWN clears the flag.
                    return false;
                }

                //判断下滑手势是否有效
                float curX = ev.getX();
                float curY = ev.getY();
                // The gesture is judged on its total movement since ACTION_DOWN. With a slop of
                // 8px, a total of 10px across and 3px down counts as horizontal.
                if (Math.abs(curX - mDownX) > mTouchSlop && Math.abs(curX - mDownX) > Math.abs(curY - mDownY)) {
                    //如果是横向移动的手势，则认为移动不生效
                    mIsHorizontalScroll = true;
                    return false;
                }
                startX = curX;
                startY = curY;

                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalScroll = false;
                break;
        }
        // Down, up and moves not judged horizontal fall through to the parent's own interception
        // logic.
        return super.onInterceptTouchEvent(ev);
    }
}
