package com.online.library.util;

import android.content.Context;

import java.io.File;

/**
 * Where the video cache lives: the external cache when there is one, else the internal cache.
 */
public class CachePathUtil {

    private static final String VIDEO_CACHE_DIR = "video-cache";

    private CachePathUtil() {
    }

    /**
     * video-cache under the external cache directory, created on demand; null when external storage is
     * unavailable.
     */
    public static String getPrimaryCachePath() {
        File dir = ContextHolder.getContext().getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        File cacheDir = new File(dir, VIDEO_CACHE_DIR);
        cacheDir.mkdirs();
        return cacheDir.getAbsolutePath();
    }

    /**
     * video-cache under the internal cache directory.
     */
    public static String getFallbackCachePath() {
        Context context = ContextHolder.getContext();
        return new File(context.getCacheDir(), VIDEO_CACHE_DIR).getAbsolutePath();
    }
}
