/*
 * Builds a vertical cell in code: a 48dp picture above a 12sp name and a 10sp price. setData fills
 * it from a Gift, tints the background while the gift is selected and loads the picture through
 * ImgUtils. setColumns gives the cell an equal share of the display width; until it is called, the
 * cell wraps its content.
 */
package icu.llo.pqpx.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.data.model.Gift;

/**
 * One cell of the gift grid: the gift's picture, name and price in diamonds. The cell takes
 * 1/columns of the screen width and is highlighted while its gift is selected.
 */
public class GiftView extends LinearLayout {

    private final ImageView ivGift;
    private final TextView tvName;
    private final TextView tvPrice;
    /**
     * Holds the last clamped count. The width is derived from it only inside setColumns.
     */
    private int columns = 4;

    public GiftView(Context context) {
        this(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
        ivGift = new ImageView(context);
        addView(ivGift, new LayoutParams(dp(48), dp(48)));
        tvName = new TextView(context);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(tvName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvPrice = new TextView(context);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(tvPrice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setColumns(int columns) {
        // Zero or negative counts are clamped to 1 so the division never divides by zero. On a
        // 1080-pixel display, 4 columns give 270 pixels per cell.
        this.columns = Math.max(1, columns);
        int width = getResources().getDisplayMetrics().widthPixels / this.columns;
        setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void setData(Gift gift) {
        tvName.setText(gift.getGiftName());
        tvPrice.setText(String.valueOf(gift.getPrice()));
        // Uses a translucent tint for a selected gift and transparent otherwise, so a reused cell
        // loses a previous highlight.
        setBackgroundColor(gift.isSelected() ? Color.parseColor("#33FF4081") : Color.TRANSPARENT);
        ImgUtils.load(getContext(), gift.getGiftUrl(), ivGift);
    }

    /**
     * Gives what setData last put in the name text, or an empty string before any data.
     */
    public String getName() {
        return tvName.getText().toString();
    }

    private int dp(float v) {
        // Converts dp to pixels for this display and truncates the fraction: 6dp at density 2.0
        // gives 12 pixels, and 6dp at density 1.5 gives 9.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
