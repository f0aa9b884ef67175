/*
 * Builds a horizontal, clickable row in code. A title TextView takes all spare width, and a VIP
 * ImageView stays gone until setVIPIcon(true). The title is read from the tag's standard
 * android:text attribute, so layouts need no custom attributes. setItemTitle and getItemTitle can
 * later replace or read it.
 */
package icu.llo.pqpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import icu.llo.pqpx.R;

/**
 * One row of the personal centre: a title (from the layout's android:text or setItemTitle), an
 * optional VIP badge, and the whole row clickable.
 */
public class ItemView extends LinearLayout {
    /**
     * The platform namespace is needed to read the standard text attribute by name from the raw
     * AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView titleView;
    private final ImageView vipIcon;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        vipIcon = new ImageView(context);
        vipIcon.setImageResource(R.drawable.gen_placeholder);
        // GONE rather than INVISIBLE, so a hidden badge takes no room in the row.
        vipIcon.setVisibility(View.GONE);
        // Zero width with weight 1 lets the title fill whatever the badge leaves, which keeps the
        // badge at the row's end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(vipIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // A resource reference is resolved first, so it follows the device's locale. A literal
            // string falls back to getAttributeValue, which gives null when the attribute is
            // absent.
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            if (textRes != 0) {
                titleView.setText(textRes);
            } else {
                titleView.setText(attrs.getAttributeValue(ANDROID_NS, "text"));
            }
        }
    }

    public void setItemTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getItemTitle() {
        return titleView.getText();
    }

    /** Shows or hides the VIP badge next to the title. */
    public void setVIPIcon(boolean show) {
        vipIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
