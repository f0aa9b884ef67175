/*
 * Wraps Glide image loading behind static helpers. They put a URL, resource id or Uri into an
 * ImageView, or hand the decoded Bitmap or Drawable to a callback, and they also control Glide
 * request pausing and the memory and disk caches. Shared RequestOptions built once in the static
 * block supply the placeholder, error image and disk caching for most loads. Per-call options are
 * layered on with apply, and later values override earlier ones. Most helpers check their input
 * first: an empty URL gets a fixed fallback drawable, or null passed to the callback, instead of a
 * request. Most helpers also print and swallow exceptions rather than throwing.
 */
package icu.llo.pqpx.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.online.library.util.ContextHolder;

import icu.llo.pqpx.R;

import java.io.File;
import java.math.BigDecimal;

/**
 * 图片加载工具类
 *
 */
public class ImgUtils {
    /**
     * Options for circular avatars: a grey circle placeholder and a circle error image. ALL writes
     * both the source data and the transformed result to the disk cache.
     */
    private static RequestOptions circleOptions;
    /**
     * Like baseOptions, but RESOURCE writes only the decoded, transformed image to disk, not the
     * source data. The rounded-corner loaders use it.
     */
    private static RequestOptions options;
    /**
     * Default options for plain loads: a grey placeholder, an error image and full disk caching.
     */
    private static RequestOptions baseOptions;
    /**
     * Holds only the disk strategy, so callers add their own placeholder. The helpers add it on a
     * clone, so this shared object never gains one.
     */
    private static RequestOptions customReqOptions;
    /**
     * Same full caching as baseOptions, plus a 2500 ms timeout on the load.
     */
    private static RequestOptions photoBannerReqOptions;
    private static DrawableCrossFadeFactory drawableCrossFadeFactory;

    /**
     * Resource ids of the circular error image and the grey circle placeholder; the static block
     * reuses errorRes for circleOptions.
     */
    private static final int errorRes = R.drawable.error_circle_img;
    private static final int placeholderRes = R.drawable.bg_circle_gary;

