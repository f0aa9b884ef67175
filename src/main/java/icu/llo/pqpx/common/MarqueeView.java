/*
 * A vertical ticker built on ViewFlipper: it shows one child at a time. Every interval
 * milliseconds it slides the current child up and out while the next slides in from below,
 * optionally with a fade. Timing and the fade flag come from XML attributes read once at
 * construction. setViews then replaces the children, wires their clicks to the listener and starts
 * flipping.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import icu.llo.pqpx.R;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    /**
     * 是否开启透明度动画
     */
    private boolean isSetAlphaAnim = false;
    /**
     * 上下切换的时间间隔
     */
    private int interval = 5000;
    /**
     * 动画时间
     */
    private int animDuration = 2000;
    /**
     * 点击监听
     */
    private OnItemClickListener onItemClickListener;
    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * This is the only constructor, and it passes 0 for defStyle.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        // Attributes are read by index: 0 is the duration, 1 the interval and 2 the alpha flag.
        // These indexes must match the attribute order of the MarqueeViewUp styleable; missing
        // attributes keep the field defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewUp, defStyle, 0);
        isSetAlphaAnim = a.getBoolean(2, isSetAlphaAnim);
        interval = a.getInteger(1, interval);
        animDuration = a.getInteger(0, animDuration);
        a.recycle();

        setFlipInterval(interval);

        //进入屏幕的动画
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(animDuration);
        //退出屏幕的动画
        AlphaAnimation alphaAnimOut = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimOut.setDuration(animDuration);

        //进入屏幕的动画
        TranslateAnimation rotateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,

                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        //退出屏幕的动画
        TranslateAnimation rotateAnimOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,

                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        // The incoming view slides from one own height below into place, and the outgoing one from
        // its place to one height above. With the defaults, a 2000 ms slide inside a 5000 ms
        // interval leaves each item at rest for about 3000 ms.
        rotateAnim.setDuration(animDuration);
        rotateAnimOut.setDuration(animDuration);

        //进入屏幕的动画
        AnimationSet animSetIn = new AnimationSet(false);
        animSetIn.addAnimation(rotateAnim);

        //退出屏幕的动画
        AnimationSet animSetOut = new AnimationSet(false);
        animSetOut.addAnimation(rotateAnimOut);

        //启动动画，alpha
        if (isSetAlphaAnim) {
            animSetIn.addAnimation(alphaAnim);
            animSetOut.addAnimation(alphaAnimOut);
        }

        setInAnimation(animSetIn);
        setOutAnimation(animSetOut);
    }

    /**
     * 设置轮播的视图并开始切换
     */
    public void setViews(final List<View> views) {
        // A null or empty list returns early, leaving the current children and flipping state
        // unchanged.
        if (views == null || views.size() == 0) {
            return;
        }

        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // The index is copied into a final local so each listener reports its own position.
            // The listener field is read at click time, so setting it after setViews still takes
            // effect.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // views.get(position) reads the caller's list at click time, so changing
                        // that list after this call changes which view is reported.
                        onItemClickListener.onItemClick(position, views.get(position));
                    }
                }
            });
            this.addView(views.get(i));
        }
        startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
