/*
 * Fills a shape across the top of the view: a band headHeight pixels tall whose lower edge sags
 * toward the middle in one quadratic curve. It is painted in a semi-transparent dark grey until
 * setColor is called.
 */
package icu.llo.pqpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private Paint paint;
    private Path path;
    private int color;
    private int waveHeight;  //波浪高
    private int headHeight; //距离头部高

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.argb(150, 43, 43, 43));
        paint.setAntiAlias(true);
    }

    public void setColor(final int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public int getHeadHeight() {
        return headHeight;
    }

    /**
     * Neither height setter calls invalidate, so a new value appears only on the next redraw.
     */
    public void setHeadHeight(final int headHeight) {
        this.headHeight = headHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(final int waveHeight) {
        this.waveHeight = waveHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();

        path.lineTo(0, headHeight);
        // The control point sits at mid-width, waveHeight below the band, and the curve reaches
        // only half that depth: headHeight 100 with waveHeight 50 bottoms out at y 125. The fill
        // closes the path back to the origin.
        path.quadTo(getMeasuredWidth() / 2, headHeight + waveHeight, getMeasuredWidth(), headHeight);
        path.lineTo(getMeasuredWidth(), 0);
        canvas.drawPath(path, paint);
    }
}
