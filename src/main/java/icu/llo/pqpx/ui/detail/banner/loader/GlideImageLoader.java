/*
 * Loads a banner image with Glide into a given ImageView, showing the app's default image while
 * the request is pending.
 */
package icu.llo.pqpx.ui.detail.banner.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import icu.llo.pqpx.common.Util;

/**
 * Glide图片加载类
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, Object path, final ImageView imageView) {
        // Glide is bound to the application context rather than the passed one, so the request is
        // not tied to an activity's lifecycle.
        Glide.with(context.getApplicationContext()).load(path).placeholder(Util.getDefaultImage()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
            }
        });
    }

}
