/*
 * Starts an endless fade between full and 30% opacity when the label gets text, and removes it
 * when the text becomes empty.
 */
package icu.llo.pqpx.customload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that blinks while it shows text (the VIP sale's countdown label).
 */
public class TextViewSplash extends AppCompatTextView {

    public TextViewSplash(Context context) {
        this(context, null);
    }

    public TextViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text == null || text.length() == 0) {
            clearAnimation();
        } else if (getAnimation() == null) {
            AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
            blink.setDuration(600);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        }
    }
}