    static {
//        将图片改成圆形
        circleOptions = new RequestOptions()
                .placeholder(R.drawable.bg_circle_gary)
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        //本地缓存所有
        baseOptions = new RequestOptions()
                .placeholder(R.drawable.bg_gary)
                .error(R.drawable.error_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        options = new RequestOptions()
                .placeholder(R.drawable.bg_gary)
                .error(R.drawable.error_img)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        //自定义相关配置
        customReqOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

//设置超时
        photoBannerReqOptions = new RequestOptions()
                .timeout(2500)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // A 150 ms cross-fade. With cross-fade enabled, the placeholder fades out while the image
        // fades in, instead of the image simply drawing over it.
        drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder(150).setCrossFadeEnabled(true).build();
    }


    /**
     * Loads url with baseOptions and first shows a low-resolution thumbnail sized sizeMultiplier
     * times the target. For example, 0.25 on a 400 px view decodes a 100 px preview. An empty or
     * null url shows the grey circle and starts no request.
     */
    public static void load(Context context, String url, ImageView imageView, float sizeMultiplier) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(baseOptions)
                        .thumbnail(sizeMultiplier)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * res must be a positive resource id; 0 or a negative value shows the grey circle instead.
     */
    public static void load(Context context, int res, ImageView imageView) {
        try {
            if (res > 0) {
                Glide.with(context)
                        .load(res)
                        .apply(baseOptions)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the sizeMultiplier overload with the multiplier fixed at 0.1, so a 10 % thumbnail
     * appears before the full image.
     */
    public static void load(Context context, String url, ImageView imageView) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(baseOptions)
                        .thumbnail(0.1f)
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override makes Glide decode at width by height instead of the view's measured size. Because
     * it is applied after baseOptions, it only adds the size and keeps the placeholder and
     * caching.
     */
    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(baseOptions)
                        .apply(new RequestOptions().
                                override(width, height))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The placeholderRes parameter hides the static field of the same name. With 0, no placeholder
     * or error image is set. Otherwise a clone of customReqOptions gets placeholderRes as both, so
     * the shared options stay without one.
     */
    public static void load(Context context, String url, int placeholderRes, ImageView imageView) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (placeholderRes == 0) {
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .apply(customReqOptions)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .load(url)
                            .thumbnail(0.1f)
                            .apply(customReqOptions)
                            .apply(customReqOptions.clone()
                                    .placeholder(placeholderRes)
                                    .error(placeholderRes))
                            .into(imageView);
                }
            } else {
                // With an empty url, placeholderRes is shown directly and no request starts.
                imageView.setImageResource(placeholderRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, the placeholder is still shown as long as there is a view to show
            // it on.
            if (imageView != null)
                imageView.setImageResource(placeholderRes);
        }
    }

    /**
     * Uses the given drawable as both placeholder and error image, set on a clone so the shared
     * options are untouched. An empty url sets the drawable on the view directly.
     */
    public static void load(Context context, String url, Drawable placeholderDrawable, ImageView imageView) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(customReqOptions.clone()
                                .placeholder(placeholderDrawable)
                                .error(placeholderDrawable))
                        .into(imageView);
            } else {
                imageView.setImageDrawable(placeholderDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * circleCropTransform is applied after circleOptions, so the circle crop is added on top of
     * its placeholder, error and caching settings.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(circleOptions)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the String overload, except that the check is for a null Uri.
     */
    public static void loadCircle(Context context, Uri uri, ImageView imageView) {
        try {
            if (uri != null) {
                Glide.with(context)
                        .load(uri)
                        .apply(circleOptions)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_circle_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes url into a circle-cropped Bitmap using the context from ContextHolder, so no view or
     * caller context is needed. The callback receives the bitmap, or null when url is empty or the
     * load fails.
     */
    public static void getCircleBitmap(final String url, final DownloadBitmap downloadBitmap) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(ContextHolder.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(baseOptions)
                        .apply(RequestOptions.circleCropTransform())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // A null resource is not passed on here; failures reach the
                                // callback through onLoadFailed instead.
                                if (downloadBitmap != null && resource != null)
                                    downloadBitmap.downloadBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (downloadBitmap != null)
                                    downloadBitmap.downloadBitmap(null);
                            }
                        });
            } else {
                if (downloadBitmap != null)
                    downloadBitmap.downloadBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Center-crops first, then rounds the corners, so the corners are cut on the area actually
     * shown. dp goes straight to RoundedCorners, which takes a radius in pixels.
     */
    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int dp) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .thumbnail(0.1f)
                        .apply(options
                                .transforms(new CenterCrop(), new RoundedCorners(dp)))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * res serves as the placeholder, the error image and the empty-url image. This request builds
     * fresh options, so no disk strategy is set and Glide's default applies.
     */
    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int res, int dp) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(res)
                                .error(res)
                                .transforms(new CenterCrop(), new RoundedCorners(dp)))
                        .into(imageView);
            } else {
                imageView.setImageResource(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * options supplies the placeholder, error image and RESOURCE caching. The second apply adds
     * the crop, the rounded corners and a fixed decode size of width by height.
     */
    public static void loadRoundedCorners(Context context, String url, ImageView imageView, int dp, int width, int height) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(dp))
                                .override(width, height))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载到缓存中
     */
    public static void preload(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Fetches and caches the image with no target, using the ContextHolder context. A
                // later load of the same url with matching options can then be served from cache.
                Glide.with(ContextHolder.getContext())
                        .load(url)
                        .apply(customReqOptions)
                        .preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the decoded Bitmap to the caller's target. An empty url starts nothing, and the target
     * is never called.
     */
    public static void getBitmap(Context context, String url, SimpleTarget simpleTarget) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(simpleTarget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback runs with the bitmap on success, and with null only when url is empty.
     */
    public static void getBitmap(Context context, String url, final DownloadBitmap downloadBitmap) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (downloadBitmap != null)
                                    downloadBitmap.downloadBitmap(resource);
                            }
                        });
            } else {
                if (downloadBitmap != null)
                    downloadBitmap.downloadBitmap(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads url as a Drawable with customReqOptions and the ContextHolder context. The listener
     * receives a non-null drawable on success, and null when url is empty.
     */
    public static void getDrawable(String url, final DownloadDrawable drawableListener) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(ContextHolder.getContext())
                        .asDrawable()
                        .load(url)
                        .apply(customReqOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (drawableListener != null && resource != null)
                                    drawableListener.downloadDrawable(resource);
                            }
                        });
            } else {
                if (drawableListener != null)
                    drawableListener.downloadDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setScaleType runs outside the try, so a null imageView throws to the caller instead of being
     * caught.
     */
    public static void loadCover(Context context, ImageView imageView, String path) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            if (!TextUtils.isEmpty(path)) {
                // These options apply to this request only. frame takes
                // microseconds: 2000000 grabs the frame 2 s into a video file.
                Glide.with(context)
                        .load(path)
                        .apply(
                                new RequestOptions()
                                        .frame(2000000)
                                        .centerCrop()
                                        .error(R.drawable.error_img)
                                        .placeholder(R.drawable.bg_gary))
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.bg_gary);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PhotoProgressBar {
        void start();

        void complete(String url);
    }

    public static void loadSubmit(Context context, String url, final int position) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // preload() runs the load without a view, filling the caches, and its target is
                // released once the load ends. Both listener methods return false so Glide carries
                // on with its normal handling.
                Glide.with(context)
                        .load(url)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .preload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any load aimed at view and frees its resources. A reused view is then not
     * overwritten by an older request finishing late.
     */
    public static void clear(Context context, View view) {
        try {
            Glide.with(context).clear(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties Glide's in-memory caches. Glide requires the main thread here; any exception, such
     * as one from calling it on another thread, is printed rather than thrown.
     */
    public static void clearMemory(Context context) {
        try {
            Glide.get(context).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the destroy lifecycle event to this context's request manager, which clears its
     * requests and targets.
     */
    public static void onDestroy(Context context) {
        try {
            Glide.with(context).onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pauseRequests cancels loads in progress for this context but keeps those already finished;
     * resumeAllTasks restarts them. Unlike most helpers here, these two let exceptions reach the
     * caller.
     */
    public static void cancelAllTasks(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * Glide requires clearDiskCache off the main thread, so it runs on ThreadUtils' cached
     * background pool. onSuccess does nothing, and this method returns before the clearing ends.
     */
    public static void clearDiskCache(final Context context) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() throws Throwable {
                Glide.get(context).clearDiskCache();
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    public static void clearAll(final Context context) {
        //磁盘缓存在子线程中清除
        clearDiskCache(context);
        //这个方法必须在主线程进行
        clearMemory(context);
        // The folder under the external cache dir is also deleted recursively, on the calling
        // thread, and may overlap with the background disk clear.
        deleteFolderFile(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * An instance method, so callers need an ImgUtils object. It sums the files in the image cache
     * folder under the internal cache dir and formats the total; any exception yields an empty
     * string.
     */
    public String getCacheSize(Context context) {
        try {
            return getFormatSize(getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Recurses into subfolders and adds up file lengths. If listFiles returns null, as for a
     * missing folder, the loop throws and the catch returns whatever was summed so far, for
     * example 0.
     */
    private long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
// 如果下面还有文件
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Deletes depth-first, so a folder's children go before the folder itself. With deleteThisPath
     * false, the folder is emptied but kept; subfolders are always passed true.
     */
    private static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 处理目录
                    File files[] = file.listFiles();
                    for (File file1 : files) {
                        deleteFolderFile(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件，删除
                        file.delete();
                    } else {// 目录
                        // A folder is removed only if it is empty now, so a child that failed to
                        // delete keeps its parent in place.
                        if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 until the next unit would drop below 1, then rounds that value half up to
     * two places. For example, 1536 gives kiloByte 1.5 and megaByte about 0.0015, so the result is
     * 1.50KB. Below 1024 the raw double is printed, so 500 gives 500.0Byte.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString keeps the short decimal form of the value, instead of the long
            // binary expansion that new BigDecimal(double) would carry.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public interface DownloadImage {
        void downloadImage(File Fmpeg);
    }

    public interface DownloadDrawable {
        void downloadDrawable(Drawable resource);
    }

    /**
     * Receives the bitmap, or null in the cases where the loaders above report an empty url or a
     * failed load.
     */
    public interface DownloadBitmap {
        void downloadBitmap(Bitmap resource);
    }
}
