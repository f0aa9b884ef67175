/*
 * Horizontal tab bar that builds one equal-width cell per registered TabView; each cell is a
 * FrameLayout holding a label with a top icon and an optional badge. Callers add tabs, then call
 * initialize(). Every selection change wipes and rebuilds all cells, so text colors and icons
 * match mTabSelectedPos. Badge visibility survives rebuilds through mHiddenBadges, which the badge
 * listeners installed during each build keep current. After a user click or setCurrentTab(), the
 * selected-tab listener receives the new index.
 */
package com.ellarex.library.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;

import com.ellarex.library.R;
import com.ellarex.library.util.DeviceUtil;

import java.util.HashSet;
import java.util.Set;

public class TabLayout extends LinearLayout {

    /**
     * tab item 信息
     */
    private SparseArrayCompat<TabView> mTabViewArray;

    /**
     * 第一个选中pos
     */
    private int mTabSelectedPos;

    /**
     * tab 背景颜色
     */
    private int mBgColor;

    /**
     * tab 文字默认颜色
     */
    private int mTabTextColor;

    /**
     * tab 选中颜色
     */
    private int mTabSelectedTextColor;

    /**
     * Selected text color used only for the cell at index 2; the other cells use
     * mTabSelectedTextColor.
     */
    private int mTabShowSelectedTextColor;

    /**
     * tab 中间间距
     */
    private int mTabPadding;

    /**
     * tab 文字大小
     */
    private float mTabTextSize;

    /**
     * Only set through setOnTabSelectedListener, which ignores null.
     */
    private OnTabSelectedListener mOnTabSelectedListener;

    /**
     * Badges currently hidden, kept so a rebuild does not show them again.
     */
    private final Set<ItemBadge> mHiddenBadges = new HashSet<>();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The theme lookup lets defStyleAttr supply values not given in XML, and the array is
        // recycled once read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, com.ellarex.library.R.styleable.TabLayout, defStyleAttr, 0);
        mBgColor = ta.getColor(com.ellarex.library.R.styleable.TabLayout_backgroundColor, -1);
        mTabTextColor = ta.getColor(com.ellarex.library.R.styleable.TabLayout_tabTextColor, 0xFFCCCCCC);
        mTabSelectedTextColor = ta.getColor(com.ellarex.library.R.styleable.TabLayout_tabSelectTextColor, 0xFF000000);
        mTabShowSelectedTextColor = ta.getColor(com.ellarex.library.R.styleable.TabLayout_tabShowSelectColor, Color.parseColor("#10c2fe"));
        mTabTextSize = ta.getDimension(com.ellarex.library.R.styleable.TabLayout_tabTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTabPadding = (int) ta.getDimension(com.ellarex.library.R.styleable.TabLayout_tabPadding, 0);
        // Initial selected index from XML; setFirstSelectedPosition can overwrite it before
        // initialize().
        mTabSelectedPos = ta.getInteger(com.ellarex.library.R.styleable.TabLayout_tabDefaultPos, 0);
        ta.recycle();

        setOrientation(HORIZONTAL);
        // The background is applied for any resolved color except 0, including the -1 fallback
        // used when the attribute is absent.
        if (mBgColor != 0) {
            setBackgroundColor(mBgColor);
        }
    }

    /**
     * 清空Tab item
     */
    public void clearTabView() {
        if (mTabViewArray != null) {
            mTabViewArray.clear();
            // Dropping the array means initialize() needs a fresh addTabView() call first, because
            // it reads mTabViewArray's size.
            mTabViewArray = null;
        }
    }

    /**
     * 添加新的tab
     */
    public TabLayout addTabView(TabView tabView) {
        if (mTabViewArray == null) {
            mTabViewArray = new SparseArrayCompat<>();
        }

        if (tabView != null) {
            // Keys are the current size and nulls are skipped, so keys stay contiguous: three adds
            // give 0, 1 and 2, which matches the loop in initialize().
            mTabViewArray.put(mTabViewArray.size(), tabView);
        }
        return this;
    }

    public TabLayout setFirstSelectedPosition(int pos) {
        mTabSelectedPos = pos;
        return this;
    }

