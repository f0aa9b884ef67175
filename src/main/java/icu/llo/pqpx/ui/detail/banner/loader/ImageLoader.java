/*
 * Supplies a default createView for banner loaders by inflating the item_banner layout, so
 * subclasses only implement displayImage.
 */
package icu.llo.pqpx.ui.detail.banner.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import icu.llo.pqpx.R;

/**
 * 图片加载父类
 */
public abstract class ImageLoader implements ImageLoaderInterface<View> {

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
