/*
 * Shows a list of image URLs as full-screen, zoomable pages that can be swiped, starting at the
 * page index carried in the received parcelable. onDataReceived only stores the parcelable, and
 * initData reads it later, so the data must arrive before initData runs. initData builds one
 * PhotoView per non-blank URL, loads the image into it, and hands the list to PhotoPagerAdapter.
 * Tapping any image closes the screen.
 */
package icu.llo.pqpx.ui.photo;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ellarex.library.net.NetUtil;
import icu.llo.pqpx.common.Util;

import icu.llo.pqpx.R;
import icu.llo.pqpx.base.BaseAppCompatActivity;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.parcelable.BigPhotoParcelable;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 *
 */
public class BigPhotoActivity extends BaseAppCompatActivity<BigPhotoParcelable> {


    @BindView(R.id.big_photo_viewpager)
    PhotoViewPager mViewPager;

    private BigPhotoParcelable photoParcelable;

    @Override
    protected void onDataReceived(BigPhotoParcelable parcelable) {
        photoParcelable = parcelable;
    }

    @Override
    protected void initData() {

        // With no parcelable or no URLs, the pager is left without an adapter and shows nothing.
        if (photoParcelable == null) return;

        List<String> imgUrlList = photoParcelable.imgUrlList;
        if (Util.isListEmpty(imgUrlList)) return;

        List<PhotoView> photos = new ArrayList<>();

        for (String url : imgUrlList) {
            // Blank URLs are skipped, so positions count only the pages that are kept. For
            // example, ["a", "", "c"] gives two pages, and "c" sits at position 1 even though its
            // list index is 2.
            if (!TextUtils.isEmpty(url)) {
                PhotoView photoView = new PhotoView(activityContext);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                photoView.setZoomable(true);

                ImgUtils.load(this, url, photoView);

                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float v, float v1) {
                        finish(); //点击图片退出
                    }
                });

                photos.add(photoView);
            }
        }

        mViewPager.setAdapter(new PhotoPagerAdapter(photos));
        mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer());
        // The index is used as a page position after blank URLs have been dropped. Passing false
        // jumps straight to that page without a scroll animation.
        mViewPager.setCurrentItem(photoParcelable.index, false);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected View getContentRootView() {
        return null;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOthers() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }
}
