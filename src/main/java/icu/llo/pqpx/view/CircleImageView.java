/*
 * Draws its image through a circular clip. Each onDraw rebuilds one reused Path as the circle
 * centred on the view with half the shorter side as its radius, clips the canvas to it and lets
 * the image view draw inside. Centre-crop scaling fills that circle.
 */
package icu.llo.pqpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn clipped to the largest circle that fits its bounds (avatars).
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Reused on every frame and reset before each use, so drawing allocates no new Path.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        clip.reset();
        // For a 100x60 view the circle sits at (50,30) with radius 30, touching the top and bottom
        // edges.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore bracket the clip so it does not stay on the canvas for later drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
