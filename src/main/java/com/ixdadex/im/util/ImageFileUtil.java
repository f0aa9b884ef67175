package com.ixdadex.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Prepares a picked picture for sending: large pictures are scaled down to a JPEG copy.
 */
public class ImageFileUtil {

    /** Longest side, in pixels, of a picture that is sent as it is. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static File cacheDir;

    private ImageFileUtil() {
    }

    /**
     * Where the scaled copies go; ImClient.init sets it to the app's cache directory.
     */
    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    /**
     * Returns the file to upload for the picture at path: the file itself when it is small enough
     * or cannot be decoded, otherwise a scaled-down JPEG copy.
     */
    public static File fromPath(String path) {
        File source = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= MAX_SIDE) {
            return source;
        }
        int sampleSize = 1;
        while (longest / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        File dir = cacheDir != null ? cacheDir : source.getParentFile();
        File target = new File(dir, "im_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            return target;
        } catch (IOException e) {
            LogUtil.log("ImageFileUtil", "compress failed: " + e.getMessage());
            return source;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
