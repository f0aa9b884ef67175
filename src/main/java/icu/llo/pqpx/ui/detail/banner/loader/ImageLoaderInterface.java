package icu.llo.pqpx.ui.detail.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载基类
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * 载入图片，所有图片加载方式，都必须实现这个方法
     *
     */
    void displayImage(Context context, Object path, ImageView imageView);

    /**
     * 创建图片载体
     *
     */
    T createView(Context context);

}
