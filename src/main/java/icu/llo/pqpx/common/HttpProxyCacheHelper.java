/*
 * Holds one HttpProxyCacheServer for the process, created in the nested Inner holder and used to
 * play remote media while caching it to disk. The cache directory is the primary cache path if
 * that path exists when the instance is built, and the fallback path otherwise.
 */
package icu.llo.pqpx.common;

import com.danikula.videocache.HttpProxyCacheServer;
import com.online.library.util.ContextHolder;
import com.online.library.util.CachePathUtil;
import com.ellarex.library.util.FileUtil;

import java.io.File;

/**
 * ================================================
 * 网络资源代理，用于支持边下载视频边播放，同时缓存文件
 * ================================================
 */
public class HttpProxyCacheHelper {

    private HttpProxyCacheServer proxy;

    /**
     * The JVM initializes Inner once, on first access to INSTANCE, so the proxy is built lazily
     * and only once even with several threads.
     */
    public static final class Inner {
        public static final HttpProxyCacheHelper INSTANCE = new HttpProxyCacheHelper();
    }

    private HttpProxyCacheHelper() {
        this.proxy = newProxy();
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }

    private HttpProxyCacheServer newProxy() {
        File cacheDir = null;
        // The directory is picked only once, so if the primary path appears later, the fallback
        // stays in use for the rest of the process.
        if (FileUtil.exists(CachePathUtil.getPrimaryCachePath())) {
            cacheDir = new File(CachePathUtil.getPrimaryCachePath());
        } else {
            cacheDir = new File(CachePathUtil.getFallbackCachePath());
        }
        HttpProxyCacheServer p = new HttpProxyCacheServer.Builder(ContextHolder.getContext())
                .cacheDirectory(cacheDir)
                .build();
        return p;
    }

}
