/*
 * Serves a fixed list of prebuilt PhotoViews to a ViewPager, one page per view. A page is attached
 * by adding its view to the container and detached by removing it. The view itself is used as the
 * page key, so isViewFromObject only has to compare identity.
 */
package icu.llo.pqpx.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import icu.llo.pqpx.common.Util;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<PhotoView> photos;

    public PhotoPagerAdapter(List<PhotoView> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager sees zero pages instead of throwing.
        return Util.isListEmpty(photos)?0: photos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(photos.get(position));
        return photos.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((PhotoView) object);
    }

}
