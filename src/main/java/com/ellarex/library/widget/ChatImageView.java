/*
 * Draws an image clipped to a speech-bubble shape: a rounded rectangle with a triangular arrow on
 * its left or right edge. Every setImage override turns its source into a Bitmap and stores it
 * through setup, which only invalidates the view. onDraw builds the bubble path from the view size
 * and the arrow attributes read in the constructor, clips to that path and stretches the bitmap
 * over the full view. The parent ImageView is never handed the image by these overrides, so
 * super.onDraw draws none.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import java.io.InputStream;

import androidx.appcompat.widget.AppCompatImageView;

import com.ellarex.library.R;

/**
 * 带箭头的聊天气泡图片控件
 */
public class ChatImageView extends AppCompatImageView {

    /**
     * 默认圆角半径（px）
     */
    private static final int DEFAULT_CORNER_RADUIS = 30;

    /**
     * 默认箭头高度（px）
     */
    private static final int DEFAULT_ARROW_HEIGHT = 50;

    /**
     * 默认箭头长度
     */
    private static final int DEFAULT_ARROW_WIDTH = 40;

    /**
     * 箭头纵坐标偏移量
     */
    private static final int DEFAULT_ARROW_Y_OFFSET = 120;

    /**
     * 左边朝向
     */
    private static final int ARROW_ORIENTATION_LEFT = 0;

    /**
     * 右边朝向
     */
    private static final int ARROW_ORIENTATION_RIGHT = 1;


    /**
     * 绘制图片的画笔
     */
    private Paint mPaint;

    /**
     * 圆角半径
     */
    private int mCorderRaduis;

    /**
     * 箭头朝向0：朝左；1朝右
     */
    private int mArrowOrientation;

    /**
     * 箭头宽度
     */
    private int mArrowWidth;

    /**
     * 箭头高度
     */
    private int mArrowHeight;

    /**
     *  箭头纵坐标偏移量
     */
    private int mArrowYOffset;

    /**
     * This is the only image that onDraw uses. When it is null, nothing is drawn.
     */
    private Bitmap mBitmap;


    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to the pixel defaults above. Dimension attributes are
        // converted to whole pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView, defStyleAttr, 0);
        mCorderRaduis = typedArray.getDimensionPixelSize(R.styleable.ChatImageView_corner_raduis, DEFAULT_CORNER_RADUIS);
        // Only 0 (left) and 1 (right) have a matching shape in onDraw.
        mArrowOrientation = typedArray.getInteger(R.styleable.ChatImageView_arrow_orientation, ARROW_ORIENTATION_LEFT);
        mArrowWidth = typedArray.getDimensionPixelSize(R.styleable.ChatImageView_arrow_width, DEFAULT_ARROW_WIDTH);
        mArrowHeight = typedArray.getDimensionPixelSize(R.styleable.ChatImageView_arrow_height, DEFAULT_ARROW_HEIGHT);
        mArrowYOffset = typedArray.getDimensionPixelSize(R.styleable.ChatImageView_arrow_yOffset, DEFAULT_ARROW_Y_OFFSET);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setup(bitmap);
    }

    @Override
    public void setImageResource(int resId) {
        // Resource, drawable and URI sources all go through getBitmapFromDrawable, so they follow
        // its null rules.
        setup(getBitmapFromDrawable(getResources().getDrawable(resId)));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setup(getBitmapFromDrawable(drawable));
    }

    @Override
    public void setImageURI(Uri uri) {
        Drawable drawable = null;
        // try-with-resources closes the stream. Any failure while opening or decoding leaves
        // drawable null, which clears the image.
        try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
            drawable = Drawable.createFromStream(stream, null);
        } catch (Exception e) {
            drawable = null;
        }
        setup(getBitmapFromDrawable(drawable));
    }

    private void setup(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();//onDraw中进行绘制操作
    }


    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A drawable with no intrinsic size, such as a plain colour, produces no bitmap, so the
        // view shows nothing.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            // The BitmapDrawable's own bitmap is used directly.
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are rendered once into a new bitmap of their intrinsic size. For
            // example, a 100x50 drawable needs 100*50*4 = 20000 bytes. Running out of memory
            // yields null instead of a crash.
            try {
                // ARGB_8888：每个像素使用4个字节存储
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBitmap == null) {
            return;
        }

        //指定路径
        Path path = new Path();
        RectF rectF = new RectF();

        switch (mArrowOrientation) {
            // The rectangle starts mArrowWidth in from the left edge and the triangle fills that
            // gap. With the defaults (40 wide, 50 high, offset 120) its points are (40,120),
            // (0,145) and (40,170).
            case ARROW_ORIENTATION_LEFT:
                 //封装成矩形
                rectF.left = mArrowWidth;
                rectF.top = 0;
                rectF.right = getWidth();
                rectF.bottom = getHeight();
                //添加圆角矩形
                path.addRoundRect(rectF, mCorderRaduis, mCorderRaduis, Path.Direction.CCW);
                //指定三角路径
                path.moveTo(mArrowWidth, mArrowYOffset);
                path.lineTo(0, mArrowYOffset + mArrowHeight / 2);
                path.lineTo(mArrowWidth, mArrowYOffset + mArrowHeight);
                break;
            // Mirror of the left case: on a 300px-wide view the rectangle ends at 260 and the
            // arrow tip is at (300,145).
            case ARROW_ORIENTATION_RIGHT:
                rectF.left = 0;
                rectF.top = 0;
                rectF.right = getWidth() - mArrowWidth;
                rectF.bottom = getHeight();
                // 向path中添加一个圆角矩形，radius为圆角的弧度
                path.addRoundRect(rectF, mCorderRaduis, mCorderRaduis, Path.Direction.CCW);
                path.moveTo(getWidth() - mArrowWidth, mArrowYOffset);
                path.lineTo(getWidth(), mArrowYOffset + mArrowHeight / 2);
                path.lineTo(getWidth() - mArrowWidth, mArrowYOffset + mArrowHeight);
                break;
        }


        // Saving and restoring the canvas keeps the clip from affecting anything drawn after this
        // method.
        canvas.save();
        // 裁剪出path路径
        canvas.clipPath(path);
        // A null source rectangle takes the whole bitmap and stretches it to the view size without
        // keeping its aspect ratio. The arrow area is drawn over too and then cut to shape by the
        // clip.
        canvas.drawBitmap(mBitmap, null, new RectF(0,0,getWidth(), getHeight()), mPaint);
        canvas.restore();
    }
}
