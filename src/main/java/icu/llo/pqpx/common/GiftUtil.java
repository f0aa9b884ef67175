/*
 * Keeps the app's gift catalogue and the local copies of each gift's SVGA animation file. Creating
 * the singleton starts an incremental fetch keyed by the stored last-fetch time. A non-empty reply
 * replaces the list, advances that time and saves the list to AppCacheUtils under "giftList". An
 * empty reply or an error loads the saved list instead. After loading, every gift's SVGA file is
 * downloaded or reused from the disk cache, and svgaMap maps gift id to file path. The lookup
 * methods find a gift with indexOf on a Gift built from only the id, so matches depend on
 * Gift.equals.
 */
package icu.llo.pqpx.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.online.library.util.Logger;
import android.text.TextUtils;

import icu.llo.pqpx.base.BaseApplication;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import app.data.user.UserPrefs;
import icu.llo.pqpx.data.model.Gift;
import icu.llo.pqpx.data.model.GiftListResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 礼物管理类,有获取动画、图片等帮助方法
 */
public class GiftUtil {

    /**
     * Null until the first fetch callback runs, and replaced whole on each load.
     */
    private ArrayList<Gift> mList;
    /**
     * Together with mCallbackGiftId this is a single waiting slot. A later getGiftSvgaPath call
     * that has to download replaces the earlier callback and id.
     */
    private IGetSvgaPahtCallback mCallback;
    private String mCallbackGiftId;
    //缓存下载的svga到本地的路径
    private HashMap<String, String> svgaMap = new HashMap<>();

    /**
     * Lazily created; preloadGiftSvga sets it back to null when no gifts could be loaded, so the
     * next getInstance builds a new instance and fetches again.
     */
    private static GiftUtil giftUtil;
    private GiftUtil() {
        // The fetch is asynchronous, so right after getInstance the list is still null and the
        // lookups return nothing.
        fetchGiftList(UserPrefs.getGiftListLastTime());
    }

    public static GiftUtil getInstance() {
        if (giftUtil == null) {
            giftUtil = new GiftUtil();
        }
        return giftUtil;
    }

    private void fetchGiftList(long lastTime) {
        ServerApi.fetchGiftList(lastTime, new ResultCallback<GiftListResult>() {
            @Override
            public void onResult(GiftListResult t, boolean isShadow) {
                // A null reply ends here without touching mList or starting any preload.
                if (t != null) {
                    GiftListResult.GiftData data = t.getData();
                    if (data != null) {
                        ArrayList<Gift> data1 = data.getGifts();
                        if (data1 != null && !data1.isEmpty()) {
                            mList = data1;
                            // The last-fetch time only advances when a non-empty list arrived, so
                            // an empty reply leaves it unchanged for the next fetch.
                            UserPrefs.setGiftListLastTime(data.getLastTime());
                            AppCacheUtils.getInstance(BaseApplication.getAppContext()).put("giftList", data1);
                            Logger.d("礼物数量：" + mList.size());
                        } else {
                            // The unchecked cast yields null if nothing was ever saved, which
                            // leads preloadGiftSvga to reset the singleton.
                            mList = (ArrayList<Gift>) AppCacheUtils.getInstance(BaseApplication.getAppContext()).getObject("giftList");
                            Logger.d("gift list is empty, 缓存中获取礼物...");
                        }
                    } else {
                        mList = (ArrayList<Gift>) AppCacheUtils.getInstance(BaseApplication.getAppContext()).getObject("giftList");
                        Logger.d("data is null, 缓存中获取礼物...");
                    }
                    // Server and cached lists both go through the same preload, so svgaMap is
                    // filled either way.
                    preloadGiftSvga(mList);
                }
            }

            @Override
            public void onError(String errMsg, boolean isShadow) {
                // On a failed request the same cached list is used, e.g. when the device is
                // offline.
                mList = (ArrayList<Gift>) AppCacheUtils.getInstance(BaseApplication.getAppContext()).getObject("giftList");
                preloadGiftSvga(mList);
                Logger.d("获取礼物失败，从缓存中取...");
            }
        });
    }

    /**
     * 预加载图片
     */
    public void preloadGiftImg() {
        // Does nothing until the gift list has loaded.
        if (mList != null && !mList.isEmpty()) {
            for (Gift gift : mList) {
                String giftUrl = gift.getGiftUrl();
                if (!TextUtils.isEmpty(giftUrl)) {
                    ImgUtils.preload(giftUrl);
                }
            }
        }
    }

    /**
     * 预加载动画文件
     *
     * @param list 礼物列表
     */
    private void preloadGiftSvga(ArrayList<Gift> list) {
        // A null or empty list means no gifts could be obtained from server or cache.
        if (list != null && !list.isEmpty()) {
            Logger.d("preloadGiftSvga: " + list.size());
            //下载svga文件到本地，然后存路径到hashMap显示动画要用本地文件
            for (Gift gift : list) {
                String svgaUrl = gift.getSvgaUrl();
                downloadSvga(gift.getGiftId(), svgaUrl);
            }
            // Downloads finish later, so this count includes files found already on disk, not ones
            // still downloading.
            Logger.log("download svageMap: " + svgaMap.size());
        } else {
            giftUtil = null;
        }
    }

