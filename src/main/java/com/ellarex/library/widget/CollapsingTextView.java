/*
 * A vertical LinearLayout holding a content TextView and a tappable operate TextView; together
 * they fold long text to a set number of lines and expand it again. setText sets the text and
 * then, in a Runnable posted to run after layout, compares the line count with mMaxLines. Short
 * text hides the operate view and puts the state in IDLE; long text starts out FOLDED. Taps on the
 * operate view switch between FOLDED and UNFOLDED, and changeState then sets the operate label and
 * the content height for the new state.
 */
package com.ellarex.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellarex.library.R;
import com.ellarex.library.util.DeviceUtil;

/**
 * 可折叠/展开的文本控件
 */
public class CollapsingTextView extends LinearLayout {


    /**
     * 折叠状态
     */
    private enum STATE {
        IDLE, UNFOLDED, FOLDED
    }

    /**
     * IDLE means the text fits and no toggle is shown. Clicks and changeState leave IDLE
     * unchanged.
     */
    private STATE mCurrentState = STATE.IDLE;


    private static final int DEFAULT_MAX_LINES = 5;


    /**
     * 显示的内容
     * 默认显示的内容的行数（不是文本框的高度）
     * 文本内容字体大小
     * 文本框文字颜色
     */
    private TextView mTvContent;
    private int mMaxLines;
    private float mTextSize;
    private int mTextColor;


    /**
     * 显示点击按钮
     */
    private TextView mTvOperate;

    /**
     * 按钮文字颜色和字体大小
     * 折叠展开提示文字
     */
    private int mBtnColor;
    private float mBtnSize;
    private String mCollapsingText;
    private String mExpandableText;


    public CollapsingTextView(Context context) {
        this(context, null);
    }

    public CollapsingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollapsingTextView, defStyleAttr, 0);

        mMaxLines = typedArray.getInteger(R.styleable.CollapsingTextView_maxLines, DEFAULT_MAX_LINES);
        mTextColor = typedArray.getColor(R.styleable.CollapsingTextView_contentTextColor, Color.BLACK);
        // Sizes are read in pixels. The defaults are 16sp for the content and 18sp for the button,
        // converted with the display metrics.
        mTextSize = typedArray.getDimension(R.styleable.CollapsingTextView_contentTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mBtnColor = typedArray.getColor(R.styleable.CollapsingTextView_btnTextColor, Color.BLACK);
        mBtnSize = typedArray.getDimension(R.styleable.CollapsingTextView_btnTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mCollapsingText = typedArray.getString(R.styleable.CollapsingTextView_collapsingText);
        mExpandableText = typedArray.getString(R.styleable.CollapsingTextView_expandableText);

        typedArray.recycle();

        // A missing or empty label attribute falls back to a string resource.
        if (TextUtils.isEmpty(mCollapsingText)) {
            mCollapsingText = getResources().getString(R.string.folded);
        }

        if (TextUtils.isEmpty(mExpandableText)) {
            mExpandableText = getResources().getString(R.string.unfolded);
        }

        //初始化ViewGroup
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        attachChildViews(context);

    }

    private void attachChildViews(Context context) {

        mTvContent = new TextView(context);
        mTvContent.setTextColor(mTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTvContent.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        // The fixed indexes 0 and 1 keep the content above the button in the vertical layout.
        addView(mTvContent, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTvOperate = new TextView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        // An 8dp top margin separates the button from the text, and RIGHT gravity puts it at the
        // right edge.
        layoutParams.setMargins(0, DeviceUtil.dip2px(context, 8), 0, 0);

        mTvOperate.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnSize);
        mTvOperate.setTextColor(mBtnColor);
        mTvOperate.setGravity(Gravity.CENTER);
        mTvOperate.setOnClickListener(mOnClickListener);
        addView(mTvOperate, 1, layoutParams);
    }

    /**
     * Callers switch mCurrentState before calling this, and this method applies the new state to
     * the two views.
     */
    private void changeState() {

        switch (mCurrentState) {
            case UNFOLDED://将要完成展开
                mTvOperate.setText(mCollapsingText);
                // Unfolded height is line height times line count, so 20px lines and 12 lines give
                // 240px, the full text.
                mTvContent.setHeight(mTvContent.getLineHeight() * mTvContent.getLineCount());
                break;
            case FOLDED: //将要折叠
                mTvOperate.setText(mExpandableText);
                // Folded height is line height times mMaxLines. With 20px lines and 5 lines the
                // view is 100px tall and the later lines are cut off.
                mTvContent.setHeight(mTvContent.getLineHeight() * mMaxLines);
                break;
        }
    }

    /**
     * 设置文本框内容
     *
     * @param text
     */
    public void setText(String text) {

        mTvContent.setText(text);
        // getLineCount is zero until the TextView has been laid out with the new text, so the
        // check is posted to run after that pass.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                // 发生在View绘制过程中,当回调时可测量并获取该 View的宽、高 等值
                if (mTvContent.getLineCount() <= mMaxLines) {
                    mTvOperate.setVisibility(GONE);
                    mCurrentState = STATE.IDLE;
                    // Clearing the minimum and maximum height undoes the fixed height left by an
                    // earlier long text, so short text wraps its content.
                    mTvContent.setMinHeight(0);
                    mTvContent.setMaxHeight(Integer.MAX_VALUE);
                } else {
                    mTvOperate.setVisibility(VISIBLE);
                    mCurrentState = STATE.FOLDED;
                    changeState();
                }
            }
        });
    }

    /**
     * 设置文本框文字颜色
     * @param color
     */
    public void setTextColor(int color) {
        mTvContent.setTextColor(color);
    }


    /**
     * 设置文本框文字大小
     * @param textSize
     */
    public void setTextSize(int textSize) {
        // Unlike the constructor's pixel sizes, this size is in sp. It does not rerun the fold
        // check, so a height set earlier still uses the old line height until setText is called
        // again.
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }


    /**
     * 设置最大的行数
     * @param maxLines
     */
    public void setMaxLines(int maxLines) {
        // Takes effect on the next setText or fold. The current height is not recomputed here.
        this.mMaxLines = maxLines;
    }


    /**
     * 获取文本框TextView
     * @return
     */
    public TextView getContentTextView() {
        return mTvContent;
    }


    /**
     * The state is switched before changeState runs, because changeState reads it to choose the
     * label and the height.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mCurrentState == STATE.FOLDED) {
                mCurrentState = STATE.UNFOLDED;
            } else if (mCurrentState == STATE.UNFOLDED) {
                mCurrentState = STATE.FOLDED;
            }
            changeState();
        }
    };
}
