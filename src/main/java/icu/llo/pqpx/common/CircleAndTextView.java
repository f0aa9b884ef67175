/*
 * Draws a filled circle at the view's centre with the word Improve centred over it in 30px black
 * text. The circle's radius and colour come from XML attributes, read once in the attribute
 * constructor.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import icu.llo.pqpx.R;

public class CircleAndTextView extends View {

    private Context mContext;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private int mCircleColor;
    private float mTxtHeight, mTxtWidth;
    private float mRadius;
    private int mXCenter, mYCenter;

    public CircleAndTextView(Context context) {
        super(context);
    }

    public CircleAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // 得到style中的自定义属性的值
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RingView, 0
                , 0);
        // Index 3 of the RingView styleable is read as a dimension for the radius (30 px if
        // unset), and index 0 as the fill colour (transparent if unset).
        mRadius = typedArray.getDimension(3, 30);
        mCircleColor = typedArray.getColor(0, Color.TRANSPARENT);
        typedArray.recycle();
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(30);

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // 文本高度，调整基准点
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        String val = "Improve";
        // 7 is the length of "Improve", so the whole word is measured for horizontal centring.
        int offset = 7;
        mTxtWidth = mTextPaint.measureText(val, 0, offset);
        // The baseline is lowered by a quarter of the text height so the glyphs sit near the
        // vertical centre, e.g. a 36px line height puts it 9px below centre.
        canvas.drawText(val, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
    }

}
