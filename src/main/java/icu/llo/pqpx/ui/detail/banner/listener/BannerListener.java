package icu.llo.pqpx.ui.detail.banner.listener;

/**
 * 轮播图点击监听
 */
public interface BannerListener {
    /** The page at this position (index into the banner's items) was tapped. */
    void onBannerClick(int position);
}
