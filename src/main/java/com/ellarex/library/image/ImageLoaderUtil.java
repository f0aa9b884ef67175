/*
 * A lazy singleton with two entry points. Each gets a Glide RequestManager, one from a context and
 * one from a fragment, and passes the request to load. load builds RequestOptions from the
 * placeholder, the error image and an optional transformation, then loads the url into the view.
 */
package com.ellarex.library.image;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Runs {@link ImageLoader} requests with Glide, tied to the life of the given context or
 * fragment.
 */
public class ImageLoaderUtil {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile ImageLoaderUtil sInstance;

    private ImageLoaderUtil() {
    }

    public static ImageLoaderUtil getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoaderUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoaderUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Does nothing for a finishing activity, whose loads Glide refuses.
     */
    public void loadImage(Context context, ImageLoader imageLoader) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        load(Glide.with(context), imageLoader);
    }

    /**
     * Does nothing for a fragment that is not attached.
     */
    public void loadImage(Fragment fragment, ImageLoader imageLoader) {
        // getActivity is null before the fragment is attached and after it is detached.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        load(Glide.with(fragment), imageLoader);
    }

    private void load(RequestManager requestManager, ImageLoader imageLoader) {
        // A null request, or one without a target view, is skipped without error.
        if (imageLoader == null || imageLoader.imageView == null) {
            return;
        }
        // placeHolder and error are 0 when never set on the Builder, and Glide treats resource id
        // 0 as no image.
        RequestOptions options = new RequestOptions()
                .placeholder(imageLoader.placeHolder)
                .error(imageLoader.error);
        if (imageLoader.transformation != null) {
            options = options.transform(imageLoader.transformation);
        }
        requestManager.load(imageLoader.url).apply(options).into(imageLoader.imageView);
    }
}
