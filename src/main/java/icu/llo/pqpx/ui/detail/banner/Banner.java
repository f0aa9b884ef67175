/*
 * Custom view that wraps a BannerViewPager and builds one page per item each time start() runs.
 * The setters only store items and settings; start() rebuilds the pages and a new adapter, reloads
 * the images and restarts the timer, so changes made after start() take effect on the next start()
 * or update(). Auto-play is a Runnable on a main-thread Handler that reposts itself. start(),
 * release() and detaching from the window each cancel it.
 */
package icu.llo.pqpx.ui.detail.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import icu.llo.pqpx.data.model.VideoOrImage;
import icu.llo.pqpx.ui.detail.banner.listener.BannerListener;
import icu.llo.pqpx.ui.detail.banner.listener.PageListener;
import icu.llo.pqpx.ui.detail.banner.loader.ImageLoaderInterface;
import icu.llo.pqpx.ui.detail.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo banner of the user detail page: one page per VideoOrImage (its bitmap shown through
 * the ImageLoader), swiped by hand or turned every few seconds when auto-play is on. The
 * PageListener hears each page the user turns to. Configure with the chained setters, then start().
 */
public class Banner extends FrameLayout {

    /**
     * Three seconds between automatic turns, and also before the first turn.
     */
    private static final long AUTO_PLAY_DELAY_MS = 3000;

    private final BannerViewPager viewPager;
    /**
     * The banner's own copy of the items; setItems clears it and refills it.
     */
    private final List<VideoOrImage> items = new ArrayList<>();
    /**
     * One view per item from the last start(); the pager adapter hands out these same views and
     * never creates new ones.
     */
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private PageListener pageListener;
    private BannerListener bannerListener;
    /**
     * On by default, but read only in start(), so changing it takes effect on the next start().
     */
    private boolean autoPlay = true;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With one page or none the loop stops and does not repost.
            if (pages.size() > 1) {
                // Wraps from the last page back to the first: with 4 pages, page 3 goes to (3+1)%4
                // = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                // Reposts itself, so turning goes on until the callbacks are removed.
                handler.postDelayed(this, AUTO_PLAY_DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager fills the whole banner.
        viewPager = new BannerViewPager(context, null);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Two overloads share this name; the argument's type decides whether page selections or taps
     * are heard.
     */
    public Banner setOnBannerListener(PageListener listener) {
        this.pageListener = listener;
        return this;
    }

    /** Hears taps on a page. */
    public Banner setOnBannerListener(BannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /** Shows these items instead of the current ones (same loader and listeners). */
    public Banner update(List<VideoOrImage> items) {
        // Keeps the loader, the listeners and auto-play, and rebuilds only from the new items.
        setItems(items);
        return start();
    }

    /** Stops the page turning; called when the screen holding the banner goes away. */
    public void release() {
        // Only cancels the timer; the pages and the adapter stay, and a later start() resumes
        // turning.
        handler.removeCallbacks(turnPage);
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setItems(List<VideoOrImage> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Builds the pages from the items and shows the first one. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        // Cancels any pending turn first, so a repeated start() never runs two loops at once.
        handler.removeCallbacks(turnPage);
        pages.clear();
        for (VideoOrImage item : items) {
            // Without a loader each page is a bare ImageView, and no image is loaded into it.
            View page = imageLoader != null ? imageLoader.createView(getContext()) : new ImageView(getContext());
            // The loader's view may be a layout; the first ImageView found depth-first receives
            // the image.
            ImageView image = findImageView(page);
            if (imageLoader != null && image != null && item != null) {
                imageLoader.displayImage(getContext(), item.getBitmapUrl(), image);
            }
            // The index is fixed when the page is built, so a tap reports the item's index in
            // items, null items included.
            final int position = pages.size();
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        // A new adapter on every start() makes the pager drop the pages it showed before.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the view itself, so plain identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                // Page views are reused, so destroyItem must remove each one before it can be
                // added to the container again.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay && pages.size() > 1) {
            handler.postDelayed(turnPage, AUTO_PLAY_DELAY_MS);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it no longer posts turns once the view is off the window.
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    /**
     * Returns null when the tree holds no ImageView; start() then skips loading the image for that
     * page.
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
