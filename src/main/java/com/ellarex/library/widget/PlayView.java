package com.ellarex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView whose size can be set by the caller (setSizeW/setSizeH, then requestLayout), e.g. to
 * fill the screen or to follow the video's own size. Without a set size it measures as a
 * VideoView.
 */
public class PlayView extends VideoView {

    private int mSizeW;
    private int mSizeH;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeW(int width) {
        mSizeW = width;
    }

    public void setSizeH(int height) {
        mSizeH = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSizeW > 0 && mSizeH > 0) {
            setMeasuredDimension(mSizeW, mSizeH);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
