/*
 * Draws a vertical list of text rows and treats the row under the centre band as the selection,
 * driven by one pixel offset, mOffset. A drag changes mOffset directly. On release, an
 * OverScroller either flings or snaps, and computeScroll copies its position back into mOffset on
 * each frame. After every offset change, updateSelection rounds the offset to an item index and
 * reports changes. settle snaps to that index's centre and reports the final pick once the two
 * match. setData and setDefaultIndex stop any running scroll before resetting offset and index.
 */
package com.online.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker of text items. The middle row is the selection; dragging or flinging
 * scrolls, and the wheel settles on the nearest item.
 */
public class WheelView extends View {

    /**
     * onWheelItemChanged comes from updateSelection, during a drag or an animation.
     * onWheelItemSelected comes from settle, once the offset sits exactly on an item.
     */
    public interface OnWheelItemSelectedListener {
        /** The item under the middle row changed while scrolling. */
        void onWheelItemChanged(WheelView wheelView, int index);

        /** The wheel came to rest on this item. */
        void onWheelItemSelected(WheelView wheelView, int index);
    }

    /**
     * Sets both the measured height and how many rows each side of the centre onDraw considers.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnWheelItemSelectedListener mListener;

    private float mTextSize;
    /**
     * Row pitch in pixels; every offset-to-index conversion divides by it, so it must stay
     * positive.
     */
    private int mItemHeight;
    /** Scroll offset in pixels; item i is centred at offset i * mItemHeight. */
    private int mOffset;
    /**
     * Y of the previous touch event, used to turn each ACTION_MOVE into a pixel delta.
     */
    private float mLastY;
    /**
     * Kept equal to mOffset rounded to the nearest item by updateSelection, except when set
     * directly by setData or setDefaultIndex.
     */
    private int mSelectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text size is 18sp converted to pixels using the display's scaled density. For example, a
        // scaled density of 2 gives 36px.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // With 36px text, the row height is (int) 79.2 = 79px.
        mItemHeight = (int) (mTextSize * 2.2f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items and selects the first one.
     */
    public void setData(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Stops a running fling or snap, so computeScroll cannot write a stale position over the
        // reset offset.
        mScroller.forceFinished(true);
        mSelectedIndex = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Selects the item at index without animation; out-of-range values are clamped.
     */
    public void setDefaultIndex(int index) {
        if (mItems.isEmpty()) {
            return;
        }
        mScroller.forceFinished(true);
        // Example: with 10 items, index 12 becomes 9 and index -3 becomes 0. mOffset then puts
        // that item exactly under the centre band.
        mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
        mOffset = mSelectedIndex * mItemHeight;
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Text of the selected item, or null when the wheel is empty.
     */
    public String getSelectedText() {
        return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus vertical padding, for example 79 * 5 = 395px. resolveSize lets
        // an exact or at-most spec from the parent override this.
        int height = resolveSize(mItemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Only the suggested minimum is requested, so the width in practice comes from the
        // parent's spec.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two divider lines frame the centre row, one row height apart; they are drawn even
        // when there are no items.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        // The visible range is the centred index plus or minus three rows, clamped to the list.
        // Example: offset 395 with 79px rows gives index 5, so rows 2 to 8 are drawn.
        int first = Math.max(0, mOffset / mItemHeight - VISIBLE_ROWS / 2 - 1);
        int last = Math.min(mItems.size() - 1, mOffset / mItemHeight + VISIBLE_ROWS / 2 + 1);
        for (int i = first; i <= last; i++) {
            // An item whose centre offset equals mOffset lands exactly on centreY; the others are
            // spaced one row apart above and below it.
            float itemCenter = centerY + i * mItemHeight - mOffset;
            // Items fade and shrink with their distance from the middle row.
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / (mItemHeight * (VISIBLE_ROWS / 2f)));
            mTextPaint.setTextSize(mTextSize * (1f - 0.25f * distance));
            // setColor also resets the alpha, so setAlpha must come after it or the fade is lost.
            mTextPaint.setColor(i == mSelectedIndex ? Color.BLACK : Color.GRAY);
            mTextPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent moves the baseline until
            // the glyphs sit centred on itemCenter.
            canvas.drawText(mItems.get(i), centerX, itemCenter - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for an empty wheel leaves the touch stream to the parent.
        if (mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down catches a running fling or snap where it is.
                mScroller.forceFinished(true);
                mLastY = event.getY();
                // Keeps scrolling parents from stealing the vertical drag; this is released again
                // on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive delta, which raises the offset and brings
                // later items into the centre.
                scrollByOffset((int) (mLastY - event.getY()));
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is measured in pixels per second and capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    // The finger's velocity is negated because the offset grows as the finger
                    // moves up. The fling stays within 0 to maxOffset.
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps straight to the item chosen by the last
                    // updateSelection.
                    settle();
                }
                // The tracker is recycled and set to null, so the next touch sequence obtains a
                // fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Only an ACTION_UP without a fling counts as a click; cancels and flings do not.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) <= mMinFlingVelocity) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller runs, the offset follows it and the selection updates.
        // When a fling ends, settle starts a 200ms snap. When the snap ends on the target, settle
        // reports onWheelItemSelected.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            updateSelection();
            invalidate();
            if (mScroller.isFinished()) {
                settle();
            }
        }
    }

    private int maxOffset() {
        // The last item is centred at the maximum offset. For an empty list, max(0, -rowHeight)
        // yields 0.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private void scrollByOffset(int dy) {
        // Clamping keeps drags from scrolling past the first or last item.
        mOffset = Math.max(0, Math.min(maxOffset(), mOffset + dy));
        updateSelection();
        invalidate();
    }

    private void updateSelection() {
        // Example: offset 120 with 79px rows gives 1.52, which rounds to index 2. The listener
        // fires only when the index actually changes.
        int index = Math.round(mOffset / (float) mItemHeight);
        index = Math.max(0, Math.min(mItems.size() - 1, index));
        if (index != mSelectedIndex) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onWheelItemChanged(this, index);
            }
        }
    }

    /**
     * Scrolls to the centre of the nearest item, then reports the selection.
     */
    private void settle() {
        // The target is the pixel offset that centres the selected item.
        int target = mSelectedIndex * mItemHeight;
        if (target != mOffset) {
            // The snap runs over 200ms. computeScroll drives it and calls settle again when it
            // finishes.
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
            postInvalidateOnAnimation();
        } else if (mListener != null) {
            mListener.onWheelItemSelected(this, mSelectedIndex);
        }
    }
}
