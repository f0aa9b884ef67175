/*
 * Draws three white rings that grow outward from a round central image and fade as they grow.
 * start() runs a looping ValueAnimator whose 0–1 value becomes phase, and on each frame onDraw
 * derives every ring's radius and alpha from it. setmImageUrl fetches the bitmap with Glide.
 * onDraw builds the circular shader lazily and drops it whenever the bitmap or the size changes,
 * so it fits the current bitmap and size.
 */
package icu.llo.pqpx.customload;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A round avatar with water ripples spreading out from it, drawn while the mass call waits for an
 * answer. start() runs the ripples (until the view is detached); setmImageUrl loads the avatar.
 */
public class WaterRadarView extends View {
    /**
     * Rings are spaced 1/RIPPLES of a period apart, so with 3 rings a new one starts every 800 ms
     * of the 2400 ms loop.
     */
    private static final int RIPPLES = 3;
    private static final long PERIOD_MS = 2400;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap avatar;
    private String imageUrl;
    private ValueAnimator animator;
    private float phase;

    public WaterRadarView(Context context) {
        this(context, null);
    }

    public WaterRadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(Color.WHITE);
        ripplePaint.setStyle(Paint.Style.FILL);
        placeholderPaint.setColor(0xFFCCCCCC);
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PERIOD_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /** Loads the avatar shown in the middle (again only when the address changed). */
    public void setmImageUrl(String url) {
        // Empty addresses are ignored, and repeating the current address does not reload the
        // avatar.
        if (TextUtils.isEmpty(url) || url.equals(imageUrl)) {
            return;
        }
        imageUrl = url;
        Glide.with(getContext().getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // An earlier load that finishes after a newer setmImageUrl call is dropped, so the
                // latest address wins.
                if (!url.equals(imageUrl)) {
                    return;
                }
                avatar = resource;
                avatarPaint.setShader(null);
                invalidate();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Rings span from inner, which is half of max, out to max; in a 200×300 view max is 100
        // and inner is 50.
        float max = Math.min(cx, cy);
        float inner = max / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // Offsetting each ring by i/3 and wrapping with % 1 staggers them. At phase 0.5 the
            // rings have p = 0.5, 0.833 and 0.167, which gives radii 75, 91.7 and 58.3 and alphas
            // 60, 20 and 100.
            float p = (phase + (float) i / RIPPLES) % 1f;
            ripplePaint.setAlpha((int) (120 * (1f - p)));
            canvas.drawCircle(cx, cy, inner + (max - inner) * p, ripplePaint);
        }
        if (avatar != null) {
            if (avatarPaint.getShader() == null) {
                BitmapShader shader = new BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // Scaling the shorter side to the diameter covers the circle like a center crop: a
                // 400×200 bitmap with inner 50 gets scale 0.5 and becomes 200×100, then the
                // translation centres it on the view.
                float scale = 2 * inner / Math.min(avatar.getWidth(), avatar.getHeight());
                Matrix m = new Matrix();
                m.setScale(scale, scale);
                m.postTranslate(cx - avatar.getWidth() * scale / 2f, cy - avatar.getHeight() * scale / 2f);
                shader.setLocalMatrix(m);
                avatarPaint.setShader(shader);
            }
            canvas.drawCircle(cx, cy, inner, avatarPaint);
        } else {
            canvas.drawCircle(cx, cy, inner, placeholderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader matrix depends on cx, cy and inner, so a size change forces onDraw to rebuild
        // it.
        avatarPaint.setShader(null);
    }
}
