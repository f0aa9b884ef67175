package icu.llo.pqpx.ui.detail.banner.listener;

/**
 * ViewPager页面切换监听
 */
public interface PageListener {
    /**
     * 滑动监听
     *
     */
    void onPageSelected(int position);

}