    /**
     * Always selects index 1, rebuilds, and notifies the listener even if 1 was already selected,
     * unlike a click.
     */
    public void setCurrentTab() {
        mTabSelectedPos = 1;
        initialize();
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(mTabSelectedPos);
        }
    }

    public void initialize() {
        if (getChildCount() > 0) {
            // Clearing first keeps repeated calls from stacking duplicate cells.
            removeAllViews();
        }

        int itemCount = mTabViewArray.size();
        for (int pos = 0; pos < itemCount; pos++) {
            final TabView tabItem = mTabViewArray.get(pos);
            if (tabItem == null) {
                continue;
            }
            FrameLayout frameLayout = new FrameLayout(getContext());

            TextView tvNormal = new TextView(getContext());
            // Example: with mTabSelectedPos 2, cell 2 gets mTabShowSelectedTextColor; with it at
            // 1, cell 1 gets mTabSelectedTextColor and cell 2 the default color.
            if (pos == 2) {
                tvNormal.setTextColor(pos == mTabSelectedPos ? mTabShowSelectedTextColor : mTabTextColor);
            } else {
                tvNormal.setTextColor(pos == mTabSelectedPos ? mTabSelectedTextColor : mTabTextColor);
            }
            tvNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            tvNormal.setGravity(Gravity.CENTER);
            String tab_msg = tabItem.mTabLabel;
            if (TextUtils.isEmpty(tab_msg)) {
                tab_msg = "";
            }
            tvNormal.setText(tab_msg);

            // The icon resource is chosen by selection, so each rebuild swaps icons along with
            // text color.
            Drawable mdraw = getResources().getDrawable(pos == mTabSelectedPos ? tabItem.mSelectedImgRes : tabItem.mDefaultImgRes);

            // 这一步必须要做,否则不会显示.
            mdraw.setBounds(0, 0, mdraw.getMinimumWidth(), mdraw.getMinimumHeight());
            tvNormal.setCompoundDrawables(null, mdraw, null, null);
            tvNormal.setCompoundDrawablePadding(mTabPadding);
            frameLayout.addView(tvNormal);

            final ItemBadge tabItemBadge = tabItem.mItemBadge;
            if (tabItemBadge != null) {
                final TextView tvBadge = new TextView(getContext());

                tvBadge.setText(tabItemBadge.mBadgeText);
                tvBadge.setTextColor(tabItemBadge.mBadgeColor);
                tvBadge.setTextSize(tabItemBadge.mBadgeSize);
                tvBadge.setGravity(Gravity.CENTER);
                tvBadge.setBackgroundResource(R.drawable.shape_circle_red);
                // A badge hidden before this rebuild starts out gone; without this check every
                // rebuild would show it again.
                if (mHiddenBadges.contains(tabItemBadge)) {
                    tvBadge.setVisibility(View.GONE);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = tabItemBadge.mBadgeGravity;
                lp.setMargins(0, 0, DeviceUtil.dip2px(getContext(), 20), 0);
                frameLayout.addView(tvBadge, lp);
                // Each rebuild replaces the listener, so show and hide calls reach only the newest
                // badge TextView.
                tabItemBadge.setOnBadgeChangedListener(new OnBadgeChangedListener() {
                    @Override
                    public void onBadgeShown(ItemBadge badge) {
                        // Text, color and size are read again from the badge, so values set after
                        // the build appear on the next show().
                        tvBadge.setVisibility(View.GONE);
                        tvBadge.setText(badge.mBadgeText);
                        tvBadge.setTextColor(badge.mBadgeColor);
                        tvBadge.setTextSize(badge.mBadgeSize);
                        tvBadge.setVisibility(View.VISIBLE);
                        // Removing the badge from the hidden set keeps it visible on later
                        // rebuilds.
                        mHiddenBadges.remove(badge);
                        requestLayout();
                    }

                    @Override
                    public void onBadgeHidden(ItemBadge badge) {
                        mHiddenBadges.add(badge);
                        tvBadge.setVisibility(View.GONE);
                        requestLayout();
                    }
                });
            }
            // The tag carries this cell's index into the click handler.
            frameLayout.setTag(pos);
            frameLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int curPos = (Integer) frameLayout.getTag();
                    // Clicking the selected tab does nothing; otherwise the whole bar rebuilds
                    // before the listener is told.
                    if (curPos != mTabSelectedPos) {
                        mTabSelectedPos = curPos;
                        initialize();
                        if (mOnTabSelectedListener != null) {
                            mOnTabSelectedListener.onTabSelected(mTabSelectedPos);
                        }
                    }
                }
            });
            // Zero width with weight 1 splits the bar's width equally among the cells.
            addView(frameLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        if (onTabSelectedListener != null) {
            mOnTabSelectedListener = onTabSelectedListener;
        }
    }

}
