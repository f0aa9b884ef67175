/*
 * Opens pickers for images or videos from an activity or fragment, with the results delivered back
 * under request codes. Image requests go through setOptions with JPEG and PNG and code 10001.
 * Matisse video requests go through setVideoOptions with MP4, a one-item limit and code 10002, and
 * selectVideoBySystem launches the system document chooser under that same 10002 code. The single
 * instance is created on demand and holds no state of its own.
 */
package icu.llo.pqpx.common;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;


import icu.llo.pqpx.R;

public class PictureSelectorUtil {
    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile PictureSelectorUtil instance = null;

    private PictureSelectorUtil() {
    }

    public static PictureSelectorUtil getInstance() {
        if (instance == null) {
            synchronized (PictureSelectorUtil.class) {
                if (instance == null) {
                    instance = new PictureSelectorUtil();
                }
            }
        }
        return instance;
    }

    public void selectPicture(Activity activity, int maxSelectNum) {
        Matisse matisse = Matisse.from(activity);
        setOptions(matisse, maxSelectNum);
    }
    public void selectPicture(Activity activity) {
        Matisse matisse = Matisse.from(activity);
        setOptions(matisse);
    }

    public void selectPicture(Fragment fragment, int maxSelectNum) {
        Matisse matisse = Matisse.from(fragment);
        setOptions(matisse, maxSelectNum);
    }

    private static final int MAX_VIDEO_SELECT = 1; // 默认最多选择1个视频
    public void selectVideo(Activity activity) {
        setVideoOptions(Matisse.from(activity));
    }
    public void selectVideoBySystem(Activity activity){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");

        // The result arrives under 10002 just like the Matisse video picker, so the caller's
        // result handler cannot tell the two apart by request code alone.
        activity.startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 10002);
    }
    public void selectVideo(Fragment fragment) {
        Matisse matisse = Matisse.from(fragment);
        setVideoOptions(matisse);
    }

    private void setVideoOptions(Matisse matisse) {
        // Both option builders share the theme, orientation, 0.85 thumbnail scale and Glide image
        // engine; only the MIME types, selection limit and request code differ.
        matisse.choose(MimeType.of(MimeType.MP4))
                .countable(true)
                .maxSelectable(MAX_VIDEO_SELECT)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseGlideEngine())
                .forResult(10002);
    }

    private void setOptions(Matisse matisse, int num) {
        matisse.choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(num)
                .theme(R.style.Matisse_Dracula)
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .imageEngine(new MatisseGlideEngine())
                .forResult(10001);
    }

    /**
     * Every caller without a count passes 1 here in place of maxSelectNum.
     */
    private void setOptions(Matisse matisse) {
        setOptions(matisse, 1);
    }
}