    /**
     * The local name comes from the URL through FileUtils.getFileName, and the file goes in the
     * app disk cache directory. An existing file is reused at once, without a download. A gift
     * with an empty URL is skipped, and a callback waiting for it is never called.
     */
    private void downloadSvga(final String giftId, String svgaUrl) {
        if (!TextUtils.isEmpty(svgaUrl)) {
            String diskCache = FileUtils.getDiskCacheDir(BaseApplication.getAppContext()).getAbsolutePath();
            String saveFilePath = FileUtils.getFileName(svgaUrl);
            File file = new File(diskCache, saveFilePath);
            Logger.log("download filePath: " + file.getAbsolutePath() + ", exists " + file.exists());
            if (!file.exists()) {
                ServerApi.downloadFile(svgaUrl, diskCache, saveFilePath, new ResultCallback<File>() {
                    @Override
                    public void onResult(File file, boolean isShadow) {
                        Logger.log("download file: " + file.getAbsolutePath() + ", exists " + file.exists());
                        if (file.exists()) {
                            svgaMap.put(giftId, file.getAbsolutePath());
                            if (null != mCallback && TextUtils.equals(giftId, mCallbackGiftId)) {
                                // Both the download path and the reuse path report to mCallback.
                                // It receives only the path, not the gift id, so it is called only
                                // for the gift id it was registered with.
                                mCallback.onPath(file.getAbsolutePath());
                            }
                        }
                    }

                    @Override
                    public void onError(String errMsg, boolean isShadow) {
                        Logger.log("download errMsg: " + errMsg);
                    }
                });
            } else {
                // This branch runs synchronously, so a callback registered just before the call
                // fires before downloadSvga returns.
                svgaMap.put(giftId, file.getAbsolutePath());
                if (null != mCallback && TextUtils.equals(giftId, mCallbackGiftId)) {
                    mCallback.onPath(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 根据礼物id获取已下载好的svga文件的本地路径，此方法必须在预加载完成后调用才有效，
     * 不然有可能为空
     *
     * @param giftId 礼物id
     * @return svga文件本地路径
     */
    public String getGiftSvgaPath(String giftId) {
        // Returns null for unknown ids and for files whose download has not finished.
        return svgaMap.get(giftId);
    }

    /**
     * A path already in svgaMap is returned through the callback at once. Otherwise the gift is
     * looked up, the callback is stored and a download starts. If the list is not loaded or the id
     * is unknown, the callback is never called.
     */
    public void getGiftSvgaPath(String giftId, IGetSvgaPahtCallback callback) {
        if (svgaMap != null && svgaMap.size() > 0) {
            String giftSvgaPath = svgaMap.get(giftId);
            if (!TextUtils.isEmpty(giftSvgaPath) && callback != null) {
                callback.onPath(giftSvgaPath);
                return;
            }
        }
        if (mList != null && !mList.isEmpty()) {
            int index = mList.indexOf(new Gift(giftId));
            if (index != -1) {
                Gift gift = mList.get(index);
                if (gift != null) {
                    // The id and callback are stored before downloadSvga because an
                    // already-present file reports back during that call.
                    mCallbackGiftId = gift.getGiftId();
                    mCallback = callback;
                    String svgaUrl = gift.getSvgaUrl();
                    downloadSvga(gift.getGiftId(), svgaUrl);
                }
            }
        }
    }

    /**
     * 根据礼物id加载礼物图片
     *
     * @param giftId 礼物id
     */
    public void getGiftIcon(String giftId, final DownloadDrawableListener listener) {
        // The listener is only called once Glide delivers the bitmap. An unknown gift or unloaded
        // list gets no call at all, including no failure call.
        if (mList != null && !mList.isEmpty()) {
            int index = mList.indexOf(new Gift(giftId));
            if (index != -1) {
                Gift gift = mList.get(index);
                if (gift != null) {
                    String giftUrl = gift.getGiftUrl();
                    Logger.d("Gift = " + gift + ", giftId " + gift.getGiftId() + ", url " + giftUrl);
                    // The application context keeps the request from being tied to any one
                    // screen's lifecycle. DiskCacheStrategy.ALL keeps both the original and the
                    // decoded image on disk.
                    Glide.with(BaseApplication.getAppContext())
                            .asBitmap()
                            .load(giftUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Drawable drawable = new BitmapDrawable(resource);
                                    if (listener != null) {
                                        listener.onDrawable(drawable);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Returns null when the list is not loaded yet or no gift matches.
     */
    public Gift getGiftById(String giftId) {
        Gift result = null;
        if (mList != null && !mList.isEmpty()) {
            int index = mList.indexOf(new Gift(giftId));
            if (index != -1) {
                result = mList.get(index);
            }
        }
        return result;
    }

    public interface IGetSvgaPahtCallback {
        void onPath(String path);
    }

    /**
     * Clears every gift's selected flag and returns the shared list itself, so callers that change
     * selection change it for all users of the list; may return null.
     */
    public ArrayList<Gift> getGifts() {
        if (mList != null && !mList.isEmpty()) {
            for (Gift gift : mList) {
                gift.setSelected(false);
            }
        }
        return mList;
    }

    public interface DownloadDrawableListener {
        void onDrawable(Drawable drawable);
    }
}
