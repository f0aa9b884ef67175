/*
 * Holds a ListView subclass that reads two appcompat padding attributes when it is inflated from
 * XML.
 */
package icu.llo.pqpx.view.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.appcompat.R;

class AlertController {

    public static class RecycleListView extends ListView {
        private final int bottomPadding;
        private final int topPadding;

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.RecycleListView);
            // Both offsets are in pixels, and each is -1 when its attribute is absent.
            this.bottomPadding = ta.getDimensionPixelOffset(R.styleable.RecycleListView_paddingBottomNoButtons, -1);
            this.topPadding = ta.getDimensionPixelOffset(R.styleable.RecycleListView_paddingTopNoTitle, -1);
            ta.recycle();
        }
    }
}
