/*
 * Draws a circular progress indicator. It shows a filled disc, a full background ring, a clockwise
 * progress arc starting at twelve o'clock, and the whole-number percentage centred on top.
 * Attributes and paints are set up once in the constructor. onDraw works out the centre from the
 * current size on every pass, and setProgress stores the value and asks for a redraw. The colour
 * and text setters only change paints, so their effect shows on the next draw.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import icu.llo.pqpx.R;

public class RingView extends View {

    private Context mContext;
    //圆心坐标
    private int mXCenter;
    private int mYCenter;

    //圆半径
    private float mRadius;

    //圆环半径和宽度
    private float mRingRadius;
    private float mStrokeWidth;

    //圆颜色
    private int mCircleColor;

    //圆环颜色
    private int mRingColor;

    //字体高度
    private float mTxtHeight;

    //字体宽度
    private float mTxtWidth;

    //初始进度
    private float mProgress;

    //总进度
    private int mTotalProgress = 100;

    //画笔
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private Paint mLinePaint;
    private Paint mRingPaint;
    private Paint mUsePaint;
    private Paint mRingDefaultPaint;

    private Message msgRotate;
    private String rotateColor;

    private float mSpareFloat = 0;
    private int mSpareCounter = 0;
    private boolean time = false;
    private boolean first10 = true;
    private boolean first0 = true;

    private int mShowProgress;

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
        initVariable();
    }

    /**
     * Reads the radius, stroke width and both colours from the RingView styleable by index. It
     * then sets the ring radius so that the stroke, which is centred on its path, starts exactly
     * at the disc's edge. For example, radius 30 and stroke 2 give a ring radius of 31, so the
     * stroke spans 30 to 32.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RingView, 0, 0);
        mRadius = typedArray.getDimension(3, 30);
        mStrokeWidth = typedArray.getDimension(5, 2);
        mCircleColor = typedArray.getColor(0, Color.TRANSPARENT);
        mRingColor = typedArray.getColor(4, 99999999);
        typedArray.recycle();
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mUsePaint = new Paint();
        mUsePaint.setAntiAlias(true);
        mUsePaint.setStyle(Paint.Style.FILL);
        mUsePaint.setColor(getResources().getColor(R.color.base_color));
        mUsePaint.setTextSize(20f);

        mRingDefaultPaint = new Paint();
        mRingDefaultPaint.setAntiAlias(true);
        mRingDefaultPaint.setColor(getResources().getColor(R.color.divider_color));
        mRingDefaultPaint.setStyle(Paint.Style.STROKE);
        mRingDefaultPaint.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(30f);

        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);

        // Text height is measured from ascent to descent and rounded up. onDraw adds a quarter of
        // it to the baseline so the digits sit roughly centred vertically.
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        mTxtHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取圆心的x坐标
        mXCenter = getWidth() / 2;
        //获取圆心的y坐标
        mYCenter = getHeight() / 2;

        // The disc is drawn first so the rings and the text paint over it.
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        //定义矩形区域
        RectF rectF = new RectF();
        rectF.left = mXCenter - mRingRadius;
        rectF.top = mYCenter - mRingRadius;
        // This equals the centre plus the ring radius, so the rectangle is the square that bounds
        // the ring's path.
        rectF.right = mXCenter - mRingRadius + mRingRadius * 2;
        rectF.bottom = mYCenter - mRingRadius + mRingRadius * 2;

        // The full track goes under the progress arc. A start of -90 degrees is twelve o'clock,
        // and a positive sweep runs clockwise.
        canvas.drawArc(rectF, -90, 360, false, mRingDefaultPaint);
        // mProgress is a float, so this is not integer division: progress 25 of 100 gives a
        // 90-degree sweep.
        canvas.drawArc(rectF, -90, mProgress / mTotalProgress * 360, false, mRingPaint);
        // The label shows mProgress truncated, not its ratio to mTotalProgress, so the two agree
        // only while the total is 100.
        String strPercent = ((int) mProgress) +"%";
        mTxtWidth = mTextPaint.measureText(strPercent, 0, strPercent.length());
        canvas.drawText(strPercent, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);

    }

    /**
     * postInvalidate queues the redraw through the view's message loop, so this can be called from
     * a thread other than the UI thread.
     */
    public void setProgress(int percent) {
        mProgress = percent;
        mShowProgress = percent;
        postInvalidate();
    }

    public void setCirculation(int counter) {
    }

    public void setUsedFlow(String mUsedFlow) {
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. No redraw is
     * requested here.
     */
    public void setRingColor(String color) {
        mRingPaint.setColor(Color.parseColor(color));
    }

    /**
     * The text is still measured and drawn each pass, only fully transparent.
     */
    public void setHideFont() {
        mTextPaint.setAlpha(0);
    }

    public void setDefaulRingColor(String color) {
        mRingDefaultPaint.setColor(Color.parseColor(color));
    }

}
